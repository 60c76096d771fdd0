package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.PreferenceScreen;

import mitador.hikingtrailhk.HikingTrailMapActivity;
import mitador.hikingtrailhk.R;

/**
 * Settings dialog that hosts a preference fragment and, while its view exists, forwards recording,
 * language and coordinate-format preference changes to the rest of the app.
 */
public class AppSettingDialog extends BaseDialogFragment2 implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final SettingDialogListener settingsObserver = new SettingDialogListener(this, (byte) 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppContext context = this.appContext;
        // Both listeners registered here are removed in onDestroyView; each view creation must be
        // matched by a destroy, otherwise callbacks are registered twice.
        context.settings.mapHolder.registerLocationDisplayChangedListener(this.settingsObserver);

        context.preferences.registerOnSharedPreferenceChangeListener(this);
        this.dialog.setTitle(R.string.app_setting_title);
        // Outside touches do not dismiss; the toolbar navigation button calls dismiss.
        this.dialog.setCanceledOnTouchOutside(false);
        AppSettingDialogBinding binding = (AppSettingDialogBinding) BindingLayout.inflateInternal(
                inflater, R.layout.app_setting_dialog_view, container, false, null);
        binding.toolbar.setNavigationOnClickListener(view -> dismiss());
        View root = binding.root;
        InsetsApplier insetsApplier = new InsetsApplier(binding, (byte) 1);
        WindowInsetsSupport.setInsetsListener(root, insetsApplier);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        AppContext context = this.appContext;
        // Removing the listener here stops preference callbacks once the view is gone.
        context.preferences.unregisterOnSharedPreferenceChangeListener(this);
        context.settings.mapHolder.unregisterLocationDisplayChangedListener(this.settingsObserver);
    }

    @Override
    public final void onResume() {
        // Marks the lifecycle callback as handled without calling the base implementation.
        this.called = true;
        // A refresh deferred by refreshSettings runs here, once, and the flag is cleared first.
        if (this.pendingRefresh)
        {
            this.pendingRefresh = false;
            this.refreshSettings();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManagerHolder fm  = this.getChildFragmentManager();
        PendingTransaction transaction = new PendingTransaction(fm);
        // refreshSettings finds this fragment through R.id.setting_container, so the same
        // container id must be used there.
        transaction.replace(R.id.setting_container, new AppPreferencesFragment());
        transaction.commit();
    }

    public boolean pendingRefresh;

    // Replaces the preference fragment now if possible, otherwise on the next resume.
    public final void refreshSettings() {
        this.dialog.setTitle(R.string.app_setting_title);
        AppPreferencesFragment prefsFragment =
                (AppPreferencesFragment) this.getChildFragmentManager().findFragmentById(R.id.setting_container);
        // With no fragment yet, or while state is below 7, the replacement is deferred to onResume
        // through pendingRefresh.
        if (prefsFragment == null || this.state < 7) {
            this.pendingRefresh = true;
            return;
        }
        FragmentManagerHolder fm  = this.getChildFragmentManager();
        PendingTransaction transaction = new PendingTransaction(fm);
        // A fresh fragment inflates the preferences again, so the screen shows current values.
        transaction.replace(R.id.setting_container, new AppPreferencesFragment());
        transaction.commit();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // A null key names no single setting, so nothing is forwarded.
        if (key == null) return;
        AlertSettings alertSettings;
        switch (key) {
            case "maxPointDistanceInRecordSegment":
            case "minRecordAccuracy":
            case "recordFrequency":
            case "minPointDistanceInRecordSegment":
            case "maxPointTimeIntervalInRecordSegment":
            case "recordSaveFrequency":
                RecordingController recordingController = this.appContext.recordingController;
                recordingController.updateStatus(true, false, false, false, false);

                ItemSelectionManager state = recordingController.recordingState;
                alertSettings = recordingController.host.settings;
                int recordFrequency = alertSettings.recordFrequency;
                int recordSaveFrequency = alertSettings.recordSaveFrequency;
                double maxPointDistance = alertSettings.maxPointDistanceInRecordSegment;
                double minPointDistance = alertSettings.minPointDistanceInRecordSegment;
                int maxPointTimeInterval = alertSettings.maxPointTimeIntervalInRecordSegment;
                // The settings are read before taking the lock; the message is filled and enqueued
                // while holding the state's monitor.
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
                context.context.getBaseContext();
                HikingTrailMapActivity.runWhenActive(new ActivityCallback((byte) 9));
                break;

            case "coordinateDisplayFormat":
                alertSettings = this.appContext.alertSettings;
                // The map holder receives the newly stored format so the coordinate display
                // follows the setting.
                alertSettings.mapHolder.setCoordinateFormat(alertSettings.coordinateDisplayFormat);
                break;
        }
    }

    /**
     * Builds the preference screen from R.xml.app_preferences into the manager's root screen.
     */
    public static class AppPreferencesFragment extends PreferenceFragmentBase {
        @Override
        public final void onCreatePreferences() {
            PreferenceManagerHelper manager = this.preferenceManager;
            // Without a manager nothing is inflated; the call only logs and returns.
            if (manager == null) {
                Log2.v("This should be called after super.onCreate.");
                return;
            }
            Context context = this.requireContext();
            PreferenceScreen preferenceScreen = manager.rootScreen;
            // The manager stays frozen during inflation and binding, and is unfrozen only after
            // pending edits are applied.
            manager.frozen = true;
            PreferenceXmlInflater preferenceInflater = new PreferenceXmlInflater(context, manager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.app_preferences);
            PreferenceScreen root;
            try {
                root = (PreferenceScreen) preferenceInflater.inflate(parser, preferenceScreen);
            } finally {
                // The parser is closed even when inflation throws.
                parser.close();
            }
            root.k(manager);
            if (manager.editor != null) {
                manager.editor.apply();
            }
            manager.frozen = false;
            PreferenceScreen oldRoot = manager.rootScreen;
            // Only a different root is installed; the old root gets n() first, and message 1 is
            // posted only when init is done and none is queued already.
            if (root != oldRoot) {
                if (oldRoot != null) {
                    oldRoot.n();
                }
                manager.rootScreen = root;
                super.mHavePrefs = true;
                if (super.mInitDone) {
                    Handler handler = this.handler;
                    if (! handler.hasMessages( 1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }
    }
}
