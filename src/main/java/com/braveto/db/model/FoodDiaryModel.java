/*
 * Holds one food diary entry as a serializable bean: mood, meal, place and companion values,
 * hunger and satiety numbers, free text, a photo path for PhotoSource, and lists of urge and
 * feeling entries. Date and time live as yyyy-MM-dd and HH:mm strings; the Date and hour-minute
 * setters write them, and the Calendar getters and formatDate parse them back, wrapping failures
 * in RuntimeException. The lookup helpers give callers an entry for any urge or feeling, found or
 * fresh.
 */
package com.braveto.db.model;

import com.braveto.db.entryfields.Companion;
import com.braveto.db.entryfields.Feeling;
import com.braveto.db.entryfields.Meal;
import com.braveto.db.entryfields.Mood;
import com.braveto.db.entryfields.Place;
import com.braveto.db.entryfields.Urge;
import com.braveto.picture.PhotoSource;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FoodDiaryModel implements Serializable, PhotoSource {
    private Integer id;
    private Mood mood;
    /**
     * Stored as yyyy-MM-dd text; setDate(Date), getDateAsCalendar and formatDate all use that
     * pattern, so a string set directly in another form makes the parsers throw.
     */
    private String date;

    /** Time in format 'HH:mm' */
    private String time;
    private Meal meal;
    private Place place;
    private int hunger;
    private int satiety;
    private String food;
    private boolean mealEaten;
    private Companion companion;
    private String thoughts;
    private String photoPath;
    /**
     * Both lists start empty rather than null so the lookup helpers can scan a fresh entry; the
     * getters hand out these live lists, so callers that change them change the model.
     */
    private List<FoodDiaryUrge> urges = new ArrayList<>();
    private List<FoodDiaryFeeling> feelings = new ArrayList<>();

    public void setId(Integer id) {
        this.id = id;
    }

    public void setSatiety(int satiety) {
        this.satiety = satiety;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public void setThoughts(String thoughts) {
        this.thoughts = thoughts;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFood() {
        return food;
    }

    public int getHunger() {
        return hunger;
    }

    public Integer getId() {
        return id;
    }

    public Meal getMeal() {
        return meal;
    }

    public String getMealName() {
        return meal.name();
    }

    public boolean isMealEaten() {
        return mealEaten;
    }

    public String getMealEatenText() {
        return Boolean.toString(mealEaten);
    }

    public Mood getMood() {
        return mood;
    }

    public String getMoodName() {
        // Unlike the meal, place and companion name getters, which throw NullPointerException on
        // an unset value, this returns null when there is no mood.
        return mood == null? null : mood.name();
    }

    public Place getPlace() {
        return place;
    }

    public String getPlaceName() {
        return place.name();
    }

    public int getSatiety() {
        return satiety;
    }

    public String getThoughts() {
        return thoughts;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "FoodDiaryModel{" +
                "id=" + id +
                ", mood=" + mood +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", meal=" + meal +
                ", place=" + place +
                ", hunger=" + hunger +
                ", satiety=" + satiety +
                ", food='" + food + '\'' +
                ", mealEaten=" + mealEaten +
                ", companion=" + companion +
                ", thoughts='" + thoughts + '\'' +
                ", photoPath='" + photoPath + '\'' +
                ", urges=" + urges +
                ", feelings=" + feelings +
                '}';
    }

    public Calendar getTimeAsCalendar() {
        try {
            SimpleDateFormat f = new SimpleDateFormat("HH:mm");
            Calendar ret = Calendar.getInstance();
            // Only hour and minute are parsed, so for "07:30" the Calendar reads 07:30 but on the
            // epoch day in the default time zone, not today.
            Date d = f.parse(time);
            ret.setTime(d);
            return ret;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public List<FoodDiaryUrge> getUrges() {
        return urges;
    }

    public void setHunger(int hunger) {
        this.hunger = hunger;
    }

    /**
     * Parses the stored date and reprints it in outFormat; with "dd.MM.yyyy" the day moves to the
     * front and dots replace dashes. Catching every Exception also turns an invalid pattern, which
     * SimpleDateFormat rejects with IllegalArgumentException, into a RuntimeException.
     */
    public String formatDate(String outFormat) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outF = new SimpleDateFormat(outFormat);

            Date d = f.parse(date);
            return outF.format(d);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public String getCompanionName() {
        return companion.name();
    }

    public String getDate() {
        return date;
    }

    public Calendar getDateAsCalendar() {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar ret = Calendar.getInstance();
            Date d = f.parse(date);
            ret.setTime(d);
            return ret;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    public List<FoodDiaryFeeling> getFeelings() {
        return feelings;
    }

    public void setMealEaten(boolean mealEaten) {
        this.mealEaten = mealEaten;
    }

    public void setDate(Date date) {
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        this.date = f.format(date);
    }

    public void setTime(int hourOfDay, int minute) {
        // Starts from the current moment and replaces only hour and minute; the lenient Calendar
        // rolls overflow, so hour 7 with minute 75 is stored as "08:15" and hour 25 with minute 5
        // as "01:05".
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        DateFormat f = new SimpleDateFormat("HH:mm");
        this.time = f.format(c.getTime());
    }

    public Companion getCompanion() {
        return companion;
    }

    public void setUrges(List<FoodDiaryUrge> urges) {
        this.urges = urges;
    }

    public void setMeal(Meal meal) {
        this.meal = meal;
    }

    public void setCompanion(Companion companion) {
        this.companion = companion;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public void setFeelings(List<FoodDiaryFeeling> feelings) {
        this.feelings = feelings;
    }

    public FoodDiaryUrge getUrgeOrDefault(Urge urge) {
        // Linear scan comparing by identity; returns the first match. A missing urge yields a new
        // entry with strength 0 and done false that is not added to urges, so edits to it reach
        // the model only if the caller adds it.
        for (FoodDiaryUrge fu: urges) if (fu.getUrge() == urge) return fu;
        return new FoodDiaryUrge(urge, 0, false);
    }

    public FoodDiaryFeeling getFeelingOrDefault(Feeling feeling) {
        // Same lookup for feelings; a missing one yields an unlinked entry with done false.
        for (FoodDiaryFeeling diaryFeeling: feelings) if (diaryFeeling.getFeeling() == feeling) return diaryFeeling;
        return new FoodDiaryFeeling(feeling, false);
    }

    public void setMood(Mood mood) {
        this.mood = mood;
    }

    @Override
    public String getPhotoPath() {
        return photoPath;
    }

    @Override
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
