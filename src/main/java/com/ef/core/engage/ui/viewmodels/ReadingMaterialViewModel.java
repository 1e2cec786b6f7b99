/*
 * Copies a ReadingMaterial into a view model once, at construction. Every getter returns that
 * snapshot, and nothing in the class changes it later. The component list is copied into a new
 * list and wrapped as unmodifiable. As a result, later changes to the content's list are not seen
 * here, and callers cannot add or remove components.
 */
package com.ef.core.engage.ui.viewmodels;

import com.ef.core.engage.content.activities.ReadingComponent;
import com.ef.core.engage.content.activities.ReadingMaterial;
import com.ef.core.engage.ui.viewmodels.baseclass.BaseViewModel;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View model for a reading text (letter, email, notepad...). The flavor type picks the template
 * it is drawn in; the components are its paragraphs and pictures in reading order.
 */
public class ReadingMaterialViewModel extends BaseViewModel {

    /**
     * Stored as given, with no range check; the drawing code decides what each value means.
     */
    private int flavorType;
    /**
     * Like the flavor type, this int is passed through without any check.
     */
    private int colorTheme;
    private String title;
    private String subtitle;
    private String details;
    private String subject;
    private String date;
    private String imagePath;
    /**
     * The email fields are copied for every flavor; the view model does not check which flavors
     * use them.
     */
    private String emailFrom;
    private String emailTo;
    private boolean centered;
    private List<ReadingComponent> readingComponents;

    /**
     * A material without components gets an empty, unmodifiable component list.
     */
    public ReadingMaterialViewModel(ReadingMaterial readingMaterial) {
        Preconditions.checkNotNull(readingMaterial);
        this.flavorType = readingMaterial.getFlavorType();
        this.colorTheme = readingMaterial.getColorTheme();
        this.title = readingMaterial.getTitle();
        this.subtitle = readingMaterial.getSubtitle();
        this.details = readingMaterial.getDetails();
        this.subject = readingMaterial.getSubject();
        this.date = readingMaterial.getDate();
        this.imagePath = readingMaterial.getImagePath();
        this.emailFrom = readingMaterial.getEmailFrom();
        this.emailTo = readingMaterial.getEmailTo();
        this.centered = readingMaterial.isCentered();
        if (readingMaterial.getReadingComponents() != null) {
            // Copying before wrapping matters, because unmodifiableList on its own would still
            // show changes made through the content's own list.
            this.readingComponents = Collections.unmodifiableList(
                    new ArrayList<>(readingMaterial.getReadingComponents()));
        } else {
            // Collections.emptyList is immutable, so callers get the same read-only behavior as
            // when components exist.
            this.readingComponents = Collections.emptyList();
        }
    }

    public int getFlavorType() {
        return flavorType;
    }

    public int getColorTheme() {
        return colorTheme;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDetails() {
        return details;
    }

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public String getEmailTo() {
        return emailTo;
    }

    public boolean isCentered() {
        return centered;
    }

    /**
     * Paragraphs and pictures in reading order; a component's picture file comes from
     * {@link #getDownLoadedFile(String)} with its image path.
     */
    public List<ReadingComponent> getReadingComponents() {
        // Trying to modify the returned list throws UnsupportedOperationException in both cases.
        return readingComponents;
    }
}
