/*
 * Binds the search status detail layout. A static table maps each view id to a slot, mapBindings
 * fills an array of slots from the roots, and the constructor casts each slot to its field. No id
 * maps to slot 0, and no field reads it. The layout has no variables, so binding never has
 * anything to run.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import mitador.hikingtrailhk.ClearableEditText;

import mitador.hikingtrailhk.R;

/**
 * Binding of search_status_info, the search status item's detail: the input, the error, the examples and the result list.
 */
public final class SearchStatusInfoBinding extends BindingInflater {
    /**
     * Each slot number here must equal the index the constructor reads. Adding a view means a new
     * id and slot here, a new field and cast, and raising the array size passed to mapBindings.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 hold the input, its button, the error text and the container of the
        // examples.
        viewsWithIds.put(R.id.search_input, 1);
        viewsWithIds.put(R.id.search_button, 2);
        viewsWithIds.put(R.id.error_text, 3);
        viewsWithIds.put(R.id.hint_container, 4);
        // Slots 5 to 10 hold the coordinate examples.
        viewsWithIds.put(R.id.example_coordinate_decimal, 5);
        viewsWithIds.put(R.id.example_coordinate_dms, 6);
        viewsWithIds.put(R.id.example_coordinate_mgrs, 7);
        viewsWithIds.put(R.id.example_coordinate_mgrs3, 8);
        viewsWithIds.put(R.id.example_coordinate_hk80, 9);
        viewsWithIds.put(R.id.example_coordinate_hkgcode, 10);
        // Slots 11 to 20 hold the type examples.
        viewsWithIds.put(R.id.example_type_bus, 11);
        viewsWithIds.put(R.id.example_type_subway_entrance, 12);
        viewsWithIds.put(R.id.example_type_toilets, 13);
        viewsWithIds.put(R.id.example_type_restaurant, 14);
        viewsWithIds.put(R.id.example_type_fast_food, 15);
        viewsWithIds.put(R.id.example_type_bakery, 16);
        viewsWithIds.put(R.id.example_type_convenience, 17);
        viewsWithIds.put(R.id.example_type_bus_route, 18);
        viewsWithIds.put(R.id.example_type_website, 19);
        viewsWithIds.put(R.id.example_type_wiki, 20);
        // Slots 21 to 27 hold the name examples, the last three being the extra ones.
        viewsWithIds.put(R.id.example_name_hong_kong_island, 21);
        viewsWithIds.put(R.id.example_name_lantau_island, 22);
        viewsWithIds.put(R.id.example_name_sai_kung, 23);
        viewsWithIds.put(R.id.example_name_tai_mo_shan, 24);
        viewsWithIds.put(R.id.extra_name_example1, 25);
        viewsWithIds.put(R.id.extra_name_example2, 26);
        viewsWithIds.put(R.id.extra_name_example3, 27);
        // The result list takes the highest slot, 28, which sets the array size below.
        viewsWithIds.put(R.id.result_list, 28);
    }

    /**
     * The declared type of each field must match the view in the layout, because the constructor
     * casts without checking.
     */
    public final ClearableEditText searchInput;
    public final ImageButton searchButton;
    public final TextView errorText;
    public final LinearLayout hintContainer;
    public final TextView exampleCoordinateDecimal;
    public final TextView exampleCoordinateDms;
    public final TextView exampleCoordinateMgrs;
    public final TextView exampleCoordinateMgrs3;
    public final TextView exampleCoordinateHk80;
    public final TextView exampleCoordinateHkgcode;
    public final TextView exampleTypeBus;
    public final TextView exampleTypeSubwayEntrance;
    public final TextView exampleTypeToilets;
    public final TextView exampleTypeRestaurant;
    public final TextView exampleTypeFastFood;
    public final TextView exampleTypeBakery;
    public final TextView exampleTypeConvenience;
    public final TextView exampleTypeBusRoute;
    public final TextView exampleTypeWebsite;
    public final TextView exampleTypeWiki;
    public final TextView exampleNameHongKongIsland;
    public final TextView exampleNameLantauIsland;
    public final TextView exampleNameSaiKung;
    public final TextView exampleNameTaiMoShan;
    public final TextView extraNameExample1;
    public final TextView extraNameExample2;
    public final TextView extraNameExample3;
    public final RecyclerView resultList;

    public SearchStatusInfoBinding(View root) {
        // A single root is wrapped so that both constructors share one path.
        this(new View[]{root});
    }

    public SearchStatusInfoBinding(View[] roots) {
        // The first root is the binding's root, so the array must not be empty.
        super(null, roots[0], 0);
        // The size is the highest slot plus one: 28 + 1 = 29, so views[28] is the last valid
        // index.
        Object[] views = mapBindings(roots, 29, viewsWithIds);
        // A view whose type differs from the field's type throws ClassCastException here.
        searchInput = (ClearableEditText) views[1];
        searchButton = (ImageButton) views[2];
        errorText = (TextView) views[3];
        hintContainer = (LinearLayout) views[4];
        exampleCoordinateDecimal = (TextView) views[5];
        exampleCoordinateDms = (TextView) views[6];
        exampleCoordinateMgrs = (TextView) views[7];
        exampleCoordinateMgrs3 = (TextView) views[8];
        exampleCoordinateHk80 = (TextView) views[9];
        exampleCoordinateHkgcode = (TextView) views[10];
        exampleTypeBus = (TextView) views[11];
        exampleTypeSubwayEntrance = (TextView) views[12];
        exampleTypeToilets = (TextView) views[13];
        exampleTypeRestaurant = (TextView) views[14];
        exampleTypeFastFood = (TextView) views[15];
        exampleTypeBakery = (TextView) views[16];
        exampleTypeConvenience = (TextView) views[17];
        exampleTypeBusRoute = (TextView) views[18];
        exampleTypeWebsite = (TextView) views[19];
        exampleTypeWiki = (TextView) views[20];
        exampleNameHongKongIsland = (TextView) views[21];
        exampleNameLantauIsland = (TextView) views[22];
        exampleNameSaiKung = (TextView) views[23];
        exampleNameTaiMoShan = (TextView) views[24];
        extraNameExample1 = (TextView) views[25];
        extraNameExample2 = (TextView) views[26];
        extraNameExample3 = (TextView) views[27];
        resultList = (RecyclerView) views[28];
        // The root tag is set only after every field has been assigned.
        setRootTag(roots);
    }

    /** The layout has no variables: nothing is pending. */
    @Override
    public final void executeBindings() {
    }

    @Override
    public final boolean hasPendingBindings() {
        return false;
    }
}
