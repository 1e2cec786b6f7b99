package com.ef.efekta.baas.retrofit.model.writing;

import unnamed.EnumValue;

/**
 * Writing status; the EnumValue strings match the numeric codes passed to the constructor.
 */
public enum Status {
    @EnumValue(value = "0")
    NotSubmitted(0),
    @EnumValue(value = "1")
    Waiting(1),
    @EnumValue(value = "2")
    Passed(2),
    @EnumValue(value = "3")
    NotPassed(3);
    private final int value;

    Status(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code without a match, such as 7 or -1, maps to NotSubmitted instead of failing.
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
