/*
 * Contract for job sheet persistence: fetch one or all, check existence, save and delete JobSheet
 * entities. Every failure is declared as InternalServerErrorException, and unlike the customer
 * contract there is no search.
 */
package com.eltetor.samarth_technologies.repository;

import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.entity.JobSheet;

import java.util.List;

public interface JobSheetDao {

    JobSheet getJobSheet(String jobSheetId) throws InternalServerErrorException;

    List<JobSheet> getJobSheets() throws InternalServerErrorException;

    boolean isJobSheetPresent(String jobSheetId) throws InternalServerErrorException;

    JobSheet saveJobSheet(JobSheet jobSheet) throws InternalServerErrorException;

    void deleteJobSheet(String jobSheetId) throws InternalServerErrorException;

}
