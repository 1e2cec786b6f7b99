/*
 * One piece of reading content: an int type, text, an image path, a centering flag and a
 * paragraphId. ReadingMaterial keeps an ordered list of these.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class ReadingComponent implements Serializable {

    private int type;
    private String text;
    private String imagePath;
    private boolean isCentered;
    /**
     * A plain int; nothing in this class checks it against any paragraph.
     */
    private int paragraphId;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isCentered() {
        return isCentered;
    }

    public int getParagraphId() {
        return paragraphId;
    }
}
