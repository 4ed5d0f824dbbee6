/*
 * Middle diary step: it records a strength and a checked flag for each of eight urge types, then
 * moves on to ThoughtsFragment. onCreateView builds one FoodDiaryUrgeEditor per Urge into a
 * container and keeps them in urgeEditors. The Next button and, in edit mode, the menu item both
 * call saveAndGoNext. saveAndGoNext writes one FoodDiaryUrge per editor into the diary before
 * showing the next screen. In edit mode every resume pushes the diary's urges back into the
 * editors.
 */
package com.braveto.fooddiary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.braveto.R;
import com.braveto.db.entryfields.Urge;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.db.model.FoodDiaryUrge;
import com.braveto.view.FoodDiaryUrgeEditor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrgeFragment extends FoodDiaryFragment {
	
	/**
	 * Keyed by urge type. restoreUrges looks editors up here, and saveUrges iterates the map in
	 * HashMap order.
	 */
	private Map<Urge, FoodDiaryUrgeEditor> urgeEditors = new HashMap<Urge, FoodDiaryUrgeEditor>();
	
	@Override 
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {  
		// The edit menu's next action is inflated only in edit mode.
		if(editMode) {
			inflater.inflate(R.menu.archive_edit_food_diary, menu); 			
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fd5_urge, container, false);
		FoodDiaryUrgeEditor urgeEditor;
		
		LinearLayout urgeEditorContainer = (LinearLayout) view.findViewById(R.id.urgeEditorContainer);
		
		// A new builder per urge, each with its own label and background drawable.
		UrgeEditorBuilder builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.BINGE);
		builder.withText(getResources().getString(R.string.fd_urge_binge));
		builder.withBackground(R.drawable.fd_urge_purge_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.BINGE, urgeEditor);
		
		builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.DEHYDRATION);
		builder.withText(getResources().getString(R.string.fd_urge_dehydration));
		builder.withBackground(R.drawable.fd_urge_laxatives_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.DEHYDRATION, urgeEditor);
		
		builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.EXCESSIVEDRINKING);
		builder.withText(getResources().getString(R.string.fd_urge_excessive_drinking));
		builder.withBackground(R.drawable.fd_urge_self_harm_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.EXCESSIVEDRINKING, urgeEditor);
		
		builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.LAXATIVES);
		builder.withText(getResources().getString(R.string.fd_urge_laxatives));
		builder.withBackground(R.drawable.fd_urge_self_harm_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.LAXATIVES, urgeEditor);
		
		builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.PURGE);
		builder.withText(getResources().getString(R.string.fd_urge_purge));
		builder.withBackground(R.drawable.fd_urge_dehydration_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.PURGE, urgeEditor);
		
		builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.SELFHARM);
		builder.withText(getResources().getString(R.string.fd_urge_self_harm));
		builder.withBackground(R.drawable.fd_urge_excessive_drinking_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.SELFHARM, urgeEditor);
		
		builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.SLIMMINGAGENT);
		builder.withText(getResources().getString(R.string.fd_urge_slimming_agent));
		builder.withBackground(R.drawable.fd_urge_slimming_agent_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.SLIMMINGAGENT, urgeEditor);
		
		builder = new UrgeEditorBuilder(inflater, urgeEditorContainer);
		builder.withId(Urge.EXCESSIVESPORT);
		builder.withText(getResources().getString(R.string.fd_urge_excessive_sport));
		builder.withBackground(R.drawable.fd_urge_excessive_sport_button);
		urgeEditor = builder.build();
		urgeEditors.put(Urge.EXCESSIVESPORT, urgeEditor);
		
		View button = view.findViewById(R.id.fd_urge_next_button);
		button.setOnClickListener(new UrgeNextListener(this));
		// The diary and the edit flag are read from the arguments after the editors are built, and
		// both onResume and saveAndGoNext rely on them.
		diary = (FoodDiaryModel) getArguments().getSerializable("food_diary");
		editMode = getArguments().getBoolean("edit_mode", false);
		setHasOptionsMenu(true);
		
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
		
		// This runs on every resume, with no once-per-view flag, so each resume loads the diary's
		// urges into the editors again, over any values set since.
		if(editMode) {
			restoreUrges();
		}
	}
	
	@Override
	protected void onOptionSelected(int optionSelectedId) {
		throw new UnsupportedOperationException("Not implemented");
		
	}
	
	final void saveAndGoNext() {
		// The urges go into the diary before the next screen is shown.
		saveUrges(diary);
		showFragment(getFragmentManager(), new ThoughtsFragment());
	}
	
	private void restoreUrges() {
		// Urges with strength above 0 or marked done are pushed into editors; all others keep the
		// editor defaults. Every such urge must have an editor in the map, or get returns null.
		for(FoodDiaryUrge urge : diary.getUrges()) {
			if(urge.getHowStrong() > 0 || urge.isDone()) {
				FoodDiaryUrgeEditor editor = urgeEditors.get(urge.getUrge());
				editor.setUrge(urge.getHowStrong(), urge.isDone());				
			}
		}
	}
	
	
	/**
	 * Every editor yields an entry, even at strength 0 and unchecked, so the list always has eight
	 * items. For example, an editor at strength 0 and unchecked is saved as (urge, 0, false);
	 * restoreUrges later skips it, and that editor keeps its default.
	 */
	private void saveUrges(FoodDiaryModel diary) {
		List<FoodDiaryUrge> urges = new ArrayList<FoodDiaryUrge>();
		
		for (Urge urge : urgeEditors.keySet()) {
			FoodDiaryUrgeEditor editor = urgeEditors.get(urge);
			urges.add(new FoodDiaryUrge(urge, editor.getStrength(), editor.isUrgeChecked()));
		}
		diary.setUrges(urges);
	}
}
