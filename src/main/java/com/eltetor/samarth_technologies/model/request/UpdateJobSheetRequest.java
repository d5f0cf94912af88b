/*
 * Holds the data for updating a job sheet, with Bean Validation constraints that reject blank
 * text, null numbers or flags, and negative amounts or dates once the object is validated. Lombok
 * generates accessors, equals/hashCode, both constructors and a builder. Fields without
 * constraints may be null or empty.
 */
package com.eltetor.samarth_technologies.model.request;

import com.eltetor.samarth_technologies.model.entity.ReceivedItem;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.PositiveOrZero;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class UpdateJobSheetRequest {

    @NotBlank(message = "Service Type cannot be blank")
    private String serviceType;

    @NotBlank(message = "Product Type cannot be blank")
    private String type;

    @NotBlank(message = "Product Brand cannot be blank")
    private String brand;

    @NotBlank(message = "Product Model Name cannot be blank")
    private String modelName;

    @NotBlank(message = "Product IMEI 1 cannot be blank")
    private String imei1;

    private String imei2;

    @NotBlank(message = "Product Color cannot be blank")
    private String color;

    @NotBlank(message = "Product Configuration cannot be blank")
    private String configuration;

    @NotBlank(message = "Product Warranty Status cannot be blank")
    private String warrantyStatus;

    private String warrantyReference;

    @NotBlank(message = "Product Condition cannot be blank")
    private String condition;

    private String problemsReported;

    @NotNull(message = "Estimated Cost cannot be null")
    @PositiveOrZero(message = "Estimated Cost must be a Positive value")
    private Double estimatedCost;

    @NotNull(message = "Advance Paid Cost cannot be null")
    @PositiveOrZero(message = "Advance Paid must be a Positive value")
    private Double advancePaid;

    /**
     * Only presence and a value of zero or above are checked, so 0 passes.
     */
    @NotNull(message = "Expected Delivery Date cannot be null")
    @PositiveOrZero(message = "Expected Delivery Date cannot be negative")
    private Long expectedDeliveryDate;

    @NotNull(message = "Received Items cannot be null")
    private List<ReceivedItem> receivedItems;

    @NotBlank(message = "Remarks cannot be null")
    private String remarks;

    @NotBlank(message = "Operator cannot be Blank")
    private String assignedOperator;

    @NotNull(message = "Notify Customer flag cannot be null")
    private Boolean notifyCustomer;
}
