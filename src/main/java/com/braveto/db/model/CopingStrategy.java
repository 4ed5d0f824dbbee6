/*
 * Holds one coping strategy as a serializable bean with an id, a name, a text and a photo path,
 * each read and written through its own accessor. The photo path accessors fulfil PhotoSource, so
 * picture code can store and fetch the image location without knowing this class.
 */
package com.braveto.db.model;

import com.braveto.picture.PhotoSource;

import java.io.Serializable;

public class CopingStrategy implements Serializable, PhotoSource {
    private Integer id;
    private String name;
    private String text;
    private String photoPath;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    /**
     * The photo path is left out of this text.
     */
    @Override
    public String toString() {
        return "CopingStrategy{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    @Override
    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public Integer getId() {
        return id;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String getPhotoPath() {
        return photoPath;
    }
}
