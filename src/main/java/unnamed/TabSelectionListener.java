package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Tab 0 shows the computed profile's values, tab 1 the recorded ones. The data fragment keeps
 * the tab, so a recreated dialog selects it again.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final ElevationProfileDialog dialog;

    public TabSelectionListener(ElevationProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        dialog.dataFragment.selectedTab = position;
        dialog.binding.firstContainer.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        dialog.binding.infoContainer.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // The newly selected tab sets the views.
    }

    /**
     * The dialog selects its tab again when its view is made; the first tab is selected already.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }
}
