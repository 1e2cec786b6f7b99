/*
 * Callbacks for a booking screen: set its title, end a refresh, finish, close.
 */
package com.ef.core.engage.ui.screens.activity.interfaces;

public interface IBookingView {
    void setTitle(String width);
    void closeRefresh ();
    void processFinished();
    void closePage();
}
