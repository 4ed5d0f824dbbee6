package com.braveto;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The navigation drawer's toggle. The first time the drawer is opened, the user has learned how
 * to use it: this is stored as "navigation_drawer_learned", so it is not opened for her again.
 */
class DrawerToggle extends ActionBarDrawerToggle {

    final MainActivity owner;
    final SharedPreferences preferences;

    DrawerToggle(Activity activity, MainActivity owner, DrawerLayout drawerLayout, Toolbar toolbar,
                 int openDrawerContentDescRes, int closeDrawerContentDescRes,
                 SharedPreferences preferences) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.owner = owner;
        this.preferences = preferences;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!owner.navigationDrawerLearned) {
            owner.navigationDrawerLearned = true;
            preferences.edit().putBoolean("navigation_drawer_learned", true).apply();
        }
    }
}
