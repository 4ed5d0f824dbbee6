/*
 * Shows the eight built-in strategies as read-only pages, each with an image, a name and a text
 * taken from resources. onCreate fills items through loadItems, and onCreateView hides the
 * floating menu of the shared layout and attaches a PresetPagerAdapter. Each page the adapter
 * creates sets its texts directly. For the image it starts a PresetImageLoadRunnable thread, which
 * posts a PresetImageApplyRunnable to handler so the drawable is set on the UI thread.
 */
package com.braveto.copingstrategy;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.BaseFragment;
import com.braveto.R;
import com.braveto.view.SimpleViewPagerIndicator;

import java.util.ArrayList;

public class DefaultStrategiesFragment extends BaseFragment {
    /**
     * Preset pages in display order, filled in onCreate and read by position by the adapter and by
     * PresetImageApplyRunnable.
     */
    ArrayList<PresetItem> items = new ArrayList<>();

    /**
     * Created in onCreateView on the UI thread before setAdapter, so it exists before any page's
     * runnable posts to it.
     */
    Handler handler;
    private SimpleViewPagerIndicator pageIndicator;

    // return a new instance of the fragment
    public static DefaultStrategiesFragment newInstance() {
        return new DefaultStrategiesFragment();
    }

    // load resources
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.coping_strategy, container, false);
        handler = new Handler();
        // This layout is shared with the custom strategies list; the add, edit, delete and share
        // menu is hidden here because presets are not editable.
        view.findViewById(R.id.cs_fabmenu).setVisibility(View.GONE);

        PresetPagerAdapter pagerAdapter = new PresetPagerAdapter(getActivity());
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.coping_strategy_pager);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator = (SimpleViewPagerIndicator) view.findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.rebuildIndicators();

        return view;
    }

    // This class is used to save the drawable assets
    class PresetItem {
        int drawableRes;
        int nameRes;
        int textRes;

        public PresetItem(int drawableRes, int nameRes, int textRes) {
            this.drawableRes = drawableRes;
            this.nameRes = nameRes;
            this.textRes = textRes;
        }
    }

    // adapter for the preset strategy pages
    class PresetPagerAdapter extends PagerAdapter {

        // enclosing fragment, used by the image loading runnables
        final DefaultStrategiesFragment fragment = DefaultStrategiesFragment.this;
        Context context;
        LayoutInflater inflater;

        // Constructor
        public PresetPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The page count follows items, so adding an entry in loadItems adds a page with no other
         * change.
         */
        @Override
        public int getCount() {
            // as there are 8 default strategies
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View itemView = inflater.inflate(R.layout.coping_strategy_item, container, false);
            
            ImageView imageView = (ImageView) itemView.findViewById(R.id.cs_imageview);

            // The texts below are set directly, while the image is applied later by a runnable
            // posted to handler from a new thread.
            PresetImageLoadRunnable task = new PresetImageLoadRunnable(this, imageView, position);
            Thread t = new Thread(task);
            t.start();

            TextView title;
            TextView text;

            title = (TextView) itemView.findViewById(R.id.cs_title);
            text = (TextView) itemView.findViewById(R.id.cs_text);
            // These are string resource ids, so setText resolves them for the current locale.
            title.setText(items.get(position).nameRes);
            text.setText(items.get(position).textRes);
            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of coping_strategy_item to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Items are numbered one to eight in page order, each pairing a drawable with its matching
     * name and text strings; the list fragment's loadDrawables uses the same drawable order.
     */
    private void loadItems() {
        this.items.add(new PresetItem(R.drawable.cs_1_divert_thoughts, R.string.strategy1_name, R.string.strategy1_text));
        this.items.add(new PresetItem(R.drawable.cs_2_replacing_feelings, R.string.strategy2_name, R.string.strategy2_text));
        this.items.add(new PresetItem(R.drawable.cs_3_support_others, R.string.strategy3_name, R.string.strategy3_text));
        this.items.add(new PresetItem(R.drawable.cs_4_imagination, R.string.strategy4_name, R.string.strategy4_text));
        this.items.add(new PresetItem(R.drawable.cs_5_calming_the_senses, R.string.strategy5_name, R.string.strategy5_text));
        this.items.add(new PresetItem(R.drawable.cs_6_relaxation, R.string.strategy6_name, R.string.strategy6_text));
        this.items.add(new PresetItem(R.drawable.cs_7_do_something_good, R.string.strategy7_name, R.string.strategy7_text));
        this.items.add(new PresetItem(R.drawable.cs_8_make_a_list, R.string.strategy8_name, R.string.strategy8_text));
    }
}
