package com.eltetor.samarth_technologies.model.response;

import lombok.Data;

/**
 * The SMS gateway's answer; type is "success" when the message was accepted.
 */
@Data
public class SendSMSResponse {
    /**
     * Both the local gateway and the test gateway send "error" here when they reject a message.
     */
    private String type;
    private String message;
}
