package com.braveto.copingstrategy;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import com.braveto.db.dao.CopingStrategyDao;
import com.braveto.db.model.CopingStrategy;

// Loads DB contents and update views to display
class LoadStrategiesTask extends AsyncTask<Void, Void, ArrayList<CopingStrategy>> {
    final CopingStrategyListFragment owner;

    LoadStrategiesTask(CopingStrategyListFragment owner) {
        this.owner = owner;
    }

    // runs on background thread
    @Override
    protected ArrayList<CopingStrategy> doInBackground(Void... params) {
        // Cancelling on an empty table sends completion to onCancelled instead of onPostExecute.
        CopingStrategyDao dao = new CopingStrategyDao();
        ArrayList<CopingStrategy> strategies = (ArrayList<CopingStrategy>) dao.getAll();
        Log.v(CopingStrategyListFragment.TAG, String.valueOf(strategies.size()));
        if (strategies.isEmpty()) {
            // After cancel, AsyncTask calls onCancelled on the UI thread and skips onPostExecute.
            cancel(true);
        }
        return strategies;
    }

    // runs on UI thread, triggered when DB is empty
    @Override
    protected void onCancelled() {
        // The null bundle makes the callback open the editor for a new strategy.
        owner.callback.deliver(null);
    }

    // runs on UI thread, triggered when DB is not empty
    @Override
    protected void onPostExecute(ArrayList<CopingStrategy> result) {
        // Replaces the list wholesale and then notifies the adapter. The indicator is null if
        // onCreateView has not run yet.
        owner.strategies = result;
        owner.pagerAdapter.notifyDataSetChanged();
        if (owner.pageIndicator != null) {
            owner.pageIndicator.rebuildIndicators();
        }
    }
}
