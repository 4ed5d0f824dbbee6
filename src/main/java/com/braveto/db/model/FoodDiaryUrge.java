/*
 * Pairs one Urge value with a strength, a done flag and an id in a serializable bean.
 * FoodDiaryModel keeps a list of these and returns a new one with strength 0 and done false for an
 * urge it lacks.
 */
package com.braveto.db.model;

import com.braveto.db.entryfields.Urge;

import java.io.Serializable;

public class FoodDiaryUrge implements Serializable {
    private Integer id;
    private Urge urge;
    private int howStrong;
    private boolean done;

    public FoodDiaryUrge() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public Urge getUrge() {
        return urge;
    }

    /**
     * Throws NullPointerException when no urge has been set, as after the empty constructor.
     */
    public String getUrgeName() {
        return urge.name();
    }

    public boolean isDone() {
        return done;
    }

    public String getDoneText() {
        return Boolean.toString(done);
    }

    @Override
    public String toString() {
        // Prints done inside quotes although it is a boolean.
        return "FoodDiaryUrge{" +
                "id=" + id +
                ", urge=" + urge +
                ", howStrong=" + howStrong +
                ", done='" + done + '\'' +
                '}';
    }

    public FoodDiaryUrge(Urge urge, int howStrong, boolean done) {
        this.urge = urge;
        this.howStrong = howStrong;
        this.done = done;
    }

    public void setUrge(Urge urge) {
        this.urge = urge;
    }

    public int getHowStrong() {
        return howStrong;
    }

    public void setHowStrong(int howStrong) {
        this.howStrong = howStrong;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
