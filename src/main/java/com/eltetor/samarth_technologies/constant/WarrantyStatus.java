/*
 * Declares an enum type with no constants, so it has no values.
 */
package com.eltetor.samarth_technologies.constant;

public enum WarrantyStatus {

  ;
}
