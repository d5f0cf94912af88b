/*
 * Turns exceptions thrown by controllers into ApiErrorResponse bodies and logs each one with its
 * stack trace. Exceptions that carry their own status code keep it, constraint violations become
 * 400, and anything else becomes a generic 500. Because the class extends
 * ResponseEntityExceptionHandler, Spring's standard MVC exceptions, such as a failed @Valid body,
 * go to the inherited and more specific handlers rather than to the catch-all.
 */
package com.eltetor.samarth_technologies.exception;

import com.eltetor.samarth_technologies.constant.Errors;
import com.eltetor.samarth_technologies.model.response.ApiErrorResponse;

import java.time.Instant;

import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.servlet.mvc.method.annotation.ResponseEntityExceptionHandler;

@ControllerAdvice
public class ControllerAdvisor extends ResponseEntityExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(ControllerAdvisor.class);

    @ExceptionHandler(ConstraintViolationException.class)
    public ResponseEntity<ApiErrorResponse> handleConstraintViolationException(ConstraintViolationException e,
                                                                     WebRequest webRequest) {
        log.error("ConstraintViolationException: {}", e.getMessage(), e);

        ApiErrorResponse apiErrorResponse = ApiErrorResponse.builder()
            .message(e.getMessage())
            .timestamp(Instant.now())
            .status(HttpStatus.BAD_REQUEST.value())
            .build();

        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(apiErrorResponse);
    }

    /**
     * The status comes from the exception itself, so the same value is used in both the body and
     * the response line.
     */
    @ExceptionHandler(BadRequestException.class)
    public ResponseEntity<ApiErrorResponse> handleBadRequestException(BadRequestException e) {
        log.error("BadRequestException: {}", e.getMessage(), e);

        ApiErrorResponse apiErrorResponse = ApiErrorResponse.builder()
            .message(e.getMessage())
            .timestamp(Instant.now())
            .status(e.getHttpStatusCode())
            .build();

        return ResponseEntity.status(e.getHttpStatusCode()).body(apiErrorResponse);
    }

    /**
     * Mirrors the bad-request handler: the exception's own status code and message are copied into
     * the body.
     */
    @ExceptionHandler(InternalServerErrorException.class)
    public ResponseEntity<ApiErrorResponse> handleInternalServerErrorException(InternalServerErrorException e) {
      log.error("InternalServerErrorException: {}", e.getMessage(), e);

      ApiErrorResponse apiErrorResponse = ApiErrorResponse.builder()
          .message(e.getMessage())
          .timestamp(Instant.now())
          .status(e.getHttpStatusCode())
          .build();

      return ResponseEntity.status(e.getHttpStatusCode()).body(apiErrorResponse);
    }

  /**
   * Catches any exception with no more specific handler; the real message is only logged, while
   * the client sees a fixed text and the 500 code from Errors.
   */
  @ExceptionHandler(Exception.class)
  public ResponseEntity<ApiErrorResponse> handleException(Exception e) {
    log.error("Unhandled Exception: {}", e.getMessage(), e);

    ApiErrorResponse apiErrorResponse = ApiErrorResponse.builder()
        .message("Unknown Error occurred")
        .timestamp(Instant.now())
        .status(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode())
        .build();

    return ResponseEntity.status(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode()).body(apiErrorResponse);
  }
}
