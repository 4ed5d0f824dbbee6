/*
 * Holds a quote as an id plus two Integer values, image and text, in a serializable bean with
 * plain accessors; the text is kept as a number, not as words.
 */
package com.braveto.db.model;

import java.io.Serializable;

public class Quote implements Serializable {
    private Integer id;
    private Integer image;
    private Integer text;

    public Quote() {
    }

    public Integer getId() {
        return id;
    }

    public Integer getImage() {
        return image;
    }

    public Integer getText() {
        return text;
    }

    @Override
    public String toString() {
        // Labels image as img and quotes both numbers.
        return "Quote{" +
                "id=" + id +
                ", img='" + image + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(Integer image) {
        this.image = image;
    }

    public void setText(Integer text) {
        this.text = text;
    }
}
