/*
 * Holds one thought record as a serializable bean: an id, a done flag, intensities before and
 * after as doubles, and text fields for situation, note, emotion, thought, belief, outcome,
 * evidence, action taken, alternative and reflection. Thought, belief, emotion and outcome have
 * setters but no getters here, and toString is not overridden.
 */
package com.braveto.db.model;

import java.io.Serializable;

public class ThoughtRecord implements Serializable {
    private Integer id;
    private boolean done;
    /**
     * Both intensities are stored unchecked; this class sets no scale for them.
     */
    private double intensityBefore;
    private double intensityAfter;
    private String situation;
    private String note;
    private String emotion;
    /**
     * Write-only in this class, like belief, emotion and outcome; nothing here reads them back.
     */
    private String thought;
    private String belief;
    private String outcome;
    private String evidence;
    private String actionTaken;
    private String alternative;
    private String reflection;

    /**
     * Fields start null, false or 0.0 until their setters run.
     */
    public ThoughtRecord() {
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setBelief(String belief) {
        this.belief = belief;
    }

    public Integer getId() {
        return id;
    }

    public double getIntensityBefore() {
        return intensityBefore;
    }

    public void setActionTaken(String actionTaken) {
        this.actionTaken = actionTaken;
    }

    public void setSituation(String situation) {
        this.situation = situation;
    }

    public String getSituation() {
        return situation;
    }

    public void setEmotion(String emotion) {
        this.emotion = emotion;
    }

    /**
     * The parameter is named result but fills outcome.
     */
    public void setOutcome(String result) {
        this.outcome = result;
    }

    public void setEvidence(String evidence) {
        this.evidence = evidence;
    }

    public String getReflection() {
        return reflection;
    }

    public void setIntensityAfter(double intensityAfter) {
        this.intensityAfter = intensityAfter;
    }

    public void setReflection(String reflection) {
        this.reflection = reflection;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public double getIntensityAfter() {
        return intensityAfter;
    }

    public String getActionTaken() {
        return actionTaken;
    }

    public void setAlternative(String alternative) {
        this.alternative = alternative;
    }

    public String getAlternative() {
        return alternative;
    }

    public String getEvidence() {
        return evidence;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public String getNote() {
        return note;
    }

    public void setIntensityBefore(double intensityBefore) {
        this.intensityBefore = intensityBefore;
    }

    public void setThought(String thought) {
        this.thought = thought;
    }
}
