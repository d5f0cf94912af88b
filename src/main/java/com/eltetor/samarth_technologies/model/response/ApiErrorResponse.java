/*
 * Error answer body: HTTP status number, moment of failure and message text.
 */
package com.eltetor.samarth_technologies.model.response;

import java.time.Instant;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class ApiErrorResponse {
    private int status;
    private Instant timestamp;
    private String message;
}
