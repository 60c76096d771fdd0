package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Puts the app language chosen in the settings on a context. An empty choice keeps the system
 * language.
 */
public class LanguageManager {
    public AppContext app;

    public LanguageManager(AppContext app) {
        this.app = app;
    }

    private static Context localize(Context base, String language) {
        if (language == null || language.isEmpty()) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(Locale.forLanguageTag(language));
        return base.createConfigurationContext(configuration);
    }

    /**
     * Used by each activity for its own base context.
     */
    public final Context wrapContext(Context base) {
        return localize(base, app.settings.appLanguage);
    }

    /**
     * Gives the app's shared context the language, so every later string comes in it.
     */
    public final void applyLanguage(String language) {
        app.context.setBaseContext(localize(app.application.getBaseContext(), language));
    }
}
