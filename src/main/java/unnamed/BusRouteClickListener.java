/*
 * Builds the list of web links offered when a bus route is picked from a dialog. On a click,
 * onClick looks up the route at the clicked position and may derive a transit-site link from the
 * operator text and route code. It then adds a bus-wiki link in every case and passes both entries
 * to LinkDialogFactory, showing the result through GeoUtils. The click position is used directly
 * as an index, so the routes list must follow the dialog's item order.
 */
package unnamed;

import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

public final class BusRouteClickListener implements DialogInterface.OnClickListener {
    /**
     * Indexed directly by the click position, so its order must match the order of the dialog's
     * items.
     */
    public final ArrayList routes;

    public BusRouteClickListener(BusRoutesDialogFragment fragment, ArrayList routes) {
        this.routes = routes;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Capacity two because at most the transit-site link and the wiki link are added.
        ArrayList arrayList = new ArrayList<>(2);
        BusRoute routeInfo = (BusRoute) this.routes.get(i);
        String company = routeInfo.company;
        String routeNumber = routeInfo.code;
        String citymapperUrl;
        // A null or empty company skips all matching and leaves the transit link null.
        if (!TextUtils.isEmpty(company)) {
            String lowerCase = company.toLowerCase();
            // Text with no ';' is treated as a single operator, and the checks run top to bottom,
            // so the first keyword found wins. For example, company "KMB" with route "1A" gives
            // the kmb- path followed by "1a".
            if (!lowerCase.contains(";")) {
                // Single operator
                if (lowerCase.contains("kmb") || lowerCase.contains("kowloon motor")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/kmb-", Uri.encode(routeNumber.toLowerCase()));
                } else if (lowerCase.contains("nwfb") || lowerCase.contains("new world first")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/new-world-first-bus-", Uri.encode(routeNumber.toLowerCase()));
                } else if (lowerCase.contains("ctb") || lowerCase.contains("citybus")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/citybus-", Uri.encode(routeNumber.toLowerCase()));
                } else if (lowerCase.contains("nlb") || lowerCase.contains("new lantao")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/new-lantao-bus-", Uri.encode(routeNumber.toLowerCase()));
                } else if (lowerCase.contains("mtr")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/light-rail-feeder-bus-", Uri.encode(routeNumber.toLowerCase()));
                } else if (lowerCase.contains("lwb") || lowerCase.contains("long win")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/long-win-bus-", Uri.encode(routeNumber.toLowerCase()));
                } else {
                    citymapperUrl = null;
                }
            } else if (lowerCase.contains("kmb") || lowerCase.contains("kowloon motor")) {
                // Jointly operated routes with KMB
                if (lowerCase.contains("nwfb") || lowerCase.contains("new world first")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/kmb-new-world-first-bus-", Uri.encode(routeNumber.toLowerCase()));
                } else if (lowerCase.contains("ctb") || lowerCase.contains("citybus")) {
                    citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/kmb-citybus-", Uri.encode(routeNumber.toLowerCase()));
                } else {
                    citymapperUrl = null;
                }
            } else if ((lowerCase.contains("lwb") || lowerCase.contains("long win")) && (lowerCase.contains("ctb") || lowerCase.contains("citybus"))) {
                citymapperUrl = Strings.concat("https://citymapper.com/hong-kong/bus/long-win-bus-citybus-", Uri.encode(routeNumber.toLowerCase()));
            } else {
                citymapperUrl = null;
            }
        } else {
            citymapperUrl = null;
        }
        // A route whose operator matched nothing gets only the wiki link.
        if (citymapperUrl != null) {
            arrayList.add(new LinkEntry(routeNumber + " (Citymapper)", citymapperUrl));
        }
        String company2 = routeInfo.company;
        String lowerCase2;
        String wikiUrl;
        // The assignment inside the condition runs only when the company is non-empty, so
        // lowerCase2 is always set before the branches read it.
        if (!TextUtils.isEmpty(company2) && !(lowerCase2 = company2.toLowerCase()).contains(";")) {
            if (lowerCase2.contains("kmb") || lowerCase2.contains("kowloon motor")) {
                // The route code is encoded but keeps its original case here, unlike the
                // lower-cased transit-site paths.
                wikiUrl = Strings.concat("https://hkbus.fandom.com/wiki/九巴", Uri.encode(routeNumber), "線");
            } else if (lowerCase2.contains("nwfb") || lowerCase2.contains("new world first")) {
                wikiUrl = Strings.concat("https://hkbus.fandom.com/wiki/新巴", Uri.encode(routeNumber), "線");
            } else if (lowerCase2.contains("ctb") || lowerCase2.contains("citybus")) {
                wikiUrl = Strings.concat("https://hkbus.fandom.com/wiki/城巴", Uri.encode(routeNumber), "線");
            } else if (lowerCase2.contains("nlb") || lowerCase2.contains("new lantao")) {
                wikiUrl = Strings.concat("https://hkbus.fandom.com/wiki/嶼巴", Uri.encode(routeNumber), "線");
            } else if (lowerCase2.contains("lwb") || lowerCase2.contains("long win")) {
                wikiUrl = Strings.concat("https://hkbus.fandom.com/wiki/龍運巴士", Uri.encode(routeNumber), "線");
            } else {
                // Unrecognised single operators use a page named only by the encoded route code,
                // the same fallback that joint or empty-company routes get below.
                wikiUrl = Strings.concat("https://hkbus.fandom.com/wiki/", Uri.encode(routeNumber));
            }
        } else {
            wikiUrl = Strings.concat("https://hkbus.fandom.com/wiki/", Uri.encode(routeNumber));
        }
        // The wiki entry is added last, so when a transit link exists it comes first in the list.
        arrayList.add(new LinkEntry(routeNumber + " (香港巴士大典)", wikiUrl));
        GeoUtils.showDialogFragment(LinkDialogFactory.createDialog(arrayList), "open_bus_route", null, false);
    }
}
