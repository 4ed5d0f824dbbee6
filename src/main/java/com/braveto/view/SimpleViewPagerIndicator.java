/*
 * Row of lit and unlit bulb images, one per ViewPager page, that follows the pager and lets the
 * user jump to a page by tapping its bulb. setViewPager makes this view the pager's page change
 * listener, and it forwards each event to the listener given to setOnPageChangeListener.
 * rebuildIndicators creates the images from the adapter's count. After that, onPageSelected
 * relights them through setCurrentItem, and SimpleViewPagerIndicatorClickListener reads a bulb's
 * tag to set the pager's page.
 */
package com.braveto.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braveto.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Quick and dirty implementation of very simple banner-indicator.
 *
 */
public class SimpleViewPagerIndicator extends LinearLayout implements OnPageChangeListener {
    ViewPager viewPager;
    private Context context = null;
    /**
     * The caller's listener, stored here because setViewPager puts this view into the pager's
     * listener slot.
     */
    private OnPageChangeListener pageChangeListener;
    /**
     * Kept in step with container's children, with index i standing for page i.
     */
    private List<ImageView> indicators;
    private LinearLayout container;
    /**
     * One shared listener serves every bulb, and each bulb's tag tells them apart.
     */
    private View.OnClickListener clickListener = new SimpleViewPagerIndicatorClickListener(this);

    public SimpleViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init();
    }

    public SimpleViewPagerIndicator(Context context) {

        super(context);

        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(inflater != null) {
            inflater.inflate(R.layout.view_pager_indicator, this);

            container = (LinearLayout) findViewById(R.id.pager_indicator_container);

            indicators = new ArrayList<ImageView>();
        }
    }

    private void setCurrentItem(int position) {
        if(viewPager != null && viewPager.getAdapter() != null) {
            // Indexes the list by the adapter's current count, so rebuildIndicators must have run
            // since that count last changed.
            int counter = viewPager.getAdapter().getCount();

            for (int i = 0; i < counter; i++) {

                ImageView item = this.indicators.get(i);

                if(item == null)
                    continue;

                if(i == position) {
                    item.setImageResource(R.drawable.pageview_indicator_bulb_lit);
                } else {
                    item.setImageResource(R.drawable.pageview_indicator_bulb_unlit);
                }
            }
        }
    }

    public OnPageChangeListener getOnPageChangeListener() {
        return pageChangeListener;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Relights the bulbs before passing the event on, so the caller's listener sees the
        // indicator already updated.
        this.setCurrentItem(position);

        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // This does not build any bulbs; rebuildIndicators must follow once the pager has an
        // adapter.
        this.viewPager.setOnPageChangeListener(this);
    }

    public void rebuildIndicators() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            final int indicatorSize = 20;
            // Clearing both first keeps the list and the container's children in step when this
            // runs again after the adapter changes.
            container.removeAllViews();
            indicators.clear();

            for(int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                ImageView indicator = new ImageView(context);

                // 20 dp converted to pixels and truncated, so at density 1.5 each bulb is 30 by 30
                // px.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorSize, this.getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorSize, this.getResources().getDisplayMetrics());

                indicator.setLayoutParams(new ViewGroup.LayoutParams(width, height));


                // The bulb for the pager's current page starts lit, so the row is correct before
                // any page change.
                if (i == viewPager.getCurrentItem()) {
                    indicator.setImageResource(R.drawable.pageview_indicator_bulb_lit);
                } else {
                    indicator.setImageResource(R.drawable.pageview_indicator_bulb_unlit);
                }

                // just for our on click handler
                indicator.setTag(i);

                indicator.setOnClickListener(clickListener);

                indicators.add(indicator);
                container.addView(indicator);
            }
        }
    }
}
