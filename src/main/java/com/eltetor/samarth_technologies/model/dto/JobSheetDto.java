/*
 * Carries a job sheet's data outside the persistence layer, mirroring JobSheet field for field;
 * Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.eltetor.samarth_technologies.model.dto;

import com.eltetor.samarth_technologies.model.entity.Product;
import com.eltetor.samarth_technologies.model.entity.ReceivedItem;

import java.util.List;

import lombok.Data;

@Data
public class JobSheetDto {
    private String jobSheetId;

    // Service Details
    private String serviceType;

    // Customer Details
    private String customerId;

    // Product Details
    private Product product;

    // Estimate Details
    private Double estimatedCost;
    /**
     * Boxed wrapper types let an unset amount, date or flag stay null instead of defaulting to
     * zero or false.
     */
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
