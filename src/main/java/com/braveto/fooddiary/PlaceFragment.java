/*
 * Food diary step after CompanionFragment that records where the user ate. onCreateView builds one
 * button per Place value and reads the diary and edit flag from the arguments; a tap stores the
 * Place on the diary and opens HungerFragment, passing the diary on. In edit mode onResume marks
 * the existing choice, and a menu item moves on without changing it.
 */
package com.braveto.fooddiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braveto.R;
import com.braveto.db.entryfields.Place;
import com.braveto.db.model.FoodDiaryModel;

public class PlaceFragment extends FoodDiaryFragment {

    private void restoreSelection(){
        // Requires the diary's place to be one of the seven keys added in onCreateView, otherwise
        // get returns null.
        buttons.get(diary.getPlace()).setSelected(true);
    }

    private void goNext(){
        // showFragment hands the same diary and edit flag to HungerFragment.
        showFragment(getFragmentManager(), new HungerFragment());
    }

    @Override
    protected void onOptionSelected(int id) {
        // id is the hashCode that ButtonBuilder.withId set, so this lookup must turn it back into
        // the same Place constant.
        diary.setPlace(Place.getPlaceByViewId(id));
        goNext();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The extra menu appears only when editing an existing entry.
        if(editMode){
            inflater.inflate(R.menu.archive_edit_food_diary, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fd3_place, container, false);

        final LinearLayout buttonContainer = (LinearLayout) contentView.findViewById(R.id.placeButtonContainer);
        // build adds each button to the container, so this sequence is the on-screen order.
        final Button home = new ButtonBuilder(inflater, buttonContainer)
                .withId(Place.HOME)
                .withTextResource(R.string.fd_place_home)
                .withBackground(R.drawable.fd_place_home_button)
                .build();
        buttons.put(Place.HOME, home);

        final Button work = new ButtonBuilder(inflater, buttonContainer)
                .withId(Place.WORK)
                .withTextResource(R.string.fd_place_work)
                .withBackground(R.drawable.fd_place_work_button)
                .build();
        buttons.put(Place.WORK, work);

        final Button school = new ButtonBuilder(inflater, buttonContainer)
                .withId(Place.SCHOOL_UNIVERSITY)
                .withTextResource(R.string.fd_place_school)
                .withBackground(R.drawable.fd_place_school_button)
                .build();
        buttons.put(Place.SCHOOL_UNIVERSITY, school);

        final Button restaurant = new ButtonBuilder(inflater, buttonContainer)
                .withId(Place.RESTAURANT)
                .withTextResource(R.string.fd_place_restaurant)
                .withBackground(R.drawable.fd_place_restaurant_button)
                .build();
        buttons.put(Place.RESTAURANT, restaurant);

        final Button clinic = new ButtonBuilder(inflater, buttonContainer)
                .withId(Place.CLINIC)
                .withTextResource(R.string.fd_place_clinic)
                .withBackground(R.drawable.fd_place_clinic_button)
                .build();
        buttons.put(Place.CLINIC, clinic);

        final Button onthego = new ButtonBuilder(inflater, buttonContainer)
                .withId(Place.ONTHEGO)
                .withTextResource(R.string.fd_place_onthego)
                .withBackground(R.drawable.fd_place_onthego_button)
                .build();
        buttons.put(Place.ONTHEGO, onthego);

        final Button other = new ButtonBuilder(inflater, buttonContainer)
                .withId(Place.OTHER)
                .withTextResource(R.string.fd_place_other)
                .withBackground(R.drawable.fd_place_other_button)
                .build();
        buttons.put(Place.OTHER, other);

        // Read after the buttons are built; food_diary must be in the arguments, since this step
        // creates no diary.
        diary = (FoodDiaryModel) getArguments().getSerializable("food_diary");
        editMode = getArguments().getBoolean("edit_mode", false);

        // Comes after editMode is set so onCreateOptionsMenu sees the right flag.
        setHasOptionsMenu(true);
        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_edit_food_diary_next:
                // Moves on keeping the diary's current place.
                goNext();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView ran before onResume, so buttons and diary are ready.
        if(editMode){
            restoreSelection();
        }
    }
}
