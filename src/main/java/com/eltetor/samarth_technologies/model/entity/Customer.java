package com.eltetor.samarth_technologies.model.entity;

import lombok.Builder;
import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.Document;

@Builder
@Data
@Document("customers")
public class Customer {
    /**
     * Maps to the document's _id, so Spring Data fills it with a generated id when it is saved as
     * null.
     */
    @Id
    private String customerId;
    private String fullName;
    private String gender;
    private String emailId;
    /**
     * Unique, so a second customer with the same number is a duplicate key.
     */
    @Indexed(unique = true)
    private String mobileNumber;
    private String address;
}
