package com.eltetor.samarth_technologies.model.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An item handed in with the device, such as a charger or a case.
 */
@Data
@NoArgsConstructor
public class ReceivedItem {
    /**
     * This is the only field, and Jackson binds it through the no-args constructor and setter.
     */
    private String name;
}
