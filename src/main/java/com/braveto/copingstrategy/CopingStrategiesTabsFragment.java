package com.braveto.copingstrategy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.view.CustomCopingViewPager;

public class CopingStrategiesTabsFragment extends BaseFragment {

    private CopingPagerAdapter pagerAdapter;

    /**
     * The editor calls this after saving to bring the strategy list back to the custom tab.
     */
    public void reloadCustomPage() {
        pagerAdapter.replaceCustomFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coping_strategies, container, false);
        ViewPager viewPager = (CustomCopingViewPager) view.findViewById(R.id.viewpager);
        // Pages are nested fragments, so they need the child manager rather than the activity's.
        pagerAdapter = new CopingPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }

    @Override
    public void onStart () {
        super.onStart();
        BravetoApplication.getInstance().trackScreenView("Coping strategies screen");
    }

    /**
     * A state adapter removes the fragments it drops, so a replaced custom tab gets its new
     * fragment from getItem (a FragmentPagerAdapter would reattach the old one by its tag).
     */
    class CopingPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Titles are indexed by position, so this order must match the getItem cases 0 to 2.
         */
        private String tabTitles[] = {getString(R.string.cs_tab_title_default), getString(R.string.cs_tab_title_custom), getString(R.string.cs_tab_title_quotes)};
        Fragment customFragment;
        final FragmentManager mFragmentManager;

        public CopingPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public int getCount() {
            // corresponds to number of tabs: default strategies, custom strategies (which are editable)
            // and favorite quotes
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return DefaultStrategiesFragment.newInstance();
                case 1:
                    BravetoApplication.getInstance().trackScreenView("Coping strategies custom screen");
                    // Reusing the held fragment lets the callbacks' replacements show up; only the
                    // first call builds the list.
                    if (customFragment == null) {
                        customFragment = CopingStrategyListFragment.create(new CustomFragmentCallback(this));
                    }
                    return customFragment;
                case 2:
                    BravetoApplication.getInstance().trackScreenView("Coping strategies favorite quotes screen");
                    return CopingStrategyFragment.newInstance();
                default:
                    // The pager never asks for other positions, because getCount returns 3.
                    throw new IllegalArgumentException("Unknown page adapter positions");
            }
        }

        // allows refreshing of custom strategies fragment by analyzing fragment type and recreating as needed
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy the page and call getItem again. Every other
            // page keeps its instance.
            if (object instanceof CopingStrategyListFragment && customFragment instanceof CopingStrategyEditFragment) {
                // list is shown but the editor was requested
                return POSITION_NONE;
            } else if (object instanceof CopingStrategyEditFragment) {
                // needs reset to list of strategies
                return POSITION_NONE;
            } else {
                // no special changes
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Swaps the editor for a fresh list, which reloads from the DB in onCreate. Its callback
         * opens the editor again on add, edit or an empty table.
         */
        public void replaceCustomFragment() {
            mFragmentManager.beginTransaction().remove(customFragment).commit();
            customFragment = CopingStrategyListFragment.create(new ResetFragmentCallback(this));


            notifyDataSetChanged(); // WARNING: automatically initiates call to getItem(int)
        }
    }
}
