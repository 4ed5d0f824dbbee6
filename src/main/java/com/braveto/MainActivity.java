package com.braveto;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.braveto.copingstrategy.CopingStrategiesTabsFragment;
import com.braveto.info.InfoFragment;
import com.braveto.quickcheck.QuickCheckFragment;
import com.braveto.reminder.ReminderListFragment;
import com.braveto.settings.SettingsFragment;
import com.braveto.statistics.StatisticsFragment;

/**
 * The main activity the app runs: MainActivity2 plus the handling of the navigation drawer's
 * items. Each item shows its section in R.id.container and closes the drawer.
 */
public class MainActivity extends MainActivity2 implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.food_diary) {
            showFoodDiary();
        } else if (id == R.id.archive) {
            showArchive();
        } else if (id == R.id.coping_strategies) {
            showSection(item, new CopingStrategiesTabsFragment());
        } else if (id == R.id.reminders) {
            showSection(item, new ReminderListFragment());
        } else if (id == R.id.statistics) {
            showSection(item, new StatisticsFragment());
        } else if (id == R.id.helpinthearea) {
            showHelpInTheArea();
        } else if (id == R.id.quickcheck) {
            showSection(item, new QuickCheckFragment());
        } else if (id == R.id.settings) {
            showSection(item, new SettingsFragment());
        } else if (id == R.id.info) {
            showSection(item, new InfoFragment());
        } else if (id == R.id.feedback) {
            openFeedback();
        }
        drawerLayout.closeDrawer(navigationView);
        return true;
    }

    /**
     * Shows a section that has no title string of its own under the drawer item's title.
     */
    private void showSection(MenuItem item, Fragment fragment) {
        setSectionTitle(item.getTitle().toString());
        onSectionChanged();
        replaceFragment(fragment);
    }
}
