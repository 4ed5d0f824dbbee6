/*
 * Opens the tapped archive row. It takes the item from the loading task's adapter, stores the
 * position as the scroll position to restore, and hands the item to openDiary; a separator row
 * holds its day's first entry, so tapping it opens that entry.
 */
package com.braveto.archive;

import android.view.View;
import android.widget.AdapterView;

import com.braveto.db.model.FoodDiaryModel;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ArchiveFragment.LoadEntriesTask loader;

    ItemClickListener(ArchiveFragment.LoadEntriesTask loader) {
        this.loader = loader;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FoodDiaryModel item = loader.adapter.getItem(position);
        loader.archive.scrollPosition = position;
        loader.archive.openDiary(item);
    }
}
