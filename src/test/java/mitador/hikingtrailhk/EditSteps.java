package mitador.hikingtrailhk;

import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.List;

import unnamed.TrailSelectionDialogFragment;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the map screen in the editor and profile tests: menus, lists, taps, drags. */
final class EditSteps {
    private EditSteps() {
    }

    /** The app from its launcher, past the start's "cannot load trail data" alert (see notes). */
    static HikingTrailMapActivity start() {
        HikingTrailMapActivity activity = AppRunner.start();
        AppRunner.dialog(activity, "alert").dismiss();
        AppRunner.idle();
        return activity;
    }

    /** Main menu → trail list; returns it with its rows laid out. */
    static TrailSelectionDialogFragment openTrailList(HikingTrailMapActivity activity) {
        activity.binding.menuButton.performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.trail_selection_menu_item));
        AppRunner.idle();
        TrailSelectionDialogFragment list = (TrailSelectionDialogFragment) AppRunner.dialog(activity, "trail_selection");
        shadowOf(list.binding.resultListView).populateItems();
        return list;
    }

    /** The list row that shows the trail's name. */
    static View row(TrailSelectionDialogFragment list, String name) {
        ListView rows = list.binding.resultListView;
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView nameText = rows.getChildAt(i).findViewById(R.id.trail_name);
            if (name.equals(nameText.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Picks the item of the popup menu shown last (a row's menu). */
    static void pickFromPopup(int itemId) {
        AppRunner.idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        AbsListView items = find(windows.get(windows.size() - 1), AbsListView.class);
        shadowOf(items).populateItems();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(items.getChildAt(i), i, i);
                AppRunner.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the view shows, in order, " | " between them. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static void ok(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
    }

    /** Pans and zooms the map: the point comes to the middle of the map view. */
    static void camera(HikingTrailMapActivity activity, double lat, double lon, double zoom) {
        activity.binding.mapView.mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lon), zoom, 0, 0, null)));
        AppRunner.idle();
    }

    /** Pans the point to the middle of the map and taps it (a second passes: no second tap follows). */
    static void tap(HikingTrailMapActivity activity, double lat, double lon) {
        activity.binding.mapView.mapLibreMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        PointF at = screen(activity, lat, lon);
        long time = pause();
        touch(activity, time, time, MotionEvent.ACTION_DOWN, at);
        touch(activity, time, time + 50, MotionEvent.ACTION_UP, at);
        pause();
        AppRunner.idle();
    }

    /** Pans the point to the middle of the map and holds a finger on it for a second. */
    static void longPress(HikingTrailMapActivity activity, double lat, double lon) {
        activity.binding.mapView.mapLibreMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lon)));
        PointF at = screen(activity, lat, lon);
        long time = pause();
        touch(activity, time, time, MotionEvent.ACTION_DOWN, at);
        touch(activity, time, pause(), MotionEvent.ACTION_UP, at);
        AppRunner.idle();
    }

    /** Drags a finger through the points of the map as it is now (latitude, longitude, ...), in ten steps a leg. */
    static void drag(HikingTrailMapActivity activity, double... latLons) {
        PointF from = screen(activity, latLons[0], latLons[1]);
        long down = pause();
        long time = down;
        touch(activity, down, time, MotionEvent.ACTION_DOWN, from);
        for (int leg = 2; leg < latLons.length; leg += 2) {
            PointF to = screen(activity, latLons[leg], latLons[leg + 1]);
            for (int i = 1; i <= 10; i++) {
                touch(activity, down, time += 20, MotionEvent.ACTION_MOVE,
                        new PointF(from.x + (to.x - from.x) * i / 10, from.y + (to.y - from.y) * i / 10));
            }
            from = to;
        }
        touch(activity, down, time + 20, MotionEvent.ACTION_UP, from);
        AppRunner.idle();
    }

    private static PointF screen(HikingTrailMapActivity activity, double lat, double lon) {
        PointF point = activity.binding.mapView.mapLibreMap.getProjection().toScreenLocation(new LatLng(lat, lon));
        int[] origin = new int[2];
        activity.binding.mapView.getLocationInWindow(origin);
        return new PointF(point.x + origin[0], point.y + origin[1]);
    }

    /** A second passes (no two touches make a double tap); returns the time then. */
    private static long pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return SystemClock.uptimeMillis();
    }

    private static void touch(HikingTrailMapActivity activity, long down, long time, int action, PointF at) {
        activity.dispatchTouchEvent(MotionEvent.obtain(down, time, action, at.x, at.y, 0));
    }
}
