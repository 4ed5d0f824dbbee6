/*
 * Diary step that records hunger and satiety on two seek bars, whether a meal was eaten, what was
 * eaten, and an optional photo. onCreateView reads the diary and the edit flag from the fragment
 * arguments and wires the Yes, No, Next and two picture buttons to listeners. The picture buttons
 * go through CameraPicker or GalleryPicker, which start activities via HungerLauncher; permission
 * and activity results come back here under request codes 2 and 3. showYesState and showNoState
 * write the meal choice into the diary at once, and saveAndGoNext copies the remaining inputs into
 * it before showing UrgeFragment.
 */
package com.braveto.fooddiary;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.braveto.R;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.picture.ActivityLauncher;
import com.braveto.picture.CameraPicker;
import com.braveto.picture.GalleryPicker;
import com.braveto.view.BravetoEditText;
import com.braveto.view.BravetoTextView;

public class HungerFragment extends FoodDiaryFragment {

	private SeekBar hungerSeekBar;
	private SeekBar satietySeekBar;
	private Button yesButton;
	private Button noButton;
	private BravetoTextView eatTextView;
	private BravetoTextView whatTextView;
	private BravetoEditText foodEditText;

	CameraPicker photoTaker;
	Button takePictureButton;
	GalleryPicker pictureAdder;
	Button addPictureButton;
	ActivityLauncher launcher;
	private TextView pictureInfo;
	/**
	 * Mirrors the last choice made through showYesState or showNoState, and saveAndGoNext uses it
	 * to drop the photo path. It stays false when the view opens with No highlighted, because
	 * onCreateView doesn't call showNoState in that case.
	 */
	private boolean yesSelected;
	/**
	 * Set for each new view. In edit mode its first resume fills it from the diary; a later one,
	 * as on the return from the camera or the gallery, keeps what the user changed since.
	 */
	private boolean restorePending;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// These request codes match those in onRequestPermissionsResult; any other code is
		// ignored. The picker handles the result first, the picture buttons are updated for any
		// result code, and the info text is only set on RESULT_OK.
		switch (requestCode) {
		case 2: // camera
			photoTaker.handleCameraResult(requestCode, resultCode, data);
			updatePictureButtons(takePictureButton, addPictureButton, resultCode);
			if(resultCode == Activity.RESULT_OK) {
				setPictureInfo(pictureInfo, "#80738ffe", getString(R.string.fd_picture_taken));
			}
			break;
		case 3: // gallery
			pictureAdder.handleGalleryResult(requestCode, resultCode, data);
			updatePictureButtons(takePictureButton, addPictureButton, resultCode);
			if(resultCode == Activity.RESULT_OK) {
				setPictureInfo(pictureInfo, "#80738ffe", getString(R.string.fd_picture_added));
			}
		}
	
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu with the next action is only inflated in edit mode; new entries rely on the
		// on-screen Next button.
		if(editMode) {
			inflater.inflate(R.menu.archive_edit_food_diary, menu);			
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fd4_hunger, container, false);
		hungerSeekBar = (SeekBar) view.findViewById(R.id.fd_hunger_seekbar);
		satietySeekBar = (SeekBar) view.findViewById(R.id.fd_hunger_satiety_seekbar);
		eatTextView = (BravetoTextView) view.findViewById(R.id.fd_hunger_eat_textview);
		whatTextView = (BravetoTextView) view.findViewById(R.id.fd_hunger_what_textview);
		foodEditText = (BravetoEditText) view.findViewById(R.id.fd_hunger_food_edittext);
		yesButton = (Button) view.findViewById(R.id.fd_hunger_yes_button);
		yesButton.setOnClickListener(new ActionOneClickListener(this));
		noButton = (Button) view.findViewById(R.id.fd_hunger_no_button);
		noButton.setOnClickListener(new ActionTwoClickListener(this));
		
		View button = view.findViewById(R.id.fd_hunger_next_button);
		button.setOnClickListener(new ActionThreeClickListener(this));
		
		// The arguments must hold a FoodDiaryModel under "food_diary", and edit_mode defaults to
		// false. The diary has to be read here, before the drink check and the picker setup below
		// use it.
		diary = (FoodDiaryModel) getArguments().getSerializable("food_diary");
		editMode = getArguments().getBoolean("edit_mode", false);		
		takePictureButton = (Button) view.findViewById(R.id.fd_take_picture_button);
		takePictureButton.setOnClickListener(new CameraClickListener(this));
		addPictureButton = (Button) view.findViewById(R.id.fd_add_picture_button);
		addPictureButton.setOnClickListener(new GalleryClickListener(this));
		
		// Drink entries hide the Yes/No pair and show the food field straight away, with the drink
		// question as its label.
		if(diary.getMeal() == Meal.DRINK) {
			showDrinkLayout();
		}
		
		// Both pickers get the same diary instance that this fragment edits.
		photoTaker = new CameraPicker(getActivity(), diary);
		pictureAdder = new GalleryPicker(getActivity(), diary);
		setHasOptionsMenu(true);
		
		launcher = new HungerLauncher(this);
		pictureInfo = (TextView) view.findViewById(R.id.fd_picture_info);
		
		// A diary already marked as eaten goes through showYesState, which also shows the food and
		// picture controls. Otherwise only the No button is highlighted, and everything else keeps
		// its layout defaults.
		if(diary.isMealEaten()) {
			showYesState();
		} else {
			noButton.setBackgroundResource(R.drawable.fd_hunger_button_selected);
		}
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
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		
		// An empty grantResults array counts as denied, and only the first result is checked. For
		// example, request code 2 with the permission granted starts the camera capture through
		// launcher, while a denial is passed to the superclass.
		boolean granted = grantResults.length > 0 &&
				grantResults[0] == PackageManager.PERMISSION_GRANTED;
		
		if (granted) {
			switch (requestCode) {
			case 2: // camera
				photoTaker.captureFromCamera(launcher);
				break;
			case 3: // gallery
				pictureAdder.pickFromGallery(launcher);
				break;			
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// In edit mode the views are loaded from the diary once per view.
		if(editMode && restorePending) {
			restoreState();
			restorePending = false;
		}
	}
	
	@Override
	protected void onOptionSelected(int optionSelectedId) {
		saveAndGoNext();	
	}

	/**
	 * The steps run in this order: hunger, satiety and food text are copied into the diary, the
	 * next screen is shown, and then the photo path is cleared if No is the current choice. The
	 * food text is copied even when its field is hidden.
	 */
	final void saveAndGoNext() {
		diary.setHunger(hungerSeekBar.getProgress()); 
		diary.setSatiety(satietySeekBar.getProgress()); 
		diary.setFood(foodEditText.getText().toString());
		showFragment(getFragmentManager(), new UrgeFragment());
		
		// Picture path should not be saved if 'No' is selected 
		if(!yesSelected) {
			diary.setPhotoPath(null);
		}
	}
	
	/**
	 * Restores the Yes/No state, the picture notice, both seek bars and the food text from the
	 * diary. Calling showYesState or showNoState here also writes mealEaten back to the diary,
	 * with the same value it already had.
	 */
	private void restoreState() {
		if(diary.isMealEaten()) {
			showYesState();
			showPictureInfo();
		} else {
			showNoState();
			hidePictureInfo();
		}
		
		hungerSeekBar.setProgress(diary.getHunger());
		foodEditText.setText(diary.getFood());
		satietySeekBar.setProgress(diary.getSatiety());
	}
	
	private void showDrinkLayout() {
		yesButton.setVisibility(View.GONE);
		noButton.setVisibility(View.GONE);
		eatTextView.setText(R.string.fd_question_drank);
		foodEditText.setVisibility(View.VISIBLE);
	}

	/**
	 * Selects Yes: highlights it, shows the food question, the food field and both picture
	 * buttons, and marks the diary as eaten. It leaves the picture notice as it is, since
	 * restoreState shows that separately.
	 */
	final void showYesState() {
		yesButton.setBackgroundResource(R.drawable.fd_hunger_button_selected);
		noButton.setBackgroundResource(R.drawable.fd_hunger_button_not_selected);
		whatTextView.setVisibility(View.VISIBLE);
		foodEditText.setVisibility(View.VISIBLE);
		takePictureButton.setVisibility(View.VISIBLE);
		addPictureButton.setVisibility(View.VISIBLE);
		diary.setMealEaten(true);
		yesSelected = true;
	}

	/**
	 * Selects No, the reverse of showYesState, and also hides the picture notice. The photo path
	 * itself is only cleared later, in saveAndGoNext.
	 */
	final void showNoState() {
		yesButton.setBackgroundResource(R.drawable.fd_hunger_button_not_selected);
		noButton.setBackgroundResource(R.drawable.fd_hunger_button_selected);
		whatTextView.setVisibility(View.GONE);
		foodEditText.setVisibility(View.GONE);
		takePictureButton.setVisibility(View.GONE);
		addPictureButton.setVisibility(View.GONE);
		diary.setMealEaten(false);
		pictureInfo.setVisibility(View.GONE);
		yesSelected = false;
	}
	
	private void hidePictureInfo() {
		pictureInfo.setVisibility(View.GONE);
	}
	
	/**
	 * The notice is shown only when the diary has a non-empty photo path, with the same color
	 * string used after a camera or gallery result. Otherwise the notice keeps its current
	 * visibility.
	 */
	private void showPictureInfo() {
		if(!TextUtils.isEmpty(diary.getPhotoPath())) {
			pictureInfo.setVisibility(View.VISIBLE);
			pictureInfo.setBackgroundColor(Color.parseColor("#80738ffe"));			
		}
	}
}
