package unnamed;

import java.util.LinkedHashMap;

import mitador.hikingtrailhk.R;

public final class WaypointMarker {
    public static final LinkedHashMap MARKERS = new LinkedHashMap();

    public final String name;

    public final int iconRes;

    public final float anchorX;

    public final float anchorY;

    static {
        MARKERS.put((String) null, new WaypointMarker((String) null, R.drawable.waypoint_marker, 0, 0));
        MARKERS.put("Airport", new WaypointMarker("Airport", R.drawable.waypoint_marker_airport, 0, 0));
        MARKERS.put("Bank", new WaypointMarker("Bank", R.drawable.waypoint_marker_bank, 0, 0));
        MARKERS.put("Bike Trail", new WaypointMarker("Bike Trail", R.drawable.waypoint_marker_bike_trail, 0, 0));
        MARKERS.put("Campground", new WaypointMarker("Campground", R.drawable.waypoint_marker_campground, 0, 0));
        MARKERS.put("Dining", new WaypointMarker("Dining", R.drawable.waypoint_marker_dining, 0, 0));
        MARKERS.put("Fishing Area", new WaypointMarker("Fishing Area", R.drawable.waypoint_marker_fishing_area, 0, 0));
        MARKERS.put("Flag", new WaypointMarker("Flag", R.drawable.waypoint_marker_flag, -0.4512195f, 0.5f));
        MARKERS.put("Gas Station", new WaypointMarker("Gas Station", R.drawable.waypoint_marker_gas_station, 0, 0));
        MARKERS.put("Geocache", new WaypointMarker("Geocache", R.drawable.waypoint_marker_geocache, 0, 0));
        MARKERS.put("Ground Transportation", new WaypointMarker("Ground Transportation", R.drawable.waypoint_marker_ground_transportation, 0, 0));
        MARKERS.put("Information", new WaypointMarker("Information", R.drawable.waypoint_marker_information, 0, 0));
        MARKERS.put("Lodging", new WaypointMarker("Lodging", R.drawable.waypoint_marker_lodging, 0, 0));
        MARKERS.put("Parking", new WaypointMarker("Parking", R.drawable.waypoint_marker_parking, 0, 0));
        MARKERS.put("Picnic Area", new WaypointMarker("Picnic Area", R.drawable.waypoint_marker_picnic_area, 0, 0));
        MARKERS.put("Pin", new WaypointMarker("Pin", R.drawable.waypoint_marker_pin, -0.4878049f, 0.5f));
        MARKERS.put("Restroom", new WaypointMarker("Restroom", R.drawable.waypoint_marker_restroom, 0, 0));
        MARKERS.put("Scenic Area", new WaypointMarker("Scenic Area", R.drawable.waypoint_marker_scenic_area, 0, 0));
        MARKERS.put("Shopping", new WaypointMarker("Shopping", R.drawable.waypoint_marker_shopping, 0, 0));
        MARKERS.put("Swimming Area", new WaypointMarker("Swimming Area", R.drawable.waypoint_marker_swimming_area, 0, 0));
        MARKERS.put("Trail Head", new WaypointMarker("Trail Head", R.drawable.waypoint_marker_trail_head, 0, 0));
    }

    public WaypointMarker(String type, int iconResId, float offsetX, float offsetY) {
        this.name = type;
        this.iconRes = iconResId;
        this.anchorX = offsetX;
        this.anchorY = offsetY;
    }

    // Empty or null types map to the default marker; unknown types fall back to it only when asked.
    public static WaypointMarker lookup(String type, boolean fallbackToDefault) {
        String key;
        if (type == null) {
            key = null;
        } else if (type.isEmpty()) {
            key = null;
        } else {
            key = type;
        }

        LinkedHashMap markers = MARKERS;
        Object found = markers.get(key);
        WaypointMarker marker = (WaypointMarker)found;
        if (found == null) {
            marker = (WaypointMarker)found;
            if (fallbackToDefault) {
                marker = (WaypointMarker)markers.get((Object)null);
            }
        }

        return marker;
    }
}
