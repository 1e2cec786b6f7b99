/*
 * Opens booking details or reports an expired or unsupported class.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface IClassroomView {
    void goToBookingDetail(String bookingId, String classNumber);

    void processClassExpireError();

    void processClassNotSupported();
}
