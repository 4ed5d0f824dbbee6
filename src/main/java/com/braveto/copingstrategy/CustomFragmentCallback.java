package com.braveto.copingstrategy;

import android.os.Bundle;

// used to load different fragments into pager
class CustomFragmentCallback implements BundleListener {
    final CopingStrategiesTabsFragment.CopingPagerAdapter owner;

    // owner is passed to reference the notifyDataSetChanged
    // method in an inner class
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
        // inner class - had to use reference to outer class
        owner.notifyDataSetChanged();
    }
}
