/*
 * Holds the values for one SMS send request and is created through the Lombok builder.
 */
package com.eltetor.samarth_technologies.model.request;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class SendSMSRequest {
    private String flowId;
    private String sender;
    private String shortUrl;
    private String mobiles;
    private String name;

    /**
     * Lombok's build() calls this constructor; because it is package-private, outside code can
     * create instances only through the builder.
     */
    SendSMSRequest(String flowId, String sender, String shortUrl, String mobiles, String name) {
        this.flowId = flowId;
        this.sender = sender;
        this.shortUrl = shortUrl;
        this.mobiles = mobiles;
        this.name = name;
    }
}
