/*
 * Checks a new user's first start end to end: the launcher shows the prompt to create a password,
 * and logging in with it opens the main screen. The main screen must have its drawer open, the
 * diary database open and the meal screen in the container.
 */
package com.braveto;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.TextView;

import com.braveto.db.DiaryDatabaseHelper;
import com.braveto.fooddiary.MealFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserCreatesPasswordAndReachesMainScreenWithDrawerOpen() throws Exception {
        Activity login = AppDriver.launch();
        // The create prompt, rather than the enter prompt, shows that launch found no stored
        // password.
        assertEquals(login.getString(R.string.login_create_password),
                ((TextView) login.findViewById(R.id.passwordTextView)).getText().toString());

        MainActivity main = AppDriver.login(login, "abcd1234");

        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
        // Logging in must have opened the diary database singleton that launch closed beforehand.
        assertTrue(DiaryDatabaseHelper.getInstance().getDatabase().isOpen());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MealFragment);
    }
}
