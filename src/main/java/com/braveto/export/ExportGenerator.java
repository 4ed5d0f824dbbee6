/*
 * Shared base for the file exports. The constructor loads the column headings and the date range.
 * generateFile opens a private app file named by the subclass, lets the subclass write the diaries
 * into it through writeEntries, closes the stream and returns the file's path. The describe
 * methods turn one diary's food, urges, mood and feelings into display text for subclass rows,
 * using "<br>" as the break inside a field.
 */
package com.braveto.export;

import android.content.Context;
import android.text.TextUtils;

import com.braveto.R;
import com.braveto.common.BooleanFormatter;
import com.braveto.db.entryfields.Feeling;
import com.braveto.db.entryfields.Urge;
import com.braveto.db.model.FoodDiaryFeeling;
import com.braveto.db.model.FoodDiaryModel;
import com.braveto.db.model.FoodDiaryUrge;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class ExportGenerator implements FileGenerator {
    protected Context context;
    protected final String[] tableHeadings;
    protected Date fromDate;
    protected Date toDate;

    public ExportGenerator(Context context, Date fromDate, Date toDate) {
        this.context = context;
        // Headings come from one string array resource; the CSV and XLS headers write one column
        // per entry.
        this.tableHeadings = context.getResources().getStringArray(R.array.export_table_headings);
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public File generateFile(List<FoodDiaryModel> diaries) {

        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE replaces any earlier file of the same name, so each export of a format
            // overwrites the previous one.
            outputStream = context.openFileOutput(this.fileName(), Context.MODE_PRIVATE);
            this.writeEntries(diaries, outputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Exceptions above are only printed, so this path is returned whether or not writing
        // finished.
        return new File(this.context.getFilesDir(), this.fileName());
    }

    protected abstract String fileName();

    protected abstract void writeEntries(List<FoodDiaryModel> diaries, FileOutputStream outputStream) throws IOException;

    protected String describeFood(FoodDiaryModel diary) {

        StringBuilder result = new StringBuilder();
        // True when the meal is marked as not eaten and no food text is recorded; then the result
        // is the not-eaten text, otherwise it is the food text alone.
        boolean mealNotEaten = !diary.isMealEaten() && TextUtils.isEmpty(diary.getFood());

        if (mealNotEaten)
            result.append(context.getString(R.string.export_meal_not_eaten));

        if (result.length() > 0 && diary.getFood().length() > 0)
            result.append("/");

        result.append(diary.getFood());
        return result.toString();
    }

    protected String describeMood(FoodDiaryModel diary) {
        if (diary.getMood() == null)
            return "";

        // A null mood already returned an empty string; any constant not listed here throws, so a
        // new mood value needs its own case.
        switch (diary.getMood()) {
            case SUN:
                return context.getString(R.string.export_mood_sun);

            case SUNCLOUDED:
                return context.getString(R.string.export_mood_sun_clouded);

            case CLOUDS:
                return context.getString(R.string.export_mood_clouds);

            case RAIN:
                return context.getString(R.string.export_mood_rain);

            case THUNDERSTORM:
                return context.getString(R.string.export_mood_thunderstorm);

            default:
                throw new RuntimeException("Unknown mood " + diary.getMood());
        }
    }

    protected String formatDate(Date date) {
        // A new formatter per call keeps no shared state; output is year, month and day joined by
        // dashes in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    protected String describeUrges(FoodDiaryModel diary) {
        StringBuilder result = new StringBuilder();

        // Eight urges in fixed order; the strength and done flag of each returned urge decide
        // whether it appears in the text.
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.PURGE), R.string.export_erbrechen_drang, R.string.export_erbrochen);
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.LAXATIVES), R.string.export_abfuehrmittel_drang, R.string.export_abfuehrmittel_genommen);
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.SELFHARM), R.string.export_selbstv_drang, R.string.export_selbstv);
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.DEHYDRATION), R.string.export_entwaesserung_drang, R.string.export_entwaesserung);
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.EXCESSIVEDRINKING), R.string.export_trinken_drang, R.string.export_trinken);
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.EXCESSIVESPORT), R.string.export_sport_drang, R.string.export_sport);
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.BINGE), R.string.export_essattacke_drang, R.string.export_essattacke);
        this.appendSymptom(result, diary.getUrgeOrDefault(Urge.SLIMMINGAGENT), R.string.export_schlankmacher_drang, R.string.export_schlankmacher);

        return result.toString();
    }

    protected void appendSymptom(StringBuilder symptoms, FoodDiaryUrge urge, int urgeTextResourceId, int doneTextResourceId) {
        // An urge is listed when its strength is above zero or it was acted on. For example,
        // strength 0 with done true still gives both lines: the urge text followed by 0, then the
        // done text followed by the formatted true.
        boolean isSymptomPresent = urge.getHowStrong() > 0 || urge.isDone();

        if (isSymptomPresent) {
            symptoms.append(context.getString(urgeTextResourceId) + urge.getHowStrong());
            symptoms.append("<br>");
            symptoms.append(context.getString(doneTextResourceId) + BooleanFormatter.format(urge.isDone(), context));
            symptoms.append("<br>");
        }
    }

    protected String describeFeelings(FoodDiaryModel diary) {
        List<String> feelings = new ArrayList<>();

        // Only feelings marked done are kept, translated in the order the diary returns them.
        for (FoodDiaryFeeling feeling : diary.getFeelings()) {
            if (!feeling.isDone())
                continue;

            feelings.add(Feeling.translate(feeling.getFeeling(), context));
        }

        StringBuilder result = new StringBuilder();
        // Names are space-separated with "<br>" before the fifth; e.g. six feelings A to F give "A
        // B C D<br>E F", the fifth starting its line without a space.
        for (int i = 0; i < feelings.size(); i++) {
            if (i == 4)
                result.append("<br>");

            String feeling = feelings.get(i);

            if (i == 0 || i == 4) {
                result.append(feeling);
            } else {
                result.append(" ");
                result.append(feeling);
            }
        }

        return result.toString();
    }

}
