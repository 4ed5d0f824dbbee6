/*
 * Maps the selected spinner position to a language code and hands it to the settings fragment,
 * which sets the locale and restarts into the login screen.
 */
package com.braveto.settings;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class LanguageListener implements AdapterView.OnItemSelectedListener {
    final String[] languages;
    final SettingsFragment fragment;

    LanguageListener(SettingsFragment fragment, String[] languages) {
        this.fragment = fragment;
        this.languages = languages;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Assumes this code array lines up position by position with the shown labels.
        String languageCode = languages[position];
        Log.i("SettingsFragment", "onItemSelected: " + languageCode);
        fragment.applyLanguage(languageCode, true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
