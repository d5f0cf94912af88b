package com.eltetor.samarth_technologies.model.response;

import java.time.Instant;

import lombok.Builder;
import lombok.Data;

/**
 * The body of every successful answer; payload is null where there is nothing to return.
 */
@Builder
@Data
public class ApiResponse<T> {
    private int status;
    private Instant timestamp;
    private T payload;
    /**
     * Tests match this text exactly, so changing the wording breaks them.
     */
    private String message;
}
