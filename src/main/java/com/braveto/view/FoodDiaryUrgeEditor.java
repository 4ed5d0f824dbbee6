/*
 * Row that inflates a layout holding a label, a checkbox and a seek bar, and expands or collapses
 * a second row when clicked. Each click reaches toggleSecondRow through
 * FoodDiaryUrgeClickListener. FoodDiaryUrgeSeekBarListener writes the dragged strength after the
 * label text, and collapsing the row restores the plain text. Editors sort by their text through
 * compareTo.
 */
package com.braveto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.braveto.R;

/**
 * This is a view that has a label, a checkbox and a slider bar and
 * is gone into a transformed state when clicked on,
 * adding the ability to set the current URGE set's rating from 0-10.
 */
public class FoodDiaryUrgeEditor extends FrameLayout implements Comparable<FoodDiaryUrgeEditor> {
    BravetoTextView label;
    /**
     * Plain label text, kept apart from the label itself, which the seek bar listener overwrites
     * with this text plus a number.
     */
    String text;
    private boolean opened;

    private SeekBar strengthBar;
    private CheckBox urgeCheckBox;

    @Override
    public int compareTo(FoodDiaryUrgeEditor other) {
        // setText must have run on both editors first, because text starts out null.
        return this.text.compareTo(other.text);
    }

    public int getStrength() {
        return strengthBar.getProgress();
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setText(String text) {
        this.label.setText(text);
        this.text = text;
    }

    public FoodDiaryUrgeEditor(Context context) {
        super(context);

        initViews(context);
    }

    public FoodDiaryUrgeEditor(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.urge_editor, this, true);

        this.setClickable(true);

        strengthBar = (SeekBar) findViewById(R.id.fd_urge_edit_seekbar);
        urgeCheckBox = (CheckBox) findViewById(R.id.fd_urge_edit_checkbox);
        label = (BravetoTextView) findViewById(R.id.fd_urge_edit_label);

        strengthBar.setOnSeekBarChangeListener(new FoodDiaryUrgeSeekBarListener(this));
        this.setOnClickListener(new FoodDiaryUrgeClickListener(this));
    }

    final void toggleSecondRow() {
        View editorLayout = findViewById(R.id.fd_urge_editor_layout);
        editorLayout.getLayoutParams().height = this.dpToPx(80);

        RelativeLayout secondRow = (RelativeLayout) findViewById(R.id.fd_urge_edit_second_row);

        final int openedHeight = this.dpToPx(80);

        // The second row's visibility serves as the open or closed state. GONE means closed, so a
        // click opens the row to 80 dp; otherwise the row collapses to wrap content and the number
        // added to the label is dropped.
        if (secondRow.getVisibility() == View.GONE) {
            editorLayout.getLayoutParams().height = openedHeight;
            secondRow.setVisibility(View.VISIBLE);
            this.setOpened(true);
        } else {
            secondRow.setVisibility(View.GONE);
            editorLayout.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            label.setText(text);
            this.setOpened(false);
        }

    }

    public void setUrge(int strength, boolean checked) {
        strengthBar.setProgress(strength);
        urgeCheckBox.setChecked(checked);
        // This toggles rather than opens, so calling it on an editor that is already open closes
        // it.
        toggleSecondRow();
    }

    public int dpToPx(float dp) {
        // Rounds up: 25 dp at density 1.5 is 37.5 px, which gives 38.
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public boolean isUrgeChecked() {
        return urgeCheckBox.isChecked();
    }
}
