package com.braveto;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the app's activities: sets up the tool bar and shows the title of the current section.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The title of the section shown; applied to the tool bar by onSectionChanged.
     */
    protected String sectionTitle;

    /**
     * Prepares a screen that has no tool bar: an action bar from the theme is hidden.
     */
    protected void initLayout() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Uses the layout's R.id.toolbar as the action bar. Call after setContentView.
     */
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Keeps the title of the section that is about to be shown.
     */
    protected void setSectionTitle(String title) {
        sectionTitle = title;
    }

    /**
     * Shows the section title in the tool bar.
     */
    protected void onSectionChanged() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(sectionTitle);
    }
}
