package com.braveto.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the coping strategies' tabs (R.id.viewpager in the coping_strategies layout).
 */
public class CustomCopingViewPager extends ViewPager {

    public CustomCopingViewPager(Context context) {
        super(context);
    }

    public CustomCopingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
