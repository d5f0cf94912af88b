/*
 * Converts a Customer entity into a CustomerDTO through a MapStruct mapper whose implementation is
 * looked up once and shared as INSTANCE.
 */
package com.eltetor.samarth_technologies.mappers;

import com.eltetor.samarth_technologies.model.dto.CustomerDTO;
import com.eltetor.samarth_technologies.model.entity.Customer;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface CustomerMapper {
    CustomerMapper INSTANCE = Mappers.getMapper(CustomerMapper.class);
    CustomerDTO customerToCustomerDTO(Customer customer);
}
