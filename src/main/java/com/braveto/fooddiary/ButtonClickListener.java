/*
 * Sends each option button's click to FoodDiaryFragment.onOptionSelected, passing the view id that
 * ButtonBuilder set from an enum's hashCode.
 */
package com.braveto.fooddiary;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final FoodDiaryFragment fragment;

    ButtonClickListener(FoodDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onOptionSelected(v.getId());
    }
}
