/*
 * Stores the export format picked in a spinner under "export_archive_format" in the settings
 * fragment's preferences, and reports the choice as an analytics event.
 */
package com.braveto.settings;

import android.view.View;
import android.widget.AdapterView;

import com.braveto.BravetoApplication;

class ExportFormatListener implements AdapterView.OnItemSelectedListener {
    final String[] formats;
    final SettingsFragment fragment;

    ExportFormatListener(SettingsFragment fragment, String[] formats) {
        this.fragment = fragment;
        this.formats = formats;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the same array the spinner's adapter was built from, so it maps to the
        // shown label.
        String label = formats[position];
        BravetoApplication.getInstance().trackEvent("Settings", "Changed Export Format", label);
        fragment.prefsEditor.putString("export_archive_format", label);
        fragment.prefsEditor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
