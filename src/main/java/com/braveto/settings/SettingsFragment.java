/*
 * Builds the settings screen in onCreateView. Helper methods wire the password button, the
 * export-format and language spinners and the checkboxes; each reads its starting state from
 * preferences and attaches a listener that writes back. The listener classes save through
 * prefsEditor or a second editor, or call back into applyLanguage, which sets the locale and
 * restarts into the login activity. Preferences are opened in the constructor, so they exist
 * before any view is built.
 */
package com.braveto.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.auth.ChangePasswordDialog;
import com.braveto.auth.LoginActivity;
import com.braveto.db.files.UriFileResolver;

import java.util.Arrays;
import java.util.List;

/**
 * Settings screen. Most choices are stored in the "global_braveto" preferences. The language is
 * stored in the default preferences.
 */
public class SettingsFragment extends BaseFragment {
    private UriFileResolver importer;
    /**
     * Read-only handle on "global_braveto", used to seed the widget states.
     */
    private final SharedPreferences prefs;
    /**
     * Package-visible so the listener classes in this package can write and commit through it.
     */
    final SharedPreferences.Editor prefsEditor;

    public SettingsFragment() {
        // The application instance is used, so no attached context is needed during construction.
        this.prefs = BravetoApplication.getInstance().getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
        // One editor, kept for the fragment's lifetime and shared with the listeners.
        this.prefsEditor = prefs.edit();
    }

    private void setupPasswordButton(View rootView) {
        // The dialog is built even when the button ends up hidden.
        Dialog dialog = createPasswordDialog();
        Button button = rootView.findViewById(R.id.change_PasswordButton);
        // An unset protected-mode flag counts as on. When it is off, the button is hidden.
        if (this.prefs.getBoolean("isProtectedMode", true)) {
            button.setOnClickListener(new ChangePasswordListener(this, dialog));
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private void setupExportSpinner(View rootView) {
        Spinner spinner = rootView.findViewById(R.id.export_archive_format);
        String[] formats = getResources().getStringArray(R.array.export_archive_format_array);
        // Built from the same array as formats, so spinner positions and array indexes match.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.export_archive_format_array, R.layout.spinner_layout);
        spinner.setAdapter(adapter);
        // Preselects the stored format; an unset value falls back to "HTML".
        spinner.setSelection(Arrays.asList(formats).indexOf(this.prefs.getString("export_archive_format", "HTML")));
        spinner.setOnItemSelectedListener(new ExportFormatListener(this, formats));
    }

    private void setupPasswordCheckbox(View rootView) {
        CheckBox checkBox = rootView.findViewById(R.id.password_protection_checkbox);
        // An unset flag shows the box checked.
        checkBox.setChecked(this.prefs.getBoolean("has_password_protected_zip", true));
        checkBox.setOnCheckedChangeListener(new ProtectedZipListener(this));
    }

    private void setupProtectionMode(View rootView) {
        CheckBox checkBox = rootView.findViewById(R.id.protection_mode);
        // Shown checked according to the stored flag but disabled, and the toast appears every
        // time the screen's view is built.
        checkBox.setEnabled(false);
        checkBox.setChecked(this.prefs.getBoolean("isProtectedMode", true));
        Toast.makeText(getContext(), "Changing the application password protection is disabled", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Every result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only request code 1921 is handled, passing the returned content URI to importer.
        if (requestCode == 1921) {
            importer.toFile(resultData.getData());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tracked in onCreate, so once per fragment creation rather than once per view.
        BravetoApplication.getInstance().trackScreenView("Settings Screen");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to container.
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        setupPasswordButton(rootView);
        setupPasswordCheckbox(rootView);
        setupExportSpinner(rootView);
        setupProtectionMode(rootView);
        setupLanguageSpinner(rootView);
        // Both database buttons are inflated but hidden.
        rootView.findViewById(R.id.export_database).setVisibility(View.GONE);
        rootView.findViewById(R.id.import_database).setVisibility(View.GONE);
        // The same "global_braveto" file as prefs, but with a second editor.
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        CheckBox passwordCheckBox = rootView.findViewById(R.id.password_protection_checkbox);
        passwordCheckBox.setChecked(preferences.getBoolean("has_password_protected_zip", true));
        passwordCheckBox.setOnCheckedChangeListener(new PasswordSwitchListener(this, editor));
        CheckBox periodReminderCheckBox = rootView.findViewById(R.id.periodic_reminder);
        periodReminderCheckBox.setVisibility(View.GONE);
        return rootView;
    }

    private void setupLanguageSpinner(View rootView) {
        Spinner languageSpinner = rootView.findViewById(R.id.settings_language_spinner);
        String[] languageValues = getResources().getStringArray(R.array.language_codes);
        // Labels come from settings_available_languages while the listener reads language_codes,
        // so both arrays must keep the same order and length.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(rootView.getContext(), R.array.settings_available_languages, R.layout.spinner_layout);
        languageSpinner.setAdapter(spinnerAdapter);
        List<String> languageValuesList = Arrays.asList(languageValues);
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The language is read from the default preferences, not "global_braveto". An unset value
        // selects "en".
        languageSpinner.setSelection(languageValuesList.indexOf(defaultPrefs.getString("language_key", "en")), false);
        // Logs the stored code, or "NONE" when unset, unlike the "en" default used for the
        // selection.
        Log.i("SettingsFragment", "specifiyLanguage: " + defaultPrefs.getString("language_key", "NONE"));
        // Attached after setSelection, so the preselection above is made before any listener is
        // present.
        languageSpinner.setOnItemSelectedListener(new LanguageListener(this, languageValues));
    }

    private Dialog createPasswordDialog() {
        return new ChangePasswordDialog(this.getActivity(), false);
    }

    /**
     * Changes the locale, then starts the login activity as the root of a new task, clearing the
     * old one. With destroy true the process then exits, so the return value is only seen when
     * destroy is false.
     */
    final boolean applyLanguage(String language, boolean destroy) {
        LocaleHelper.setLocale(getContext(), language);
        startActivity(new Intent(getContext(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        if (destroy) {
            System.exit(0);
        }
        return true;
    }

}
