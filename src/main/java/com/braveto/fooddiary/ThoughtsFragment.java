/*
 * Last diary step: it records which of eight feelings apply, one of five moods and free-text
 * thoughts, then saves the whole entry. onCreateView builds one FeelingButton per feeling into a
 * container, wires each mood image button to FeelingClickListener, which calls selectMood, and
 * wires the finish button to ThoughtsFinishListener. saveAndGoNext is reached from the finish
 * button or the edit menu. It copies feelings and notes into the diary, tracks an event and starts
 * SaveDiaryTask, which does the save and the navigation. In edit mode the first resume of each
 * view restores feelings, notes and mood from the diary.
 */
package com.braveto.fooddiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.entryfields.Feeling;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.model.FoodDiaryFeeling;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.view.FeelingButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThoughtsFragment extends FoodDiaryFragment {

	/**
	 * Keyed by feeling. Because this is a HashMap, saveAndGoNext walks the feelings in hash order,
	 * not in the order the buttons were added.
	 */
	private Map<Feeling, FeelingButton> feelingButtons = new HashMap<Feeling, FeelingButton>();
	private int[] moodViewIds;
	private EditText notesEditText;
	/**
	 * Set for each new view. In edit mode its first resume fills it from the diary; a later one
	 * keeps what the user changed since.
	 */
	private boolean restorePending;
	
	public ThoughtsFragment() {
		super();
		// The five mood buttons in the layout. selectMood walks this array, and Mood maps each id
		// to its mood.
		moodViewIds = new int[] {
				R.id.fd_thoughts_sun,
				R.id.fd_thoughts_sun_clouded,
				R.id.fd_thoughts_clouds,
				R.id.fd_thoughts_rain,
				R.id.fd_thoughts_thunderstorm
		};
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {  
		// The edit menu's next action is inflated only in edit mode.
		if(editMode) {
			inflater.inflate(R.menu.archive_edit_food_diary, menu); 			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fd6_thoughts, container, false);
		FeelingButton feelingButton;
		
		LinearLayout feelingContainer = (LinearLayout) view.findViewById(R.id.feelingContainer);
		
		// Each feeling gets a fresh builder instance, so nothing is shared between buttons except
		// the common background color, which all eight use.
		FeelingButtonBuilder builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.ANGER);
		builder.withText(getResources().getString(R.string.fd_thoughts_anger));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.ANGER, feelingButton);

		builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.ANXIETY);
		builder.withText(getResources().getString(R.string.fd_thoughts_anxiety));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.ANXIETY, feelingButton);
		
		builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.DISGUST);
		builder.withText(getResources().getString(R.string.fd_thoughts_disgust));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.DISGUST, feelingButton);
		
		builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.GUILT);
		builder.withText(getResources().getString(R.string.fd_thoughts_guilt));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.GUILT, feelingButton);
		
		builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.JOY);
		builder.withText(getResources().getString(R.string.fd_thoughts_joy));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.JOY, feelingButton);
		
		builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.PLEASURE);
		builder.withText(getResources().getString(R.string.fd_thoughts_pleasure));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.PLEASURE, feelingButton);
		
		builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.SADNESS);
		builder.withText(getResources().getString(R.string.fd_thoughts_sadness));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.SADNESS, feelingButton);
		
		builder = new FeelingButtonBuilder(inflater, feelingContainer);
		builder.withId(Feeling.SHAME);
		builder.withText(getResources().getString(R.string.fd_thoughts_shame));
		builder.withBackground(R.color.fd_thoughts);
		feelingButton = builder.build();
		feelingButtons.put(Feeling.SHAME, feelingButton);
		
		View finishButton = view.findViewById(R.id.fd_thoughts_finish);
		finishButton.setOnClickListener(new ThoughtsFinishListener(this));
		
		FeelingClickListener feelingClickListener = new FeelingClickListener(this);
		
		// One listener instance serves all five mood buttons and tells them apart by view id.
		for (int id : moodViewIds) {
			ImageButton moodButton = (ImageButton) view.findViewById(id);
			moodButton.setOnClickListener(feelingClickListener);
		}
		
		notesEditText = (EditText) view.findViewById(R.id.fd_thoughts_edittext);
		
		// The arguments must carry the diary under "food_diary", and edit_mode defaults to false.
		diary = (FoodDiaryModel) getArguments().getSerializable("food_diary");
		editMode = getArguments().getBoolean("edit_mode", false);
		setHasOptionsMenu(true);
		restorePending = true;
		
		return view;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()) {
		case R.id.action_edit_food_diary_next:
			saveAndGoNext();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if(editMode && restorePending) {
			restoreState();
			restorePending = false;
		}
	}
	
	@Override
	protected void onOptionSelected(int optionSelectedId) {
		throw new UnsupportedOperationException("Not implemented");		
	}
	
	/**
	 * Highlights the button whose view id matches and resets all the others. The mood is set only
	 * on a match, so an id not in moodViewIds clears every highlight but keeps the old mood.
	 * Needs getView(), so it is valid only after onCreateView.
	 */
	final void selectMood(int id) {
		// For example, clicking the rain button passes its id. Sun, sun_clouded, clouds and
		// thunderstorm get their normal background and image, rain gets the selected ones, and the
		// diary mood becomes the rain's mood.
		for (int moodViewId : moodViewIds) {
			Mood mood = Mood.getMoodByViewId(moodViewId);
			ImageButton moodButton = (ImageButton) getView().findViewById(moodViewId);
			
			if (moodViewId != id) {			
				moodButton.setBackgroundResource(Mood.getBackgroundId(mood));
				moodButton.setImageResource(Mood.getImageId(mood));
			} else {
				moodButton.setBackgroundResource(Mood.getBackgroundIdAsSelection(mood));
				moodButton.setImageResource(Mood.getImageIdAsSelection(mood));
				diary.setMood(mood);
			}
		}
	}
	
	final void saveAndGoNext() {
		// Every button in the map yields one entry, checked or not, so the list always has eight
		// items and replaces the diary's previous list.
		List<FoodDiaryFeeling> feelings = new ArrayList<FoodDiaryFeeling>();
		
		for (Feeling key : feelingButtons.keySet()) {
			FeelingButton button = feelingButtons.get(key);
			FoodDiaryFeeling feeling = new FoodDiaryFeeling(key,
					button.hasFeeling());
			feelings.add(feeling);
		}
		diary.setFeelings(feelings);
		diary.setThoughts(notesEditText.getText().toString());

		// The activity's application must be a BravetoApplication.
		BravetoApplication application = (BravetoApplication) getActivity().getApplication();
		
		// The event label tells an update of an existing entry apart from a new one.
		if(editMode) { 
			application.trackEvent("Food Diary", "Food diary updated");
		} else {
			application.trackEvent("Food Diary", "New food diary saved");
		}
		
		// Navigation happens in the task's onPostExecute, after the background save step has run.
		new SaveDiaryTask(this).execute();
	}
	
	private void restoreState() {
		notesEditText.setText(diary.getThoughts());
		
		// Each saved feeling must have a button in the map, or get returns null.
		for (FoodDiaryFeeling feeling :diary.getFeelings()) {
			feelingButtons.get(feeling.getFeeling()).setHasFeeling(feeling.isDone());
		}
		
		// A null mood leaves all mood buttons in their default look. Otherwise the mood is mapped
		// back to its view id, and selectMood highlights it, writing the same mood into the diary
		// again.
		if(diary.getMood() != null) {
			selectMood(Mood.getViewIdByMood(diary.getMood()));
		}
	}
}
