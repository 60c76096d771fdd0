/*
 * Dialog that shows a trail's elevation profile chart, with tabs, two speed spinners, an estimated
 * walking time and an ad banner. The computed profile values live in ElevationDataFragment, a
 * retained fragment added to the activity under a fixed tag, so they outlive a recreated dialog.
 * onCreateView reuses an existing data fragment or adds a new one, and onDetach removes it only
 * when the dialog itself is being removed. ProfileLoader runs on its own thread only while the
 * dialog is resumed. updateEstimatedTime combines the fragment's distance and ascent with the two
 * speeds from settings.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import mitador.hikingtrailhk.DataBinderMapperImpl;
import mitador.hikingtrailhk.R;
import mitador.hikingtrailhk.model.Trail;

public class ElevationProfileDialog extends BaseDialogFragment2 {
    /**
     * Starts as a translucent grey and is replaced by the recorded values line color resource on
     * every onCreateView.
     */
    public static int lineColor = 0x80555555;
    public TrailDetailBinding2 binding;
    /**
     * Lives as long as the dialog; onResume starts the thread it runs and onPause stops it.
     */
    public final ProfileLoader updateThread = new ProfileLoader(this);
    public AdBanner adBanner;
    public ElevationDataFragment dataFragment;

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        AppContext appContext = this.appContext;
        lineColor = appContext.context.getColor(R.color.recorded_values_line_color);
        getDialog().setTitle(R.string.elevation_profile_dialog_title);
        getDialog().setCanceledOnTouchOutside(false);
        int i = TrailDetailBinding2.DEFAULT_FLAGS;
        DataBinderMapperImpl mapper = ViewBinder.mapper;
        binding = (TrailDetailBinding2) BindingInflater.inflate(layoutInflater,
                R.layout.elevation_profile_dialog, viewGroup, false, null);

        // The banner listens for billing changes until onDestroy removes the listener and disables
        // the banner.
        AdBanner banner = new AdBanner(appContext, getChildFragmentManager(), R.string.profile_banner_ad_unit_id,
                false);
        adBanner = banner;
        appContext.billingManager.listeners.addListener(banner.observer);
        banner.enabled = true;
        banner.refresh();
        // A data fragment this dialog already holds is added to the activity again. Otherwise one
        // left by an earlier instance is looked up by its tag, and a new fragment with an empty
        // point list is created only if none is found.
        if (dataFragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(dataFragment, "ElevationProfileDialog.dataFragment");
            transaction.commit();
        } else if ((dataFragment = (ElevationDataFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag("ElevationProfileDialog.dataFragment")) == null) {
            ElevationDataFragment fragment = new ElevationDataFragment();
            fragment.profilePoints = new ArrayList();
            dataFragment = fragment;
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(fragment, "ElevationProfileDialog.dataFragment").commit();
        }

        // The byte picks what the shared listener does: 0 for toolbar navigation, 1 for the action
        // button and 2 for the share button.
        binding.toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 0));

        binding.chart.getLineChartListenerManager().addListener(new ChartListener(this, (byte) 0));

        binding.actionButton.setOnClickListener(new ButtonClickListener(this, (byte) 1));
        binding.shareButton.setOnClickListener(new ButtonClickListener(this, (byte) 2));

        TabLayout tabLayout = binding.tabLayout;
        TabSelectionListener tabListener = new TabSelectionListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
        // Restores the tab index saved in the data fragment; an index outside the tab range leaves
        // tab null.
        int selectedTab = dataFragment.selectedTab;
        TabLayout.Tab tab;
        if (selectedTab >= 0 && selectedTab < binding.tabLayout.getTabCount()) {
            tab = binding.tabLayout.getTabAt(selectedTab);
        } else {
            tab = null;
        }
        TabLayout parent = tab.parent;
        // If the tab is not attached to a layout, the error is reported through
        // Log2.illegalArgument and onCreateView returns no view.
        if (parent == null) {
            Log2.illegalArgument("Tab not attached to a TabLayout");
            return null;
        }
        parent.selectTab(tab);

        // The horizontal speed choices run from 1000 to 20000 in steps of 1000, giving 20 entries.
        // The entry equal to settings.flatSpeed is selected, or the first entry if none matches.
        List<SpeedOption> list = new ArrayList<>(20);
        for (int speed = 1000; speed <= 20000; speed += 1000)
            list.add(new SpeedOption(appContext.context, speed, true));
        binding.secondSpinner.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, list));
        int selected = 0;
        for (int index = 0; index < list.size(); index++)
            if (list.get(index).value == appContext.settings.flatSpeed) {
                selected = index;
                break;
            }
        binding.secondSpinner.setSelection(selected);
        list = new ArrayList<>(20);
        // The vertical speed choices run from 100 to 2000 in steps of 100 and are matched against
        // settings.climbSpeed in the same way.
        for (int speed = 100; speed <= 2000; speed += 100)
            list.add(new SpeedOption(appContext.context, speed, false));
        binding.firstSpinner.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_item, list));
        selected = 0;
        for (int index = 0; index < list.size(); index++)
            if (list.get(index).value == appContext.settings.climbSpeed) {
                selected = index;
                break;
            }
        binding.firstSpinner.setSelection(selected);
        binding.secondSpinner.setOnItemSelectedListener(new SpinnerListener(this, (byte) 0));
        binding.firstSpinner.setOnItemSelectedListener(new SpinnerListener(this, (byte) 1));

        // One Action is shared by the window insets listener and the content frame's global layout
        // listener, so a change in insets or in layout runs the same code.
        Action action = new Action(this, (byte) 6);
        View root = this.binding.root;
        DelegateRunner insetsListener = new DelegateRunner(this, action, (byte) 0);
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
        this.binding.contentFrame.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutListener(action, (byte) 0));

        return this.binding.root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdBanner banner = adBanner;
        if (banner != null) {
            // Undoes the setup from onCreateView: the billing listener is removed and the banner
            // is disabled and refreshed.
            banner.app.billingManager.listeners.removeListener(banner.observer);
            banner.enabled = false;
            banner.refresh();
        }
        this.adBanner = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The data fragment is removed only when the dialog is being removed.
        if (this.isRemoving() && this.dataFragment != null) {
            FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(this.dataFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ProfileLoader loader = this.updateThread;
        synchronized (loader) {
            // Clearing thread under the loader's monitor and then notifying wakes any thread
            // waiting on the loader, which then sees the field cleared.
            if (loader.thread != null) {
                loader.thread = null;
                loader.notify();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ProfileLoader loader = this.updateThread;
        synchronized (loader) {
            // A new thread starts only when none is recorded, so repeated resumes without a pause
            // do not start a second loader.
            if (loader.thread == null) {
                loader.dialog.binding.progressBar.setVisibility(View.VISIBLE);
                (loader.thread = new Thread(loader)).start();
            }
        }
    }

    public final void updateEstimatedTime() {
        Double d = dataFragment.distance;
        AppContext appContext = this.appContext;
        // Hours for the distance at the horizontal speed, plus the ascent at the vertical speed.
        if (d != null) {
            // For example, a distance of 6000 at a flatSpeed of 4000 gives 1.5 hours; with an
            // ascent of 500 at a climbSpeed of 500 the total becomes 2.5 hours.
            double hours = d / appContext.settings.flatSpeed;
            d = hours;
            Double ascent = dataFragment.ascent;
            if (ascent != null)
                d = ascent / appContext.settings.climbSpeed + hours;
        } else
            d = null;
        String text;
        if (d == null) {
            text = "-";
        } else {
            Context context = appContext.context;
            double value = d;
            Pattern pattern = GeoUtils.idPattern;
            // minutes is the time rounded to whole minutes and tenMinuteUnits the time rounded to
            // tens of minutes; for example, 1.5 hours gives 90 and 9.
            int minutes = (int) Math.round(60.0 * value);
            int tenMinuteUnits = (int) Math.round(value * 6.0);
            // At 18 units (3 hours) or more, fractional hours are shown, so 3.25 h gives 20 units
            // and 3.33. Above 6 units, hours and minutes are shown, so 9 units gives 1 and 30.
            // Above 20 minutes, the time is rounded to tens, so 0.5 h gives 30. Shorter times,
            // such as 15, are exact minutes.
            text = tenMinuteUnits >= 18
                    ? context.getString(R.string.estimated_time_in_hour, Double.valueOf(tenMinuteUnits / 6.0))
                    : tenMinuteUnits > 6
                    ? context.getString(R.string.estimated_time_in_hour_minute,
                    Integer.valueOf(tenMinuteUnits / 6), Integer.valueOf(tenMinuteUnits % 6 * 10))
                    : minutes > 20
                    ? context.getString(R.string.estimated_time_in_minute,
                    Integer.valueOf(tenMinuteUnits * 10))
                    : context.getString(R.string.estimated_time_in_minute, Integer.valueOf(minutes));
        }
        binding.chartLabel.setText(text);
    }

    /**
     * A null Double field means the value is not available; updateEstimatedTime relies on this for
     * distance and ascent. ProfileLoader.computeProfile says what each field holds.
     */
    public static class ElevationDataFragment extends Fragment {
        public Trail trail;
        public List profilePoints;
        public Double distance;
        public Double minElevation;
        public Double maxElevation;
        public Double descent;
        public Double ascent;
        public Double avgGrade;
        public ArrayList markers;
        public ArrayList samples;
        public boolean loaded;
        public Double startAltitude;
        public Double endAltitude;
        public Double gainRate;
        public Double lossRate;
        public Double slope;
        public Long startTime;
        public ArrayList xValues;
        public ArrayList yValues;
        /**
         * Index of the tab that onCreateView restores.
         */
        public int selectedTab;

        @Override
        public final void onCreate(Bundle bundle) {
            super.onCreate(bundle);
            // Retaining the instance keeps the computed profile when the activity is recreated, so
            // it does not have to be worked out again.
            setRetainInstance(true);
        }
    }
}
