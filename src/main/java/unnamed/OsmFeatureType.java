/*
 * Defines a fixed table of map feature types. Each entry pairs a numeric id and a string resource
 * with a geometry mask and a list of key/value conditions on a feature's properties. The static
 * block fills the shared list through addType in ascending id order, then indexes every entry by
 * its last condition pair in a nested map. Each entry is used in two ways: toFilter turns its
 * conditions into a MapLibre style expression, while matches and matchesGeometryAndTags test a
 * GeoJSON feature directly in Java. getPrimaryTag returns the last pair with a non-null value, or
 * the first pair when no later pair has one.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.maplibre.android.style.expressions.Expression;
import org.maplibre.geojson.Feature;
import org.maplibre.geojson.LineString;
import org.maplibre.geojson.MultiLineString;
import org.maplibre.geojson.Point;

import mitador.hikingtrailhk.R;

/**
 * Implements FeatureRule through toFilter, matches and getPrimaryTag. All instance fields are
 * final, but the tags array is kept by reference, so its contents stay fixed only as long as
 * nothing writes to it. addType is private and is called only from the static block, so the table
 * is complete once the class is initialised. The public list and map are plain ArrayList and
 * HashMap objects, though, and can still be changed by other code.
 */
public final class OsmFeatureType implements FeatureRule {

    public static final TypeCode defaultKey = new TypeCode((byte) 1);

    // Map(k, Map(v, List<OsmFeatureType>))
    public static final HashMap typesByKey;

    // 只匹配 Polygon, MultiPolygon 的元素
    public static final Expression geometryFilter;
    /**
     * Holds every entry from the static table, appended by addType in call order. The calls run
     * from id 1 to 609 without gaps, so position i holds the type with typeId i + 1. It is a raw
     * ArrayList, so readers must cast each element to OsmFeatureType, as the indexing loop at the
     * end of the static block does.
     */
    public static final ArrayList types;
    /**
     * Orders types by id, that is in table order.
     */
    public static final Comparator order = Comparator.comparingInt(type -> ((OsmFeatureType) type).typeId);

    static {
        // Both collections must exist before the first addType call. addType appends to types, and
        // the indexing loop at the end of this block writes into typesByKey. The order comparator
        // is declared earlier and so is initialised before this block runs, but it reads only
        // typeId and does not depend on the table.
        types = new ArrayList();
        typesByKey = new HashMap();
        Expression.geometryType();
        Expression.literal(new String[]{"LineString", "MultiLineString"});
        // Only toFilter uses this, and only for entries whose geometryMask is exactly 4, where it
        // becomes the last operand of the all expression. It tests the geometry type rather than a
        // property. In matchesGeometryAndTags the matching check is geometry bit 4, which covers
        // every geometry that is not a Point, LineString or MultiLineString.
        geometryFilter = Expression.in(Expression.geometryType(), Expression.literal(new String[]{"Polygon", "MultiPolygon"}));


        // Each call reads addType(typeId, string resource, geometry mask, key1, value1, key2,
        // value2, ...). A feature matches only if every pair holds. A null value means the key
        // must be present, and in matchesGeometryAndTags its value must also not be "no". Mask 7
        // sets bits 1, 2 and 4, so it allows points, lines and every other geometry. Every entry
        // here uses 7 except id 276. Id 1 keys on subclass alone, so it matches subclass=glacier
        // under any class or none.
        addType(1, R.string.feature_type_glacier, 7, "subclass", "glacier");
        addType(2, R.string.feature_type_landfill, 7, "class", "landfill");
        addType(3, R.string.feature_type_quarry, 7, "class", "quarry");
        // Ids 4 and 5 show how the table is layered. Id 4 needs class=wood and subclass=forest,
        // while 5 needs only class=wood. A feature with class=wood and subclass=forest satisfies
        // both; one with class=wood and subclass=scrub satisfies only 5. The narrower rule has the
        // lower id, so sorting with order puts 4 ahead of 5.
        addType(4, R.string.feature_type_forest, 7, "class", "wood", "subclass", "forest");
        addType(5, R.string.feature_type_wood, 7, "class", "wood");
        addType(6, R.string.feature_type_scrub, 7, "class", "scrub");
        addType(7, R.string.feature_type_heath, 7, "class", "heath");
        addType(8, R.string.feature_type_meadow, 7, "class", "grass", "subclass", "meadow");
        addType(9, R.string.feature_type_allotments, 7, "class", "grass", "subclass", "allotments");
        addType(10, R.string.feature_type_grassland, 7, "class", "grass", "subclass", "grassland");
        // Ids 53 to 56 need class=railway together with a specific subclass. Id 57 accepts
        // subclass=subway under any class or none. The plain class=railway rule comes much later,
        // as id 297, and carries the rail label.
        addType(11, R.string.feature_type_park, 7, "class", "park");
        // A class=railway feature with subclass=halt matches both 54 and 297, because 297 tests
        // only the class. The matching code never gives one entry precedence over another; it only
        // answers yes or no per entry.
        addType(12, R.string.feature_type_park, 7, "class", "grass", "subclass", "park");
        addType(13, R.string.feature_type_village_green, 7, "class", "grass", "subclass", "village_green");
        addType(14, R.string.feature_type_recreation_ground, 7, "class", "grass", "subclass", "recreation_ground");
        addType(15, R.string.feature_type_garden, 7, "class", "garden");
        addType(16, R.string.feature_type_garden, 7, "class", "grass", "subclass", "garden");
        addType(17, R.string.feature_type_dog_park, 7, "class", "dog_park");
        addType(18, R.string.feature_type_dog_park, 7, "class", "grass", "subclass", "dog_park");
        addType(19, R.string.feature_type_miniature_golf, 7, "class", "grass", "subclass", "miniature_golf");
        // Ids 19 and 20 share one label for miniature golf, reached through class=grass or
        // class=golf. Id 21, class=golf alone, also matches everything 20 matches, and 22 gives
        // subclass=golf_course under class=grass the same golf course label as 21.
        addType(20, R.string.feature_type_miniature_golf, 7, "class", "golf", "subclass", "miniature_golf");
        addType(21, R.string.feature_type_golf_course, 7, "class", "golf");
        addType(22, R.string.feature_type_golf_course, 7, "class", "grass", "subclass", "golf_course");
        addType(23, R.string.feature_type_common, 7, "class", "common");
        addType(24, R.string.feature_type_common, 7, "class", "grass", "subclass", "common");
        addType(25, R.string.feature_type_grass, 7, "class", "grass");
        addType(26, R.string.feature_type_military, 7, "class", "military");
        addType(27, R.string.feature_type_residential, 7, "class", "residential");
        addType(28, R.string.feature_type_commercial, 7, "class", "commercial");
        // Id 71 needs class and subclass both equal to track. A class=track feature with any other
        // subclass, or none, matches only 72.
        addType(29, R.string.feature_type_retail, 7, "class", "retail");
        addType(30, R.string.feature_type_industrial, 7, "class", "industrial");
        addType(31, R.string.feature_type_wastewater_plant, 7, "class", "wastewater_plant");
        addType(32, R.string.feature_type_water_works, 7, "class", "water_works");
        addType(33, R.string.feature_type_camp_site, 7, "class", "camp_site");
        addType(34, R.string.feature_type_camp_site, 7, "class", "campsite");
        // Three contour classes share one label resource, so several ids can show the same name.
        // nameRes is not unique across the table; 11 and 12 or 15 and 16 share one as well.
        addType(35, R.string.feature_type_caravan_site, 7, "class", "caravan_site");
        addType(36, R.string.feature_type_picnic_site, 7, "class", "picnic_site");
        addType(37, R.string.feature_type_grave_yard, 7, "class", "grave_yard");
        addType(38, R.string.feature_type_grave_yard, 7, "class", "cemetery", "subclass", "grave_yard");
        addType(39, R.string.feature_type_tomb, 7, "class", "cemetery", "subclass", "tomb");
        // riverbank reuses the river label, so ids 81 and 82 look the same to the user but test
        // different class values.
        addType(40, R.string.feature_type_cemetery, 7, "class", "cemetery");
        addType(41, R.string.feature_type_prison, 7, "class", "prison");
        addType(42, R.string.feature_type_nursing_home, 7, "class", "hospital", "subclass", "nursing_home");
        addType(43, R.string.feature_type_clinic, 7, "class", "hospital", "subclass", "clinic");
        addType(44, R.string.feature_type_hospital, 7, "class", "hospital");
        addType(45, R.string.feature_type_kindergarten, 7, "class", "kindergarten");
        addType(46, R.string.feature_type_kindergarten, 7, "class", "school", "subclass", "kindergarten");
        addType(47, R.string.feature_type_school, 7, "class", "school");
        addType(48, R.string.feature_type_university, 7, "class", "university");
        addType(49, R.string.feature_type_university, 7, "class", "college", "subclass", "university");
        addType(50, R.string.feature_type_college, 7, "class", "college");
        addType(51, R.string.feature_type_stadium, 7, "class", "stadium");
        addType(52, R.string.feature_type_sports_centre, 7, "class", "sports_centre");
        addType(53, R.string.feature_type_railway_station, 7, "class", "railway", "subclass", "station");
        addType(54, R.string.feature_type_halt, 7, "class", "railway", "subclass", "halt");
        // Like id 1, this rule tests only subclass, so ice_shelf is matched under any class.
        addType(55, R.string.feature_type_tram_stop, 7, "class", "railway", "subclass", "tram_stop");
        addType(56, R.string.feature_type_subway, 7, "class", "railway", "subclass", "subway");
        addType(57, R.string.feature_type_subway, 7, "subclass", "subway");
        addType(58, R.string.feature_type_garages, 7, "class", "garages");
        addType(59, R.string.feature_type_generator, 7, "class", "generator");
        addType(60, R.string.feature_type_plant, 7, "class", "plant");
        addType(61, R.string.feature_type_substation, 7, "class", "substation");
        addType(62, R.string.feature_type_parking, 7, "class", "parking");
        // Ids 105 and 106 refine class=castle with a subclass and come before 107, which needs
        // only the class. Id 104, class=ruins, shares its label with 105 but tests a different
        // class.
        addType(63, R.string.feature_type_beach, 7, "class", "sand", "subclass", "beach");
        addType(64, R.string.feature_type_sand, 7, "class", "sand");
        addType(65, R.string.feature_type_farmland, 7, "class", "farmland");
        // Ids 108 to 110 layer construction features. Id 108 needs subclass=rail, 109 needs any
        // subclass at all, and 110 needs only the class. With class=construction and
        // subclass=rail, all three match; with subclass=primary, only 109 and 110; with no
        // subclass, only 110. getPrimaryTag for 109 skips the null subclass pair and returns
        // (class, construction).
        addType(66, R.string.feature_type_scree, 7, "class", "rock", "subclass", "scree");
        addType(67, R.string.feature_type_rock, 7, "class", "rock");
        addType(68, R.string.feature_type_farmyard, 7, "class", "farmyard");
        addType(69, R.string.feature_type_playground, 7, "class", "playground");
        addType(70, R.string.feature_type_pitch, 7, "class", "pitch");
        // Buildings come in pairs. The odd id adds housenumber and name with null values, so it
        // matches only when both properties exist (and, in matchesGeometryAndTags, neither is
        // "no"). The even id covers the rest. For 113, toFilter yields all(eq(get class,
        // building), eq(get subclass, apartments), has(housenumber), has(name)). Because its last
        // pair is (name, null), the index stores 113 under typesByKey["name"][null], with the
        // other odd building ids up to 247.
        addType(71, R.string.feature_type_highway_track, 7, "class", "track", "subclass", "track");
        // An apartments building that has a housenumber and a name matches both 113 and 114. The
        // even entry has no way to exclude features that carry those properties.
        addType(72, R.string.feature_type_track, 7, "class", "track");
        addType(73, R.string.feature_type_swimming_pool, 7, "class", "swimming_pool");
        addType(74, R.string.feature_type_swimming_pool, 7, "class", "swimming", "subclass", "swimming_pool");
        addType(75, R.string.feature_type_swimming_area, 7, "class", "swimming", "subclass", "swimming_area");
        addType(76, R.string.feature_type_swimming, 7, "class", "swimming");
        addType(77, R.string.feature_type_contour_line, 7, "class", "elevation_major");
        addType(78, R.string.feature_type_contour_line, 7, "class", "elevation_medium");
        addType(79, R.string.feature_type_contour_line, 7, "class", "elevation_minor");
        addType(80, R.string.feature_type_canal, 7, "class", "canal");
        addType(81, R.string.feature_type_river, 7, "class", "river");
        addType(82, R.string.feature_type_river, 7, "class", "riverbank");
        addType(83, R.string.feature_type_stream, 7, "class", "stream");
        addType(84, R.string.feature_type_drain, 7, "class", "drain");
        addType(85, R.string.feature_type_ditch, 7, "class", "ditch");
        addType(86, R.string.feature_type_dam, 7, "class", "dam");
        addType(87, R.string.feature_type_waterfall, 7, "class", "waterfall");
        addType(88, R.string.feature_type_ocean, 7, "class", "ocean");
        addType(89, R.string.feature_type_lake, 7, "class", "lake");
        addType(90, R.string.feature_type_sea, 7, "class", "sea");
        addType(91, R.string.feature_type_weir, 7, "class", "weir");
        addType(92, R.string.feature_type_water, 7, "class", "water");
        addType(93, R.string.feature_type_bay, 7, "class", "bay");
        addType(94, R.string.feature_type_reservoir, 7, "class", "reservoir");
        addType(95, R.string.feature_type_basin, 7, "class", "basin");
        addType(96, R.string.feature_type_pond, 7, "class", "pond");
        addType(97, R.string.feature_type_ice_shelf, 7, "subclass", "ice_shelf");
        addType(98, R.string.feature_type_tidalflat, 7, "class", "wetland", "subclass", "tidalflat");
        addType(99, R.string.feature_type_wetland, 7, "class", "wetland");
        addType(100, R.string.feature_type_mud, 7, "class", "mud");
        addType(101, R.string.feature_type_reservoir_covered, 7, "class", "reservoir_covered");
        addType(102, R.string.feature_type_breakwater, 7, "class", "breakwater");
        addType(103, R.string.feature_type_pier, 7, "class", "pier");
        addType(104, R.string.feature_type_ruins, 7, "class", "ruins");
        addType(105, R.string.feature_type_ruins, 7, "class", "castle", "subclass", "ruins");
        addType(106, R.string.feature_type_fort, 7, "class", "castle", "subclass", "fort");
        addType(107, R.string.feature_type_castle, 7, "class", "castle");
        addType(108, R.string.feature_type_railway_construction, 7, "class", "construction", "subclass", "rail");
        addType(109, R.string.feature_type_highway_construction, 7, "class", "construction", "subclass", null);
        addType(110, R.string.feature_type_construction, 7, "class", "construction");
        addType(111, R.string.feature_type_brownfield, 7, "class", "brownfield");
        addType(112, R.string.feature_type_cliff, 7, "class", "cliff");
        addType(113, R.string.feature_type_building_apartments, 7, "class", "building", "subclass", "apartments", "housenumber", null, "name", null);
        addType(114, R.string.feature_type_building_apartments, 7, "class", "building", "subclass", "apartments");
        addType(115, R.string.feature_type_building_barn, 7, "class", "building", "subclass", "barn", "housenumber", null, "name", null);
        addType(116, R.string.feature_type_building_barn, 7, "class", "building", "subclass", "barn");
        addType(117, R.string.feature_type_building_bridge, 7, "class", "building", "subclass", "bridge", "housenumber", null, "name", null);
        addType(118, R.string.feature_type_building_bridge, 7, "class", "building", "subclass", "bridge");
        addType(119, R.string.feature_type_building_bungalow, 7, "class", "building", "subclass", "bungalow", "housenumber", null, "name", null);
        addType(120, R.string.feature_type_building_bungalow, 7, "class", "building", "subclass", "bungalow");
        addType(121, R.string.feature_type_building_bunker, 7, "class", "building", "subclass", "bunker", "housenumber", null, "name", null);
        addType(122, R.string.feature_type_building_bunker, 7, "class", "building", "subclass", "bunker");
        addType(123, R.string.feature_type_building_cabin, 7, "class", "building", "subclass", "cabin", "housenumber", null, "name", null);
        addType(124, R.string.feature_type_building_cabin, 7, "class", "building", "subclass", "cabin");
        addType(125, R.string.feature_type_building_carport, 7, "class", "building", "subclass", "carport", "housenumber", null, "name", null);
        addType(126, R.string.feature_type_building_carport, 7, "class", "building", "subclass", "carport");
        addType(127, R.string.feature_type_building_cathedral, 7, "class", "building", "subclass", "cathedral", "housenumber", null, "name", null);
        addType(128, R.string.feature_type_building_cathedral, 7, "class", "building", "subclass", "cathedral");
        addType(129, R.string.feature_type_building_chapel, 7, "class", "building", "subclass", "chapel", "housenumber", null, "name", null);
        addType(130, R.string.feature_type_building_chapel, 7, "class", "building", "subclass", "chapel");
        addType(131, R.string.feature_type_building_church, 7, "class", "building", "subclass", "church", "housenumber", null, "name", null);
        addType(132, R.string.feature_type_building_church, 7, "class", "building", "subclass", "church");
        addType(133, R.string.feature_type_building_civic, 7, "class", "building", "subclass", "civic", "housenumber", null, "name", null);
        addType(134, R.string.feature_type_building_civic, 7, "class", "building", "subclass", "civic");
        addType(135, R.string.feature_type_building_college, 7, "class", "building", "subclass", "college", "housenumber", null, "name", null);
        addType(136, R.string.feature_type_building_college, 7, "class", "building", "subclass", "college");
        addType(137, R.string.feature_type_building_commercial, 7, "class", "building", "subclass", "commercial", "housenumber", null, "name", null);
        addType(138, R.string.feature_type_building_commercial, 7, "class", "building", "subclass", "commercial");
        addType(139, R.string.feature_type_building_conservatory, 7, "class", "building", "subclass", "conservatory", "housenumber", null, "name", null);
        addType(140, R.string.feature_type_building_conservatory, 7, "class", "building", "subclass", "conservatory");
        addType(141, R.string.feature_type_building_construction, 7, "class", "building", "subclass", "construction", "housenumber", null, "name", null);
        addType(142, R.string.feature_type_building_construction, 7, "class", "building", "subclass", "construction");
        addType(143, R.string.feature_type_building_container, 7, "class", "building", "subclass", "container", "housenumber", null, "name", null);
        addType(144, R.string.feature_type_building_container, 7, "class", "building", "subclass", "container");
        addType(145, R.string.feature_type_building_detached, 7, "class", "building", "subclass", "detached", "housenumber", null, "name", null);
        addType(146, R.string.feature_type_building_detached, 7, "class", "building", "subclass", "detached");
        addType(147, R.string.feature_type_building_dormitory, 7, "class", "building", "subclass", "dormitory", "housenumber", null, "name", null);
        addType(148, R.string.feature_type_building_dormitory, 7, "class", "building", "subclass", "dormitory");
        addType(149, R.string.feature_type_building_farm, 7, "class", "building", "subclass", "farm", "housenumber", null, "name", null);
        addType(150, R.string.feature_type_building_farm, 7, "class", "building", "subclass", "farm");
        addType(151, R.string.feature_type_building_farm_auxiliary, 7, "class", "building", "subclass", "farm_auxiliary", "housenumber", null, "name", null);
        addType(152, R.string.feature_type_building_farm_auxiliary, 7, "class", "building", "subclass", "farm_auxiliary");
        addType(153, R.string.feature_type_building_fire_station, 7, "class", "building", "subclass", "fire_station", "housenumber", null, "name", null);
        addType(154, R.string.feature_type_building_fire_station, 7, "class", "building", "subclass", "fire_station");
        addType(155, R.string.feature_type_building_garage, 7, "class", "building", "subclass", "garage", "housenumber", null, "name", null);
        addType(156, R.string.feature_type_building_garage, 7, "class", "building", "subclass", "garage");
        addType(157, R.string.feature_type_building_garages, 7, "class", "building", "subclass", "garages", "housenumber", null, "name", null);
        addType(158, R.string.feature_type_building_garages, 7, "class", "building", "subclass", "garages");
        addType(159, R.string.feature_type_building_government, 7, "class", "building", "subclass", "government", "housenumber", null, "name", null);
        addType(160, R.string.feature_type_building_government, 7, "class", "building", "subclass", "government");
        addType(161, R.string.feature_type_building_grandstand, 7, "class", "building", "subclass", "grandstand", "housenumber", null, "name", null);
        addType(162, R.string.feature_type_building_grandstand, 7, "class", "building", "subclass", "grandstand");
        addType(163, R.string.feature_type_building_greenhouse, 7, "class", "building", "subclass", "greenhouse", "housenumber", null, "name", null);
        addType(164, R.string.feature_type_building_greenhouse, 7, "class", "building", "subclass", "greenhouse");
        addType(165, R.string.feature_type_building_hangar, 7, "class", "building", "subclass", "hangar", "housenumber", null, "name", null);
        addType(166, R.string.feature_type_building_hangar, 7, "class", "building", "subclass", "hangar");
        addType(167, R.string.feature_type_building_hospital, 7, "class", "building", "subclass", "hospital", "housenumber", null, "name", null);
        addType(168, R.string.feature_type_building_hospital, 7, "class", "building", "subclass", "hospital");
        addType(169, R.string.feature_type_building_hotel, 7, "class", "building", "subclass", "hotel", "housenumber", null, "name", null);
        addType(170, R.string.feature_type_building_hotel, 7, "class", "building", "subclass", "hotel");
        addType(171, R.string.feature_type_building_house, 7, "class", "building", "subclass", "house", "housenumber", null, "name", null);
        addType(172, R.string.feature_type_building_house, 7, "class", "building", "subclass", "house");
        addType(173, R.string.feature_type_building_houseboat, 7, "class", "building", "subclass", "houseboat", "housenumber", null, "name", null);
        addType(174, R.string.feature_type_building_houseboat, 7, "class", "building", "subclass", "houseboat");
        addType(175, R.string.feature_type_building_hut, 7, "class", "building", "subclass", "hut", "housenumber", null, "name", null);
        addType(176, R.string.feature_type_building_hut, 7, "class", "building", "subclass", "hut");
        addType(177, R.string.feature_type_building_industrial, 7, "class", "building", "subclass", "industrial", "housenumber", null, "name", null);
        addType(178, R.string.feature_type_building_industrial, 7, "class", "building", "subclass", "industrial");
        addType(179, R.string.feature_type_building_kindergarten, 7, "class", "building", "subclass", "kindergarten", "housenumber", null, "name", null);
        addType(180, R.string.feature_type_building_kindergarten, 7, "class", "building", "subclass", "kindergarten");
        addType(181, R.string.feature_type_building_kiosk, 7, "class", "building", "subclass", "kiosk", "housenumber", null, "name", null);
        addType(182, R.string.feature_type_building_kiosk, 7, "class", "building", "subclass", "kiosk");
        addType(183, R.string.feature_type_building_military, 7, "class", "building", "subclass", "military", "housenumber", null, "name", null);
        addType(184, R.string.feature_type_building_military, 7, "class", "building", "subclass", "military");
        addType(185, R.string.feature_type_building_monastery, 7, "class", "building", "subclass", "monastery", "housenumber", null, "name", null);
        addType(186, R.string.feature_type_building_monastery, 7, "class", "building", "subclass", "monastery");
        addType(187, R.string.feature_type_building_mosque, 7, "class", "building", "subclass", "mosque", "housenumber", null, "name", null);
        addType(188, R.string.feature_type_building_mosque, 7, "class", "building", "subclass", "mosque");
        addType(189, R.string.feature_type_building_office, 7, "class", "building", "subclass", "office", "housenumber", null, "name", null);
        addType(190, R.string.feature_type_building_office, 7, "class", "building", "subclass", "office");
        addType(191, R.string.feature_type_building_parking, 7, "class", "building", "subclass", "parking", "housenumber", null, "name", null);
        addType(192, R.string.feature_type_building_parking, 7, "class", "building", "subclass", "parking");
        addType(193, R.string.feature_type_building_pavilion, 7, "class", "building", "subclass", "pavilion", "housenumber", null, "name", null);
        addType(194, R.string.feature_type_building_pavilion, 7, "class", "building", "subclass", "pavilion");
        addType(195, R.string.feature_type_building_public, 7, "class", "building", "subclass", "public", "housenumber", null, "name", null);
        addType(196, R.string.feature_type_building_public, 7, "class", "building", "subclass", "public");
        addType(197, R.string.feature_type_building_religious, 7, "class", "building", "subclass", "religious", "housenumber", null, "name", null);
        addType(198, R.string.feature_type_building_religious, 7, "class", "building", "subclass", "religious");
        addType(199, R.string.feature_type_building_residential, 7, "class", "building", "subclass", "residential", "housenumber", null, "name", null);
        addType(200, R.string.feature_type_building_residential, 7, "class", "building", "subclass", "residential");
        addType(201, R.string.feature_type_building_retail, 7, "class", "building", "subclass", "retail", "housenumber", null, "name", null);
        addType(202, R.string.feature_type_building_retail, 7, "class", "building", "subclass", "retail");
        addType(203, R.string.feature_type_building_roof, 7, "class", "building", "subclass", "roof", "housenumber", null, "name", null);
        addType(204, R.string.feature_type_building_roof, 7, "class", "building", "subclass", "roof");
        // The generic building pair ends the building block. Id 247 needs class=building plus
        // housenumber and name; 248 needs class=building alone. A building whose subclass is not
        // listed above, such as subclass=tower, is matched by these two only, and by 249 if it has
        // a housenumber.
        addType(205, R.string.feature_type_building_ruins, 7, "class", "building", "subclass", "ruins", "housenumber", null, "name", null);
        addType(206, R.string.feature_type_building_ruins, 7, "class", "building", "subclass", "ruins");
        // Matches any feature with a housenumber property (not "no" in matchesGeometryAndTags),
        // whatever its class. getPrimaryTag returns (housenumber, null), because i starts at 0 and
        // the skipping loop never runs.
        addType(207, R.string.feature_type_building_school, 7, "class", "building", "subclass", "school", "housenumber", null, "name", null);
        // Each path subclass appears twice: once with class=path and once with the subclass alone.
        // A subclass=steps feature whose class is missing or is not path still matches 251. Id 260
        // has no subclass-only twin, so subclass=platform needs class=path.
        addType(208, R.string.feature_type_building_school, 7, "class", "building", "subclass", "school");
        addType(209, R.string.feature_type_building_semidetached_house, 7, "class", "building", "subclass", "semidetached_house", "housenumber", null, "name", null);
        addType(210, R.string.feature_type_building_semidetached_house, 7, "class", "building", "subclass", "semidetached_house");
        addType(211, R.string.feature_type_building_service, 7, "class", "building", "subclass", "service", "housenumber", null, "name", null);
        addType(212, R.string.feature_type_building_service, 7, "class", "building", "subclass", "service");
        addType(213, R.string.feature_type_building_shed, 7, "class", "building", "subclass", "shed", "housenumber", null, "name", null);
        addType(214, R.string.feature_type_building_shed, 7, "class", "building", "subclass", "shed");
        addType(215, R.string.feature_type_building_shrine, 7, "class", "building", "subclass", "shrine", "housenumber", null, "name", null);
        addType(216, R.string.feature_type_building_shrine, 7, "class", "building", "subclass", "shrine");
        addType(217, R.string.feature_type_building_sports_hall, 7, "class", "building", "subclass", "sports_hall", "housenumber", null, "name", null);
        addType(218, R.string.feature_type_building_sports_hall, 7, "class", "building", "subclass", "sports_hall");
        // Ids 261 to 263 all carry the path label. 261 needs both class and subclass equal to
        // path, 262 only the class, 263 only the subclass. A feature with class=path and
        // subclass=path matches all three.
        addType(219, R.string.feature_type_building_stable, 7, "class", "building", "subclass", "stable", "housenumber", null, "name", null);
        addType(220, R.string.feature_type_building_stable, 7, "class", "building", "subclass", "stable");
        addType(221, R.string.feature_type_building_stadium, 7, "class", "building", "subclass", "stadium", "housenumber", null, "name", null);
        // Here "service" is used as a property key, separate from the class value "service": 264
        // needs class=service and a property service=alley. drive-through keeps its hyphen, and
        // both matching paths compare strings exactly, so a value spelled drive_through would not
        // match 266.
        addType(222, R.string.feature_type_building_stadium, 7, "class", "building", "subclass", "stadium");
        addType(223, R.string.feature_type_building_static_caravan, 7, "class", "building", "subclass", "static_caravan", "housenumber", null, "name", null);
        addType(224, R.string.feature_type_building_static_caravan, 7, "class", "building", "subclass", "static_caravan");
        addType(225, R.string.feature_type_building_supermarket, 7, "class", "building", "subclass", "supermarket", "housenumber", null, "name", null);
        addType(226, R.string.feature_type_building_supermarket, 7, "class", "building", "subclass", "supermarket");
        // Id 269 tests class=service and 270 tests subclass=service, so a service road is
        // recognised through either property, with the same label.
        addType(227, R.string.feature_type_building_synagogue, 7, "class", "building", "subclass", "synagogue", "housenumber", null, "name", null);
        addType(228, R.string.feature_type_building_synagogue, 7, "class", "building", "subclass", "synagogue");
        addType(229, R.string.feature_type_building_temple, 7, "class", "building", "subclass", "temple", "housenumber", null, "name", null);
        addType(230, R.string.feature_type_building_temple, 7, "class", "building", "subclass", "temple");
        addType(231, R.string.feature_type_building_terrace, 7, "class", "building", "subclass", "terrace", "housenumber", null, "name", null);
        addType(232, R.string.feature_type_building_terrace, 7, "class", "building", "subclass", "terrace");
        addType(233, R.string.feature_type_building_toilets, 7, "class", "building", "subclass", "toilets", "housenumber", null, "name", null);
        // The only entry with mask 4. In matchesGeometryAndTags a Point fails with 1 & 4 = 0, a
        // LineString fails with 2 & 4 = 0, and a Polygon passes with 4 & 4 = 4. toFilter builds 1
        // pair + 1 = 2 slots: eq(get subclass, pedestrian) and geometryFilter. A pedestrian area
        // therefore matches both 276 (square) and 277 (pedestrian), while a pedestrian line
        // matches only 277.
        addType(234, R.string.feature_type_building_toilets, 7, "class", "building", "subclass", "toilets");
        addType(235, R.string.feature_type_building_train_station, 7, "class", "building", "subclass", "train_station", "housenumber", null, "name", null);
        // Each road rank has three entries: class=X, subclass=X and subclass=X_link, all sharing
        // one label. Link roads therefore show the name of their parent rank, and a feature with
        // class=secondary and subclass=secondary_link matches both 278 and 280.
        addType(236, R.string.feature_type_building_train_station, 7, "class", "building", "subclass", "train_station");
        addType(237, R.string.feature_type_building_transformer_tower, 7, "class", "building", "subclass", "transformer_tower", "housenumber", null, "name", null);
        addType(238, R.string.feature_type_building_transformer_tower, 7, "class", "building", "subclass", "transformer_tower");
        addType(239, R.string.feature_type_building_transportation, 7, "class", "building", "subclass", "transportation", "housenumber", null, "name", null);
        addType(240, R.string.feature_type_building_transportation, 7, "class", "building", "subclass", "transportation");
        addType(241, R.string.feature_type_building_university, 7, "class", "building", "subclass", "university", "housenumber", null, "name", null);
        addType(242, R.string.feature_type_building_university, 7, "class", "building", "subclass", "university");
        addType(243, R.string.feature_type_building_warehouse, 7, "class", "building", "subclass", "warehouse", "housenumber", null, "name", null);
        addType(244, R.string.feature_type_building_warehouse, 7, "class", "building", "subclass", "warehouse");
        addType(245, R.string.feature_type_building_water_tower, 7, "class", "building", "subclass", "water_tower", "housenumber", null, "name", null);
        addType(246, R.string.feature_type_building_water_tower, 7, "class", "building", "subclass", "water_tower");
        addType(247, R.string.feature_type_building, 7, "class", "building", "housenumber", null, "name", null);
        addType(248, R.string.feature_type_building, 7, "class", "building");
        addType(249, R.string.feature_type_housenumber, 7, "housenumber", null);
        addType(250, R.string.feature_type_steps, 7, "class", "path", "subclass", "steps");
        addType(251, R.string.feature_type_steps, 7, "subclass", "steps");
        addType(252, R.string.feature_type_cycleway, 7, "class", "path", "subclass", "cycleway");
        addType(253, R.string.feature_type_cycleway, 7, "subclass", "cycleway");
        addType(254, R.string.feature_type_footway, 7, "class", "path", "subclass", "footway");
        addType(255, R.string.feature_type_footway, 7, "subclass", "footway");
        addType(256, R.string.feature_type_bridleway, 7, "class", "path", "subclass", "bridleway");
        addType(257, R.string.feature_type_bridleway, 7, "subclass", "bridleway");
        addType(258, R.string.feature_type_corridor, 7, "class", "path", "subclass", "corridor");
        // brunnel holds tunnel, bridge or ford. These single-pair rules look only at that
        // property, so a bridge segment of a road also matches the road's own entries.
        addType(259, R.string.feature_type_corridor, 7, "subclass", "corridor");
        addType(260, R.string.feature_type_highway_platform, 7, "class", "path", "subclass", "platform");
        addType(261, R.string.feature_type_path, 7, "class", "path", "subclass", "path");
        // matchesGeometryAndTags passes only when no_access reads as the exact string "1", and
        // toFilter compares the property with the string literal "1".
        addType(262, R.string.feature_type_path, 7, "class", "path");
        addType(263, R.string.feature_type_path, 7, "subclass", "path");
        addType(264, R.string.feature_type_alley, 7, "class", "service", "service", "alley");
        addType(265, R.string.feature_type_emergency_access, 7, "class", "service", "service", "emergency_access");
        addType(266, R.string.feature_type_drive_through, 7, "class", "service", "service", "drive-through");
        addType(267, R.string.feature_type_driveway, 7, "class", "service", "service", "driveway");
        addType(268, R.string.feature_type_parking_aisle, 7, "class", "service", "service", "parking_aisle");
        addType(269, R.string.feature_type_service, 7, "class", "service");
        addType(270, R.string.feature_type_service, 7, "subclass", "service");
        addType(271, R.string.feature_type_unclassified, 7, "subclass", "unclassified");
        addType(272, R.string.feature_type_highway_residential, 7, "subclass", "residential");
        addType(273, R.string.feature_type_living_street, 7, "subclass", "living_street");
        addType(274, R.string.feature_type_road, 7, "subclass", "road");
        addType(275, R.string.feature_type_square, 7, "subclass", "square");
        addType(276, R.string.feature_type_square, 4, "subclass", "pedestrian");
        addType(277, R.string.feature_type_pedestrian, 7, "subclass", "pedestrian");
        addType(278, R.string.feature_type_secondary, 7, "class", "secondary");
        addType(279, R.string.feature_type_secondary, 7, "subclass", "secondary");
        addType(280, R.string.feature_type_secondary, 7, "subclass", "secondary_link");
        addType(281, R.string.feature_type_tertiary, 7, "class", "tertiary");
        addType(282, R.string.feature_type_tertiary, 7, "subclass", "tertiary");
        // Needs class=city and capital=2, so it is a narrower form of 326. A city with capital=4
        // matches only 326, and one with capital=2 matches both.
        addType(283, R.string.feature_type_tertiary, 7, "subclass", "tertiary_link");
        addType(284, R.string.feature_type_primary, 7, "class", "primary");
        addType(285, R.string.feature_type_primary, 7, "subclass", "primary");
        addType(286, R.string.feature_type_primary, 7, "subclass", "primary_link");
        addType(287, R.string.feature_type_trunk, 7, "class", "trunk");
        addType(288, R.string.feature_type_trunk, 7, "subclass", "trunk");
        addType(289, R.string.feature_type_trunk, 7, "subclass", "trunk_link");
        addType(290, R.string.feature_type_motorway, 7, "class", "motorway");
        addType(291, R.string.feature_type_motorway, 7, "subclass", "motorway");
        addType(292, R.string.feature_type_motorway, 7, "subclass", "motorway_link");
        addType(293, R.string.feature_type_light_rail, 7, "subclass", "light_rail");
        addType(294, R.string.feature_type_monorail, 7, "subclass", "monorail");
        addType(295, R.string.feature_type_tram, 7, "subclass", "tram");
        addType(296, R.string.feature_type_rail, 7, "subclass", "rail");
        addType(297, R.string.feature_type_rail, 7, "class", "railway");
        addType(298, R.string.feature_type_narrow_gauge, 7, "subclass", "narrow_gauge");
        addType(299, R.string.feature_type_preserved, 7, "subclass", "preserved");
        addType(300, R.string.feature_type_funicular, 7, "subclass", "funicular");
        // Any feature with an iata property counts here, whatever its class, because the only pair
        // has a null value.
        addType(301, R.string.feature_type_tunnel, 7, "brunnel", "tunnel");
        // From here the table follows a point-of-interest layout. A class groups several
        // subclasses, the subclass entries come first, and the bare class entry closes the group,
        // for example 355 and 356 before 357 for bank. Groups such as alcohol_shop (344 to 346)
        // have no bare class entry, so class=alcohol_shop with another subclass matches nothing in
        // that group.
        addType(302, R.string.feature_type_bridge, 7, "brunnel", "bridge");
        addType(303, R.string.feature_type_ford, 7, "brunnel", "ford");
        addType(304, R.string.feature_type_private, 7, "no_access", "1");
        addType(305, R.string.feature_type_ferry, 7, "class", "ferry");
        addType(306, R.string.feature_type_taxiway, 7, "class", "taxiway");
        addType(307, R.string.feature_type_runway, 7, "class", "runway");
        addType(308, R.string.feature_type_helipad, 7, "class", "helipad");
        addType(309, R.string.feature_type_apron, 7, "class", "apron");
        addType(310, R.string.feature_type_turning_circle, 7, "class", "turning_circle");
        addType(311, R.string.feature_type_turning_loop, 7, "class", "turning_loop");
        addType(312, R.string.feature_type_cable_car, 7, "class", "cable_car");
        addType(313, R.string.feature_type_chair_lift, 7, "class", "chair_lift");
        addType(314, R.string.feature_type_gondola, 7, "class", "gondola");
        addType(315, R.string.feature_type_cable, 7, "class", "cable");
        addType(316, R.string.feature_type_line, 7, "class", "line");
        addType(317, R.string.feature_type_tower, 7, "class", "tower");
        addType(318, R.string.feature_type_nature_reserve, 7, "class", "nature_reserve");
        addType(319, R.string.feature_type_national_park, 7, "class", "national_park");
        addType(320, R.string.feature_type_city_wall, 7, "class", "city_wall");
        addType(321, R.string.feature_type_fence, 7, "class", "fence");
        addType(322, R.string.feature_type_retaining_wall, 7, "class", "retaining_wall");
        addType(323, R.string.feature_type_wall, 7, "class", "wall");
        addType(324, R.string.feature_type_hedge, 7, "class", "hedge");
        addType(325, R.string.feature_type_capital, 7, "class", "city", "capital", "2");
        addType(326, R.string.feature_type_city, 7, "class", "city");
        addType(327, R.string.feature_type_town, 7, "class", "town");
        addType(328, R.string.feature_type_village, 7, "class", "village");
        addType(329, R.string.feature_type_country, 7, "class", "country");
        addType(330, R.string.feature_type_continent, 7, "class", "continent");
        addType(331, R.string.feature_type_hamlet, 7, "class", "hamlet");
        addType(332, R.string.feature_type_suburb, 7, "class", "suburb");
        addType(333, R.string.feature_type_locality, 7, "class", "locality");
        addType(334, R.string.feature_type_neighbourhood, 7, "class", "neighbourhood");
        addType(335, R.string.feature_type_isolated_dwelling, 7, "class", "isolated_dwelling");
        addType(336, R.string.feature_type_state, 7, "class", "state");
        addType(337, R.string.feature_type_island, 7, "class", "island");
        addType(338, R.string.feature_type_islet, 7, "class", "islet");
        addType(339, R.string.feature_type_saddle, 7, "class", "saddle");
        addType(340, R.string.feature_type_peak, 7, "class", "peak");
        addType(341, R.string.feature_type_aerialway, 7, "class", "aerialway");
        addType(342, R.string.feature_type_airfield, 7, "class", "airfield");
        addType(343, R.string.feature_type_aerodrome, 7, "iata", null);
        addType(344, R.string.feature_type_beverages, 7, "class", "alcohol_shop", "subclass", "beverages");
        addType(345, R.string.feature_type_wine, 7, "class", "alcohol_shop", "subclass", "wine");
        addType(346, R.string.feature_type_alcohol, 7, "class", "alcohol_shop", "subclass", "alcohol");
        addType(347, R.string.feature_type_american_football, 7, "class", "american_football");
        addType(348, R.string.feature_type_aquarium, 7, "class", "aquarium");
        addType(349, R.string.feature_type_artwork, 7, "class", "art_gallery", "subclass", "artwork");
        addType(350, R.string.feature_type_gallery, 7, "class", "art_gallery", "subclass", "gallery");
        addType(351, R.string.feature_type_arts_centre, 7, "class", "art_gallery", "subclass", "arts_centre");
        addType(352, R.string.feature_type_atm, 7, "class", "atm");
        addType(353, R.string.feature_type_attraction, 7, "class", "attraction");
        addType(354, R.string.feature_type_bakery, 7, "class", "bakery");
        addType(355, R.string.feature_type_bureau_de_change, 7, "class", "bank", "subclass", "bureau_de_change");
        addType(356, R.string.feature_type_money_transfer, 7, "class", "bank", "subclass", "money_transfer");
        addType(357, R.string.feature_type_bank, 7, "class", "bank");
        addType(358, R.string.feature_type_nightclub, 7, "class", "bar", "subclass", "nightclub");
        addType(359, R.string.feature_type_bar, 7, "class", "bar");
        addType(360, R.string.feature_type_baseball, 7, "class", "baseball");
        addType(361, R.string.feature_type_basketball, 7, "class", "basketball");
        addType(362, R.string.feature_type_bbq, 7, "class", "bbq");
        addType(363, R.string.feature_type_biergarten, 7, "class", "beer", "subclass", "biergarten");
        addType(364, R.string.feature_type_pub, 7, "class", "beer", "subclass", "pub");
        addType(365, R.string.feature_type_bench, 7, "class", "bench");
        addType(366, R.string.feature_type_bicycle, 7, "class", "bicycle");
        addType(367, R.string.feature_type_bicycle_parking, 7, "class", "bicycle_parking");
        addType(368, R.string.feature_type_bicycle_rental, 7, "class", "bicycle_rental");
        addType(369, R.string.feature_type_blood_bank, 7, "class", "blood_bank");
        addType(370, R.string.feature_type_bollard, 7, "class", "bollard");
        addType(371, R.string.feature_type_bowling_alley, 7, "class", "bowling_alley");
        // Ids 414 and 415 map two subclass spellings, lighting and lamps, to one label; both come
        // before 416, class=furniture alone.
        addType(372, R.string.feature_type_bus_station, 7, "class", "bus", "subclass", "bus_station");
        addType(373, R.string.feature_type_bus, 7, "class", "bus");
        addType(374, R.string.feature_type_cafe, 7, "class", "cafe");
        addType(375, R.string.feature_type_car, 7, "class", "car");
        addType(376, R.string.feature_type_car_rental, 7, "class", "car_rental");
        addType(377, R.string.feature_type_car_parts, 7, "class", "car_repair", "subclass", "car_parts");
        // The grocery group lists seven subclasses before 427, class=grocery alone. The
        // supermarket label here is a different resource from the building supermarket labels at
        // 225 and 226.
        addType(378, R.string.feature_type_tyres, 7, "class", "car_repair", "subclass", "tyres");
        addType(379, R.string.feature_type_car_repair, 7, "class", "car_repair");
        addType(380, R.string.feature_type_bookmaker, 7, "class", "casino", "subclass", "bookmaker");
        addType(381, R.string.feature_type_casino, 7, "class", "casino");
        addType(382, R.string.feature_type_cave_entrance, 7, "class", "cave_entrance");
        addType(383, R.string.feature_type_charging_station, 7, "class", "charging_station");
        addType(384, R.string.feature_type_cinema, 7, "class", "cinema");
        addType(385, R.string.feature_type_bag, 7, "class", "clothing_store", "subclass", "bag");
        addType(386, R.string.feature_type_fashion_accessories, 7, "class", "clothing_store", "subclass", "fashion_accessories");
        addType(387, R.string.feature_type_clothing_store, 7, "class", "clothing_store");
        addType(388, R.string.feature_type_club_scout, 7, "class", "club", "subclass", "scout");
        addType(389, R.string.feature_type_club_social, 7, "class", "club", "subclass", "social");
        addType(390, R.string.feature_type_club_social, 7, "class", "club", "subclass", "social_club");
        addType(391, R.string.feature_type_club_sport, 7, "class", "club", "subclass", "sport");
        addType(392, R.string.feature_type_club, 7, "class", "club");
        addType(393, R.string.feature_type_communications_tower, 7, "class", "communications_tower");
        addType(394, R.string.feature_type_confectionery, 7, "class", "confectionery");
        addType(395, R.string.feature_type_convenience, 7, "class", "convenience");
        addType(396, R.string.feature_type_cricket, 7, "class", "cricket");
        addType(397, R.string.feature_type_crossing, 7, "class", "crossing");
        addType(398, R.string.feature_type_dentist, 7, "class", "dentist");
        addType(399, R.string.feature_type_doctors, 7, "class", "doctors");
        addType(400, R.string.feature_type_drinking_water, 7, "class", "drinking_water");
        addType(401, R.string.feature_type_embassy, 7, "class", "embassy");
        addType(402, R.string.feature_type_emergency_phone, 7, "class", "emergency_phone");
        addType(403, R.string.feature_type_subway_entrance, 7, "class", "entrance", "subclass", "subway_entrance");
        addType(404, R.string.feature_type_entrance, 7, "class", "entrance");
        addType(405, R.string.feature_type_food_court, 7, "class", "fast_food", "subclass", "food_court");
        addType(406, R.string.feature_type_fast_food, 7, "class", "fast_food");
        addType(407, R.string.feature_type_ferry_terminal, 7, "class", "ferry_terminal");
        addType(408, R.string.feature_type_fire_station, 7, "class", "fire_station");
        addType(409, R.string.feature_type_fitness_centre, 7, "class", "fitness_centre");
        addType(410, R.string.feature_type_florist, 7, "class", "florist");
        addType(411, R.string.feature_type_fountain, 7, "class", "fountain");
        addType(412, R.string.feature_type_fuel, 7, "class", "fuel");
        addType(413, R.string.feature_type_interior_decoration, 7, "class", "furniture", "subclass", "interior_decoration");
        addType(414, R.string.feature_type_lighting, 7, "class", "furniture", "subclass", "lighting");
        addType(415, R.string.feature_type_lighting, 7, "class", "furniture", "subclass", "lamps");
        addType(416, R.string.feature_type_furniture, 7, "class", "furniture");
        addType(417, R.string.feature_type_garden_centre, 7, "class", "garden_centre");
        addType(418, R.string.feature_type_gate, 7, "class", "gate");
        addType(419, R.string.feature_type_gift, 7, "class", "gift");
        addType(420, R.string.feature_type_supermarket, 7, "class", "grocery", "subclass", "supermarket");
        addType(421, R.string.feature_type_butcher, 7, "class", "grocery", "subclass", "butcher");
        addType(422, R.string.feature_type_deli, 7, "class", "grocery", "subclass", "deli");
        addType(423, R.string.feature_type_deli, 7, "class", "grocery", "subclass", "delicatessen");
        addType(424, R.string.feature_type_department_store, 7, "class", "grocery", "subclass", "department_store");
        addType(425, R.string.feature_type_greengrocer, 7, "class", "grocery", "subclass", "greengrocer");
        addType(426, R.string.feature_type_marketplace, 7, "class", "grocery", "subclass", "marketplace");
        // The office group holds thirty-three subclass entries, 469 through 501, each needing
        // class=office plus its subclass. They are followed by 502, which needs only class=office
        // and so also matches each of them.
        addType(427, R.string.feature_type_grocery, 7, "class", "grocery");
        addType(428, R.string.feature_type_hairdresser, 7, "class", "hairdresser");
        addType(429, R.string.feature_type_marina, 7, "class", "harbor", "subclass", "marina");
        addType(430, R.string.feature_type_dock, 7, "class", "harbor", "subclass", "dock");
        addType(431, R.string.feature_type_bathroom_furnishing, 7, "class", "hardware", "subclass", "bathroom_furnishing");
        addType(432, R.string.feature_type_doityourself, 7, "class", "hardware", "subclass", "doityourself");
        addType(433, R.string.feature_type_electrical, 7, "class", "hardware", "subclass", "electrical");
        addType(434, R.string.feature_type_glaziery, 7, "class", "hardware", "subclass", "glaziery");
        addType(435, R.string.feature_type_kitchen, 7, "class", "hardware", "subclass", "kitchen");
        addType(436, R.string.feature_type_security, 7, "class", "hardware", "subclass", "security");
        addType(437, R.string.feature_type_tiles, 7, "class", "hardware", "subclass", "tiles");
        addType(438, R.string.feature_type_hardware, 7, "class", "hardware");
        addType(439, R.string.feature_type_heliport, 7, "class", "heliport");
        addType(440, R.string.feature_type_horse_riding, 7, "class", "horse_riding");
        addType(441, R.string.feature_type_ice_cream, 7, "class", "ice_cream");
        addType(442, R.string.feature_type_information, 7, "class", "information");
        addType(443, R.string.feature_type_jewelry, 7, "class", "jewelry");
        addType(444, R.string.feature_type_dry_cleaning, 7, "class", "laundry", "subclass", "dry_cleaning");
        addType(445, R.string.feature_type_laundry, 7, "class", "laundry");
        addType(446, R.string.feature_type_level_crossing, 7, "class", "level_crossing");
        addType(447, R.string.feature_type_books, 7, "class", "library", "subclass", "books");
        addType(448, R.string.feature_type_library, 7, "class", "library");
        addType(449, R.string.feature_type_lift_gate, 7, "class", "lift_gate");
        addType(450, R.string.feature_type_lighthouse, 7, "class", "lighthouse");
        addType(451, R.string.feature_type_hotel, 7, "class", "lodging", "subclass", "hotel");
        addType(452, R.string.feature_type_motel, 7, "class", "lodging", "subclass", "motel");
        addType(453, R.string.feature_type_bed_and_breakfast, 7, "class", "lodging", "subclass", "bed_and_breakfast");
        addType(454, R.string.feature_type_guest_house, 7, "class", "lodging", "subclass", "guest_house");
        addType(455, R.string.feature_type_hostel, 7, "class", "lodging", "subclass", "hostel");
        addType(456, R.string.feature_type_chalet, 7, "class", "lodging", "subclass", "chalet");
        addType(457, R.string.feature_type_alpine_hut, 7, "class", "lodging", "subclass", "alpine_hut");
        addType(458, R.string.feature_type_lodging, 7, "class", "lodging");
        addType(459, R.string.feature_type_mobile_phone, 7, "class", "mobile_phone");
        addType(460, R.string.feature_type_boundary_stone, 7, "class", "monument", "subclass", "boundary_stone");
        addType(461, R.string.feature_type_memorial, 7, "class", "monument", "subclass", "memorial");
        addType(462, R.string.feature_type_milestone, 7, "class", "monument", "subclass", "milestone");
        addType(463, R.string.feature_type_monument, 7, "class", "monument");
        addType(464, R.string.feature_type_museum, 7, "class", "museum");
        addType(465, R.string.feature_type_musical_instrument, 7, "class", "music", "subclass", "musical_instrument");
        addType(466, R.string.feature_type_music, 7, "class", "music");
        // These rules test bclass first and then class. Id 513 needs both values equal to
        // place_of_worship, 514 only bclass, and 515 only class. A feature with
        // class=place_of_worship and no bclass matches 515 but not 513 or 514. The index uses the
        // last pair, so 509 sits under typesByKey["class"]["religious_buddhist"] and 514 under
        // ["bclass"]["place_of_worship"].
        addType(467, R.string.feature_type_cape, 7, "class", "no_icon", "subclass", "cape");
        addType(468, R.string.feature_type_funeral_directors, 7, "class", "no_icon", "subclass", "funeral_directors");
        addType(469, R.string.feature_type_office_accountant, 7, "class", "office", "subclass", "accountant");
        addType(470, R.string.feature_type_office_advertising_agency, 7, "class", "office", "subclass", "advertising_agency");
        addType(471, R.string.feature_type_office_architect, 7, "class", "office", "subclass", "architect");
        addType(472, R.string.feature_type_office_association, 7, "class", "office", "subclass", "association");
        addType(473, R.string.feature_type_office_charity, 7, "class", "office", "subclass", "charity");
        addType(474, R.string.feature_type_office_company, 7, "class", "office", "subclass", "company");
        addType(475, R.string.feature_type_office_courier, 7, "class", "office", "subclass", "courier");
        addType(476, R.string.feature_type_office_coworking, 7, "class", "office", "subclass", "coworking");
        addType(477, R.string.feature_type_office_diplomatic, 7, "class", "office", "subclass", "diplomatic");
        addType(478, R.string.feature_type_office_educational_institution, 7, "class", "office", "subclass", "educational_institution");
        // Ids 521 to 524 need bclass=restaurant plus a specific class. Id 525 needs only
        // bclass=restaurant, so every variant above also matches it.
        addType(479, R.string.feature_type_office_employment_agency, 7, "class", "office", "subclass", "employment_agency");
        addType(480, R.string.feature_type_office_energy_supplier, 7, "class", "office", "subclass", "energy_supplier");
        addType(481, R.string.feature_type_office_estate_agent, 7, "class", "office", "subclass", "estate_agent");
        addType(482, R.string.feature_type_office_financial, 7, "class", "office", "subclass", "financial");
        addType(483, R.string.feature_type_office_financial_advisor, 7, "class", "office", "subclass", "financial_advisor");
        addType(484, R.string.feature_type_office_government, 7, "class", "office", "subclass", "government");
        addType(485, R.string.feature_type_office_guide, 7, "class", "office", "subclass", "guide");
        // Generic shop subclasses, closed by 581 with class=shop alone. Ids 562 and 563 map two
        // spellings, perfumery and perfume, to one label.
        addType(486, R.string.feature_type_office_insurance, 7, "class", "office", "subclass", "insurance");
        addType(487, R.string.feature_type_office_it, 7, "class", "office", "subclass", "it");
        addType(488, R.string.feature_type_office_lawyer, 7, "class", "office", "subclass", "lawyer");
        addType(489, R.string.feature_type_office_logistics, 7, "class", "office", "subclass", "logistics");
        addType(490, R.string.feature_type_office_newspaper, 7, "class", "office", "subclass", "newspaper");
        addType(491, R.string.feature_type_office_ngo, 7, "class", "office", "subclass", "ngo");
        addType(492, R.string.feature_type_office_notary, 7, "class", "office", "subclass", "notary");
        addType(493, R.string.feature_type_office_political_party, 7, "class", "office", "subclass", "political_party");
        addType(494, R.string.feature_type_office_property_management, 7, "class", "office", "subclass", "property_management");
        addType(495, R.string.feature_type_office_quango, 7, "class", "office", "subclass", "quango");
        addType(496, R.string.feature_type_office_religion, 7, "class", "office", "subclass", "religion");
        addType(497, R.string.feature_type_office_research, 7, "class", "office", "subclass", "research");
        addType(498, R.string.feature_type_office_surveyor, 7, "class", "office", "subclass", "surveyor");
        addType(499, R.string.feature_type_office_tax_advisor, 7, "class", "office", "subclass", "tax_advisor");
        addType(500, R.string.feature_type_office_telecommunication, 7, "class", "office", "subclass", "telecommunication");
        addType(501, R.string.feature_type_office_water_utility, 7, "class", "office", "subclass", "water_utility");
        addType(502, R.string.feature_type_office, 7, "class", "office");
        addType(503, R.string.feature_type_optician, 7, "class", "optician");
        addType(504, R.string.feature_type_paint, 7, "class", "paint");
        addType(505, R.string.feature_type_chemist, 7, "class", "pharmacy", "subclass", "chemist");
        addType(506, R.string.feature_type_hearing_aids, 7, "class", "pharmacy", "subclass", "hearing_aids");
        addType(507, R.string.feature_type_medical_supply, 7, "class", "pharmacy", "subclass", "medical_supply");
        addType(508, R.string.feature_type_pharmacy, 7, "class", "pharmacy");
        addType(509, R.string.feature_type_religious_buddhist, 7, "bclass", "place_of_worship", "class", "religious_buddhist");
        addType(510, R.string.feature_type_religious_christian, 7, "bclass", "place_of_worship", "class", "religious_christian");
        addType(511, R.string.feature_type_religious_jewish, 7, "bclass", "place_of_worship", "class", "religious_jewish");
        addType(512, R.string.feature_type_religious_muslim, 7, "bclass", "place_of_worship", "class", "religious_muslim");
        addType(513, R.string.feature_type_place_of_worship, 7, "bclass", "place_of_worship", "class", "place_of_worship");
        addType(514, R.string.feature_type_place_of_worship, 7, "bclass", "place_of_worship");
        addType(515, R.string.feature_type_place_of_worship, 7, "class", "place_of_worship");
        addType(516, R.string.feature_type_police, 7, "class", "police");
        addType(517, R.string.feature_type_post_box, 7, "class", "post", "subclass", "post_box");
        addType(518, R.string.feature_type_post_office, 7, "class", "post", "subclass", "post_office");
        addType(519, R.string.feature_type_ranger_station, 7, "class", "ranger_station");
        addType(520, R.string.feature_type_recycling, 7, "class", "recycling");
        addType(521, R.string.feature_type_restaurant_noodle, 7, "bclass", "restaurant", "class", "restaurant_noodle");
        addType(522, R.string.feature_type_restaurant_pizza, 7, "bclass", "restaurant", "class", "restaurant_pizza");
        addType(523, R.string.feature_type_restaurant_seafood, 7, "bclass", "restaurant", "class", "restaurant_seafood");
        addType(524, R.string.feature_type_sushi, 7, "bclass", "restaurant", "class", "sushi");
        addType(525, R.string.feature_type_restaurant, 7, "bclass", "restaurant");
        addType(526, R.string.feature_type_shelter, 7, "class", "shelter");
        addType(527, R.string.feature_type_shoes, 7, "class", "shoes");
        addType(528, R.string.feature_type_antiques, 7, "class", "shop", "subclass", "antiques");
        addType(529, R.string.feature_type_appliance, 7, "class", "shop", "subclass", "appliance");
        addType(530, R.string.feature_type_art, 7, "class", "shop", "subclass", "art");
        addType(531, R.string.feature_type_baby_goods, 7, "class", "shop", "subclass", "baby_goods");
        addType(532, R.string.feature_type_beauty, 7, "class", "shop", "subclass", "beauty");
        addType(533, R.string.feature_type_bed, 7, "class", "shop", "subclass", "bed");
        addType(534, R.string.feature_type_boutique, 7, "class", "shop", "subclass", "boutique");
        addType(535, R.string.feature_type_camera, 7, "class", "shop", "subclass", "camera");
        addType(536, R.string.feature_type_carpet, 7, "class", "shop", "subclass", "carpet");
        addType(537, R.string.feature_type_charity, 7, "class", "shop", "subclass", "charity");
        addType(538, R.string.feature_type_chocolate, 7, "class", "shop", "subclass", "chocolate");
        addType(539, R.string.feature_type_coffee, 7, "class", "shop", "subclass", "coffee");
        addType(540, R.string.feature_type_computer, 7, "class", "shop", "subclass", "computer");
        addType(541, R.string.feature_type_copyshop, 7, "class", "shop", "subclass", "copyshop");
        addType(542, R.string.feature_type_cosmetics, 7, "class", "shop", "subclass", "cosmetics");
        addType(543, R.string.feature_type_craft, 7, "class", "shop", "subclass", "craft");
        addType(544, R.string.feature_type_e_cigarette, 7, "class", "shop", "subclass", "e-cigarette");
        addType(545, R.string.feature_type_erotic, 7, "class", "shop", "subclass", "erotic");
        addType(546, R.string.feature_type_electronics, 7, "class", "shop", "subclass", "electronics");
        addType(547, R.string.feature_type_fabric, 7, "class", "shop", "subclass", "fabric");
        addType(548, R.string.feature_type_frozen_food, 7, "class", "shop", "subclass", "frozen_food");
        addType(549, R.string.feature_type_video_games, 7, "class", "shop", "subclass", "video_games");
        addType(550, R.string.feature_type_video, 7, "class", "shop", "subclass", "video");
        addType(551, R.string.feature_type_general, 7, "class", "shop", "subclass", "general");
        addType(552, R.string.feature_type_golf, 7, "class", "shop", "subclass", "golf");
        addType(553, R.string.feature_type_hifi, 7, "class", "shop", "subclass", "hifi");
        addType(554, R.string.feature_type_houseware, 7, "class", "shop", "subclass", "houseware");
        addType(555, R.string.feature_type_kiosk, 7, "class", "shop", "subclass", "kiosk");
        addType(556, R.string.feature_type_mall, 7, "class", "shop", "subclass", "mall");
        addType(557, R.string.feature_type_massage, 7, "class", "shop", "subclass", "massage");
        addType(558, R.string.feature_type_motorcycle, 7, "class", "shop", "subclass", "motorcycle");
        addType(559, R.string.feature_type_newsagent, 7, "class", "shop", "subclass", "newsagent");
        addType(560, R.string.feature_type_outdoor, 7, "class", "shop", "subclass", "outdoor");
        addType(561, R.string.feature_type_party, 7, "class", "shop", "subclass", "party");
        addType(562, R.string.feature_type_perfumery, 7, "class", "shop", "subclass", "perfumery");
        addType(563, R.string.feature_type_perfumery, 7, "class", "shop", "subclass", "perfume");
        addType(564, R.string.feature_type_pet, 7, "class", "shop", "subclass", "pet");
        addType(565, R.string.feature_type_photo, 7, "class", "shop", "subclass", "photo");
        addType(566, R.string.feature_type_pottery, 7, "class", "shop", "subclass", "pottery");
        addType(567, R.string.feature_type_second_hand, 7, "class", "shop", "subclass", "second_hand");
        addType(568, R.string.feature_type_sports, 7, "class", "shop", "subclass", "sports");
        addType(569, R.string.feature_type_stationery, 7, "class", "shop", "subclass", "stationery");
        addType(570, R.string.feature_type_tailor, 7, "class", "shop", "subclass", "tailor");
        addType(571, R.string.feature_type_tattoo, 7, "class", "shop", "subclass", "tattoo");
        addType(572, R.string.feature_type_tea, 7, "class", "shop", "subclass", "tea");
        addType(573, R.string.feature_type_ticket, 7, "class", "shop", "subclass", "ticket");
        addType(574, R.string.feature_type_tobacco, 7, "class", "shop", "subclass", "tobacco");
        addType(575, R.string.feature_type_toys, 7, "class", "shop", "subclass", "toys");
        addType(576, R.string.feature_type_vacuum_cleaner, 7, "class", "shop", "subclass", "vacuum_cleaner");
        addType(577, R.string.feature_type_variety_store, 7, "class", "shop", "subclass", "variety_store");
        addType(578, R.string.feature_type_weapons, 7, "class", "shop", "subclass", "weapons");
        addType(579, R.string.feature_type_wholesale, 7, "class", "shop", "subclass", "wholesale");
        addType(580, R.string.feature_type_window_blind, 7, "class", "shop", "subclass", "window_blind");
        addType(581, R.string.feature_type_shop, 7, "class", "shop");
        addType(582, R.string.feature_type_skateboard, 7, "class", "skateboard");
        addType(583, R.string.feature_type_skiing, 7, "class", "skiing");
        addType(584, R.string.feature_type_soccer, 7, "class", "soccer");
        addType(585, R.string.feature_type_social_facility, 7, "class", "social_facility");
        addType(586, R.string.feature_type_stone, 7, "class", "stone");
        addType(587, R.string.feature_type_travel_agency, 7, "class", "suitcase", "subclass", "travel_agency");
        addType(588, R.string.feature_type_table_tennis, 7, "class", "table_tennis");
        addType(589, R.string.feature_type_taxi, 7, "class", "taxi");
        addType(590, R.string.feature_type_telephone, 7, "class", "telephone");
        addType(591, R.string.feature_type_tennis, 7, "class", "tennis");
        addType(592, R.string.feature_type_theatre, 7, "class", "theatre");
        addType(593, R.string.feature_type_theme_park, 7, "class", "theme_park");
        addType(594, R.string.feature_type_toilets, 7, "class", "toilets");
        addType(595, R.string.feature_type_public_building, 7, "class", "town_hall", "subclass", "public_building");
        addType(596, R.string.feature_type_courthouse, 7, "class", "town_hall", "subclass", "courthouse");
        addType(597, R.string.feature_type_community_centre, 7, "class", "town_hall", "subclass", "community_centre");
        addType(598, R.string.feature_type_townhall, 7, "class", "town_hall", "subclass", "townhall");
        addType(599, R.string.feature_type_traffic_signals, 7, "class", "traffic_signals");
        addType(600, R.string.feature_type_tree, 7, "class", "tree");
        addType(601, R.string.feature_type_veterinary, 7, "class", "veterinary");
        addType(602, R.string.feature_type_viewpoint, 7, "class", "viewpoint");
        addType(603, R.string.feature_type_volleyball, 7, "class", "volleyball");
        addType(604, R.string.feature_type_waste_basket, 7, "class", "waste_basket");
        addType(605, R.string.feature_type_watches, 7, "class", "watches");
        addType(606, R.string.feature_type_water_tower, 7, "class", "water_tower");
        addType(607, R.string.feature_type_watermill, 7, "class", "watermill");
        addType(608, R.string.feature_type_windmill, 7, "class", "windmill");
        // Last entry. Ids run from 1 to 609 without gaps, so types ends with 609 elements.
        addType(609, R.string.feature_type_zoo, 7, "class", "zoo");


        // Builds the two-level index from the final pair of each entry, not from getPrimaryTag. Id
        // 4 (class, wood, subclass, forest) lands in typesByKey["subclass"]["forest"], and id 5 in
        // ["class"]["wood"]. Entries are added in table order, so each inner list is sorted by id.
        // For example, ["subclass"]["subway"] holds 56 and then 57.
        for (Object o : types) {
            OsmFeatureType type = (OsmFeatureType) o;
            // tags.length - 2 and tags.length - 1 address the last key and value; the
            // constructor's even, non-zero length check ensures both exist. The value may be null,
            // which HashMap accepts as a key, so the presence-only pair of 249 is stored under
            // ["housenumber"][null].
            String k = type.tags[type.tags.length - 2],
                    v = type.tags[type.tags.length - 1];
            ((List<OsmFeatureType>) (((Map) typesByKey.computeIfAbsent(k, (key) -> new HashMap<>()))
                    .computeIfAbsent(v, (key) -> new ArrayList<>())))
                    .add(type);
        }


    }

    /**
     * Bit set of allowed geometry kinds, matching the bits computed in matchesGeometryAndTags: 1
     * for Point, 2 for LineString or MultiLineString, 4 for any other geometry. toFilter adds a
     * geometry clause only when the value is exactly 4.
     */
    public final byte geometryMask;
    /**
     * Stored as a short. The table's ids 1 to 609 fit well inside its range of -32768 to 32767.
     * The order comparator sorts on this value.
     */
    public final short typeId;
    /**
     * Android string resource id for the display name; several entries share one.
     */
    public final int nameRes;
    /**
     * Flat alternating key/value array: even indexes hold keys, odd indexes hold values, and a
     * null value means presence only.
     */
    public final String[] tags;

    /**
     * Convenience form that takes the tags first and fixes the geometry mask at 7, allowing every
     * geometry kind. It passes the array unchanged as the varargs argument of the main
     * constructor.
     */
    public OsmFeatureType(String[] tags, int typeId, int nameRes) {
        this(typeId, nameRes, 7, tags);
    }

    public OsmFeatureType(int typeId, int nameRes, int geometryMask, String... tags) {
        // Rejects an empty array and any odd length, so every key has a value slot. For example,
        // {"class"} with length 1 fails and {"class", "bank"} passes. toFilter, getPrimaryTag and
        // the index loop rely on this when they read tags[2i + 1] and the last two slots without
        // bounds checks.
        if (tags.length == 0 || tags.length % 2 == 1) {
            Log2.fail("Invalid conditions!");
            // If Log2.fail returns, throwing null raises a NullPointerException, so the object is
            // never built. Inside the static block that would end class initialisation with an
            // ExceptionInInitializerError.
            throw null;
        }
        // Narrowing casts: ids above 32767 would wrap in the short, and masks above 127 would wrap
        // in the byte. The table's values, at most 609 and 7, are far inside both ranges.
        this.typeId = (short) typeId;
        this.nameRes = nameRes;
        this.geometryMask = (byte) geometryMask;
        // The array reference is kept as passed. Each addType call builds a fresh varargs array,
        // but a caller of the public constructors that reuses its array would see its later writes
        // here.
        this.tags = tags;
    }

    /**
     * Creates an entry and appends it to types. It does not touch typesByKey, which the loop at
     * the end of the static block fills from the finished list.
     */
    private static void addType(int typeId, int nameRes, int geometryMask, String... tags) {
        types.add(new OsmFeatureType(typeId, nameRes, geometryMask, tags));
    }

    /**
     * Translates this entry's conditions into one MapLibre all expression, with one operand per
     * tag pair plus an optional geometry test.
     */
    @Override
    public final Expression toFilter() {
        // One slot per pair, plus one extra when the mask is not 7. For 113 (four pairs, mask 7)
        // the array has 4 slots; for 276 (one pair, mask 4) it has 2, and the second holds
        // geometryFilter.
        Expression[] ex = new Expression[tags.length / 2 + ((geometryMask == 7) ? 0 : 1)];
        for (int i = 0; i < tags.length / 2; ++i) {
            // i << 1 is 2i, so pair i reads its key from tags[2i] and its value from tags[2i + 1].
            // For i = 1 on id 4 that gives subclass and forest.
            String k = tags[i << 1], v = tags[(i << 1) + 1];
            // A null value becomes a has test on the key alone. Unlike matchesGeometryAndTags,
            // this expression does not also reject a value of "no", and an eq test here accepts
            // only an exact value, not an element of a semicolon list.
            ex[i] = (v == null) ? Expression.has(k) : Expression.eq(Expression.get(k), v);
        }
        // Only mask 4 fills the extra slot, restricting the filter to Polygon and MultiPolygon
        // geometries.
        if (geometryMask == 4) {
            ex[ex.length - 1] = geometryFilter;
        }
        // all is true only when every operand is true, like the loop in matchesGeometryAndTags
        // that returns false at the first failing pair.
        return Expression.all(ex);
    }

    /**
     * Delegates to matchesGeometryAndTags, so the FeatureRule check and a direct call give the
     * same answer for the same feature.
     */
    @Override
    public final boolean matches(Feature feature) {
        return this.matchesGeometryAndTags(feature);
    }

    /**
     * Returns the key/value pair that best names this entry: the last pair with a non-null value,
     * or pair 0 when no later pair has one. Pair 0 is returned even when its own value is null.
     */
    @Override
    public final Pair getPrimaryTag() {
        // Starts at the last pair index. For 113, with four pairs, that is 3, which points at
        // (name, null).
        int i = this.tags.length / 2 - 1;

        // 从最后一个标签往前, 跳过值为 null 的标签 (第一个标签总会保留)
        while (i > 0 && this.tags[(i << 1) + 1] == null) {
            i--;
        }

        // Trace for 113: pair 3 (name) and pair 2 (housenumber) have null values, so i stops at 1
        // and the result is (subclass, apartments). For 4 the last pair already has a value, so
        // the result is (subclass, forest). For 249 the result keeps its null value: (housenumber,
        // null).
        return new Pair<>(this.tags[i << 1], this.tags[(i << 1) + 1]);
    }

    /**
     * Returns true when the feature's geometry kind is allowed by geometryMask and every tag pair
     * holds. Pairs are tested in array order, and the method stops at the first one that fails.
     */
    public final boolean matchesGeometryAndTags(Feature feature) {
        // Builds a single geometry bit: 1 for Point, 2 for LineString or MultiLineString, and 4
        // for anything else. That last case includes Polygon, MultiPolygon, MultiPoint,
        // GeometryCollection and a null geometry, since instanceof is false for null.
        int geometryType = 0;
        if (feature.geometry() instanceof Point) {
            geometryType |= 1;
        } else if (feature.geometry() instanceof LineString || feature.geometry() instanceof MultiLineString) {
            geometryType |= 2;
        } else {
            geometryType |= 4;
        }

        // The AND keeps the feature's bit only if the mask has it. With mask 7 every bit passes.
        // With mask 4, a Point gives 1 & 4 = 0, which differs from 1, so it is rejected before any
        // tag is read.
        if ((geometryType & geometryMask) == geometryType) {
            for (int i = 0; i < tags.length / 2; ++i) {
                String k = tags[i << 1], v = tags[(i << 1) + 1];
                if (v == null) {
                    // For a presence-only pair the key must exist and its string form must not be
                    // "no". A feature with name=no therefore fails 113 here, even though has(name)
                    // from toFilter would accept it.
                    if (!feature.hasProperty(k) || "no".equals(GeoUtils.getFeatureString(k, feature))) {
                        return false;
                    }
                } else {
                    // An exact string match passes at once. Otherwise the value can still match as
                    // one element of a semicolon-separated list.
                    String value = GeoUtils.getFeatureString(k, feature);
                    if (!v.equals(value)) {
                        // The two contains checks are a quick pre-test; the element check below
                        // decides. A null value, or a value with no semicolon, fails outright, so
                        // " shop" with a leading space does not match "shop".
                        if (value != null && value.contains(v) && value.contains(";")) {
                            // Removes whitespace around each semicolon, so "shop ; bakery" becomes
                            // "shop;bakery" before the element checks.
                            value = value.replaceAll("\\s*;\\s*", ";");
                            // v must be the first, last or a middle element of the list. For v =
                            // bakery, "shop;bakery" passes by its end, "bakery;cafe" by its start,
                            // and "a;bakery;b" by the middle. "bakery_x;shop" contains bakery but
                            // fits none of the three forms, so it fails.
                            if (!value.startsWith(v + ";") && !value.endsWith(";" + v) && !value.contains(";" + v + ";")) {
                                return false;
                            }

                        } else {
                            return false;
                        }
                    }
                }
            }
            // Reached only after every pair has passed. The constructor guarantees at least one
            // pair, so this never succeeds on the geometry test alone.
            return true;
        }
        // The feature's geometry kind is not allowed by the mask, so no tag is examined.
        return false;
    }
}
