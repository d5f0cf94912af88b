/*
 * Sends SMS notifications by posting a JSON SendSMSRequest to an HTTP SMS API through a Spring
 * WebClient, and reports the outcome as a boolean instead of throwing. The client is built once in
 * the constructor with its base URL and default headers, and each notifyUserBySms call reuses it,
 * blocking until the response arrives. A send counts as successful only when a response body is
 * present and its type is exactly "success". Any other response, or a WebClientException, is
 * logged and gives false.
 */
package com.eltetor.samarth_technologies.service.impl;

import com.eltetor.samarth_technologies.model.request.SendSMSRequest;
import com.eltetor.samarth_technologies.model.response.SendSMSResponse;
import com.eltetor.samarth_technologies.service.NotificationService;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.reactive.function.client.WebClientException;

import reactor.core.publisher.Mono;

@Service
public class NotificationServiceImpl implements NotificationService {

    private static final Logger log = LoggerFactory.getLogger(NotificationServiceImpl.class);

    /**
     * These fixed settings are the same for every SMS. The auth key travels as a default header
     * named by SMS_AUTH_KEY_HEADER, and the rest go into the request body.
     */
    private static final String SMS_AUTH_KEY = "";
    private static final String SMS_AUTH_KEY_HEADER = "authkey";
    private static final String SMS_FLOW_ID = "";
    private static final String SMS_SENDER_ID = "";
    private static final String SMS_MESSAGE_TEMPLATE = "";
    private static final String SMS_ROUTE = "default";
    private static final String SMS_API_BASE_URL = "https://api.msg91.com";
    /**
     * This path is resolved against the client's base URL on every send.
     */
    private static final String SMS_API_SEND_SMS_URI = "/api/v5/flow/";

    /**
     * Built once in the constructor and shared by every notifyUserBySms call.
     */
    private final WebClient webClient;

    @Autowired
    public NotificationServiceImpl(@Value("${sms.api.base-url:" + SMS_API_BASE_URL + "}") String smsApiBaseUrl) {
        // The base URL (the sms.api.base-url setting, else SMS_API_BASE_URL) and auth and
        // content-type headers are fixed once here and reused for every request.
        this.webClient = WebClient.builder()
                .baseUrl(smsApiBaseUrl)
                .defaultHeader(SMS_AUTH_KEY_HEADER, SMS_AUTH_KEY)
                .defaultHeader(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON_VALUE)
                .build();
    }

    @Override
    public boolean notifyUserBySms(String name, String mobileNumber) {
        // Only name and mobileNumber change from call to call, and the number is passed unchanged
        // as the mobiles value; all other fields come from the constants above.
        SendSMSRequest sendSMSRequest = SendSMSRequest.builder()
                .flowId(SMS_FLOW_ID)
                .sender(SMS_SENDER_ID)
                .shortUrl(SMS_MESSAGE_TEMPLATE)
                .mobiles(mobileNumber)
                .name(name)
                .build();

        try {
            // block() makes the call synchronous, so a caller such as createJobSheet waits for the
            // SMS API. An empty response body makes block() return null, which the check below
            // treats as failure.
            SendSMSResponse response = webClient.post()
                    .uri(SMS_API_SEND_SMS_URI)
                    .body(Mono.just(sendSMSRequest), SendSMSRequest.class)
                    .retrieve().bodyToMono(SendSMSResponse.class)
                    .block();

            // The type must equal "success" exactly, so a different case such as "SUCCESS" also
            // counts as failure.
            if (Objects.nonNull(response) && "success".equals(response.getType())) {
                // Both debug lines include the full request and response, and they are written
                // only when debug logging is enabled.
                if (log.isDebugEnabled()) {
                    log.debug("User {} notified through SMS to mobile number {} with msg: {}", name, mobileNumber,
                            sendSMSRequest);
                    log.debug("SendSMSResponse: {}", response);
                }
                return true;
            } else {
                log.error("Error while notifying user {} through SMS: {}", name, response);
            }
        } catch (WebClientException ex) {
            // Covers both an error HTTP status and a failed request, such as an unreachable API.
            log.error("Error while notifying user {} through SMS: {}", name, ex.getMessage(), ex);
        }

        // Reached after a non-success response or a caught WebClientException. Any other exception
        // type is not caught here and propagates to the caller.
        return false;
    }

    @Override
    public boolean notifyUserByMail(String name, String emailId) {
        return false;
    }
}
