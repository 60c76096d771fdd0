package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import mitador.hikingtrailhk.MyApplication;

/**
 * The base of the app's dialogs: the app state, and the arguments, which a new dialog has from
 * the start so that its maker can fill them before showing it.
 */
public class BaseDialogFragment2 extends DialogFragment {
    public AppContext appContext = MyApplication.appContext;
    public Bundle arguments;

    public BaseDialogFragment2() {
        arguments = new Bundle();
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A dialog that the system made again gets its saved arguments.
        arguments = requireArguments();
    }

    public final AppCompatActivity getHostActivity() {
        return (AppCompatActivity) getActivity();
    }

    /** The string of resId in the app's language, formatted with args. */
    public final String formatString(Object[] args, int resId) {
        return appContext.context.getString(resId, args);
    }
}
