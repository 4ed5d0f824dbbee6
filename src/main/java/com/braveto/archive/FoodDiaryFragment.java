/*
 * Shows one diary entry in detail and offers delete and edit actions from the menu. The entry
 * arrives in the arguments under "food_diary"; onCreateView reads it and shows the picture, and
 * onResume fills in all texts, urges, feelings and the mood. Delete goes through a confirmation
 * dialog whose listener calls deleteFoodDiary, which removes the row and its photo file and
 * returns to the previous screen. Edit opens MealFragment with the same entry and an edit flag.
 * Urges and feelings fill eight fixed slots, ordered by their localized names.
 */
package com.braveto.archive;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Feeling;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.entryfields.Place;
import com.braveto.db.entryfields.Urge;
import com.braveto.db.model.FoodDiaryFeeling;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.db.model.FoodDiaryUrge;
import com.braveto.fooddiary.MealFragment;
import com.braveto.picture.BitmapLoader;
import com.braveto.view.BravetoTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FoodDiaryFragment extends BaseFragment {
    /**
     * Set in onCreateView from the arguments and read by the display methods, the delete and edit
     * actions, and PictureClickListener.
     */
    FoodDiaryModel foodDiary;
    /**
     * Assigned in showDetails before showUrges and showFeelings, whose error toasts use it.
     */
    private Context activity;

    /**
     * Only a NullPointerException from tracking is swallowed. The finally block deletes in every
     * case, and any other tracking exception propagates after the deletion has run.
     */
    final void deleteFoodDiary() {
        try {
            BravetoApplication.getInstance().trackEvent("Food Diary", "Food diary deleted");
        } catch (NullPointerException ignored) {
            // deletion proceeds even if tracking fails
        } finally {
            new DiaryDao().delete(foodDiary);

            // The photo file is removed after the database row; a null or empty path skips the
            // file step.
            String photoPath = foodDiary.getPhotoPath();
            if (!TextUtils.isEmpty(photoPath)) {
                new File(photoPath).delete();
            }

            // Popping the back stack returns to the previous screen; the check skips this when the
            // fragment is no longer attached.
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
    }

    private void openEditor() {
        Fragment fragment = new MealFragment();
        Bundle bundle = new Bundle();
        // The editor receives the same entry and edit_mode set to true.
        bundle.putSerializable("food_diary", foodDiary);
        bundle.putBoolean("edit_mode", true);
        fragment.setArguments(bundle);
        final FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }

    private void showDetails() {
        TextView dateView = (TextView) getView().findViewById(R.id.fd_archive_date_textview);
        // The date is shown as day, full month name and four-digit year, followed by the time in
        // 24-hour HH:mm form.
        SimpleDateFormat foodTimeFormatter = new SimpleDateFormat("HH:mm");
        String foodTimeStr = foodTimeFormatter.format(foodDiary.getTimeAsCalendar().getTime());
        dateView.setText(foodDiary.formatDate("dd MMMM yyyy") + " " + foodTimeStr);

        TextView mealView = (TextView) getView().findViewById(R.id.fd_archive_meal_textview);
        mealView.setText(Meal.translate(foodDiary.getMeal(), getActivity()));

        TextView companionView = (TextView) getView().findViewById(R.id.fd_archive_companion_textview);
        companionView.setText(Companion.translate(foodDiary.getCompanion(), getActivity()));

        TextView placeView = (TextView) getView().findViewById(R.id.fd_archive_place_textview);
        placeView.setText(Place.translate(foodDiary.getPlace(), getActivity()));

        TextView hungerView = (TextView) getView().findViewById(R.id.fd_archive_hunger_textview);
        // The hunger value is inserted into the formatted string resource as its argument.
        String howHungry = getString(R.string.fd_hunger_archive_view, foodDiary.getHunger());
        hungerView.setText(howHungry);

        TextView mealEatenView = (TextView) getView().findViewById(R.id.fd_archive_meal_eaten_textview);
        String mealEaten = getString(R.string.fd_hunger_archive_meal_eaten_view,
                BooleanFormatter.format(foodDiary.isMealEaten(), getActivity()));
        mealEatenView.setText(mealEaten);

        TextView foodView = (TextView) getView().findViewById(R.id.fd_archive_food_textview);
        foodView.setText(foodDiary.getFood());

        TextView satietyView = (TextView) getView().findViewById(R.id.fd_archive_satiety_textview);
        String howSatiated = getString(R.string.fd_hunger_archive_satiety_view, foodDiary.getSatiety());
        satietyView.setText(howSatiated);

        // Must be set before showUrges and showFeelings, whose catch blocks show toasts with it.
        activity = getActivity();

        showUrges();

        showFeelings();

        TextView thoughts = (TextView) getView().findViewById(R.id.fd_archive_thoughts);
        // Thoughts that are null or empty hide the view instead of showing a blank line.
        if (TextUtils.isEmpty(foodDiary.getThoughts())) {
            thoughts.setVisibility(View.GONE);
        } else {
            thoughts.setText(foodDiary.getThoughts());
        }

        showMood();
    }

    private void confirmDelete() {
        // One listener serves both buttons and tells them apart by the button code.
        DeleteConfirmListener dialogClickListener = new DeleteConfirmListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getActivity().getString(R.string.archive_delete_fd_question))
                .setPositiveButton(getActivity().getString(R.string.yes), dialogClickListener)
                .setNegativeButton(getActivity().getString(R.string.no), dialogClickListener).show();
    }

    private void showFeelings() {


        List<TextView> feelingViews = new ArrayList<>();
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling1));
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling2));
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling3));
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling4));
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling5));
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling6));
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling7));
        feelingViews.add((TextView) getView().findViewById(R.id.fd_archive_feeling8));

        // The translation array sets the display order: labels are sorted alphabetically, and
        // indexOf maps each sorted label back to its position in the array, which is used as an
        // index into Feeling.values(). For example, labels [C, A, B] put values()[1] in slot 0,
        // values()[2] in slot 1 and values()[0] in slot 2. The array must therefore follow the
        // enum's declaration order and hold at most eight labels, one per slot.
        List<String> localizedValues = Arrays.asList(getResources().getStringArray(R.array.feelings_translation));

        List<String> sortedValues = new ArrayList<>(localizedValues);
        Collections.sort(sortedValues);

        for (int i = 0; i < sortedValues.size(); i++) {
            Feeling feeling = Feeling.values()[localizedValues.indexOf(sortedValues.get(i))];

            TextView view = feelingViews.get(i);

            try {
                // A failure in one slot is reported to analytics and shown as a toast, and the
                // loop continues with the next slot.
                showFeeling(foodDiary.getFeelingOrDefault(feeling), view);
            } catch (Exception ex) {
                try {
                    BravetoApplication.getInstance().getDefaultTracker().send(new HitBuilders.ExceptionBuilder()
                            .setDescription(ex.getMessage())
                            .setFatal(false)
                            .build());
                } finally {
                    // The toast sits in finally, so it is shown even if sending to the tracker
                    // throws.
                    Toast.makeText(activity, R.string.archive_error_msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void showMood() {
        ImageView moodIcon = (ImageView) getView().findViewById(R.id.fd_archive_mood_icon);

        // A missing mood hides the icon; otherwise the icon image and background both come from
        // the Mood mapping, and the view is made visible explicitly.
        if (foodDiary.getMood() == null) {
            moodIcon.setVisibility(View.GONE);
        } else {
            moodIcon.setVisibility(View.VISIBLE);
            moodIcon.setImageResource(Mood.getImageId(foodDiary.getMood()));
            moodIcon.setBackgroundResource(Mood.getBackgroundId(foodDiary.getMood()));
        }
    }

    private void showUrges() {
        List<TextView> urgeViews = new ArrayList<>();
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge1));
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge2));
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge3));
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge4));
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge5));
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge6));
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge7));
        urgeViews.add((TextView) getView().findViewById(R.id.fd_archive_urge8));

        List<String> localizedValues = Arrays.asList(getResources().getStringArray(R.array.urges_translation));

        List<String> sortedValues = new ArrayList<>(localizedValues);
        Collections.sort(sortedValues);

        for (int i = 0; i < sortedValues.size(); i++) {
            // Uses the same sorted-label mapping as showFeelings, here into Urge.values() and the
            // eight urge slots.
            Urge urge = Urge.values()[localizedValues.indexOf(sortedValues.get(i))];

            TextView view = urgeViews.get(i);

            try {
                showUrge(foodDiary.getUrgeOrDefault(urge), view);
            } catch (RuntimeException ex) {
                try {
                    ((BravetoApplication) getActivity().getApplication()).getDefaultTracker().send(new HitBuilders.ExceptionBuilder()
                            .setDescription(ex.getMessage())
                            .setFatal(false)
                            .build());
                } finally {
                    Toast.makeText(activity, R.string.archive_error_msg, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.archive_food_diary, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.archive_food_diary_view, container, false);

        // The argument must be present; both ArchiveFragment.openDiary and the editor use the key
        // "food_diary".
        foodDiary = (FoodDiaryModel) getArguments().getSerializable("food_diary");

        setHasOptionsMenu(true);

        // The picture is loaded once when the view is created, while the text details are set on
        // every resume.
        showPicture(rootView);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete_food_diary: {
                confirmDelete();
                return true;
            }
            case R.id.action_edit_food_diary: {
                openEditor();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The details are filled in on each resume from foodDiary as it was passed in the
        // arguments.
        showDetails();
    }

    private void showPicture(View rootView) {
        // A null bitmap shows the no-picture message instead; the image opens a larger view on a
        // tap only when the loader reports a photo file.
        BitmapLoader loader = new BitmapLoader(getActivity(), foodDiary, getActivity().getWindowManager());
        Bitmap bitmap = loader.loadBitmap();
        if (bitmap != null) {
            ImageView imageView = (ImageView) rootView.findViewById(R.id.fd_taken_picture);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageBitmap(bitmap);
            if (loader.hasPhotoFile()) {
                imageView.setOnClickListener(new PictureClickListener(this));
            }
        } else {
            BravetoTextView message = (BravetoTextView) rootView.findViewById(R.id.fd_no_picture);
            message.setVisibility(View.VISIBLE);
        }
    }

    private void showUrge(FoodDiaryUrge foodDiaryUrge, TextView view) {
        // An urge is hidden only when its strength is 0 and it is not done. Otherwise the view
        // shows the name, then for example "3/10 " followed by the done text built from the
        // formatted boolean.
        if (foodDiaryUrge.getHowStrong() == 0 && !foodDiaryUrge.isDone()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            String urgeName = Urge.translate(foodDiaryUrge.getUrge(), getActivity());
            String done = BooleanFormatter.format(foodDiaryUrge.isDone(), getActivity());
            String msg = urgeName + "\n" + foodDiaryUrge.getHowStrong() + "/10 " + getString(R.string.fd_urge_archive_done, done);
            view.setText(msg);
        }
    }

    private void showFeeling(FoodDiaryFeeling foodDiaryFeeling, TextView view) {
        // A feeling is shown only when it is marked done, as its translated name.
        if (!foodDiaryFeeling.isDone()) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(Feeling.translate(foodDiaryFeeling.getFeeling(), getActivity()));
        }
    }
}
