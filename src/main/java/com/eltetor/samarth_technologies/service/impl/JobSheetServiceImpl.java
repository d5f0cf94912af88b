/*
 * Manages job sheets: it builds JobSheet entities with a nested Product from incoming requests,
 * persists them through JobSheetDao and returns JobSheetDto views through JobSheetMapper.INSTANCE.
 * On create, the current time is stamped. When the saved sheet's notifyCustomer flag is true, the
 * customer is looked up through CustomerService and NotificationService is asked to send an SMS,
 * whose outcome is only logged. Update loads the existing sheet, overwrites its own fields and
 * those of its Product in place, then saves it. Update and delete reject unknown ids with
 * BadRequestException built from JOB_SHEET_NOT_FOUND.
 */
package com.eltetor.samarth_technologies.service.impl;

import com.eltetor.samarth_technologies.constant.Errors;
import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.mappers.JobSheetMapper;
import com.eltetor.samarth_technologies.model.dto.CustomerDTO;
import com.eltetor.samarth_technologies.model.dto.JobSheetDto;
import com.eltetor.samarth_technologies.model.entity.JobSheet;
import com.eltetor.samarth_technologies.model.entity.Product;
import com.eltetor.samarth_technologies.model.request.JobSheetRequest;
import com.eltetor.samarth_technologies.model.request.UpdateJobSheetRequest;
import com.eltetor.samarth_technologies.repository.JobSheetDao;
import com.eltetor.samarth_technologies.service.CustomerService;
import com.eltetor.samarth_technologies.service.JobSheetService;
import com.eltetor.samarth_technologies.service.NotificationService;

import java.time.Instant;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JobSheetServiceImpl implements JobSheetService {

    private static final Logger log = LoggerFactory.getLogger(JobSheetServiceImpl.class);

    /**
     * Used by every operation; the two services below are needed only by createJobSheet for the
     * optional SMS.
     */
    private final JobSheetDao jobSheetDao;
    private final CustomerService customerService;
    private final NotificationService notificationService;

    @Autowired
    public JobSheetServiceImpl(JobSheetDao jobSheetDao, CustomerService customerService,
            NotificationService notificationService) {
        this.jobSheetDao = jobSheetDao;
        this.customerService = customerService;
        this.notificationService = notificationService;
    }

    @Override
    public JobSheetDto getJobSheet(String jobSheetId) throws InternalServerErrorException {
        log.info("Processing get JobSheet request with JobSheet Id: {}", jobSheetId);
        // There is no not-found check here, so whatever the DAO returns for an unknown id is
        // passed straight to the mapper.
        return JobSheetMapper.INSTANCE.jobSheetToJobSheetDto(jobSheetDao.getJobSheet(jobSheetId));
    }

    @Override
    public List<JobSheetDto> getJobSheets() throws InternalServerErrorException {
        log.info("Processing get job sheets request");
        // Each entity is mapped in DAO order, and an empty DAO result yields an empty list.
        return jobSheetDao.getJobSheets().stream().map(JobSheetMapper.INSTANCE::jobSheetToJobSheetDto)
                .collect(Collectors.toList());
    }

    @Override
    public JobSheetDto createJobSheet(JobSheetRequest jobSheetRequest) throws InternalServerErrorException {
        log.info("Processing create job sheet request");
        // Request fields are split between the sheet and a Product built inline, and no id is set.
        // createdDate is milliseconds since the Unix epoch, taken when the entity is built. It is
        // written only here, because updateJobSheet never touches it.
        JobSheet jobSheet = JobSheet.builder()
                .serviceType(jobSheetRequest.getServiceType())
                .customerId(jobSheetRequest.getCustomerId())
                .product(Product.builder()
                        .type(jobSheetRequest.getType())
                        .brand(jobSheetRequest.getBrand())
                        .modelName(jobSheetRequest.getModelName())
                        .imei1(jobSheetRequest.getImei1())
                        .imei2(jobSheetRequest.getImei2())
                        .warrantyStatus(jobSheetRequest.getWarrantyStatus())
                        .warrantyReference(jobSheetRequest.getWarrantyReference())
                        .color(jobSheetRequest.getColor())
                        .configuration(jobSheetRequest.getConfiguration())
                        .problemsReported(jobSheetRequest.getProblemsReported())
                        .condition(jobSheetRequest.getCondition())
                        .build())
                .estimatedCost(jobSheetRequest.getEstimatedCost())
                .advancePaid(jobSheetRequest.getAdvancePaid())
                .expectedDeliveryDate(jobSheetRequest.getExpectedDeliveryDate())
                .receivedItems(jobSheetRequest.getReceivedItems())
                .remarks(jobSheetRequest.getRemarks())
                .assignedOperator(jobSheetRequest.getAssignedOperator())
                .notifyCustomer(jobSheetRequest.getNotifyCustomer())
                .createdDate(Instant.now().toEpochMilli())
                .build();

        // The code below reads the object returned by saveJobSheet rather than the one built
        // above, so the notification decision reflects what was saved.
        JobSheet savedJobSheet = jobSheetDao.saveJobSheet(jobSheet);

        // Notify user if required
        if (Boolean.TRUE.equals(savedJobSheet.getNotifyCustomer())) {
            // Reached only when the flag is exactly true: Boolean.TRUE.equals(null) is false, so a
            // null flag means no customer lookup and no SMS.
            CustomerDTO customer = customerService.getCustomer(savedJobSheet.getCustomerId());
            // The SMS result is only logged; a false return does not fail the request, and the
            // saved sheet is returned either way.
            boolean userNotified = notificationService.notifyUserBySms(customer.getFullName(),
                    customer.getMobileNumber());
            log.info("User {} was notified: {}", customer, userNotified);
        }

        return JobSheetMapper.INSTANCE.jobSheetToJobSheetDto(savedJobSheet);
    }

    @Override
    public JobSheetDto updateJobSheet(String jobSheetId, UpdateJobSheetRequest updateJobSheetRequest)
            throws InternalServerErrorException, BadRequestException {

        log.info("Processing update job sheet request for jobSheetId {}: {}", jobSheetId, updateJobSheetRequest);

        // The existing sheet is loaded so its unchanged fields, such as customerId and
        // createdDate, survive the save; a null result means the id is unknown.
        JobSheet jobSheetToBeUpdated = jobSheetDao.getJobSheet(jobSheetId);
        if (Objects.isNull(jobSheetToBeUpdated)) {
            log.error("Job Sheet with Id {} not found", jobSheetId);
            // String.format puts jobSheetId into the JOB_SHEET_NOT_FOUND message template, and the
            // HTTP status comes from the same constant.
            throw new BadRequestException(Errors.JOB_SHEET_NOT_FOUND.getHttpStatusCode(),
                    String.format(Errors.JOB_SHEET_NOT_FOUND.getMessage(), jobSheetId));
        }

        // Update job sheet fields
        jobSheetToBeUpdated.setServiceType(updateJobSheetRequest.getServiceType());

        // The Product is taken from the loaded sheet and changed in place, and setProduct below
        // puts the same instance back. No new Product is created, and only the fields listed here
        // are overwritten.
        Product productToBeUpdated = jobSheetToBeUpdated.getProduct();
        productToBeUpdated.setType(updateJobSheetRequest.getType());
        productToBeUpdated.setBrand(updateJobSheetRequest.getBrand());
        productToBeUpdated.setModelName(updateJobSheetRequest.getModelName());
        productToBeUpdated.setImei1(updateJobSheetRequest.getImei1());
        productToBeUpdated.setImei2(updateJobSheetRequest.getImei2());
        productToBeUpdated.setColor(updateJobSheetRequest.getColor());
        productToBeUpdated.setConfiguration(updateJobSheetRequest.getConfiguration());
        productToBeUpdated.setWarrantyStatus(updateJobSheetRequest.getWarrantyStatus());
        productToBeUpdated.setWarrantyReference(updateJobSheetRequest.getWarrantyReference());
        productToBeUpdated.setCondition(updateJobSheetRequest.getCondition());
        productToBeUpdated.setProblemsReported(updateJobSheetRequest.getProblemsReported());
        jobSheetToBeUpdated.setProduct(productToBeUpdated);

        // As with the product, each of these fields takes the request value even when it is null,
        // while customerId and createdDate keep their stored values.
        jobSheetToBeUpdated.setEstimatedCost(updateJobSheetRequest.getEstimatedCost());
        jobSheetToBeUpdated.setAdvancePaid(updateJobSheetRequest.getAdvancePaid());
        jobSheetToBeUpdated.setExpectedDeliveryDate(updateJobSheetRequest.getExpectedDeliveryDate());
        jobSheetToBeUpdated.setReceivedItems(updateJobSheetRequest.getReceivedItems());
        jobSheetToBeUpdated.setRemarks(updateJobSheetRequest.getRemarks());
        jobSheetToBeUpdated.setAssignedOperator(updateJobSheetRequest.getAssignedOperator());
        jobSheetToBeUpdated.setNotifyCustomer(updateJobSheetRequest.getNotifyCustomer());

        // The DTO is mapped from what saveJobSheet returns, not from the object changed above.
        return JobSheetMapper.INSTANCE.jobSheetToJobSheetDto(jobSheetDao.saveJobSheet(jobSheetToBeUpdated));
    }

    @Override
    public void deleteJobSheet(String jobSheetId) throws InternalServerErrorException, BadRequestException {
        log.info("Processing delete job sheet request for job sheet id: {}", jobSheetId);

        // Existence is checked without loading the sheet, so an unknown id throws
        // BadRequestException before deleteJobSheet runs.
        if (!jobSheetDao.isJobSheetPresent(jobSheetId)) {
            log.error("Job Sheet with id {} not found", jobSheetId);
            throw new BadRequestException(Errors.JOB_SHEET_NOT_FOUND.getHttpStatusCode(),
                    String.format(Errors.JOB_SHEET_NOT_FOUND.getMessage(), jobSheetId));
        }
        jobSheetDao.deleteJobSheet(jobSheetId);
    }
}
