/*
 * Loads further pages when scrolling stops at the end of the list. When the last row is visible it
 * starts a new LoadEntriesTask; otherwise it stores the row count as the scroll position to
 * restore, and onScroll does nothing.
 */
package com.braveto.archive;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ArchiveFragment archive;

    LoadMoreScrollListener(ArchiveFragment archive) {
        this.archive = archive;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int items = archive.listView.getCount();
        if (scrollState == SCROLL_STATE_IDLE) {
            // For example, with 30 rows the last index is 29, so a last visible position of 29 or
            // more triggers the load.
            boolean lastItemReached = archive.listView.getLastVisiblePosition() >= items - 1;
            if (lastItemReached) {
                archive.new LoadEntriesTask().execute();
            } else {
                archive.scrollPosition = items;
            }
        }
    }
}
