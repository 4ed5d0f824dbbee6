/*
 * Handles the export button by reading the chosen format from the private "global_braveto"
 * preferences. It builds the matching generator for the fragment's two picked dates and hands it
 * to ExportFragment.shareArchive.
 */
package com.braveto.export;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class ExportClickListener implements View.OnClickListener {
    final ExportFragment fragment;

    ExportClickListener(ExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        FileGenerator generator = null;
        Context context = fragment.getActivity().getApplicationContext();
        SharedPreferences preferences = context.getSharedPreferences("global_braveto", Context.MODE_PRIVATE);
        // Falls back to HTML when nothing is stored; valueOf needs the stored text to equal an
        // ExportFormat constant name exactly, otherwise it throws IllegalArgumentException.
        String selectedFormatAsString = preferences.getString("export_archive_format", "HTML");
        ExportFragment.ExportFormat selectedFormat = ExportFragment.ExportFormat.valueOf(selectedFormatAsString);

        switch (selectedFormat) {
            case XLS:
                // The pickers are read at click time, so each click uses their current dates.
                generator = new XlsExportGenerator(context, fragment.fromPicker.getSelectedDate(), fragment.toPicker.getSelectedDate());
                break;

            case CSV:
                generator = new CsvExportGenerator(context, fragment.fromPicker.getSelectedDate(), fragment.toPicker.getSelectedDate());
                break;

            case HTML:
                generator = new HTMLExportGenerator(context, fragment.fromPicker.getSelectedDate(), fragment.toPicker.getSelectedDate());
                break;
        }

        if (generator != null)
            fragment.shareArchive(generator);
    }
}
