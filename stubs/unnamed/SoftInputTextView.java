// Stand-in for appcompat's SearchView.SearchAutoComplete as DispatchRunnable's copy of its soft-input runnable reads it (the pending flag is private).
package unnamed;

import android.content.Context;
import android.widget.AutoCompleteTextView;

public class SoftInputTextView extends AutoCompleteTextView {
    public boolean m;

    public SoftInputTextView(Context context) {
        super(context);
    }
}
