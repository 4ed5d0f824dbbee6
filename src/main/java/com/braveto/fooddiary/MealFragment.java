/*
 * First food diary step: picks the meal type plus the entry's date and time. Outside edit mode it
 * starts a new FoodDiaryModel; in edit mode it takes the one from the arguments and restores meal,
 * date and time in onResume. A meal tap, or the edit menu's next item, copies the date button's
 * values into the diary and opens CompanionFragment. The host activity must implement
 * StepProvider, whose step decides whether the date button shakes.
 */
package com.braveto.fooddiary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.view.CircleDateButton;

public class MealFragment extends FoodDiaryFragment {

    private CircleDateButton dateButton;
    private StepProvider stepProvider;

    /**
     * Runs on every way out of this step, so the date and time chosen reach the diary even when
     * only the menu's next item is used.
     */
    private void saveSelection(){
        diary.setDate(dateButton.getCurrentSelectedDate());
        diary.setTime(dateButton.getCurrentSelectedHour(), dateButton.getCurrentSelectedMinute());
    }

    private void restoreSelection(){
        // Requires the diary's meal to be one of the five keys added in onCreateView, otherwise
        // get returns null.
        buttons.get(diary.getMeal()).setSelected(true);
        dateButton.setCurrentSelectedDate(diary.getDateAsCalendar());
        dateButton.setCurrentSelectedMinuteAndHour(diary.getTimeAsCalendar());
    }

    @Override
    protected void onOptionSelected(int id) {
        // The meal is stored first; goNext then adds date and time and moves on.
        diary.setMeal(Meal.getMealByViewId(id));
        goNext();
    }

    public void goNext(){
        saveSelection();
        showFragment(getFragmentManager(), new CompanionFragment());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement StepProvider.
        stepProvider = (StepProvider) getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(editMode){
            inflater.inflate(R.menu.archive_edit_food_diary, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fd1_meal, container, false);

        LinearLayout buttonContainer = (LinearLayout) contentView.findViewById(R.id.mealButtonContainer);

        Button breakfast = new ButtonBuilder(inflater, buttonContainer)
                .withId(Meal.BREAKFAST)
                .withTextResource(R.string.fd_meal_breakfast)
                .withBackground(R.drawable.fd_meal_breakfast_button)
                .build();
        buttons.put(Meal.BREAKFAST, breakfast);

        Button lunch = new ButtonBuilder(inflater, buttonContainer)
                .withId(Meal.LUNCH)
                .withTextResource(R.string.fd_meal_lunch)
                .withBackground(R.drawable.fd_meal_lunch_button)
                .build();
        buttons.put(Meal.LUNCH, lunch);

        Button dinner = new ButtonBuilder(inflater, buttonContainer)
                .withId(Meal.DINNER)
                .withTextResource(R.string.fd_meal_dinner)
                .withBackground(R.drawable.fd_meal_dinner_button)
                .build();
        buttons.put(Meal.DINNER, dinner);

        Button snack = new ButtonBuilder(inflater, buttonContainer)
                .withId(Meal.SNACK)
                .withTextResource(R.string.fd_meal_snack)
                .withBackground(R.drawable.fd_meal_snack_button)
                .build();
        buttons.put(Meal.SNACK, snack);

        Button drink = new ButtonBuilder(inflater, buttonContainer)
                .withId(Meal.DRINK)
                .withTextResource(R.string.fd_meal_drink)
                .withBackground(R.drawable.fd_meal_breakfast_button)
                .build();
        buttons.put(Meal.DRINK, drink);

        dateButton = (CircleDateButton) contentView.findViewById(R.id.fd_select_date_button);
        // Shakes only for steps up to 5, e.g. step 3 shakes and step 6 does not; no shake when the
        // provider is missing.
        if(stepProvider != null && stepProvider.getStep() <= 5){
            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            dateButton.startAnimation(animation);
        }

        editMode = getArguments().getBoolean("edit_mode", false);
        // Future limiting is off only when editing an existing entry.
        if(editMode){
            diary = (FoodDiaryModel) getArguments().getSerializable("food_diary");
            dateButton.setFutureLimited(false);
        } else {
            // A new diary starts here; later steps receive it through showFragment's arguments.
            diary = new FoodDiaryModel();
            dateButton.setFutureLimited(true);
        }

        setHasOptionsMenu(true);
        return contentView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_edit_food_diary_next:
                goNext();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded on every resume, including a return here through Back.
        BravetoApplication app = (BravetoApplication) getActivity().getApplication();
        app.trackScreenView("Food Diary Start Screen");
        if(editMode){
            restoreSelection();
        }
    }

    /**
     * Implemented by the host activity; its step number is read once in onCreateView.
     */
    public interface StepProvider{
        public int getStep();
    }
}
