/*
 * Same JSON shape and blank rules as CreateCustomerRequest, so a create body can be sent unchanged
 * as an update.
 */
package com.eltetor.samarth_technologies.model.request;

import javax.validation.constraints.NotBlank;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class UpdateCustomerRequest {
    @NotBlank(message = "Full Name cannot be blank")
    private String fullName;
    private String gender;
    private String emailId;
    @NotBlank(message = "Mobile Number cannot be blank")
    private String mobileNumber;
    private String address;
}
