/*
 * Save button handler that forwards each click to the editor's saveStrategy, which writes the
 * strategy and returns to the list.
 */
package com.braveto.copingstrategy;

import android.view.View;

class SaveStrategyClickListener implements View.OnClickListener {
    final CopingStrategyEditFragment owner;

    SaveStrategyClickListener(CopingStrategyEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveStrategy();
    }
}
