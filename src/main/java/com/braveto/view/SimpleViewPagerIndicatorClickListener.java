package com.braveto.view;

import android.view.View;

/**
 * For listening to click events on the indicators of SimpleViewPagerIndicator.
 *
 */
class SimpleViewPagerIndicatorClickListener implements View.OnClickListener {
    final SimpleViewPagerIndicator owner;

    SimpleViewPagerIndicatorClickListener(SimpleViewPagerIndicator simpleViewPagerIndicator) {

        this.owner = simpleViewPagerIndicator;
    }

    @Override
    public void onClick(View view) {
        // stored in tag, see rebuildIndicators()
        int position = (Integer) view.getTag();

        // Selecting the page makes the pager call onPageSelected on the indicator, which relights
        // the bulbs.
        owner.viewPager.setCurrentItem(position);
    }
}
