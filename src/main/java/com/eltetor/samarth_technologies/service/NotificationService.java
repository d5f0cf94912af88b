/*
 * Contract for notifying a named user by SMS or email, each returning a boolean.
 */
package com.eltetor.samarth_technologies.service;

public interface NotificationService {

    boolean notifyUserBySms(String name, String mobileNumber);

    boolean notifyUserByMail(String name, String emailId);

}
