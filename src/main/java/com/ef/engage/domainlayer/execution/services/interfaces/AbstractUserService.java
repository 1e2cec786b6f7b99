/*
 * Declares user operations: refreshing the user context, initialising or logging in with a
 * username, organization and internal activity ids, logging out and sending feedback.
 */
package com.ef.engage.domainlayer.execution.services.interfaces;

import com.ef.engage.domainlayer.model.UserFeedback;

import java.util.List;

public interface AbstractUserService {

    void updateUserContext();

    void initialise(List<Integer> internalActivities, String username ,String organization);

    /**
     * The second argument takes either a password or a token.
     */
    void login(String username, String passwordOrToken, String organization, List<Integer> internalActivities);

    void logout();

    void sendUserFeedback(UserFeedback userFeedback);

}
