/*
 * Holds one reminder as a bean with an id, a text, an hour and minute, an active flag and an
 * interval. Unlike the other models in this package it is not Serializable.
 */
package com.braveto.db.model;

/**
 * Model class for reminders.
 */
public class Reminder {
    private Integer id;
    private String text;
    private int hour;
    private int minute;
    private boolean active;
    /**
     * Stored as given; this class sets no unit or range for it.
     */
    private int interval;

    public Reminder() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    /**
     * The value is stored unchecked, so nothing here keeps it within 0 to 59; setHour likewise
     * does not bound the hour.
     */
    public void setMinute(int startMinute) {
        this.minute = startMinute;
    }

    public int getMinute() {
        return minute;
    }

    public String getText() {
        return text;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        return "Reminder{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", hour=" + hour +
                ", minute=" + minute +
                ", active=" + active +
                ", interval=" + interval +
                '}';
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getInterval() {
        return interval;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int startHour) {
        this.hour = startHour;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
