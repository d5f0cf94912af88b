/*
 * Contract for customer persistence: list, fetch by id, check existence, save, delete and search
 * Customer entities. Storage failures are declared as InternalServerErrorException.
 */
package com.eltetor.samarth_technologies.repository;

import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.entity.Customer;

import java.util.List;

public interface CustomerDAO {

    List<Customer> getCustomers() throws InternalServerErrorException;

    Customer getCustomer(String customerId) throws InternalServerErrorException;

    boolean isCustomerPresent(String customerId) throws InternalServerErrorException;

    /**
     * Save is the only operation here that also declares BadRequestException, alongside the
     * storage failure.
     */
    Customer saveCustomer(Customer customer) throws InternalServerErrorException, BadRequestException;

    void deleteCustomer(String customerId) throws InternalServerErrorException;

    List<Customer> searchCustomers(String searchKey, String searchValue) throws InternalServerErrorException;

}
