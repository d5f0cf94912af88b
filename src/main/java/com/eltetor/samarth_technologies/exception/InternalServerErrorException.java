package com.eltetor.samarth_technologies.exception;

/**
 * A server-side failure, such as a storage error; its HTTP status is answered by ControllerAdvisor.
 */
public class InternalServerErrorException extends Exception {

    /**
     * Stored as given, with no check that it falls in the 5xx range.
     */
    private final int httpStatusCode;

    public InternalServerErrorException(int httpStatusCode, String message) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
