package com.braveto.copingstrategy;

import android.os.Bundle;

class ResetFragmentCallback implements BundleListener {
    final CopingStrategiesTabsFragment.CopingPagerAdapter owner;

    ResetFragmentCallback(CopingStrategiesTabsFragment.CopingPagerAdapter owner) {
        this.owner = owner;
    }

    /**
     * This is the same swap as CustomFragmentCallback. It is used once the list was rebuilt after
     * a save.
     */
    @Override
    public void deliver(Bundle bundle) {
        // The pager drops the removed list on notifyDataSetChanged and asks getItem for the editor.
        owner.mFragmentManager.beginTransaction().remove(owner.customFragment).commit();

        owner.customFragment = CopingStrategyEditFragment.newInstance();
        owner.customFragment.setArguments(bundle);
        owner.notifyDataSetChanged();
    }
}
