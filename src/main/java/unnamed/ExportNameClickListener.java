/*
 * Handles the export dialog's confirm button. It checks the typed export name, then copies the
 * name and two checkbox states into the trail fragment's argument bundle. It then starts a single
 * ExportTask on the fragment's host with those arguments. Invalid input shows a short toast and
 * stops there.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.R;

public final class ExportNameClickListener implements View.OnClickListener {
    public final DialogShowListener fragment;

    public ExportNameClickListener(final DialogShowListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final TrailFragment trailFragment = this.fragment.fragment;
        // The trimmed length is checked, so a name made only of whitespace counts as empty.
        if (TextUtils.getTrimmedLength(trailFragment.binding.exportNameInput.getText()) == 0) {
            Toast.makeText(trailFragment.getHostActivity(), R.string.export_name_is_mandatory, Toast.LENGTH_SHORT).show();
            return;
        }
        final String s = trailFragment.binding.exportNameInput.getText().toString();
        String group = null;
        String group2;
        if (s != null) {
            final Matcher matcher = GeoUtils.blankPattern.matcher(s);
            // The first text matched by GeoUtils.blankPattern is shown in the error toast as the
            // offending part of the name.
            if (matcher.find()) {
                group2 = matcher.group();
            }
            else {
                group2 = null;
            }
        }
        else {
            final Pattern pattern = GeoUtils.idPattern;
            group2 = group;
        }
        if (group2 != null) {
            Toast.makeText(trailFragment.getHostActivity(), trailFragment.formatString(new Object[] { group2 }, R.string.export_name_contains_invalid_char), Toast.LENGTH_SHORT).show();
            return;
        }
        // The name is stored trimmed, while the check above ran on the untrimmed text.
        trailFragment.arguments.putString("h.exportName", trailFragment.binding.exportNameInput.getText().toString().trim());
        trailFragment.arguments.putBoolean("h.ifExportRecordedInfo", trailFragment.binding.exportRecordedInfoCheckBox.isChecked());
        trailFragment.arguments.putBoolean("h.ifAddComputedInfo", trailFragment.binding.addComputedInfoCheckBox.isChecked());
        final TrailFragment.TrailFragmentHost host = trailFragment.host;
        // Only one export may run per host, so a second click while exportTask is set only logs a
        // warning.
        if (host.exportTask != null) {
            Log2.warn("Export task was started.");
            return;
        }
        if (host.fragment == null) {
            Log2.warn("dialog is not set.");
            return;
        }
        (host.exportTask = new ExportTask(host)).execute(new Bundle[] { host.fragment.arguments });
    }
}
