/*
 * Shows a dialog that filters the trail list by text, category, region, shown state, visible map
 * area and length, and runs each search on a background task. onCreateView wires the widgets to
 * listeners and loads the category and region lists. updateSearch reads every widget into a
 * TrailQuery and starts a new BackgroundTrailQuery only when that query differs from the last one
 * or the call is forced, cancelling the previous task first. Filter widget state is parked on
 * appContext.viewStateHolder in onPause and taken back in onViewCreated, while map bounds and list
 * scroll go into the saved Bundle. Nested child dialogs start tasks against this dialog, such as
 * recolouring or copying a trail.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.maplibre.android.geometry.LatLngBounds;

import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public class TrailSelectionDialogFragment extends BaseDialogFragment {

    private static final String KEY_SCREEN_BOUNDING_BOX = "screenBoundingBox";
    private static final String KEY_RESULTS_LIST_VIEW = "searchResultListView";
    public TrailSelectionDialogBinding binding;
    public AdBanner bannerAd;
    public RangeSeekBar lengthSeekBar;

    /**
     * The search in progress; updateSearch sets its cancelled flag and replaces it whenever a new
     * query starts.
     */
    public BackgroundTrailQuery searchTask;
    public TrailSelectionAdapter trailListAdapter;
    /**
     * The query most recently started; updateSearch compares each new query to it with equals to
     * skip identical searches.
     */
    public TrailQuery lastQuery;
    public TrailQuery previousQuery;
    /**
     * Last known visible map bounds, used when the map area filter is on but the map is not ready;
     * it survives recreation through the saved Bundle.
     */
    public LatLngBounds screenBoundingBox;
    /**
     * List scroll state, taken from the Bundle in onCreateView or from the parked states in
     * onViewCreated.
     */
    public Parcelable searchResultListState;

    /**
     * Spinner entries: the placeholder at index 0, then the loaded categories, then the
     * uncategorized option when the loader reports uncategorized trails.
     */
    public ArrayList<StringPair2> categories;
    /**
     * Length bounds in metres, with null meaning no bound on that side; only updateLengthLabel
     * sets them.
     */
    public Float minLength;
    public Float maxLength;
    /**
     * Its null first value is what updateSearch reads as "no category filter", whereas
     * uncategorizedOption carries an empty string and so does filter.
     */
    public StringPair2 selectCategoryOption;
    public StringPair2 uncategorizedOption;
    public ArrayAdapter<StringPair2> categoryAdapter;
    /**
     * These listeners are held in fields so that onDestroy and onDismiss can remove the same
     * instances they added.
     */
    public final CategorySelectionListener categorySelectionListener = new CategorySelectionListener(this);
    public final CheckedChangeListener checkedChangeListener = new CheckedChangeListener(this, (byte) 4);
    public final MapChangeListener mapChangeListener = new MapChangeListener(this, (byte) 4);

    public static class DeleteTrailDialog extends TaskDialogFragment {
        @Override
        public final void saveAndDismiss() {
            new LoadTrailsTask(this).execute(new Void[0]);
        }
    }

    public static class TrailDataRefreshDialog extends LoadingDialogFragment {
        @Override
        public final void refreshData() {
            new LoadRegionsTask(this).execute(new Void[0]);
        }
    }

    public static class TrailColorDialog extends ColorDialogFragment {
        @Override
        public final void applyColorChange() {
            // The parent dialog is the parent fragment; the trail to recolour is found by id in that
            // dialog's current results.
            final long trailId = getArguments().getLong("trailId");
            final TrailSelectionDialogFragment parentDialog = (TrailSelectionDialogFragment) getParentFragment();
            // Without a created view there is no picked colour to read, so the change is abandoned
            // and only reported.
            if (binding == null) {
                Log2.report("Dialog is not created yet.");
                return;
            }

            // The new colour keeps the old alpha and takes only RGB from the picker; e.g. old
            // 0x80FF0000 and picked 0xFF00FF00 give 0x8000FF00.
            final int oldColor = getArguments().getInt("oldColor");
            final int oldAlpha = Color.alpha(oldColor);

            final int newColor = binding.colorPicker.getColor();
            int rgb = Color.rgb(Color.red(newColor), Color.green(newColor), Color.blue(newColor));
            final int newColorOnly = Color.argb(oldAlpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));

            final ColorPickerViewBinding dialogBinding = binding;
            if (dialogBinding == null) {
                Log2.report("Dialog is not created yet.");
                return;
            }
            // The checkbox state is passed to the task, which decides how widely the colour is
            // applied.
            boolean changeAll = dialogBinding.changeAllCheckBox.isChecked();

            // Only the first trail in the parent's current results whose id matches is updated; if
            // the trail is no longer listed, nothing happens.
            List<Trail> trails = parentDialog.trailListAdapter.items;
            for (Trail trail : trails) {
                if (trail._id == trailId) {
                    new UpdateTrailColorTask(parentDialog, trail, newColorOnly, changeAll)
                            .execute(new Void[0]);
                    break;
                }
            }
        }
    }

    public static class CopyTrailDataDialog extends TaskDialogFragment {

        public InterstitialAdController interstitialAd;

        @Override
        public final void onAttach(Activity hostActivity) {
            super.onAttach(hostActivity);
            // Loading on attach gives the ad time to be ready before saveAndDismiss shows it.
            interstitialAd = new InterstitialAdController(appContext, R.string.copy_trail_data_interstitial_ad_unit_id);
            interstitialAd.load();
        }

        @Override
        public final void saveAndDismiss() {
            int dataId = getArguments().getInt("dataId");
            // A dataId of 0 means no cached trail, so no copy is started, but the parent is still
            // dismissed and the ad shown.
            if (dataId != 0) {
                TrailDataCache trailDataCache = appContext.trailDataCache;
                Object data;
                // The cache is read under its own lock, the same lock onDetach() uses to remove the
                // entry.
                synchronized (trailDataCache) {
                    data = trailDataCache.entries.get(dataId);
                }
                Trail trail = (Trail) data;
                new TrailCopyTask(appContext.editTrailController, trail).execute(new Void[0]);
            }
            ((TrailSelectionDialogFragment) getParentFragment()).dismiss();
            interstitialAd.show();
        }

        @Override
        public final void onDetach() {
            super.onDetach();
            // The cached entry is dropped only when this dialog or its parent is being removed.
            // Otherwise it stays for a later saveAndDismiss.
            if (!isRemoving() && !getParentFragment().isRemoving()) {
                return;
            }
            int dataId = getArguments().getInt("dataId");
            // As in saveAndDismiss, 0 means there is no cache entry to drop.
            if (dataId != 0) {
                TrailDataCache trailDataCache = appContext.trailDataCache;
                synchronized (trailDataCache) {
                    trailDataCache.entries.remove(Integer.valueOf(dataId));
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.trail_selection_dialog_title);
        // The keyboard stays hidden on open, and touching outside does not cancel the dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().setCanceledOnTouchOutside(false);

        // Bounds and list scroll come back only from a real saved state; the filter widgets are
        // restored later in onViewCreated.
        if (savedInstanceState != null) {
            screenBoundingBox = savedInstanceState.getParcelable(KEY_SCREEN_BOUNDING_BOX);
            searchResultListState = savedInstanceState.getParcelable(KEY_RESULTS_LIST_VIEW);
        }

        binding = (TrailSelectionDialogBinding) BindingInflater.inflate(layoutInflater, R.layout.trail_selection_dialog, container, false, null);

        // The banner is registered with billing listeners and enabled here; onDestroy unregisters,
        // disables and releases it.
        bannerAd = new AdBanner(appContext, getChildFragmentManager(), R.string.trail_list_banner_ad_unit_id, true);
        appContext.billingManager.listeners.addListener(bannerAd.observer);
        bannerAd.enabled = true;
        bannerAd.refresh();

        binding.toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 3));
        binding.toolbar.inflateMenu(R.menu.trail_selection_action_menu);

        // The action menu has no items, so no click is handled.
        binding.toolbar.setOnMenuItemClickListener(item -> false);
        binding.searchEditText.addTextChangedListener(new SearchTextWatcher(this, (byte) 1));
        try {
            String selectLabel = getString(R.string.select_category_option);
            selectCategoryOption = new StringPair2(null, selectLabel);

            String uncategorizedLabel = getString(R.string.uncategorized_option);
            uncategorizedOption = new StringPair2("", uncategorizedLabel);

            categories = new ArrayList<>();
            // The placeholder must stay at index 0, because onViewCreated falls back to index 0 for an unknown
            // category.
            categories.add(selectCategoryOption);
            // If loading throws, the spinner gets no adapter and an alert is shown, but the rest
            // of the view is still built.
            categories.addAll(appContext.taskLoader.getCategories(true));
            if (appContext.taskLoader.hasUncategorized) {
                categories.add(uncategorizedOption);
            }

            categoryAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, categories);
            binding.categorySpinner.setAdapter(categoryAdapter);
            binding.categorySpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, (byte) 0));

            // Category changes from the loader are observed until onDestroy removes this observer.
            TaskLoader taskLoader = appContext.taskLoader;
            ((ObservableValue) taskLoader.changes).addObserver(categorySelectionListener);
        } catch (IOException e) {
            Logger2.e("Exception caught", e);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.error_loading_category_data, false);
        }

        // Both checkboxes share one listener instance.
        binding.shownFilter.setOnCheckedChangeListener(checkedChangeListener);
        binding.mapAreaFilter.setOnCheckedChangeListener(checkedChangeListener);
        try {
            // This leading entry is built without a halfMinuteMask, so updateSearch treats it as
            // no region filter.
            TrailFilter allTrailFilter = new TrailFilter();
            allTrailFilter.name = getString(R.string.select_region_option);
            ArrayList<TrailFilter> regionData = new ArrayList<>();
            regionData.add(allTrailFilter);
            regionData.addAll(appContext.regionCache.loadRegionList());

            ArrayAdapter<TrailFilter> regionAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, regionData);
            binding.regionSpinner.setAdapter(regionAdapter);
            binding.regionSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, (byte) 1));
        } catch (IOException e) {
            Logger2.e("Exception caught", e);
            GeoUtils.showAlertDialog(null, R.string.error, R.string.error_loading_region_data, false);
        }

        lengthSeekBar = new RangeSeekBar(getActivity());
        // The id lets Android's hierarchy state saving include this code-built view.
        lengthSeekBar.setId(R.id.trail_length_seekbar);
        // The bar counts in km from 0 to 20; without a range it would give Integer values 0 to 100.
        lengthSeekBar.setRangeValues(0f, 20f);
        // The listener also fires during a drag, not only when the thumb is released.
        lengthSeekBar.setNotifyWhileDragging(true);
        lengthSeekBar.setOnRangeSeekBarChangeListener(new RangeChangeListener(this, (byte) 8));
        binding.lengthSeekBarContainer.addView(lengthSeekBar);

        binding.clearButton.setOnClickListener(new ButtonClickListener(this, (byte) 4));
        binding.resultListView.setOnItemClickListener(new ResultItemClickListener(this, (byte) 2));
        // The map observer stays registered until onDismiss removes it.
        appContext.mapHost.changes.addObserver(mapChangeListener);

        // Re-run the layout adjustment whenever insets or the observed views change
        LayoutAdjuster layoutAdjuster = new LayoutAdjuster(this, (byte) 17);
        // One adjuster instance is re-run on window insets and on every layout pass of the clear
        // button and the footer.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, new InsetsListener(this, layoutAdjuster, (byte) 4));
        binding.clearButton.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(layoutAdjuster, (byte) 2));
        binding.footer.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(layoutAdjuster, (byte) 2));

        return binding.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((ObservableValue) appContext.taskLoader.changes).removeObserver(categorySelectionListener);
        // The null check and the later reset make a second call skip the banner teardown.
        if (bannerAd != null) {
            bannerAd.app.billingManager.listeners.removeListener(bannerAd.observer);
            bannerAd.enabled = false;
            bannerAd.refresh();
            bannerAd = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // View state is parked on the activity, not in the Bundle, so that onViewCreated can restore it when
        // the view is rebuilt without a saved instance state.
        SparseArray<Parcelable> inViewStates = new SparseArray<>();
        // The filter panel hierarchy, list scroll and selected category share one SparseArray
        // keyed by view-state ids.
        binding.filterPanel.saveHierarchyState(inViewStates);
        inViewStates.put(R.id.search_result_list_view_state, binding.resultListView.onSaveInstanceState());

        Bundle categoryViewState = new Bundle();
        // The category is stored by value, not position, and found again with indexOf, so
        // restoring relies on StringPair2 equality.
        categoryViewState.putSerializable("selectedCategory", (StringPair2) binding.categorySpinner.getSelectedItem());
        inViewStates.put(R.id.category_list_view_state, categoryViewState);
        appContext.viewStateHolder.state = inViewStates;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Bounds and list scroll go into the Bundle, which onCreateView reads on recreation.
        outState.putParcelable(KEY_SCREEN_BOUNDING_BOX, screenBoundingBox);
        outState.putParcelable(KEY_RESULTS_LIST_VIEW, binding.resultListView.onSaveInstanceState());
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ViewStateHolder viewStateHolder = appContext.viewStateHolder;
        SparseArray<Parcelable> savedStates = (SparseArray<Parcelable>) viewStateHolder.state;
        // Clearing the holder means parked states are applied at most once.
        viewStateHolder.state = null;
        // Parked states are used only when there is no Bundle; with a Bundle the framework
        // restores the views itself.
        if (savedInstanceState == null && savedStates != null) {
            binding.filterPanel.restoreHierarchyState(savedStates);

            searchResultListState = savedStates.get(R.id.search_result_list_view_state);

            Bundle categoryState = (Bundle) savedStates.get(R.id.category_list_view_state);
            StringPair2 category = (StringPair2) categoryState.getSerializable("selectedCategory");
            int index = categories.indexOf(category);
            // A category missing from the reloaded list falls back to the placeholder; e.g. a
            // deleted category gives -1, so index 0 is selected.
            if (index < 0) {
                index = 0;
            }
            binding.categorySpinner.setSelection(index);
        }

        // The adapter is created only here, so updateSearch calls fired by listeners before this
        // point return early.
        trailListAdapter = new TrailSelectionAdapter(getActivity(), new ListItemHelper((byte) 10), new ArrayList<Trail>(), this);
        binding.resultListView.setAdapter(trailListAdapter);
        updateSearch(false);
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Recomputes the length bounds from the restored seek bar values, which also triggers a
        // search.
        updateLengthLabel();
        binding.shownFilter.setText(R.string.trail_filter_shown);
        binding.mapAreaFilter.setText(R.string.trail_filter_around_map_area);
    }

    public final void updateSearch(boolean force) {
        // Until onViewCreated creates the adapter, searches have nowhere to show results and are
        // skipped.
        if (trailListAdapter == null) {
            return;
        }

        String query = binding.searchEditText.getText().toString();

        StringPair2 category = (StringPair2) binding.categorySpinner.getSelectedItem();
        // The placeholder, whose first value is null, means no category filter.
        if (category == null || category.first == null) {
            category = null;
        }

        LatLngBounds boundingBox = null;
        // Live map bounds are preferred and cached; if the map is not ready, the cached bounds are
        // used, which stay null if never known.
        if (binding.mapAreaFilter.isChecked()) {
            MapHost mapHost = appContext.mapHost;
            if (mapHost.isMapReady()) {
                boundingBox = mapHost.map.getProjection().getVisibleRegion().latLngBounds;
            }
            if (boundingBox == null) {
                boundingBox = screenBoundingBox;
            } else {
                screenBoundingBox = boundingBox;
            }
        }

        TrailFilter region = (TrailFilter) binding.regionSpinner.getSelectedItem();
        // Only the "all regions" choice has no area mask.
        if (region == null || region.halfMinuteMask == null) {
            region = null;
        }

        boolean showList = binding.shownFilter.isChecked();
        TrailQuery filter = new TrailQuery();
        filter.name = query;
        filter.tagFilter = category;
        filter.visibleOnly = showList;
        filter.bounds = boundingBox;
        filter.filter = region;
        filter.minDistance = minLength;
        filter.maxDistance = maxLength;

        // force lets a caller rerun an unchanged query.
        if (!filter.equals(lastQuery) || force) {
            lastQuery = filter;
            // Cancel the running search before starting a new one
            if (searchTask != null) {
                ((AtomicBoolean) searchTask.cancelled).set(true);
                searchTask = null;
            }
            searchTask = new BackgroundTrailQuery(this);
            searchTask.start(new TrailQuery[]{lastQuery});
        }
        // The clear button shows only while the query has an active filter.
        binding.clearButton.setVisibility(filter.hasFilter() ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts every filter back to "all"; the listeners of the filters then run the search.
     */
    public final void clearFilters() {
        binding.searchEditText.setText("");
        binding.categorySpinner.setSelection(0);
        binding.regionSpinner.setSelection(0);
        binding.shownFilter.setChecked(false);
        binding.mapAreaFilter.setChecked(false);
        lengthSeekBar.resetSelectedValues();
        // This call recomputes the length bounds from the reset seek bar and then calls
        // updateSearch.
        updateLengthLabel();
    }

    public final void updateLengthLabel() {
        float minLength = (Float) lengthSeekBar.getSelectedMinValue();
        float maxLength = (Float) lengthSeekBar.getSelectedMaxValue();

        this.minLength = null;
        this.maxLength = null;
        // A minimum of 0 means no lower bound; otherwise km are turned into metres, capped at 20
        // km.
        if (minLength > 0) {
            if (minLength >= 20) {
                minLength = 20;
            }
            this.minLength = minLength * 1000;
        }
        // A maximum at 20 km means no upper bound; e.g. a bar set to 2.5 and 20 gives minLength
        // 2500 and maxLength null.
        if (!(maxLength >= 20)) {
            this.maxLength = maxLength * 1000;
        }
        Context context = getActivity();

        minLength = minLength >= 20 ? 20 : minLength;
        String minText = context.getString(R.string.trail_length_range_km, minLength);
        maxLength = maxLength >= 20 ? 20 : maxLength;
        String maxText = context.getString(R.string.trail_length_range_km, maxLength);
        // The ">=" prefix marks the open top end, so the label reads 2.5 km to >=20 km.
        maxText = (maxLength >= 20 ? ">=" : "") + maxText;
        binding.lengthLabel.setText(context.getString(R.string.trail_length_range, minText, maxText));
        updateSearch(false);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        appContext.mapHost.changes.removeObserver(mapChangeListener);
        MapHost mapHost = appContext.mapHost;
        // After this dialog's own observer is removed, the remaining observers receive the current
        // map state.
        mapHost.changes.notifyObservers(mapHost.state);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager != null) {
            List<Fragment> fragments = fragmentManager.getFragments();
            if (fragments != null && fragments.size() != 0) {
                // Each child fragment that is attached and not being removed receives the result.
                for (Fragment fragment : fragments) {
                    if (fragment == null || fragment.isDetached() || fragment.isRemoving()) {
                        continue;
                    }
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
