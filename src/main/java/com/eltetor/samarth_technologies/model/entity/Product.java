package com.eltetor.samarth_technologies.model.entity;

import lombok.Builder;
import lombok.Data;

/**
 * The device of a job sheet, stored inside the JobSheet document.
 */
@Builder
@Data
public class Product {
    private String type;
    private String brand;
    private String modelName;
    /**
     * Kept as strings, so IMEI digits keep any leading zeros and no numeric range applies.
     */
    private String imei1;
    private String imei2;
    private String color;
    private String configuration;
    private String warrantyStatus;
    private String warrantyReference;
    private String condition;
    private String problemsReported;
}
