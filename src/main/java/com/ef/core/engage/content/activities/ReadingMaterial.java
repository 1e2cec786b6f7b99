/*
 * Reading passage attached to a Prompt. It holds int flavorType and colorTheme values, title,
 * subtitle, details, subject, date, image path, email sender and recipient strings, a centering
 * flag, and an ordered list of ReadingComponent items.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;
import java.util.List;

public class ReadingMaterial implements Serializable {

    private int flavorType;
    private int colorTheme;
    private String title;
    private String subtitle;
    private String details;
    private String subject;
    /**
     * Kept as a String and never parsed or validated here.
     */
    private String date;
    private List<ReadingComponent> readingComponents;
    private String imagePath;
    /**
     * emailFrom and emailTo are plain strings with no format check.
     */
    private String emailFrom;
    private String emailTo;
    /**
     * Separate from each ReadingComponent's own isCentered flag; this class never combines the
     * two.
     */
    private boolean isCentered;


    public boolean isCentered() {
        return isCentered;
    }

    public int getFlavorType() {
        return flavorType;
    }

    public String getTitle() {
        return title;
    }

    public int getColorTheme() {
        return colorTheme;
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

    public List<ReadingComponent> getReadingComponents() {
        return readingComponents;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getEmailFrom() {
        return emailFrom;
    }

    public String getEmailTo() {
        return emailTo;
    }
}
