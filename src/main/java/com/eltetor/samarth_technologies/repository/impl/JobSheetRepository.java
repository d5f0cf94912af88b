/*
 * Spring-managed MongoDB implementation of JobSheetDao, working on the jobsheets collection
 * through one injected MongoTemplate. Every driver exception, including a duplicate key on save,
 * is logged and rethrown as InternalServerErrorException. Lookups by id yield null when absent,
 * and the existence check builds on that. Deletes match on the jobSheetId field and log, rather
 * than fail, when nothing is removed.
 */
package com.eltetor.samarth_technologies.repository.impl;

import com.eltetor.samarth_technologies.constant.Errors;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.entity.JobSheet;
import com.eltetor.samarth_technologies.repository.JobSheetDao;
import com.mongodb.client.result.DeleteResult;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.stereotype.Repository;

@Repository
public class JobSheetRepository implements JobSheetDao {

    private static final Logger log = LoggerFactory.getLogger(JobSheetRepository.class);
    private static final String FIELD_JOB_SHEET_ID = "jobSheetId";
    private static final String JOB_SHEETS_COLLECTION = "jobsheets";

    private final MongoTemplate mongoTemplate;

    @Autowired
    public JobSheetRepository(MongoTemplate mongoTemplate) {
        this.mongoTemplate = mongoTemplate;
    }

    @Override
    public JobSheet getJobSheet(String jobSheetId) throws InternalServerErrorException {
        try {
            // findById returns null for an unknown id, and getJobSheet passes that null straight
            // to the caller.
            return mongoTemplate.findById(jobSheetId, JobSheet.class, JOB_SHEETS_COLLECTION);
        } catch (Exception e) {
            log.error("Exception while getting job sheet: {}", jobSheetId, e);
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Error while getting job sheet from DB");
        }
    }

    @Override
    public List<JobSheet> getJobSheets() throws InternalServerErrorException {
        try {
            return mongoTemplate.findAll(JobSheet.class, JOB_SHEETS_COLLECTION);
        } catch (Exception e) {
            log.error("Exception while getting all job sheets from DB", e);
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Error while getting all job sheets from DB");
        }
    }

    @Override
    public boolean isJobSheetPresent(String jobSheetId) throws InternalServerErrorException {
        // A failed read throws InternalServerErrorException rather than yielding false.
        return !Objects.isNull(getJobSheet(jobSheetId));
    }

    @Override
    public JobSheet saveJobSheet(JobSheet jobSheet) throws InternalServerErrorException {
        try {
            // save inserts a new document, or replaces in full the stored one with the same id.
            return mongoTemplate.save(jobSheet, JOB_SHEETS_COLLECTION);
        } catch (Exception e) {
            log.error("Exception while creating JobSheet {}", jobSheet, e);
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Error while saving JobSheet to DB");
        }
    }

    @Override
    public void deleteJobSheet(String jobSheetId) throws InternalServerErrorException {
        Query query = new Query(Criteria.where(FIELD_JOB_SHEET_ID).is(jobSheetId));
        DeleteResult deleteResult;
        try {
            // Removes all documents whose jobSheetId matches. deleteResult is assigned only when
            // this succeeds, and the catch always throws, so it is definitely set below.
            deleteResult = mongoTemplate.remove(query, JobSheet.class, JOB_SHEETS_COLLECTION);
        } catch (Exception e) {
            log.error("Error while deleting the job sheet {} from DB: {}", jobSheetId, e.getMessage());
            throw new InternalServerErrorException(Errors.INTERNAL_SERVER_ERROR.getHttpStatusCode(),
                    "Unknown Error while deleting job sheet");
        }
        // A zero count, as for an unknown id, is only logged, so callers get no signal that
        // nothing was removed.
        if (deleteResult.getDeletedCount() == 0)
            log.warn("Delete count is 0. Delete Job Sheet {} request failed", jobSheetId);
    }

}
