/*
 * Shows a settings dialog whose switches, check boxes and spinners mirror the route and waypoint
 * following settings. onCreateDialog fills every control from appContext.settings before attaching
 * the shared listeners. It then calls saveSettings once, which writes the loaded values back and
 * sets which controls are enabled. Both halves have the same shape: an on/off switch, a distance
 * spinner, a remaining-time spinner, vibrate and sound check boxes, a delay spinner and a sound
 * link. The sound links are rebuilt from the stored sound URIs on every resume and after a
 * ringtone result arrives in onActivityResult.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import mitador.hikingtrailhk.R;

/**
 * Edits the route and waypoint alert settings in appContext.settings and saves them through
 * saveSettings.
 */
public class FollowTrailSettingDialog extends BaseDialogFragment2 {

    /**
     * Set in onCreateDialog; saveSettings and both refresh methods read it, so they rely on the
     * dialog having been created first.
     */
    public FollowTrailSettingDialogViewBinding binding;

    /**
     * One instance is attached to both alert switches and to the four vibrate and sound check
     * boxes.
     */
    public final CheckedChangeHandler checkedChangeListener = new CheckedChangeHandler(this, (byte) 1);

    /**
     * One instance is attached to all six spinners.
     */
    public final ItemSelectedHandler itemSelectedListener = new ItemSelectedHandler(this, (byte) 1);

    @Override
    public final void onResume() {
        super.onResume();

        // Rebuilds both sound links so they show the current titles of the stored sound URIs.
        refreshTrailSound();
        refreshWaypointSound();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AppCompatActivity activity = getHostActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = (FollowTrailSettingDialogViewBinding) BindingInflater.inflate(inflater,
                R.layout.follow_trail_setting_dialog_view, null, false, null);

        // Ten distance options, 10 to 100 in steps of 10, built once and shown by both distance
        // spinners.
        ArrayList<DistanceOption> offTrackOptionList = new ArrayList<>(10);
        for (int i = 10; i <= 100; i += 10) {
            offTrackOptionList.add(new DistanceOption(appContext.context, i));
        }

        // Remaining-time options run from 0 to 60 in steps of 5 (13 entries); delay options run
        // from 5 to 60 (12 entries).
        ArrayList<TimeOption> timeRemainingOptionList = buildOptions(0);
        ArrayList<TimeOption> delayOptionList = buildOptions(5);

        // Each check control gets its stored state before its listener is attached, so setting the
        // initial state does not invoke the listener.
        binding.routeAlertSwitch.setChecked(appContext.settings.followRouteFlag);
        binding.routeAlertSwitch.setOnCheckedChangeListener(checkedChangeListener);

        binding.routeDistanceSpinner.setAdapter(new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_spinner_item, offTrackOptionList));
        // Compares the stored distance exactly with each option value; a stored distance not in
        // the list, such as 25, leaves index 0, which is the 10 option.
        double routeDistance = appContext.settings.maxFollowRouteDeviationDistance;
        int routeDistanceIndex = 0;
        for (int i = 0; i < offTrackOptionList.size(); ++i) {
            if (offTrackOptionList.get(i).value == routeDistance) {
                routeDistanceIndex = i;
                break;
            }
        }
        binding.routeDistanceSpinner.setSelection(routeDistanceIndex);
        binding.routeDistanceSpinner.setOnItemSelectedListener(itemSelectedListener);

        binding.routeTimeRemainingSpinner.setAdapter(new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_spinner_item, timeRemainingOptionList));
        // indexOfValue falls back to index 0 for a stored time that is not in the list; that entry
        // is 0 here but 5 for the delay spinners.
        binding.routeTimeRemainingSpinner.setSelection(indexOfValue(
                appContext.settings.followRouteDeviationAlertTime, timeRemainingOptionList));
        binding.routeTimeRemainingSpinner.setOnItemSelectedListener(itemSelectedListener);

        binding.routeVibrateCheckBox.setChecked(appContext.settings.followRouteDeviationVibrationFlag);
        binding.routeVibrateCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        binding.routeSoundCheckBox.setChecked(appContext.settings.followRouteDeviationPlaySoundFlag);
        binding.routeSoundCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        binding.routeDelaySpinner.setAdapter(new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_spinner_item, delayOptionList));
        binding.routeDelaySpinner.setSelection(indexOfValue(
                appContext.settings.maxFollowRouteDeviationTime, delayOptionList));
        binding.routeDelaySpinner.setOnItemSelectedListener(itemSelectedListener);

        binding.waypointAlertSwitch.setChecked(appContext.settings.followWaypointFlag);
        binding.waypointAlertSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // The waypoint half reuses the same option lists, giving each spinner its own adapter.
        binding.waypointDistanceSpinner.setAdapter(new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_spinner_item, offTrackOptionList));
        double waypointDistance = appContext.settings.maxFollowWaypointDistance;
        int waypointDistanceIndex = 0;
        for (int i = 0; i < offTrackOptionList.size(); ++i) {
            if (offTrackOptionList.get(i).value == waypointDistance) {
                waypointDistanceIndex = i;
                break;
            }
        }
        binding.waypointDistanceSpinner.setSelection(waypointDistanceIndex);
        binding.waypointDistanceSpinner.setOnItemSelectedListener(itemSelectedListener);

        binding.waypointTimeRemainingSpinner.setAdapter(new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_spinner_item, timeRemainingOptionList));
        binding.waypointTimeRemainingSpinner.setSelection(indexOfValue(
                appContext.settings.followWaypointAlertTime, timeRemainingOptionList));
        binding.waypointTimeRemainingSpinner.setOnItemSelectedListener(itemSelectedListener);

        binding.waypointVibrateCheckBox.setChecked(appContext.settings.followWaypointVibrationFlag);
        binding.waypointVibrateCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        binding.waypointSoundCheckBox.setChecked(appContext.settings.followWaypointPlaySoundFlag);
        binding.waypointSoundCheckBox.setOnCheckedChangeListener(checkedChangeListener);

        binding.waypointDelaySpinner.setAdapter(new ArrayAdapter<>(getHostActivity(), android.R.layout.simple_spinner_item, delayOptionList));
        binding.waypointDelaySpinner.setSelection(indexOfValue(
                appContext.settings.minFollowWaypointTime, delayOptionList));
        binding.waypointDelaySpinner.setOnItemSelectedListener(itemSelectedListener);

        // Runs once after loading so the enabled states match the switches. It also writes the
        // loaded values back and saves them, so a stored value with no matching option is replaced
        // by the fallback entry; for example, a stored delay of 7 becomes 5.
        saveSettings();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.follow_trail_setting_dialog_title);
        builder.setView(binding.root);

        // The button has no click handler of its own, so OK only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, null);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Linear search by exact value; returns 0 when no option matches, including for an empty list.
     */
    public static int indexOfValue(int value, ArrayList<TimeOption> optionList) {
        for (int i = 0; i < optionList.size(); ++i) {
            if (optionList.get(i).value == value) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Steps by 5 from the start value up to 60 inclusive; the capacity is the exact count, e.g.
     * start 5 gives 55 / 5 + 1 = 12.
     */
    public final ArrayList<TimeOption> buildOptions(int timeRemainingOptionStart) {
        ArrayList<TimeOption> timeRemainingOptionList =
                new ArrayList<>((60 - timeRemainingOptionStart) / 5 + 1);
        for (int i = timeRemainingOptionStart; i <= 60; i += 5) {
            timeRemainingOptionList.add(new TimeOption(appContext.context, i));
        }
        return timeRemainingOptionList;
    }

    /**
     * Copies all twelve control values into the settings, saves them once, then updates which
     * controls are enabled to match.
     */
    public void saveSettings() {
        AppContext appContext = this.appContext;

        appContext.settings.followRouteFlag = binding.routeAlertSwitch.isChecked();
        // The casts hold because each spinner's adapter holds only that option type.
        appContext.settings.maxFollowRouteDeviationDistance = ((DistanceOption)binding.routeDistanceSpinner.getSelectedItem()).value;
        appContext.settings.followRouteDeviationAlertTime = ((TimeOption)binding.routeTimeRemainingSpinner.getSelectedItem()).value;
        appContext.settings.followRouteDeviationVibrationFlag = binding.routeVibrateCheckBox.isChecked();
        appContext.settings.followRouteDeviationPlaySoundFlag = binding.routeSoundCheckBox.isChecked();
        appContext.settings.maxFollowRouteDeviationTime = ((TimeOption)binding.routeDelaySpinner.getSelectedItem()).value;
        appContext.settings.followWaypointFlag = binding.waypointAlertSwitch.isChecked();
        appContext.settings.maxFollowWaypointDistance = ((DistanceOption)binding.waypointDistanceSpinner.getSelectedItem()).value;
        appContext.settings.followWaypointAlertTime = ((TimeOption)binding.waypointTimeRemainingSpinner.getSelectedItem()).value;
        appContext.settings.followWaypointVibrationFlag = binding.waypointVibrateCheckBox.isChecked();
        appContext.settings.followWaypointPlaySoundFlag = binding.waypointSoundCheckBox.isChecked();
        appContext.settings.minFollowWaypointTime = ((TimeOption) binding.waypointDelaySpinner.getSelectedItem()).value;

        appContext.settings.save();

        // Enables or disables the whole route section with its switch. When the switch is on, the
        // vibrate box is enabled only if the device has a vibrator, and the sound link only while
        // the sound box is ticked.
        GeoUtils.setEnabledRecursive(binding.routeSettingsLayout, appContext.settings.followRouteFlag);
        if (appContext.settings.followRouteFlag) {
            binding.routeVibrateCheckBox.setEnabled(appContext.vibrator.hasVibrator());
            binding.routeSoundLink.setEnabled(appContext.settings.followRouteDeviationPlaySoundFlag);
        }
        // The waypoint section follows the same rules with its own switch.
        GeoUtils.setEnabledRecursive(binding.waypointSettingsLayout, appContext.settings.followWaypointFlag);
        if (appContext.settings.followWaypointFlag) {
            binding.waypointVibrateCheckBox.setEnabled(appContext.vibrator.hasVibrator());
            binding.waypointSoundLink.setEnabled(appContext.settings.followWaypointPlaySoundFlag);
        }
    }

    /**
     * Shows the route sound's title as a tappable link; a null URI, or one RingtoneManager cannot
     * resolve to a ringtone or a title, shows the no-sound text instead.
     */
    public final void refreshTrailSound() {
        AppContext appContext = this.appContext;
        Uri trailFollowingSound = appContext.settings.followRouteDeviationPlaySoundUri;
        String trailFollowingSoundTitle = null;
        if (trailFollowingSound != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext.context,
                    trailFollowingSound);
            if (ringtone != null)
                trailFollowingSoundTitle = ringtone.getTitle(appContext.context);
        }
        if (trailFollowingSoundTitle == null)
            trailFollowingSoundTitle = appContext.context.getString(R.string.follow_trail_no_sound);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The title is HTML-escaped before it goes into the HTML string resource, so characters
        // such as < or & in it are not read as markup.
        final String html = appContext.context.getString(R.string.follow_route_choose_sound_link, TextUtils.htmlEncode(trailFollowingSoundTitle));
        builder.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));

        // Replace each URL link with a sound link span.
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        // Each link span keeps its range and flags but is replaced by a SoundLinkSpan carrying
        // this dialog, the old span, the current URI and 0 (the waypoint version passes 1);
        // removing the old span leaves only the new one on that text.
        for (URLSpan span : spans) {
            builder.setSpan(new SoundLinkSpan(this, span, trailFollowingSound, (byte) 0),
                    builder.getSpanStart(span),
                    builder.getSpanEnd(span),
                    builder.getSpanFlags(span));
            builder.removeSpan(span);
        }
        binding.routeSoundLink.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps on to the spans.
        binding.routeSoundLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same steps as refreshTrailSound, but for the waypoint sound URI, string resource and link
     * view, and passing 1 to SoundLinkSpan.
     */
    public final void refreshWaypointSound() {
        AppContext appContext = this.appContext;
        Uri waypointSound = appContext.settings.followWaypointPlaySoundUri;
        String waypointSoundTitle = null;
        if (waypointSound != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(appContext.context,
                    waypointSound);
            if (ringtone != null)
                waypointSoundTitle = ringtone.getTitle(appContext.context);
        }
        if (waypointSoundTitle == null)
            waypointSoundTitle = appContext.context.getString(R.string.follow_trail_no_sound);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        final String html = appContext.context.getString(R.string.follow_waypoint_choose_sound_link, TextUtils.htmlEncode(waypointSoundTitle));
        builder.append(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));

        // Replace each URL link with a sound link span.
        URLSpan[] spans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            builder.setSpan(new SoundLinkSpan(this, span, waypointSound, (byte) 1),
                    builder.getSpanStart(span),
                    builder.getSpanEnd(span),
                    builder.getSpanFlags(span));
            builder.removeSpan(span);
        }
        binding.waypointSoundLink.setText(builder);
        binding.waypointSoundLink.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppContext appContext = this.appContext;
        Uri uri;
        // Request code 1 brings a picked route sound and 2 a waypoint sound; other codes go to the
        // superclass. A cancelled pick or a null picked URI leaves the stored sound unchanged.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        appContext.settings.followRouteDeviationPlaySoundUri = uri;
                        // Saved here directly because saveSettings never reads the sound URIs; the
                        // refresh then shows the new title.
                        appContext.settings.save();
                        refreshTrailSound();
                    }
                }
                return;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        appContext.settings.followWaypointPlaySoundUri = uri;
                        appContext.settings.save();
                        refreshWaypointSound();
                    }
                }
                return;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
