package com.braveto.copingstrategy;

import android.os.Bundle;

// used to load different fragments into pager
class CustomFragmentCallback implements BundleListener {
    final CopingStrategiesTabsFragment.CopingPagerAdapter owner;

    // owner is passed so the callback can swap the pager's custom fragment
    // and call its notifyDataSetChanged
    CustomFragmentCallback(CopingStrategiesTabsFragment.CopingPagerAdapter owner) {
        this.owner = owner;
    }

    /**
     * Puts an edit fragment on the custom tab. A null bundle leaves its arguments null, so the
     * editor starts a new strategy.
     */
    @Override
    public void deliver(Bundle bundle) {
        // The old fragment is removed; the pager then drops it and asks getItem for the editor.
        owner.mFragmentManager.beginTransaction().remove(owner.customFragment).commit();
        owner.customFragment = CopingStrategyEditFragment.newInstance();
        owner.customFragment.setArguments(bundle);
        owner.notifyDataSetChanged();
    }
}
