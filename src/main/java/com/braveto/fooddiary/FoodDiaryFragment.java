/*
 * Base for the food diary step screens. Each step keeps the entry in diary with the edit flag,
 * builds option buttons with ButtonBuilder, and gets their clicks through one shared
 * ButtonClickListener as onOptionSelected with the view id. showFragment passes diary and editMode
 * to the next step and replaces the container, one back-stack entry per step. The other two
 * builders inflate urge editors and feeling buttons the same way but attach no listener.
 */
package com.braveto.fooddiary;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.braveto.BaseFragment;
import com.braveto.R;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.view.FeelingButton;
import com.braveto.view.FoodDiaryUrgeEditor;

import java.util.HashMap;
import java.util.Map;

public abstract class FoodDiaryFragment extends BaseFragment {

    protected boolean                   editMode;
    protected FoodDiaryModel            diary;
    /**
     * Keyed by enum constant so a step can find a constant's button, for example to mark a
     * restored selection.
     */
    protected Map<Enum, Button>         buttons = new HashMap<>();

    /**
     * One listener instance for every button this fragment builds.
     */
    private View.OnClickListener buttonListener = new ButtonClickListener(this);

    protected void showFragment(FragmentManager fragmentManager, Fragment fragment){
        Bundle parameters = new Bundle();
        parameters.putSerializable("food_diary", diary);
        parameters.putBoolean("edit_mode", editMode);
        fragment.setArguments(parameters);

        // addToBackStack makes Back return to the previous step, which keeps its own arguments.
        fragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Receives the clicked view's id, which ButtonBuilder set to the option enum's hashCode.
     */
    protected abstract void onOptionSelected(int id);

    protected class ButtonBuilder {

        private LinearLayout    container;
        private Button          button;

        public ButtonBuilder(LayoutInflater inflater, LinearLayout container){
            this.container = container;
            // Inflated without attaching, so the button joins the container only in build.
            button = (Button) inflater.inflate(R.layout.include_button, container, false);
        }

        public ButtonBuilder withId(Enum id){
            // The view id is the enum's hashCode, so a step's onOptionSelected must map ids back
            // with the same rule.
            button.setId(id.hashCode());
            return this;
        }

        public ButtonBuilder withTextResource(int textId){
            button.setText(textId);
            return this;
        }

        public ButtonBuilder withBackground(int resId){
            button.setBackgroundResource(resId);
            return this;
        }

        /**
         * Call last: it adds the button to the container and wires the shared click listener.
         */
        public Button build(){
            container.addView(button);
            button.setOnClickListener(buttonListener);
            return button;
        }
    }

    protected class UrgeEditorBuilder {

        private LinearLayout        container;
        private FoodDiaryUrgeEditor editor;

        public UrgeEditorBuilder(LayoutInflater inflater, LinearLayout container){
            this.container = container;
            editor = (FoodDiaryUrgeEditor) inflater.inflate(R.layout.include_urge_editor, container, false);
        }

        public UrgeEditorBuilder withId(Enum id){
            editor.setId(id.hashCode());
            return this;
        }

        public UrgeEditorBuilder withText(String text){
            editor.setText(text);
            return this;
        }

        public UrgeEditorBuilder withBackground(int resId){
            editor.setBackgroundResource(resId);
            return this;
        }

        /**
         * Sets no click listener, unlike ButtonBuilder.build.
         */
        public FoodDiaryUrgeEditor build(){
            container.addView(editor);
            return editor;
        }
    }

    protected class FeelingButtonBuilder {

        private LinearLayout    container;
        private FeelingButton   button;

        public FeelingButtonBuilder(LayoutInflater inflater, LinearLayout container){
            this.container = container;
            button = (FeelingButton) inflater.inflate(R.layout.include_feeling_button, container, false);
        }

        public FeelingButtonBuilder withId(Enum id){
            button.setId(id.hashCode());
            return this;
        }

        public FeelingButtonBuilder withText(String text){
            button.setText(text);
            return this;
        }

        public FeelingButtonBuilder withBackground(int resId){
            button.setBackgroundResource(resId);
            return this;
        }

        public FeelingButton build(){
            container.addView(button);
            return button;
        }
    }
}
