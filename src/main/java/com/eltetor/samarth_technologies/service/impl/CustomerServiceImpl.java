/*
 * Turns customer requests into calls on CustomerDAO and converts each returned Customer entity
 * into a CustomerDTO through CustomerMapper.INSTANCE. Reads pass straight through. Create builds a
 * new entity from the request, while update loads the stored entity, overwrites its fields and
 * saves it again. Update and delete first confirm the id exists and otherwise throw
 * BadRequestException built from CUSTOMER_NOT_FOUND. The injected DAO is the only state held, so
 * nothing is kept between calls.
 */
package com.eltetor.samarth_technologies.service.impl;

import com.eltetor.samarth_technologies.constant.Errors;
import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.mappers.CustomerMapper;
import com.eltetor.samarth_technologies.model.dto.CustomerDTO;
import com.eltetor.samarth_technologies.model.entity.Customer;
import com.eltetor.samarth_technologies.model.request.CreateCustomerRequest;
import com.eltetor.samarth_technologies.model.request.UpdateCustomerRequest;
import com.eltetor.samarth_technologies.repository.CustomerDAO;
import com.eltetor.samarth_technologies.service.CustomerService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CustomerServiceImpl implements CustomerService {

    private static final Logger log = LoggerFactory.getLogger(CustomerServiceImpl.class);

    /**
     * All storage access goes through this DAO; it is set once by the constructor and never
     * reassigned.
     */
    private final CustomerDAO customerDAO;

    @Autowired
    public CustomerServiceImpl(CustomerDAO customerDAO) {
        this.customerDAO = customerDAO;
    }

    @Override
    public List<CustomerDTO> getCustomers() throws InternalServerErrorException {
        log.info("Processing get customers request");
        // Entities are mapped in the order the DAO returns them, so an empty DAO result gives an
        // empty list.
        return customerDAO.getCustomers().stream().map(CustomerMapper.INSTANCE::customerToCustomerDTO)
                .collect(Collectors.toList());
    }

    @Override
    public CustomerDTO getCustomer(String customerId) throws InternalServerErrorException {
        log.info("Processing get customer request with Customer Id: {}", customerId);
        // Unlike update and delete, there is no existence check here: whatever the DAO returns for
        // an unknown id goes straight to the mapper.
        return CustomerMapper.INSTANCE.customerToCustomerDTO(customerDAO.getCustomer(customerId));
    }

    @Override
    public CustomerDTO createCustomer(CreateCustomerRequest createCustomerRequest)
            throws InternalServerErrorException, BadRequestException {

        log.info("Processing create customer request: {}", createCustomerRequest);

        // No id is set on the builder, and the DTO is built from the object saveCustomer returns
        // rather than from newCustomer.
        Customer newCustomer = Customer.builder().fullName(createCustomerRequest.getFullName())
                .gender(createCustomerRequest.getGender()).emailId(createCustomerRequest.getEmailId())
                .mobileNumber(createCustomerRequest.getMobileNumber()).address(createCustomerRequest.getAddress())
                .build();

        return CustomerMapper.INSTANCE.customerToCustomerDTO(customerDAO.saveCustomer(newCustomer));
    }

    @Override
    public CustomerDTO updateCustomer(String customerId, UpdateCustomerRequest updateCustomerRequest)
            throws BadRequestException, InternalServerErrorException {

        log.info("Processing update customer request for customer id: {}, {}", customerId, updateCustomerRequest);

        // The stored entity is loaded first so the save below receives the loaded object rather
        // than a fresh one; a null result is treated as an unknown id.
        Customer customerToBeUpdated = customerDAO.getCustomer(customerId);
        if (Objects.isNull(customerToBeUpdated)) {
            log.error("Customer with Id {} not found", customerId);
            // String.format puts customerId into the CUSTOMER_NOT_FOUND message template, and the
            // error's HTTP status comes from the same constant.
            throw new BadRequestException(Errors.CUSTOMER_NOT_FOUND.getHttpStatusCode(),
                    String.format(Errors.CUSTOMER_NOT_FOUND.getMessage(), customerId));
        }

        // Every field is replaced by the request value, so a null in the request overwrites the
        // stored value; this is a full replacement, not a merge.
        customerToBeUpdated.setFullName(updateCustomerRequest.getFullName());
        customerToBeUpdated.setMobileNumber(updateCustomerRequest.getMobileNumber());
        customerToBeUpdated.setEmailId(updateCustomerRequest.getEmailId());
        customerToBeUpdated.setGender(updateCustomerRequest.getGender());
        customerToBeUpdated.setAddress(updateCustomerRequest.getAddress());

        return CustomerMapper.INSTANCE.customerToCustomerDTO(customerDAO.saveCustomer(customerToBeUpdated));
    }

    @Override
    public void deleteCustomer(String customerId) throws InternalServerErrorException, BadRequestException {
        log.info("Processing delete customer request for customer id: {}", customerId);
        // Existence is tested with isCustomerPresent instead of loading the entity, so an unknown
        // id fails with BadRequestException before deleteCustomer is ever called.
        if (!customerDAO.isCustomerPresent(customerId)) {
            log.error("Customer with customerId {} not found", customerId);
            throw new BadRequestException(Errors.CUSTOMER_NOT_FOUND.getHttpStatusCode(),
                    String.format(Errors.CUSTOMER_NOT_FOUND.getMessage(), customerId));
        }
        customerDAO.deleteCustomer(customerId);
    }

    @Override
    public List<CustomerDTO> searchCustomers(String searchType, String searchTerm)
            throws InternalServerErrorException {
        log.info("Processing search customers request with searchType {} & searchTerm {}", searchType, searchTerm);
        // searchType and searchTerm are passed to the DAO unchanged; how they are matched is
        // decided there.
        return customerDAO.searchCustomers(searchType, searchTerm).stream()
                .map(CustomerMapper.INSTANCE::customerToCustomerDTO).collect(Collectors.toList());
    }
}
