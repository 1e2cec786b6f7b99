/*
 * Serializable holder for one timestamp; the field has package access, so classes in this package
 * can set it directly.
 */
package com.ef.core.engage.content.activities;

import java.io.Serializable;

public class CueMark implements Serializable {

    double timestamp;

    public double getTimestamp() {
        return timestamp;
    }

}
