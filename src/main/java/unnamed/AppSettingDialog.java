/*
 * Shows the app settings dialog, which holds a preference screen built from an XML resource inside
 * a child fragment, and applies preference changes as they happen. onCreate puts an
 * AppPreferencesFragment into setting_container. onCreateView registers this dialog as a
 * SharedPreferences listener and registers settingsObserver with the map holder, and onDestroyView
 * removes both, so each registration lasts as long as one view. refreshSettings swaps in a fresh
 * preference fragment, or sets pendingRefresh so that onResume does it. onSharedPreferenceChanged
 * dispatches on the key: recording keys queue a settings message, the language key reapplies the
 * locale, and the coordinate key updates the map holder.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.LocaleChangedReceiver;
import mitador.hikingtrailhk.R;

public class AppSettingDialog extends BaseDialogFragment2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Registered in onCreateView and removed in onDestroyView; the same instance is needed both
     * times so that the removal matches the registration.
     */
    public final SettingDialogListener settingsObserver = new SettingDialogListener(this, (byte) 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppContext context = this.appContext;
        context.settings.mapHolder.registerLocationDisplayChangedListener(this.settingsObserver);

        // Paired with the unregister call in onDestroyView, so a recreated view does not leave a
        // second registration behind.
        context.preferences.registerOnSharedPreferenceChangeListener(this);
        getDialog().setTitle(R.string.app_setting_title);
        getDialog().setCanceledOnTouchOutside(false);
        // attachToRoot is false because the fragment machinery attaches the returned root itself.
        AppSettingDialogViewBinding binding = (AppSettingDialogViewBinding) BindingInflater.inflate(
                inflater, R.layout.app_setting_dialog_view, container, false, null);
        binding.toolbar.setNavigationOnClickListener(view -> dismiss());
        View root = binding.root;
        InsetsApplier insetsApplier = new InsetsApplier(binding, (byte) 1);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsApplier);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AppContext context = this.appContext;
        context.preferences.unregisterOnSharedPreferenceChangeListener(this);
        context.settings.mapHolder.unregisterLocationDisplayChangedListener(this.settingsObserver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Set by refreshSettings when it had to defer; cleared before the call, and
        // refreshSettings sets it again if it still cannot replace the fragment.
        if (this.pendingRefresh)
        {
            this.pendingRefresh = false;
            this.refreshSettings();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm  = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace, not add, so any fragment already in setting_container, including one restored
        // from savedInstanceState, is swapped out rather than stacked.
        transaction.replace(R.id.setting_container, new AppPreferencesFragment());
        transaction.commit();
    }

    /**
     * Marks a deferred preference-fragment replacement that onResume carries out.
     */
    public boolean pendingRefresh;

    // Replaces the preference fragment now if possible, otherwise on the next resume.
    public final void refreshSettings() {
        // Setting the title again resolves the string against the current resources, for example
        // after an appLanguage change.
        getDialog().setTitle(R.string.app_setting_title);
        AppPreferencesFragment prefsFragment =
                (AppPreferencesFragment) this.getChildFragmentManager().findFragmentById(R.id.setting_container);
        // With no fragment yet, or while not resumed, the replacement is deferred to onResume
        // through pendingRefresh.
        if (prefsFragment == null || !isResumed()) {
            this.pendingRefresh = true;
            return;
        }
        FragmentManager fm  = this.getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A new instance is used so the preference screen is rebuilt from the XML and shows
        // current values.
        transaction.replace(R.id.setting_container, new AppPreferencesFragment());
        transaction.commit();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The platform can pass a null key when preferences are cleared, and then there is nothing
        // to dispatch.
        if (key == null) return;
        AlertSettings alertSettings;
        switch (key) {
            // All six recording keys take the same path, which sends the full set of recording
            // values, not just the one that changed.
            case "maxPointDistanceInRecordSegment":
            case "minRecordAccuracy":
            case "recordFrequency":
            case "minPointDistanceInRecordSegment":
            case "maxPointTimeIntervalInRecordSegment":
            case "recordSaveFrequency":
                RecordingController recordingController = this.appContext.recordingController;
                // Runs before the fields below are read, so the message carries the values as they
                // stand after this call.
                recordingController.refreshState(true, false, false, false, false);

                ItemSelectionManager state = recordingController.recordingState;
                alertSettings = recordingController.host.settings;
                // The values are copied into locals first, so only building and queuing the
                // message happens under the state's lock.
                int recordFrequency = alertSettings.recordFrequency;
                int recordSaveFrequency = alertSettings.recordSaveFrequency;
                double maxPointDistance = alertSettings.maxPointDistanceInRecordSegment;
                double minPointDistance = alertSettings.minPointDistanceInRecordSegment;
                int maxPointTimeInterval = alertSettings.maxPointTimeIntervalInRecordSegment;
                // Queuing happens while holding the state object's monitor, so it is serialized
                // with other code that locks the same object.
                synchronized (state) {
                    RecordSettingsMessage message =
                            new RecordSettingsMessage(10);
                    message.recordFrequency = recordFrequency;
                    message.recordSaveFrequency = recordSaveFrequency;
                    message.maxPointDistance = maxPointDistance;
                    message.minPointDistance = minPointDistance;
                    message.maxPointTimeInterval = maxPointTimeInterval;
                    state.enqueue(message);
                }
                break;

            case "appLanguage":
                AppContext context  = this.appContext;
                // The locale is applied first; the activity callback is then queued through
                // runWhenActive.
                LocaleChangedReceiver.applyLocale();
                context.context.getBaseContext();
                HikingTrailMapActivity.runWhenActive(new ActivityCallback((byte) 9));
                break;

            case "coordinateDisplayFormat":
                alertSettings = this.appContext.settings;
                // Passes the newly stored format to the map holder so displayed coordinates follow
                // the preference.
                alertSettings.mapHolder.setCoordinateFormat(alertSettings.coordinateDisplayFormat);
                break;
        }
    }

    /**
     * Static and public so the fragment manager can re-create it through its no-argument
     * constructor.
     */
    public static class AppPreferencesFragment extends PreferenceFragmentCompat {
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.app_preferences);
        }
    }
}
