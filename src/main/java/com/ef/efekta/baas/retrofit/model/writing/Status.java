/*
 * Maps the numeric writing-state codes 0 to 3 to named states, both when Gson reads the JSON
 * strings and when callers convert a plain int through fromType.
 */
package com.ef.efekta.baas.retrofit.model.writing;

import com.google.gson.annotations.SerializedName;

/**
 * Writing status; the SerializedName strings match the numeric codes passed to the constructor.
 */
public enum Status {
    @SerializedName(value = "0")
    NotSubmitted(0),
    @SerializedName(value = "1")
    Waiting(1),
    @SerializedName(value = "2")
    Passed(2),
    @SerializedName(value = "3")
    NotPassed(3);
    private final int value;

    Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code outside 0 to 3, such as 7, falls back to NotSubmitted instead of failing.
     */
    public static Status fromType(int type) {
        for (Status status : values()) {
            if (status.getValue() == type) {
                return status;
            }
        }
        return NotSubmitted;
    }
}
