/*
 * Stores a job sheet as a MongoDB document in the jobsheets collection, with service, customer,
 * product, estimate, received-item and delivery details; JobSheetMapperImpl copies it into a
 * JobSheetDto.
 */
package com.eltetor.samarth_technologies.model.entity;

import java.util.List;

import lombok.Builder;
import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Builder
@Data
@Document("jobsheets")
public class JobSheet {
    /**
     * Spring Data maps this field to the document's _id, and MongoDB generates one when it is null
     * on save.
     */
    @Id
    private String jobSheetId;

    // Service Details
    private String serviceType;

    // Customer Details
    private String customerId;

    // Product Details
    private Product product;

    // Estimate Details
    private Double estimatedCost;
    private Double advancePaid;
    private Long expectedDeliveryDate;

    // Item Details
    private List<ReceivedItem> receivedItems;

    // Additional Details
    private String remarks;
    private String assignedOperator;
    private Boolean notifyCustomer;
    private Long createdDate;

}
