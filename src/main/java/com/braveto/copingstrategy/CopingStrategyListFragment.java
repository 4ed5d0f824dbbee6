/*
 * Shows the user's custom strategies as swipeable pages, with a floating menu to add, edit, delete
 * and share them. onCreate builds the adapter and starts LoadStrategiesTask. That task either
 * fills strategies and refreshes the adapter and indicator, or, when the database is empty,
 * delivers null to the callback so the editor opens. Add and edit also go through the
 * BundleListener callback, with null or with a bundle holding the current strategy, and the
 * callback swaps the tab's fragment. Delete removes the entry from the list at once, while the
 * database row and photo file are deleted on a separate thread.
 */
package com.braveto.copingstrategy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.model.CopingStrategy;
import com.braveto.picture.BitmapLoader;
import com.braveto.view.SimpleViewPagerIndicator;

import java.io.File;
import java.util.ArrayList;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class CopingStrategyListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by LoadStrategiesTask when it logs the loaded row count.
     */
    final static String TAG = "m";
    private ViewPager viewPager;
    private FloatingActionsMenu fabMenu;
    SimpleViewPagerIndicator pageIndicator;
    Handler handler;
    StrategyPagerAdapter pagerAdapter;
    /**
     * Preset images indexed by page position; ImageApplyRunnable uses the entry at a page's
     * position when that strategy has no thumbnail.
     */
    ArrayList<DrawableItem> drawables = new ArrayList<>();

    /**
     * Backing list for the pager; LoadStrategiesTask replaces it with the loaded list, and
     * DeleteStrategyTask removes entries from it on the UI thread.
     */
    ArrayList<CopingStrategy> strategies = new ArrayList<>();
    /**
     * An AsyncTask instance can execute only once, so each fragment loads once; a fresh load needs
     * a new fragment, which reloadCustomPage creates.
     */
    private AsyncTask<Void, Void, ArrayList<CopingStrategy>> loadTask = new LoadStrategiesTask(this);

    /**
     * Receives null to open the editor for a new strategy, or a bundle holding ARG_STRATEGY to
     * edit one; the pager callbacks swap the custom tab's fragment.
     */
    protected BundleListener callback;

    // load different strategy fragments through callback mechanism
    public static CopingStrategyListFragment create(BundleListener callback) {
        return new CopingStrategyListFragment(callback);
    }

    /**
     * Lint flags fragments that have constructors with arguments; the suppression lets the
     * callback be passed in directly.
     */
    @SuppressLint("ValidFragment")
    public CopingStrategyListFragment(BundleListener callback) {
        this.callback = callback;
    }

    public CopingStrategyListFragment() {
    }

    // This class is used to save the drawable assets
    class DrawableItem {
        int drawableRes;

        public DrawableItem(int drawableRes) {
            this.drawableRes = drawableRes;
        }
    }

    // Adapter for the strategy pages
    class StrategyPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        // Constructor
        public StrategyPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The count follows the current list, so any change to strategies needs
         * notifyDataSetChanged before the pager sees it.
         */
        @Override
        public int getCount() {
            return strategies.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Declare Variables
            TextView title;
            TextView text;

            View itemView = inflater.inflate(R.layout.coping_strategy_item, container, false);

            if (!strategies.isEmpty()) {
                loadThumbnail(position, itemView);

                // Locate title and text views
                title = (TextView) itemView.findViewById(R.id.cs_title);
                text = (TextView) itemView.findViewById(R.id.cs_text);

                title.setText(strategies.get(position).getName());
                text.setText(strategies.get(position).getText());
            }
            // Add item view to the container
            container.addView(itemView);

            return itemView;
        }

        /**
         * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so after a
         * delete each remaining page shows the strategy now at its index.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Remove item view from the container
            container.removeView((LinearLayout) object);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the four menu buttons that onCreateView registers with this
        // listener.
        switch (v.getId()) {
            case R.id.cs_fabmenu_delete:
                deleteStrategy();
                break;
            case R.id.cs_fabmenu_add:
                addStrategy();
                break;
            case R.id.cs_fabmenu_share:
                shareStrategy();
                break;
            case R.id.cs_fabmenu_edit:
                editStrategy();
                break;
        }
    }


    // loads strategies from DB into adapter
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // The adapter is built before the load starts because onPostExecute calls its
        // notifyDataSetChanged, which can happen before onCreateView runs.
        pagerAdapter = new StrategyPagerAdapter(getContext());
        loadTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout
        View view = inflater.inflate(R.layout.coping_strategy, container, false);
        handler = new Handler();
        viewPager = (ViewPager) view.findViewById(R.id.coping_strategy_pager);
        viewPager.setAdapter(pagerAdapter);

        pageIndicator = (SimpleViewPagerIndicator) view.findViewById(R.id.page_indicator);
        pageIndicator.setViewPager(viewPager);
        // Indicators are rebuilt here and again in onPostExecute, since the load may finish before
        // or after the view exists; the task skips the indicator while it is null.
        pageIndicator.rebuildIndicators();

        fabMenu = (FloatingActionsMenu) view.findViewById(R.id.cs_fabmenu);
        FloatingActionButton shareStrategyButton = (FloatingActionButton) view.findViewById(R.id.cs_fabmenu_share);
        FloatingActionButton deleteStrategyButton = (FloatingActionButton) view.findViewById(R.id.cs_fabmenu_delete);
        FloatingActionButton editStrategyButton = (FloatingActionButton) view.findViewById(R.id.cs_fabmenu_edit);
        FloatingActionButton addStrategyButton = (FloatingActionButton) view.findViewById(R.id.cs_fabmenu_add);

        shareStrategyButton.setOnClickListener(this);
        deleteStrategyButton.setOnClickListener(this);
        editStrategyButton.setOnClickListener(this);
        addStrategyButton.setOnClickListener(this);

        // initialize list of preset drawables
        loadDrawables();

        return view;
    }

    private void addStrategy() {
        BravetoApplication.getInstance().trackEvent("Coping Strategy", "Custom Coping strategy added");
        callback.deliver(null);
    }

    private void deleteStrategy() {
        BravetoApplication.getInstance().trackEvent("Coping Strategy", "Coping strategy deleted");
        // With no strategies there is nothing to delete, so the editor opens for a new one
        // instead.
        if (strategies.isEmpty()) {
            callback.deliver(null);
        } else {
            int current = viewPager.getCurrentItem();
            // removeStrategy drops the entry from the list before it returns, so the refresh below
            // already sees the shorter list. For example, with one strategy left, the list becomes
            // empty and the editor opens for a new strategy.
            removeStrategy(strategies.get(current));

            pagerAdapter.notifyDataSetChanged();

            if (strategies.isEmpty()) {
                callback.deliver(null);
            }
            pageIndicator.rebuildIndicators();
        }
        fabMenu.collapse();
    }

    /**
     * The list removal happens here; the DB delete and file deletion run on a new thread through
     * DeleteStrategyTask.
     */
    public void removeStrategy(CopingStrategy entry) {
        Thread t = new Thread(new DeleteStrategyTask(this, entry));
        t.start();
    }


    private void editStrategy() {
        if (strategies.isEmpty()) {
            return;
        }

        Bundle arguments = new Bundle();
        // The strategy on the current page goes into the bundle under ARG_STRATEGY, where the
        // editor's onCreateView looks for it.
        CopingStrategy strategy = strategies.get(viewPager.getCurrentItem());
        arguments.putSerializable(CopingStrategyEditFragment.ARG_STRATEGY, strategy);
        callback.deliver(arguments);
    }


    private void attachImage(CopingStrategy strategy, Intent intent) {
        String filepath = strategy.getPhotoPath();

        // Without a photo path, or without an existing file, the intent stays text/plain and
        // carries only EXTRA_TEXT.
        if (TextUtils.isEmpty(filepath)) {
            return;
        }

        File file = new File(filepath);

        if (file.exists()) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            // The type switches to image/jpeg once the photo stream is attached, and EXTRA_TEXT
            // stays in the intent.
            intent.setType("image/jpeg");
        }
    }

    private void shareStrategy() {
        if (strategies.isEmpty()) {
            return;
        }
        CopingStrategy strategy = strategies.get(viewPager.getCurrentItem());
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, strategy.getText());
        shareIntent.setType("text/plain");
        attachImage(strategy, shareIntent);
        // Lets the app picked in the chooser read any attached file URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share_coping_strategy)));
        fabMenu.collapse();
    }

    private void loadThumbnail(int position, View itemView) {
        // The bitmap is loaded here, on the calling thread; the started ImageLoadRunnable only
        // posts it back through handler so the view is set.
        BitmapLoader loader = new BitmapLoader(getActivity(), strategies.get(position), getActivity().getWindowManager());
        Bitmap bitmap = loader.loadBitmap();
        ImageView imageView = (ImageView) itemView.findViewById(R.id.cs_imageview);
        ImageLoadRunnable task = new ImageLoadRunnable(this, bitmap, imageView, position);
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * The order must match the default strategies, because a page without a thumbnail takes the
     * drawable at its own index. Each call appends all eight again, which leaves the first eight
     * indices unchanged.
     */
    private void loadDrawables() {
        this.drawables.add(new DrawableItem(R.drawable.cs_1_divert_thoughts));
        this.drawables.add(new DrawableItem(R.drawable.cs_2_replacing_feelings));
        this.drawables.add(new DrawableItem(R.drawable.cs_3_support_others));
        this.drawables.add(new DrawableItem(R.drawable.cs_4_imagination));
        this.drawables.add(new DrawableItem(R.drawable.cs_5_calming_the_senses));
        this.drawables.add(new DrawableItem(R.drawable.cs_6_relaxation));
        this.drawables.add(new DrawableItem(R.drawable.cs_7_do_something_good));
        this.drawables.add(new DrawableItem(R.drawable.cs_8_make_a_list));
    }
}
