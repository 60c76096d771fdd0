/*
 * Hooks for describing the app and its views as text: version and device names, and labels for a
 * view found by id, optionally tied to an activity. It also has callbacks for stack traces,
 * touches, view highlighting and screen size with density.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ViewTextFormatter {
	String getVersionName(Context context);

	String getDeviceName(Context context);

	void logStackTrace(StackTraceElement[] stackTrace);

	void handleTouch(MotionEvent motionEvent);

	void highlightView(View view);

	String getLabelForView(Context context, String id, View view);

	String getLabelWithActivity(Context context, String id, View view, Activity parent);

	String getLabelForActivityView(Context context, View view, Activity parent);

	void onSize(int width, int height, int density);
}
