/*
 * Service contract that exchanges CustomerDTO objects and request models to list, look up, create,
 * update, delete and search customers. Creation, update and deletion also declare
 * BadRequestException, while reads and search declare only InternalServerErrorException.
 */
package com.eltetor.samarth_technologies.service;

import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.dto.CustomerDTO;
import com.eltetor.samarth_technologies.model.request.CreateCustomerRequest;
import com.eltetor.samarth_technologies.model.request.UpdateCustomerRequest;

import java.util.List;

public interface CustomerService {

    List<CustomerDTO> getCustomers() throws InternalServerErrorException;

    CustomerDTO getCustomer(String customerId) throws InternalServerErrorException;

    CustomerDTO createCustomer(CreateCustomerRequest createCustomerRequest) throws InternalServerErrorException, BadRequestException;

    /**
     * The target customer is identified by customerId, separately from the update request body.
     */
    CustomerDTO updateCustomer(String customerId, UpdateCustomerRequest updateCustomerRequest) throws BadRequestException, InternalServerErrorException;

    void deleteCustomer(String customerId) throws InternalServerErrorException, BadRequestException;

    List<CustomerDTO> searchCustomers(String searchKey, String searchValue) throws InternalServerErrorException;

}
