/*
 * Screen that lets the user pick a date range and share that range's diary entries as a file.
 * onCreateView wires two DateInputFields and an export button whose listener chooses a generator
 * and calls shareArchive. shareArchive checks both dates, loads the entries, has the generator
 * write the file, optionally wraps it in a password zip and offers it through a share chooser. A
 * result carrying the same request code is then recorded as an export event.
 */
package com.braveto.export;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.common.ZipExporter;
import com.braveto.db.dao.DiaryDao;
import com.braveto.db.dao.PasswordDao;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.view.DateInputField;

import java.io.File;
import java.util.List;

public class ExportFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by ExportClickListener and the DAO query, so they are null
     * until the view is created.
     */
    DateInputField fromPicker, toPicker;

    public ExportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.archive_export,
                container, false);

        Button fromButton = rootView.findViewById(R.id.exportFromDate);
        fromPicker = new DateInputField(fromButton, getActivity(), false);

        Button toButton = rootView.findViewById(R.id.exportToDate);
        // The third argument is the only difference between the two pickers: false for the start
        // date, true for the end date.
        toPicker = new DateInputField(toButton, getActivity(), true);

        Button exportButton = rootView.findViewById(R.id.exportButton);
        exportButton.setOnClickListener(new ExportClickListener(this));


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BravetoApplication) getActivity().getApplication()).trackScreenView("Export Screen");
    }

    public void shareArchive(FileGenerator generator) {
        // Both dates must be picked before anything is loaded; otherwise a short toast asks for a
        // date and no file is written.
        if (!fromPicker.hasText() || !toPicker.hasText()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.export_select_date), Toast.LENGTH_SHORT).show();
            return;
        }

        List<FoodDiaryModel> diaries = this.loadDiaryEntries();
        // An empty range stops here, so no empty file is created or shared.
        if (diaries.size() == 0) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.export_ep_notfound), Toast.LENGTH_SHORT).show();
            return;
        }

        File generatedFile = generator.generateFile(diaries);
        Context context = getActivity().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(getActivity())
                .setType(getActivity().getString(R.string.export_msgformat))
                .setSubject(getActivity().getString(R.string.export_mail_subject))
                .setChooserTitle(getActivity().getString(R.string.export_mail_text));

        Uri mailUri;
        // Defaults to true, so without a stored choice the file is zipped with the password from
        // PasswordDao.
        boolean passwordProtectedZip = preferences.getBoolean("has_password_protected_zip", true);
        String authority = getString(R.string.fileprovider);
        if (passwordProtectedZip) {
            ZipExporter zipExporter;
            File compressedFile;
            zipExporter = new ZipExporter(getActivity());
            compressedFile = zipExporter.createExportZip(
                    passwordProtectedZip,
                    this.getPassword(),
                    generatedFile);
            // A content URI from the FileProvider authority lets the receiving app read a file
            // kept in app-private storage.
            mailUri = FileProvider.getUriForFile(getActivity(), authority, compressedFile);

        } else {
            mailUri = FileProvider.getUriForFile(getActivity(), authority, generatedFile);
        }

        try {
            Intent mailIntent = builder.setStream(mailUri)
                    .createChooserIntent();

            // 1919 is the request code that onActivityResult checks before recording the export.
            startActivityForResult(Intent.createChooser(mailIntent,
                    getActivity().getString(R.string.export_choose_mailapp_title)),
                    1919);

        } catch (ActivityNotFoundException exception) {
            // Shown when no activity can handle the share intent.
            Toast.makeText(getActivity(), getActivity().getString(R.string.export_mail_client_error), Toast.LENGTH_SHORT).show();
        }
    }

    private List<FoodDiaryModel> loadDiaryEntries() {
        return new DiaryDao().getByDateRange(fromPicker.getSelectedDate(),
                toPicker.getSelectedDate());
    }

    private String getPassword() {
        return new PasswordDao().getPassword();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1919) {
            ((BravetoApplication) getActivity().getApplication()).trackEvent("Food Diary", "Food diaries exported");
        }
    }

    enum ExportFormat {
        CSV("CSV"), HTML("HTML"), XLS("XLS");

        private String label;

        ExportFormat(String label) {
            this.label = label;
        }
    }
}
