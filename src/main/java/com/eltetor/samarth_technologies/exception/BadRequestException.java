package com.eltetor.samarth_technologies.exception;

/**
 * A client error; its HTTP status, such as 400 or 404, is answered by ControllerAdvisor.
 */
public class BadRequestException extends Exception {

    /**
     * Stored as given, with no check that it is a valid HTTP status.
     */
    private final int httpStatusCode;

    public BadRequestException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
