/*
 * Enumerates error kinds, each pairing an HTTP status code taken from Spring's HttpStatus with a
 * fixed message text that is set once in the constructor and only read afterwards.
 */
package com.eltetor.samarth_technologies.constant;

import org.springframework.http.HttpStatus;

public enum Errors {

  /**
   * The %s slot is left unfilled here; getMessage returns the template as it is.
   */
  CUSTOMER_NOT_FOUND(HttpStatus.NOT_FOUND.value(), "Customer %s not found"),
  BAD_REQUEST(HttpStatus.BAD_REQUEST.value(), "Bad Request"),
  DUPLICATE_CUSTOMER(HttpStatus.BAD_REQUEST.value(), "Duplicate Customer, Bad Request"),
  INTERNAL_SERVER_ERROR(HttpStatus.INTERNAL_SERVER_ERROR.value(), "Internal Server Error occurred"),
  JOB_SHEET_NOT_FOUND(HttpStatus.NOT_FOUND.value(), "Job Sheet %s not found");

  private final int httpStatusCode;
  private final String message;

  Errors(int httpStatusCode, String message) {
    this.httpStatusCode = httpStatusCode;
    this.message = message;
  }

  public int getHttpStatusCode() {
    return httpStatusCode;
  }

  public String getMessage() {
    return message;
  }
}
