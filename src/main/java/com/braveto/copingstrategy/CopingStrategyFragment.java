/*
 * Shows the saved quotes as swipeable pages with a dot indicator and a floating menu offering
 * share and delete. onCreate builds the adapter and starts LoadQuotesTask, which fills the shared
 * quotes list, textArray and imageArray, then refreshes the adapter and indicator; views created
 * before that start with zero pages. Each page reads the quote at its position and resolves its
 * text and image as indexes into the two typed arrays. Share and delete both act on the pager's
 * current item, and delete also starts a background thread before removing the quote locally.
 */
package com.braveto.copingstrategy;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.braveto.db.model.Quote;
import com.braveto.view.SimpleViewPagerIndicator;

import java.util.ArrayList;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

public class CopingStrategyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Filled off the main thread by LoadQuotesTask; each Quote's getText value indexes into it,
     * and imageArray is indexed the same way by getImage.
     */
    TypedArray              textArray;
    TypedArray              imageArray;

    StrategyPagerAdapter    adapter;
    SimpleViewPagerIndicator indicator;
    ViewPager               pager;
    private FloatingActionsMenu actionMenu;

    /**
     * Shared with the adapter, whose getCount and pages read it directly; LoadQuotesTask replaces
     * the whole list when a load returns normally.
     */
    ArrayList<Quote>        quotes = new ArrayList<Quote>();

    /**
     * An AsyncTask instance can execute only once, so each fragment instance builds its own task
     * and onCreate runs it.
     */
    AsyncTask<Void, Void, ArrayList<Quote>> loadTask = new LoadQuotesTask(this);

    public static CopingStrategyFragment newInstance() {

        return new CopingStrategyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Created before the task starts because onPostExecute calls notifyDataSetChanged on it.
        adapter = new StrategyPagerAdapter(getContext());
        loadTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.coping_strategy, container, false);

        pager = (ViewPager)contentView.findViewById(R.id.coping_strategy_pager);
        // Until the task finishes, quotes is empty and the pager has no pages.
        pager.setAdapter(adapter);

        actionMenu = (FloatingActionsMenu) contentView.findViewById(R.id.cs_fabmenu);
        FloatingActionButton shareOption = (FloatingActionButton) contentView.findViewById(R.id.cs_fabmenu_share);
        FloatingActionButton delete = (FloatingActionButton) contentView.findViewById(R.id.cs_fabmenu_delete);
        FloatingActionButton edit = (FloatingActionButton) contentView.findViewById(R.id.cs_fabmenu_edit);
        FloatingActionButton add = (FloatingActionButton) contentView.findViewById(R.id.cs_fabmenu_add);

        // Of the four buttons in the layout, only share and delete stay in the menu, and only they
        // get this fragment as click listener.
        actionMenu.removeButton(add);
        actionMenu.removeButton(edit);

        shareOption.setOnClickListener(this);
        delete.setOnClickListener(this);

        indicator = (SimpleViewPagerIndicator) contentView.findViewById(R.id.page_indicator);
        indicator.setViewPager(pager);
        // Builds dots for the current count, which is zero if loading has not finished;
        // onPostExecute rebuilds them once indicator is set.
        indicator.rebuildIndicators();

        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cs_fabmenu_share:
                shareCurrent();
                break;
            case R.id.cs_fabmenu_delete:
                deleteCurrent();
                break;
        }
    }

    private void deleteCurrent() {
        // The pager position equals the index in quotes.
        int current = pager.getCurrentItem();

        // The delete thread is started before the local removal; the runnable takes the current
        // quote when it is created.
        deleteInBackground();
        if (!quotes.isEmpty()) {
            // Guarded because remove on an empty list throws; with three quotes and page 2 shown,
            // index 2 goes and the count drops to 2.
            quotes.remove(current);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // every page, so no page still shows the removed quote.
        adapter.notifyDataSetChanged();
        indicator.rebuildIndicators();
        actionMenu.collapse();
    }

    private void shareCurrent() {
        // Nothing to share before loading finishes or after the last delete.
        if (quotes.isEmpty()) {
            return;
        }
        int current = pager.getCurrentItem();
        Quote quote = quotes.get(current);

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The list is non-empty only after the load task ran, so textArray is already filled here.
        shareIntent.putExtra(Intent.EXTRA_TEXT, textArray.getText(quote.getText()));
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share_coping_strategy)));
        actionMenu.collapse();
    }

    public void deleteInBackground(){
        // A plain thread with no callback to the fragment when it finishes.
        Thread thread = new Thread(new DeleteFavoriteQuoteRunnable(this));
        thread.start();
    }

    /**
     * Pages read the outer quotes list directly, so any change to it needs
     * notifyDataSetChanged.
     */
    class StrategyPagerAdapter extends PagerAdapter {

        Context context;
        LayoutInflater inflater;

        public StrategyPagerAdapter(Context context) {
            this.context = context;

            this.inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the item root returned by instantiateItem, so this cast needs the
            // coping_strategy_item root to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            return quotes.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.coping_strategy_item, container, false);

            if(!quotes.isEmpty())
            {
                ImageView imageView = (ImageView) itemView.findViewById(R.id.cs_imageview);
                imageView.setImageDrawable(imageArray.getDrawable(quotes.get(position).getImage()));

                TextView textView = (TextView) itemView.findViewById(R.id.cs_text);
                textView.setText(textArray.getText(quotes.get(position).getText()));
            }

            container.addView(itemView);

            return itemView;
        }

        // Forces all pages to be recreated whenever the data set changes
        @Override
        public int getItemPosition(Object object){
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }

}
