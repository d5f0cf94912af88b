/*
 * Service contract that exchanges JobSheetDto objects and request models to fetch, list, create,
 * update and delete job sheets. Creation declares only InternalServerErrorException, while update
 * and delete, which take an existing id, also declare BadRequestException.
 */
package com.eltetor.samarth_technologies.service;

import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.dto.JobSheetDto;
import com.eltetor.samarth_technologies.model.request.JobSheetRequest;
import com.eltetor.samarth_technologies.model.request.UpdateJobSheetRequest;

import java.util.List;

public interface JobSheetService {

    JobSheetDto getJobSheet(String jobSheetId) throws InternalServerErrorException;

    List<JobSheetDto> getJobSheets() throws InternalServerErrorException;

    JobSheetDto createJobSheet(JobSheetRequest jobSheetRequest) throws InternalServerErrorException;


    /**
     * The sheet to change is named by jobSheetId, separately from the update request.
     */
    JobSheetDto updateJobSheet(String jobSheetId, UpdateJobSheetRequest updateJobSheetRequest) throws InternalServerErrorException, BadRequestException;

    void deleteJobSheet(String jobSheetId) throws InternalServerErrorException, BadRequestException;


}
