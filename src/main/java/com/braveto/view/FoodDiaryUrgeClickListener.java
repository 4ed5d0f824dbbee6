package com.braveto.view;

import android.view.View;

/**
 * To listen to when an urge editor ("urge row") is opened.
 */
class FoodDiaryUrgeClickListener implements View.OnClickListener {
    final FoodDiaryUrgeEditor owner;

    FoodDiaryUrgeClickListener(FoodDiaryUrgeEditor foodDiaryUrgeEditor) {
        this.owner = foodDiaryUrgeEditor;
    }

    @Override
    public void onClick(View view) {
        // A click anywhere on the row opens or closes the strength row.
        owner.toggleSecondRow();
    }
}
