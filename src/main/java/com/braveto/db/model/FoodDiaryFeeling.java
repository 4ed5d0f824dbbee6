/*
 * Pairs one Feeling value with a done flag and an id in a serializable bean. FoodDiaryModel keeps
 * a list of these and builds a fresh one with the two-argument constructor when a feeling is
 * missing.
 */
package com.braveto.db.model;

import com.braveto.db.entryfields.Feeling;

import java.io.Serializable;

public class FoodDiaryFeeling implements Serializable {
    private Integer id;
    private boolean done;
    private Feeling feeling;

    public FoodDiaryFeeling() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Throws NullPointerException if no feeling is set, as after the empty constructor.
     */
    public String getFeelingName() {
        return feeling.name();
    }

    public Integer getId() {
        return id;
    }

    public boolean isDone() {
        return done;
    }

    public String getDoneText() {
        return Boolean.toString(done);
    }

    public FoodDiaryFeeling(Feeling feeling, boolean done) {
        this.feeling = feeling;
        this.done = done;
    }

    public Feeling getFeeling() {
        return feeling;
    }

    public void setFeeling(Feeling feeling) {
        this.feeling = feeling;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
