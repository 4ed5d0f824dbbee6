package com.braveto.copingstrategy;

import android.text.TextUtils;

import java.io.File;

import com.braveto.db.dao.CopingStrategyDao;
import com.braveto.db.model.CopingStrategy;

/**
 * Created on the UI thread, where it drops the entry from the parent's list. Then it runs on its
 * own thread: it deletes the row by id, and then removes the photo file.
 */
class DeleteStrategyTask implements Runnable {
    final CopingStrategyListFragment parent;
    final CopingStrategy entry;

    DeleteStrategyTask(CopingStrategyListFragment parent, CopingStrategy entry) {
        this.parent = parent;
        this.entry = entry;
        parent.strategies.remove(entry);
    }

    @Override
    public void run() {
        CopingStrategyDao dao = new CopingStrategyDao();
        dao.delete(entry.getId());

        // delete file associated with this entry
        String filepath = entry.getPhotoPath();
        // A null or empty path means no photo was stored, so there is no file to remove.
        if (!TextUtils.isEmpty(filepath)) {
            File file = new File(filepath);
            file.delete();
        }
    }
}
