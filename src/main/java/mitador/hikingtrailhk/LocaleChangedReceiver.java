package mitador.hikingtrailhk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;

public class LocaleChangedReceiver extends BroadcastReceiver
{
    public static final int DEFAULT_CODE = 0;

    /**
     * Puts the language of the settings on the app's shared context again, for example after the
     * system configuration changed.
     */
    public static void applyLocale()
    {
        AppContext app = MyApplication.appContext;
        app.languageManager.applyLanguage(app.settings.appLanguage);
    }

    @Override public final void onReceive(Context context, Intent intent)
    {
    }
}
