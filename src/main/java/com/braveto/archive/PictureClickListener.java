/*
 * Opens the entry's picture in a full-screen activity. On a tap it sets the shared AppState to
 * disabled, logs an analytics event, and starts PictureLargeActivity with the fragment's current
 * entry in its extras under "food_diary".
 */
package com.braveto.archive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.braveto.BravetoApplication;
import com.braveto.common.AppState;
import com.braveto.picture.PictureLargeActivity;

class PictureClickListener implements View.OnClickListener {
    final FoodDiaryFragment fragment;

    PictureClickListener(FoodDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppState.getInstance().setDisabled(true);
        BravetoApplication.getInstance().trackEvent("Archive Screen", "Opened Attached Picture");
        Intent intent = new Intent(fragment.getActivity(), PictureLargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("food_diary", fragment.foodDiary);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
