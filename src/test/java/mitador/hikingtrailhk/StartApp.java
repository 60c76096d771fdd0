/*
 * Runs the app's start under Robolectric and prints a plain-text report of what the map screen
 * ends up showing. AppRunner.start hands back the map activity, and each section is then read from
 * it in turn into one StringBuilder: the visible view tree, any showing dialog's texts, the map
 * camera, the style's layers and sources, and the trail counts from the DAO. The builder is
 * printed once at the end, so a step that throws leaves no partial report. The views and texts
 * helpers recurse through view groups, and sources reads the style's private source map by
 * reflection.
 */
package mitador.hikingtrailhk;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.GeoJsonSource;
import org.maplibre.android.style.sources.Source;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): starts the app from its launcher, lets
 * the start-up chain run and prints what the map screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the property's value is "true" (case ignored), so
        // -Dstartapp.log=true sends Robolectric's shadowed android.util.Log output to standard
        // out; otherwise logs stay hidden.
        if (Boolean.getBoolean("startapp.log")) {
            ShadowLog.stream = System.out;
        }
        HikingTrailMapActivity activity = AppRunner.start();
        StringBuilder out = new StringBuilder();
        out.append("Activity: ").append(activity.getClass().getName()).append('\n');
        out.append("Views:\n");
        // Starts at android.R.id.content, the root of the activity's own layout, so the window
        // decoration above it is left out of the tree.
        views(activity.getResources(), activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ", out);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only dialog fragments whose dialog has been created and is currently showing are
            // reported; a dismissed fragment, or one whose dialog is null, is passed over.
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                out.append("Dialog ").append(fragment.getClass().getSimpleName()).append(" (tag ")
                        .append(fragment.getTag()).append("):");
                texts(((DialogFragment) fragment).getDialog().getWindow().getDecorView(), out);
                out.append('\n');
            }
        }
        MapLibreMap map = activity.binding.mapView.mapLibreMap;
        CameraPosition camera = map.getCameraPosition();
        out.append("Map camera: ").append(camera.target.getLatitude()).append(", ").append(camera.target.getLongitude())
                .append(" zoom ").append(camera.zoom).append(" bearing ").append(camera.bearing).append('\n');
        out.append("Map layers (bottom to top):\n");
        for (Layer layer : map.getStyle().getLayers()) {
            out.append("  ").append(layer.getId()).append(" (").append(layer.getClass().getSimpleName());
            // A layer with no source gives null here and gets no source part in its line.
            if (layer.nativeGetSourceId() != null) {
                out.append(", source ").append(layer.nativeGetSourceId());
            }
            // An unset visibility prints as visible, since the style rules treat a missing
            // visibility as visible.
            out.append(", ").append(layer.getVisibility().value == null ? "visible" : layer.getVisibility().value).append(")\n");
        }
        out.append("Map sources:\n");
        for (Source source : sources(map)) {
            out.append("  ").append(source.getId());
            if (source instanceof GeoJsonSource) {
                // A null filter queries every feature of the source, so the count is the source's
                // whole feature set as loaded.
                out.append(" (GeoJSON, ").append(((GeoJsonSource) source).querySourceFeatures(null).size()).append(" features)");
            }
            out.append('\n');
        }
        // findAllSorted counts every trail in the list, while findShown counts only those marked
        // shown, so the second number is never larger in a consistent database.
        out.append("Trails in the list: ").append(activity.appComponent.trailDao.findAllSorted().size())
                .append(", shown: ").append(activity.appComponent.trailDao.findShown().size()).append('\n');
        System.out.print(out);
    }

    @SuppressWarnings("unchecked")
    private static Iterable<Source> sources(MapLibreMap map) throws Exception {
        // Reads the style's private sources field, a map keyed by source id, by reflection. If the
        // field is renamed, getDeclaredField throws NoSuchFieldException and the test fails.
        Field field = map.getStyle().getClass().getDeclaredField("sources");
        field.setAccessible(true);
        return ((Map<String, Source>) field.get(map.getStyle())).values();
    }

    /**
     * Appends the texts of visible TextViews under view, in child order, to the current line. A
     * visible TextView with text ends the descent there. Views that are not visible are skipped
     * with their whole subtree. An empty TextView matches neither branch, because it is not a
     * ViewGroup, so it adds nothing.
     */
    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Prints one line per visible view: class name, resource id name when it has one, text, and an
     * ImageView's content description. Each level adds two spaces to the indent.
     */
    private static void views(Resources res, View view, String indent, StringBuilder out) {
        String id = null;
        if (view.getId() != View.NO_ID) {
            try {
                // getResourceEntryName gives the bare entry name without package or type, so an id
                // declared as @+id/menuButton prints as #menuButton.
                id = res.getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // a view id the app made at run time
            }
        }
        if (view.getVisibility() != View.VISIBLE) {
            // hidden panels and controls are named, not walked
            if (id != null) {
                // A hidden view without a resource id prints nothing at all.
                out.append(indent).append(view.getClass().getSimpleName()).append(" #").append(id).append(" (hidden)\n");
            }
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (id != null) {
            out.append(" #").append(id);
        }
        // Buttons extend TextView, so their labels print here too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ImageView && view.getContentDescription() != null) {
            out.append(" [").append(view.getContentDescription()).append(']');
        }
        out.append('\n');
        // The MapView's own children are not walked; start reports the map from its camera and
        // style instead.
        if (view instanceof ViewGroup && !(view instanceof org.maplibre.android.maps.MapView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                views(res, group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
