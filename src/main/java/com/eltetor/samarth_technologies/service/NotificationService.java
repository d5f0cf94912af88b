package com.eltetor.samarth_technologies.service;

/**
 * Sends user notifications; each call returns a boolean result.
 */
public interface NotificationService {

    boolean notifyUserBySms(String phoneNumber, String message);

    boolean notifyUserByMail(String emailAddress, String message);

}
