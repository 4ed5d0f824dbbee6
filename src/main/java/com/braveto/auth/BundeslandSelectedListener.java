/*
 * Reacts to spinner selections by storing the chosen position as "Bundesland" and a derived
 * "AOKUser" flag through the editor it was given, then shows a toast unless suppressed. In
 * create-password mode a non-zero choice also swaps the spinner section for the password fields,
 * undoing what BundeslandSpinnerHelper hid.
 */
package com.braveto.auth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braveto.R;

final class BundeslandSelectedListener implements AdapterView.OnItemSelectedListener {

    final boolean isCreatePassword;
    final Activity activity;
    final LinearLayout passwordLayout;
    final SharedPreferences.Editor editor;
    final boolean suppressToast;

    BundeslandSelectedListener(boolean isCreatePassword, Activity activity, LinearLayout passwordLayout, SharedPreferences.Editor editor, boolean suppressToast) {
        this.isCreatePassword = isCreatePassword;
        this.activity = activity;
        this.passwordLayout = passwordLayout;
        this.editor = editor;
        this.suppressToast = suppressToast;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        boolean isAok;
        String toastMessage;
        // Position 0 stores false and picks its message by mode; 3, 4 and 8 store true; every
        // other position, including any past 8, stores false with the thanks message.
        switch(position) {
            case 0:
                isAok = false;
                if (isCreatePassword) {
                    toastMessage = activity.getString(R.string.login_bundes_makeselect);
                } else {
                    toastMessage = activity.getString(R.string.login_bundes_nexttime);
                }
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            default:
                isAok = false;
                toastMessage = activity.getString(R.string.login_bundes_thanks);
                break;
            case 3:
            case 4:
            case 8:
                isAok = true;
                toastMessage = activity.getString(R.string.login_bundes_thanks);
                break;
        }

        // Position 0 never reveals the password fields, so in create mode the user stays on the
        // spinner until another entry is picked.
        boolean showPasswordFields = isCreatePassword && position != 0;

        if (showPasswordFields) {
            BundeslandSpinnerHelper.setBundeslandVisibility(View.GONE, activity);
            passwordLayout.setVisibility(View.VISIBLE);
        }

        // Position 0 is stored too; because BundeslandSpinnerHelper shows the spinner only while
        // this value is 0, picking any other position stops later setups from showing it.
        editor.putBoolean("AOKUser", isAok);
        editor.putInt("Bundesland", position);
        editor.apply();

        if (!suppressToast) {
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        Log.d("LOGIN", "Nothing has been selected");
    }
}
