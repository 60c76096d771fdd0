package unnamed;

import android.app.Dialog;
import android.content.res.TypedArray;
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
        // "busRoutes" must be present, or size() below throws.
        final ArrayList arrayList = (ArrayList) this.arguments.getSerializable("busRoutes");
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setTitle(R.string.feature_extra_info_type_bus_route);
        CharSequence[] charSequenceArr = new CharSequence[arrayList.size()];
        for (int i = 0; i < charSequenceArr.length; i++) {
            charSequenceArr[i] = ((BusRoute) arrayList.get(i)).label;
            // An empty label falls back to the route code.
            if (TextUtils.isEmpty(charSequenceArr[i])) {
                charSequenceArr[i] = ((BusRoute) arrayList.get(i)).code;
            }
        }
        builder.setItems(charSequenceArr, new BusRouteClickListener(this, arrayList));
        AlertDialog dialog = builder.create();
        ListView listView = dialog.getListView();
        dialog.setCanceledOnTouchOutside(true);
        TypedArray obtainStyledAttributes = getHostActivity().obtainStyledAttributes(new int[]{16843284});
        listView.setDivider(obtainStyledAttributes.getDrawable(0));
        // The TypedArray is recycled only after the divider drawable has been taken from it.
        obtainStyledAttributes.recycle();
        listView.setDividerHeight(GeoUtils.dpToPx(getHostActivity(), 1));
        // Colour 0 makes the overscroll footer transparent.
        listView.setOverscrollFooter(new ColorDrawable(0));
        listView.setFooterDividersEnabled(false);
        return dialog;
    }

    /**
     * Expects {"r": [[...], ...]}. Inner arrays with fewer than 3 entries, or with an empty
     * element 1, are skipped. A missing "r" or a non-array entry throws JSONException.
     */
    public static ArrayList parseRoutes(String str) throws JSONException {
        if (str == null) {
            // Null input yields null, not an empty list.
            return null;
        }
        JSONArray jSONArray = new JSONObject(str).getJSONArray("r");
        ArrayList arrayList = new ArrayList(jSONArray.length());
        for (int i = 0; i < jSONArray.length(); i++) {
            JSONArray jSONArray2 = jSONArray.getJSONArray(i);
            if (jSONArray2.length() >= 3) {
                String string = jSONArray2.getString(1);
                if (!TextUtils.isEmpty(string)) {
                    arrayList.add(new BusRoute(jSONArray2.getString(0), string, jSONArray2.getString(2)));
                }
            }
        }
        return arrayList;
    }
}
