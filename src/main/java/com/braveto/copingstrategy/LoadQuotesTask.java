/*
 * Loads all saved quotes for CopingStrategyFragment off the main thread and hands them over.
 * doInBackground also fills the fragment's typed arrays; onPostExecute, on the main thread, swaps
 * in the list and refreshes adapter and indicator.
 */
package com.braveto.copingstrategy;

import android.os.AsyncTask;
import android.util.Log;

import com.braveto.R;
import com.braveto.db.dao.QuoteDao;
import com.braveto.db.model.Quote;

import java.util.ArrayList;

class LoadQuotesTask extends AsyncTask<Void, Void, ArrayList<Quote>> {

    final CopingStrategyFragment fragment;

    LoadQuotesTask(CopingStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ArrayList<Quote> doInBackground(Void... params) {
        fragment.textArray = fragment.getResources().obtainTypedArray(R.array.quotesTextArray);
        fragment.imageArray = fragment.getResources().obtainTypedArray(R.array.quotesImagesArray);
        ArrayList<Quote> data = new ArrayList<>();

        try {
            QuoteDao dao = new QuoteDao();
            data = (ArrayList<Quote>) dao.getAll();
            if (data.isEmpty()) {
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so an empty
                // result leaves the fragment's initial empty list in place.
                this.cancel(true);
            }
            Log.v(CopingStrategyListFragment.class.getSimpleName(), String.valueOf(data.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(ArrayList<Quote> data) {
        fragment.quotes = data;
        fragment.adapter.notifyDataSetChanged();
        // indicator is set in onCreateView, which may not have run when the load finishes.
        if (fragment.indicator != null) {
            fragment.indicator.rebuildIndicators();
        }
    }
}
