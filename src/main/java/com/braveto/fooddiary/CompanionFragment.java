/*
 * Food diary step after MealFragment that records who the user ate with. onCreateView builds one
 * button per Companion value and reads the diary and edit flag from the arguments; a tap stores
 * the Companion on the diary and opens PlaceFragment, passing the diary on. In edit mode onResume
 * marks the existing choice, and a menu item moves on without changing it.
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
import com.braveto.db.entryfields.Companion;
import com.braveto.db.model.FoodDiaryModel;

public class CompanionFragment extends FoodDiaryFragment {

    private void restoreSelection(){
        // Requires the diary's companion to be one of the six keys added in onCreateView,
        // otherwise get returns null.
        buttons.get(diary.getCompanion()).setSelected(true);
    }

    private void goNext() {
        // showFragment puts the current diary and edit flag into the next fragment's arguments.
        showFragment(getFragmentManager(), new PlaceFragment());
    }

    @Override
    protected void onOptionSelected(int id) {
        // id is the hashCode that ButtonBuilder.withId set, so this lookup must turn it back into
        // the same Companion constant.
        diary.setCompanion(Companion.getCompanionByViewId(id));
        goNext();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // setHasOptionsMenu is called only after onCreateView sets editMode, so the flag is known
        // here.
        if(editMode){
            inflater.inflate(R.menu.archive_edit_food_diary, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fd2_companion, container, false);

        final LinearLayout buttonContainer = (LinearLayout) contentView.findViewById(R.id.companionButtonContainer);
        // build adds each button to the container, so this sequence is the on-screen order.
        Button alone = new ButtonBuilder(inflater, buttonContainer)
                .withId(Companion.ALONE)
                .withTextResource(R.string.fd_companion_alone)
                .withBackground(R.drawable.fd_companion_alone_button)
                .build();
        buttons.put(Companion.ALONE, alone);

        Button friends = new ButtonBuilder(inflater, buttonContainer)
                .withId(Companion.FRIENDS)
                .withTextResource(R.string.fd_companion_friends)
                .withBackground(R.drawable.fd_companion_friends_button)
                .build();
        buttons.put(Companion.FRIENDS, friends);

        Button family = new ButtonBuilder(inflater, buttonContainer)
                .withId(Companion.FAMILY)
                .withTextResource(R.string.fd_companion_family)
                .withBackground(R.drawable.fd_companion_family_button)
                .build();
        buttons.put(Companion.FAMILY, family);

        Button colleagues = new ButtonBuilder(inflater, buttonContainer)
                .withId(Companion.COLLEAGUES)
                .withTextResource(R.string.fd_companion_colleagues)
                .withBackground(R.drawable.fd_companion_colleagues_button)
                .build();
        buttons.put(Companion.COLLEAGUES, colleagues);

        Button relatives = new ButtonBuilder(inflater, buttonContainer)
                .withId(Companion.RELATIVES)
                .withTextResource(R.string.fd_companion_relatives)
                .withBackground(R.drawable.fd_companion_relatives_button)
                .build();
        buttons.put(Companion.RELATIVES, relatives);

        Button other = new ButtonBuilder(inflater, buttonContainer)
                .withId(Companion.OTHER)
                .withTextResource(R.string.fd_companion_other)
                .withBackground(R.drawable.fd_companion_other_button)
                .build();
        buttons.put(Companion.OTHER, other);

        // Unlike MealFragment, this step never creates a diary; food_diary must be in its
        // arguments.
        diary = (FoodDiaryModel) getArguments().getSerializable("food_diary");
        editMode = getArguments().getBoolean("edit_mode", false);

        setHasOptionsMenu(true);
        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Moves on keeping the diary's current companion.
            case R.id.action_edit_food_diary_next:
                goNext();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so buttons and diary are filled by now.
        if(editMode){
            restoreSelection();
        }
    }
}
