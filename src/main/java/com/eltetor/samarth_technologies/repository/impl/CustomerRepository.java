/*
 * Spring-managed MongoDB implementation of CustomerDAO, working on the customers collection
 * through one injected MongoTemplate. Each method wraps its driver call so that exceptions are
 * logged and rethrown as InternalServerErrorException. The one exception is a duplicate key on
 * save, which becomes BadRequestException. Reads by id return null when nothing matches, and
 * isCustomerPresent builds on that. Deletes match on the customerId field.
 */
package com.eltetor.samarth_technologies.repository.impl;

import com.eltetor.samarth_technologies.constant.Errors;
import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.entity.Customer;
import com.eltetor.samarth_technologies.repository.CustomerDAO;
import com.mongodb.client.result.DeleteResult;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class CustomerRepository implements CustomerDAO {

    private static final Logger log = LoggerFactory.getLogger(CustomerRepository.class);
    private static final String CUSTOMERS_COLLECTION = "customers";
    /**
     * Document field matched by deleteCustomer; reads by id go through findById instead.
     */
    private static final String FIELD_CUSTOMER_ID = "customerId";
    private final MongoTemplate mongoTemplate;

    @Autowired
    public CustomerRepository(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public List<Customer> getCustomers() throws InternalServerErrorException {
        try {
            return mongoTemplate.findAll(Customer.class, CUSTOMERS_COLLECTION);
        } catch (Exception e) {
            log.error("Exception while getting all customers from DB", e);
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Error while getting all customers from DB");
        }
    }

    @Override
    public List<Customer> searchCustomers(String searchKey, String searchValue) throws InternalServerErrorException {
        // Case-insensitive match of the search value taken literally
        Query searchQuery = Query.query(Criteria.where(searchKey)
                .regex(Pattern.compile(Pattern.quote(searchValue), Pattern.CASE_INSENSITIVE)));
        // The pattern is unanchored, so it matches anywhere in the field: searching "a.b" finds
        // "XA.B1" but not "axb". searchKey is used as the field name exactly as given. The query
        // is built before the try, so only the find call is converted to
        // InternalServerErrorException.
        try {
            return mongoTemplate.find(searchQuery, Customer.class, CUSTOMERS_COLLECTION);
        } catch (Exception e) {
            log.error("Exception while searching customers with {} = {} from DB", searchKey, searchValue, e);
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Error while getting all customers from DB");
        }
    }

    @Override
    public Customer getCustomer(String customerId) throws InternalServerErrorException {
        try {
            // findById returns null when no document has this id, so callers get a null Customer
            // rather than an exception.
            return mongoTemplate.findById(customerId, Customer.class, CUSTOMERS_COLLECTION);
        } catch (Exception e) {
            log.error("Exception while getting customer: {}", customerId, e);
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Error while getting customer from DB");
        }
    }

    @Override
    public boolean isCustomerPresent(String customerId) throws InternalServerErrorException {
        // Presence is a full fetch tested for null, so a database error propagates as
        // InternalServerErrorException instead of yielding false.
        return !Objects.isNull(getCustomer(customerId));
    }

    @Override
    public Customer saveCustomer(Customer customer) throws InternalServerErrorException, BadRequestException {
        try {
            // save inserts when no stored document has the same id and otherwise replaces that
            // document in full, so an update must pass a fully populated Customer.
            return mongoTemplate.save(customer, CUSTOMERS_COLLECTION);
        } catch (DuplicateKeyException e) {
            log.error("Duplicate Key Exception while creating/ updating Customer {}", customer, e);
            throw new BadRequestException(Errors.DUPLICATE_CUSTOMER.getHttpStatusCode(),
                    Errors.DUPLICATE_CUSTOMER.getMessage());
        } catch (Exception e) {
            log.error("Exception while creating Customer {}", customer, e);
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Error while saving customer to DB");
        }
    }

    @Override
    public void deleteCustomer(String customerId) throws InternalServerErrorException {
        Query query = new Query(Criteria.where(FIELD_CUSTOMER_ID).is(customerId));
        DeleteResult deleteResult;
        try {
            // Removes every document whose customerId equals the argument, whether that is zero,
            // one or more.
            deleteResult = mongoTemplate.remove(query, Customer.class, CUSTOMERS_COLLECTION);
        } catch (Exception e) {
            log.error("Error while deleting the customer {} from DB: {}", customerId, e.getMessage());
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Unknown Error while deleting customer");
        }
        // Deleting a missing customer returns normally and only logs a warning.
        if (deleteResult.getDeletedCount() == 0)
            log.warn("Delete count is 0. Delete customer {} request failed", customerId);
    }

}
