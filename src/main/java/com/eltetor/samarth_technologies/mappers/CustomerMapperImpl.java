package com.eltetor.samarth_technologies.mappers;

import com.eltetor.samarth_technologies.model.dto.CustomerDTO;
import com.eltetor.samarth_technologies.model.entity.Customer;

/**
 * Copies every Customer field one to one into a new DTO; a field added to both classes must also
 * be added here.
 */
public class CustomerMapperImpl implements CustomerMapper {

  @Override
  public CustomerDTO customerToCustomerDTO(Customer customer) {
    // A null customer maps to a null DTO rather than an empty one, so callers must handle null.
    if ( customer == null ) {
      return null;
    }

    CustomerDTO customerDTO = new CustomerDTO();

    // The id is copied as well, so the DTO carries the same id that the URLs use.
    customerDTO.setCustomerId( customer.getCustomerId() );
    customerDTO.setFullName( customer.getFullName() );
    customerDTO.setGender( customer.getGender() );
    customerDTO.setEmailId( customer.getEmailId() );
    customerDTO.setMobileNumber( customer.getMobileNumber() );
    customerDTO.setAddress( customer.getAddress() );

    return customerDTO;
  }
}
