/*
 * Backs a ListPreference with fields of app.settings instead of stored preference strings. The
 * constructor builds matching entry labels and values for the key and selects the current setting.
 * getPersistedString reads a setting back as a string. persistString parses the chosen string into
 * the setting, saves it and refreshes the summary. buildSummary formats the current setting into
 * longer text for display under the title.
 */
package mitador.hikingtrailhk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import unnamed.AppContext;
import unnamed.GeoUtils;
import unnamed.Log2;

/**
 * List preference whose options, current value and summary all come from app.settings. Only the
 * eight keys handled in the switches are supported, and any other key goes to Log2.fail. A
 * new key must be added to all four switches: the constructor, getPersistedString, persistString and buildSummary.
 */
public class MyListPreference extends ListPreference {
    /**
     * Read during field initialisation, before the constructor body runs, so
     * MyApplication.appContext must already be set when the preference is inflated.
     */
    public final AppContext app = MyApplication.appContext;

    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a key there is nothing to configure
        if (getKey() == null) {
            return;
        }
        // Every case below must assign all three of these; the compiler's definite-assignment
        // check enforces this.
        CharSequence[] entries, entryValues;
        String value;
        switch (getKey()) {
            case "recordFrequency": {
                // Zero gets the highest-frequency label, and the other numbers are seconds. For
                // example, times[3] = 5 gives the label record_frequency_in_second formatted with
                // 5 and the value "5".
                int[] times = {0, 2, 3, 5, 10, 15};
                entries = new CharSequence[times.length];
                entryValues = new CharSequence[times.length];
                for (int i = 0; i < times.length; i++) {
                    int time = times[i];
                    if (time == 0) {
                        entries[i] = app.context.getString(R.string.highest_record_frequency);
                    } else {
                        entries[i] = app.context.getString(R.string.record_frequency_in_second, time);
                    }
                    // Values are plain decimal strings, because persistString reads them back with
                    // Integer.parseInt.
                    entryValues[i] = String.valueOf(time);
                }
                // Formatted the same way as entryValues so setValue matches an entry. A stored 7
                // would match none of them.
                value = String.valueOf(app.settings.recordFrequency);
                break;
            }
            case "recordSaveFrequency": {
                // Zero gets the min_loss label, and the others are formatted into loss_in_second.
                // For example, 20 gives the value "20".
                int[] times = {0, 10, 20, 30, 60};
                entries = new CharSequence[times.length];
                entryValues = new CharSequence[times.length];
                for (int i = 0; i < times.length; i++) {
                    int time = times[i];
                    if (time == 0) {
                        entries[i] = app.context.getString(R.string.min_loss);
                    } else {
                        entries[i] = app.context.getString(R.string.loss_in_second, time);
                    }
                    entryValues[i] = String.valueOf(time);
                }
                value = String.valueOf(app.settings.recordSaveFrequency);
                break;
            }
            case "minPointDistanceInRecordSegment": {
                // Zero gets the any-distance label, and the others are formatted into
                // min_point_distance_in_meter.
                int[] distances = {0, 1, 2, 3, 5, 10};
                entries = new CharSequence[distances.length];
                entryValues = new CharSequence[distances.length];
                for (int i = 0; i < distances.length; i++) {
                    int distance = distances[i];
                    if (distance == 0) {
                        entries[i] = app.context.getString(R.string.any_min_point_distance_in_meter);
                    } else {
                        entries[i] = app.context.getString(R.string.min_point_distance_in_meter, distance);
                    }
                    entryValues[i] = String.valueOf(distance);
                }
                // The cast keeps the string in integer form, so it can equal a value such as "2".
                value = String.valueOf((int) app.settings.minPointDistanceInRecordSegment);
                break;
            }
            case "maxPointTimeIntervalInRecordSegment": {
                // Zero gets the any-interval label, and 15, 30 and 60 are formatted into
                // max_point_time_interval_in_minute.
                int[] intervals = {0, 15, 30, 60};
                entries = new CharSequence[intervals.length];
                entryValues = new CharSequence[intervals.length];
                for (int i = 0; i < intervals.length; i++) {
                    int interval = intervals[i];
                    if (interval == 0) {
                        entries[i] = app.context.getString(R.string.any_max_point_time_interval_in_minute);
                    } else {
                        entries[i] = app.context.getString(R.string.max_point_time_interval_in_minute, interval);
                    }
                    entryValues[i] = String.valueOf(interval);
                }
                value = String.valueOf(app.settings.maxPointTimeIntervalInRecordSegment);
                break;
            }
            case "maxPointDistanceInRecordSegment": {
                // Zero gets the any-distance label, and the others are formatted into
                // max_point_distance_in_meter. For example, 500 gives the value "500".
                int[] distances = {0, 50, 100, 500, 1000};
                entries = new CharSequence[distances.length];
                entryValues = new CharSequence[distances.length];
                for (int i = 0; i < distances.length; i++) {
                    int distance = distances[i];
                    if (distance == 0) {
                        entries[i] = app.context.getString(R.string.any_max_point_distance_in_meter);
                    } else {
                        entries[i] = app.context.getString(R.string.max_point_distance_in_meter, distance);
                    }
                    entryValues[i] = String.valueOf(distance);
                }
                value = String.valueOf((int) app.settings.maxPointDistanceInRecordSegment);
                break;
            }
            case "minRecordAccuracy": {
                // Zero gets the any_record_accuracy label, and the others are formatted into
                // min_record_accuracy_in_second.
                int[] accuracies = {0, 5, 10, 20, 30, 40, 50};
                entries = new CharSequence[accuracies.length];
                entryValues = new CharSequence[accuracies.length];
                for (int i = 0; i < accuracies.length; i++) {
                    int acc = accuracies[i];
                    if (acc == 0) {
                        entries[i] = app.context.getString(R.string.any_record_accuracy);
                    } else {
                        entries[i] = app.context.getString(R.string.min_record_accuracy_in_second, acc);
                    }
                    entryValues[i] = String.valueOf(acc);
                }
                // The cast keeps this value comparable with the integer strings in entryValues.
                value = String.valueOf((int) app.settings.minRecordAccuracy);
                break;
            }
            case "appLanguage":
                // The labels and values come from two parallel arrays. Index i of one must
                // correspond to index i of the other, so both need the same length and order.
                entries = app.context.getResources().getStringArray(R.array.app_language_entries);
                entryValues = app.context.getResources().getStringArray(R.array.app_language_entry_values);
                value = app.settings.appLanguage;
                break;
            case "coordinateDisplayFormat":
                // One fixed point is shown in each supported format, so the user chooses a format
                // by its example output.
                double lat = 22.2754694, lng = 114.1438278;
                entries = new String[]{
                        GeoUtils.formatDecimalDegrees(lat, lng),
                        GeoUtils.formatDms(lat, lng),
                        GeoUtils.formatUtm(lat, lng, true, 5),
                        GeoUtils.formatUtm(lat, lng, false, 3),
                        GeoUtils.formatHk80(lat, lng),
                        GeoUtils.formatHkGridCode(lat, lng)
                };
                // Position-matched with the entries above. For example, the second entry, the DMS
                // rendering, stores "DMS", and the first stores the empty string.
                entryValues = new String[]{"", "DMS", "MGRS", "MGRS.3", "HK80", "HKGCODE"};
                value = app.settings.coordinateDisplayFormat;
                break;
            default:
                Log2.fail("Unsupported key: " + getKey());
                // Ends this path so entries, entryValues and value count as definitely assigned.
                // If Log2.fail returns, this throws a NullPointerException.
                throw null;
        }
        // Entries and values are set before setValue, so the value can be looked up against them;
        // getEntry in buildSummary depends on that lookup.
        setEntries(entries);
        setEntryValues(entryValues);
        setValue(value);

        // Sets the summary at construction, so the current setting shows before any change.
        setSummary(buildSummary());
    }

    /**
     * Returns the current setting from app.settings, formatted like entryValues, and ignores
     * defaultValue unless shouldPersist() is false. An unknown key returns null after Log2.fail.
     */
    @Override
    public final String getPersistedString(String defaultValue) {
        if (!shouldPersist()) {
            return defaultValue;
        }
        String value;
        // Each case must format its value exactly as the constructor does; otherwise the list
        // would show no selected item.
        switch (getKey()) {
            case "recordFrequency":
                value = String.valueOf(app.settings.recordFrequency);
                break;
            case "recordSaveFrequency":
                value = String.valueOf(app.settings.recordSaveFrequency);
                break;
            case "minPointDistanceInRecordSegment":
                value = String.valueOf((int) app.settings.minPointDistanceInRecordSegment);
                break;
            case "maxPointTimeIntervalInRecordSegment":
                value = String.valueOf(app.settings.maxPointTimeIntervalInRecordSegment);
                break;
            case "maxPointDistanceInRecordSegment":
                value = String.valueOf((int) app.settings.maxPointDistanceInRecordSegment);
                break;
            case "minRecordAccuracy":
                value = String.valueOf((int) app.settings.minRecordAccuracy);
                break;
            case "appLanguage":
                value = app.settings.appLanguage;
                break;
            case "coordinateDisplayFormat":
                value = app.settings.coordinateDisplayFormat;
                break;
            default:
                Log2.fail("Unsupported key: " + getKey());
                value = null;
        }
        return value;
    }

    @Override
    public final SharedPreferences getSharedPreferences() {
        // Points the preference at the app's own store rather than the preference manager's
        // default file.
        return app.preferences;
    }

    @Override
    public final boolean persistString(String value) {
        // Returning false without touching app.settings tells the caller that nothing was stored.
        if (!shouldPersist()) {
            return false;
        }
        switch (getKey()) {
            case "recordFrequency":
                // Integer.parseInt throws NumberFormatException on a non-integer string. The
                // values for these keys come from entryValues, which are all decimal integers.
                app.settings.recordFrequency = Integer.parseInt(value);
                break;
            case "recordSaveFrequency":
                app.settings.recordSaveFrequency = Integer.parseInt(value);
                break;
            case "minPointDistanceInRecordSegment":
                app.settings.minPointDistanceInRecordSegment = Integer.parseInt(value);
                break;
            case "maxPointTimeIntervalInRecordSegment":
                app.settings.maxPointTimeIntervalInRecordSegment = Integer.parseInt(value);
                break;
            case "maxPointDistanceInRecordSegment":
                app.settings.maxPointDistanceInRecordSegment = Integer.parseInt(value);
                break;
            case "minRecordAccuracy":
                app.settings.minRecordAccuracy = Integer.parseInt(value);
                break;
            case "appLanguage":
                // The two string keys store the chosen value unchanged, including the empty string
                // for coordinateDisplayFormat.
                app.settings.appLanguage = value;
                break;
            case "coordinateDisplayFormat":
                app.settings.coordinateDisplayFormat = value;
                break;
            default:
                Log2.fail("Unsupported key: " + getKey());
                // An unknown key returns before save, so nothing is written.
                return false;
        }
        // The setting is saved before the summary is rebuilt, so both reflect the new value.
        app.settings.save();
        setSummary(buildSummary());
        return true;
    }

    /**
     * Reads app.settings directly, not getValue, and uses the _long string variants. For example,
     * recordSaveFrequency 30 gives loss_in_second_long formatted with 30, and 0 gives
     * min_loss_long.
     */
    public final CharSequence buildSummary() {
        String value;
        switch (getKey()) {
            case "recordFrequency": {
                int interval = app.settings.recordFrequency;
                if (interval == 0) {
                    value = app.context.getString(R.string.highest_record_frequency);
                } else {
                    value = app.context.getString(R.string.record_frequency_in_second, interval);
                }
                break;
            }
            case "recordSaveFrequency": {
                int time = app.settings.recordSaveFrequency;
                if (time == 0) {
                    value = app.context.getString(R.string.min_loss_long);
                } else {
                    value = app.context.getString(R.string.loss_in_second_long, time);
                }
                break;
            }
            case "minPointDistanceInRecordSegment": {
                int distance = (int) app.settings.minPointDistanceInRecordSegment;
                if (distance == 0) {
                    value = app.context.getString(R.string.any_min_point_distance_in_meter_long);
                } else {
                    value = app.context.getString(R.string.min_point_distance_in_meter_long, distance);
                }
                break;
            }
            case "maxPointTimeIntervalInRecordSegment": {
                int interval = app.settings.maxPointTimeIntervalInRecordSegment;
                if (interval == 0) {
                    value = app.context.getString(R.string.any_max_point_time_interval_in_minute_long);
                } else {
                    value = app.context.getString(R.string.max_point_time_interval_in_minute_long, interval);
                }
                break;
            }
            case "maxPointDistanceInRecordSegment": {
                int distance = (int) app.settings.maxPointDistanceInRecordSegment;
                if (distance == 0) {
                    value = app.context.getString(R.string.any_max_point_distance_in_meter_long);
                } else {
                    value = app.context.getString(R.string.max_point_distance_in_meter_long, distance);
                }
                break;
            }
            case "minRecordAccuracy": {
                int acc = (int) app.settings.minRecordAccuracy;
                if (acc == 0) {
                    value = app.context.getString(R.string.any_record_accuracy_long);
                } else {
                    value = app.context.getString(R.string.min_record_accuracy_in_second_long, acc);
                }
                break;
            }
            case "appLanguage":
            case "coordinateDisplayFormat":
                // These keys reuse the selected entry's label. getEntry returns null when the
                // value matches no entry value.
                return getEntry();
            default:
                Log2.fail("Unsupported key: " + getKey());
                value = null;
        }
        return value;
    }
}
