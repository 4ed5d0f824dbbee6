package com.braveto;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.braveto.archive.ArchiveFragment;
import com.braveto.auth.LoginActivity;
import com.braveto.common.AppState;
import com.braveto.common.BooleanFormatter;
import com.braveto.copingstrategy.CopingStrategiesTabsFragment;
import com.braveto.db.DatabaseService;
import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.db.ReminderDatabase;
import com.braveto.fooddiary.MealFragment;
import com.braveto.help.HelpInAreaFragment;
import com.braveto.info.InfoFragment;
import com.braveto.quickcheck.QuickCheckFragment;
import com.braveto.reminder.ReminderListFragment;
import com.braveto.settings.LocaleHelper;
import com.braveto.settings.SettingsFragment;
import com.braveto.statistics.StatisticsFragment;

/**
 * The main activity of the app.
 * <p/>
 * This class essentially manages the two controls of the app: the navigation drawer and the
 * replaceable fragments. It also starts other activities when the user requests it.
 */
public class MainActivity extends BaseActivity implements MealFragment.StepProvider,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Used for logging.
     */
    protected static final String TAG = MainActivity.class.getSimpleName();
    public static boolean shakeEnabled = false;
    /**
     * The Navigation Drawer.
     */
    protected NavigationView navigationView;
    protected DrawerLayout drawerLayout;
    protected int shakeCount;
    /**
     * Whether or not the user has learned how to use the navigation drawer.
     */
    protected boolean navigationDrawerLearned;
    protected final BroadcastReceiver stopReceiver = new StopReceiver(this);

    protected int[] drawerMenuIds = new int[]{
            R.id.food_diary,
            R.id.archive,
            R.id.coping_strategies,
            R.id.reminders,
            R.id.statistics,
            R.id.helpinthearea,
            R.id.quickcheck,
            R.id.settings,
            R.id.info,
            R.id.feedback
    };

    protected boolean aokUser = false;

    /**
     * Hide the keyboard for an Activity.
     *
     * @param activity activity from where the keyboard must be hidden
     */
    public static void hideKeyboard(Activity activity) {
        // Get the Window token from the current Activity
        if (activity != null && activity.getWindow() != null &&
                activity.getWindow().getDecorView() != null) {
            // The decor view's token covers the whole window, so this works whichever view holds
            // focus.
            IBinder token = activity.getWindow().getDecorView().getWindowToken();
            // Get the InputMethodManager
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(
                            Activity.INPUT_METHOD_SERVICE);
            // Hide the keyboard from the Window
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Displays the default section.
     */
    private void showDefaultSection() {
        MealFragment mealFragment = new MealFragment();
        setSectionTitle(getString(R.string.title_section_food_diary));
        onSectionChanged();
        replaceFragment(mealFragment);
    }

    /**
     * Increments the stored shake count.
     */
    private void incrementShakeCount() {
        // The first call only creates "shakecount" as 0 and leaves the field at 0. Each later call
        // stores the stored value plus one and also keeps it in shakeCount, which getStep returns.
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor preferenceEditor = sharedPreferences.edit();

        // If it doesn't exist yet, initialize the preference with a value of 0.
        if (!sharedPreferences.contains("shakecount")) {
            preferenceEditor.putInt("shakecount", 0);
        } else  // Otherwise, increment the shake count.
        {
            shakeCount = sharedPreferences.getInt("shakecount", 0);
            shakeCount++;
            preferenceEditor.putInt("shakecount", shakeCount);
        }
        // apply() writes in the background, so a read right after this call may still see the old
        // value.
        preferenceEditor.apply();
    }

    private void openLoginScreen() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        // If LoginActivity is already in the task, the activities above it are closed instead of
        // stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v == null)
            return super.dispatchTouchEvent(event);

        // Only finger lifts and moves on an ordinary EditText count; WebKit's own EditText classes
        // are left alone.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // Turn the touch point from screen coordinates into the coordinate space of the
            // focused view's parent, so it can be compared with getLeft/getRight/getTop/getBottom.
            // With rawX 150, left 20 and the view on screen at x 120, x is 50: inside if right is
            // at least 50.
            float x = event.getRawX() + v.getLeft() - scrcoords[0];
            float y = event.getRawY() + v.getTop() - scrcoords[1];

            // Hide the keyboard only when the touch lands outside the focused field. The event is
            // still passed on either way.
            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                hideKeyboard(this);
        }
        return super.dispatchTouchEvent(event);
    }

    public void showArchive() {
        setSectionTitle(getString(R.string.title_section_archive));
        onSectionChanged();
        replaceFragment(new ArchiveFragment());
    }

    public void showFoodDiary() {
        // Update the main content by replacing fragments
        setSectionTitle(getString(R.string.title_section_food_diary));
        onSectionChanged();
        replaceFragment(new MealFragment());
    }

    public void showHelpInTheArea() {
        // Update the main content by replacing fragments
        setSectionTitle(getString(R.string.title_section_helpinthearea));
        onSectionChanged();
        replaceFragment(new HelpInAreaFragment());
    }

    protected void openFeedback() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.feedback_url))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initToolbar();

        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(getApplicationContext());
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(stopReceiver, new IntentFilter(
                "com.braveto.stop"));

        navigationDrawerLearned = sharedPreferences.getBoolean("navigation_drawer_learned", false);
        aokUser = sharedPreferences.getBoolean("AOKUser", false);

        // Get the navigation drawer
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        // Get footer below navigation drawer
        View footerLayout = findViewById(R.id.navigation_view_footer);

        if (aokUser) {
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            // Without the footer, the drawer gives up the bottom padding that was kept for it.
            navigationView.setPadding(0,0,0,0);
            footerLayout.setVisibility(View.GONE);
        }

        // Get the drawer layout
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        // Set up the drawer toggle and connect it to the drawer layout and the tool bar
        ActionBarDrawerToggle drawerToggle = new DrawerToggle(this, this,
                drawerLayout, (Toolbar) findViewById(R.id.toolbar),
                R.string.drawer_open, R.string.drawer_closed, sharedPreferences);
        drawerLayout.setDrawerListener(drawerToggle);

        // If the "navigationDrawerLearned" field is false, the user has not used the navigation
        // drawer before: open it for her
        if (!navigationDrawerLearned)
            drawerLayout.openDrawer(navigationView);

        // Called after the drawer may have been opened, so the toggle icon matches the drawer's
        // real state.
        drawerToggle.syncState();

        // Increase shake count
        incrementShakeCount();

        // The default section is shown first, so a deep link can replace it afterwards. A link
        // with no matching path keeps the food diary.
        showDefaultSection();

        // Deep linking noticed, redirect to given location
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();

            if (data != null) {
                handleDeepLink(data);
            }
        }
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(stopReceiver);
        AppState.getInstance().setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int id : drawerMenuIds) {
            MenuItem subMenuItem = navigationView.getMenu().findItem(id);
            BooleanFormatter.applyFont(getApplicationContext(),
                    subMenuItem, "Cabin-Bold.otf");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs before the flag is reset on the next line; swapping the two lines would
        // change when the login screen opens.
        if (AppState.getInstance().isActive())
            openLoginScreen();
        AppState.getInstance().setDisabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If either database fails to open, the user is sent to the login screen instead.
        try {
            DiaryDatabaseHelper.init(BravetoApplication.getInstance(),
                    AppState.getInstance().getDatabasePassword());
            // The diary is open: DatabaseService uploads it to the server in the background.
            startService(new Intent(this, DatabaseService.class).setAction("jv_SyncDiary")
                    .putExtra("database_password", AppState.getInstance().getDatabasePassword()));
            ReminderDatabase.init(BravetoApplication.getInstance());
        } catch (Exception e) {
            openLoginScreen();
        }
    }

    @Override
    protected void onStop() {
        // The state is set before super.onStop(), as onDestroy also does after its super call.
        AppState.getInstance().setEnabled(true);
        BravetoApplication.getInstance().getAnalytics().reportActivityStop(this);
        super.onStop();
    }

    @Override
    public int getStep() {
        return shakeCount;
    }

    /**
     * Replaces the main content by a new fragment.
     *
     * @param fragment The fragment.
     */
    protected void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each fragment gets an empty arguments bundle, so callers pass a new, not yet added
        // fragment every time.
        fragment.setArguments(new Bundle());

        // Pop all back stacks
        int count = fragmentManager.getBackStackEntryCount();
        // Each popBackStack call removes one entry, so this runs once for every entry counted. The
        // new fragment then never sits on top of old history.
        for (int i = count; i > 0; i--) {
            fragmentManager.popBackStack();
        }

        // The fragment's class name is used as its tag, so the current section can be looked up by
        // class.
        fragmentManager
                .beginTransaction()
                .replace(R.id.container, fragment, fragment.getClass().getName())
                .commit();
    }

    private void handleDeepLink(Uri data) {
        String path = data.getPath();
        // Only this one path is routed; any other path is ignored.
        if (path.equals("/helpinthearea")) {
            // Deeplink to feature
            showHelpInTheArea();
        }
    }

    /**
     * Each item of the navigation drawer shows its section in R.id.container and closes the drawer.
     */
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
