package com.eltetor.samarth_technologies.model.dto;

import lombok.Data;

/**
 * Same fields and types as Customer, so the mapper can copy each one by name.
 */
@Data
public class CustomerDTO {
    private String customerId;
    private String fullName;
    private String gender;
    private String emailId;
    private String mobileNumber;
    private String address;
}
