/*
 * Parses a JSON list of bus routes into BusRoute objects and shows them as a tappable list dialog.
 * parseRoutes builds the list, and onCreateDialog later reads it back from the fragment arguments
 * under "busRoutes". Each row is labelled by its label or, when that is empty, by its code, and
 * BusRouteClickListener receives the same list to handle taps.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.appcompat.app.AlertDialog;

import mitador.hikingtrailhk.R;

public class BusRoutesDialogFragment extends BaseDialogFragment2 {
    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        // The arguments must hold a serializable ArrayList of BusRoute under this key before the
        // dialog is created.
        final ArrayList routes = (ArrayList) this.arguments.getSerializable("busRoutes");
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle(R.string.feature_extra_info_type_bus_route);
        CharSequence[] labels = new CharSequence[routes.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((BusRoute) routes.get(i)).label;
            if (TextUtils.isEmpty(labels[i])) {
                labels[i] = ((BusRoute) routes.get(i)).code;
            }
        }
        builder.setItems(labels, new BusRouteClickListener(this, routes));
        AlertDialog dialog = builder.create();
        ListView listView = dialog.getListView();
        dialog.setCanceledOnTouchOutside(true);
        // The theme's list divider is read from the host activity's styled attributes, and the
        // TypedArray is recycled right after use.
        TypedArray attributes = getHostActivity().obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        listView.setDivider(attributes.getDrawable(0));
        attributes.recycle();
        // One dp is converted to pixels, so the divider keeps the same physical thickness across
        // screen densities.
        listView.setDividerHeight(GeoUtils.dpToPx(getHostActivity(), 1));
        listView.setOverscrollFooter(new ColorDrawable(Color.TRANSPARENT));
        listView.setFooterDividersEnabled(false);
        return dialog;
    }

    /**
     * Expects an object whose "r" array holds rows of at least three strings, with index 1 as the
     * code and indexes 0 and 2 passed around it. Rows that are shorter, or whose code is empty,
     * are skipped, so {"r":[["A","","B"],["A","7","B"]]} yields one route with code 7. Null input
     * returns null rather than an empty list.
     */
    public static ArrayList parseRoutes(String json) throws JSONException {
        if (json == null) {
            return null;
        }
        JSONArray rows = new JSONObject(json).getJSONArray("r");
        ArrayList routes = new ArrayList(rows.length());
        for (int i = 0; i < rows.length(); i++) {
            JSONArray row = rows.getJSONArray(i);
            if (row.length() >= 3) {
                String code = row.getString(1);
                if (!TextUtils.isEmpty(code)) {
                    routes.add(new BusRoute(row.getString(0), code, row.getString(2)));
                }
            }
        }
        return routes;
    }
}
