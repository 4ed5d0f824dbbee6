/*
 * Shows and wires the selection spinner on the login screen, reading and writing the "Bundesland"
 * int in the default shared preferences. setupBundeslandSpinner decides visibility and, in
 * create-password mode, hides the password section; the listener from createSelectionListener
 * later stores the choice in that same store and may reveal the section again.
 */
package com.braveto.auth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.braveto.R;

public class BundeslandSpinnerHelper {

    static void setBundeslandVisibility(int visibility, Activity activity) {
        activity.findViewById(R.id.login_root_bundesland).setVisibility(visibility);
    }

    public static void setupBundeslandSpinner(Activity activity, boolean isCreatePassword, boolean hideToast, String countryCode) {

        LinearLayout passwordRoot = (LinearLayout) activity.findViewById(R.id.login_root_passwords);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

        // A missing key reads as 0, so the spinner keeps appearing until a non-zero choice is
        // saved; a country code of "at" or null, or a stored 3, leaves the screen untouched.
        boolean shouldShowBundeslandSelection = preferences.getInt("Bundesland", 0) == 0
                && countryCode != null
                && countryCode.equals("de");

        if (shouldShowBundeslandSelection) {

            setBundeslandVisibility(View.VISIBLE, activity);

            if (isCreatePassword) {
                hidePasswordSection(activity, passwordRoot);
            }

            Spinner spinner = (Spinner) activity.findViewById(R.id.login_bundes_spinner);
            ArrayAdapter<CharSequence> adapter =
                    ArrayAdapter.createFromResource(activity, R.array.bundeslander, android.R.layout.simple_spinner_item);

            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(
                    createSelectionListener(activity, isCreatePassword, hideToast));
        }
    }

    /**
     * Uses the default shared preferences, the same store setupBundeslandSpinner reads, so a saved
     * selection changes the next visibility check.
     */
    static AdapterView.OnItemSelectedListener createSelectionListener(Activity activity, boolean isCreatePassword, boolean hideToast) {
        LinearLayout passwordRoot = (LinearLayout) activity.findViewById(R.id.login_root_passwords);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = preferences.edit();

        return new BundeslandSelectedListener(isCreatePassword, activity, passwordRoot, editor, hideToast);
    }

    private static void hidePasswordSection(Activity activity, LinearLayout passwordRoot) {

        passwordRoot.setVisibility(View.GONE);

        TextView introText = (TextView) activity.findViewById(R.id.login_bundestext);
        // setTextSize with a bare number uses scaled pixels, so this sets 16sp.
        introText.setTextSize(16);
    }
}
