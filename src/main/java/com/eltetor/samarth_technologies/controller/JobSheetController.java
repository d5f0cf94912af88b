/*
 * Exposes job sheet operations under /api/jobsheet: fetch one, list all, create, update and
 * delete. Each handler passes its validated input to JobSheetService and wraps the result in an
 * ApiResponse with status 200, the current time and a message. @Validated enforces the @NotBlank
 * path ids, @Valid checks request bodies, and the declared checked exceptions propagate to
 * ControllerAdvisor, which translates them into error responses.
 */
package com.eltetor.samarth_technologies.controller;

import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.dto.JobSheetDto;
import com.eltetor.samarth_technologies.model.request.JobSheetRequest;
import com.eltetor.samarth_technologies.model.request.UpdateJobSheetRequest;
import com.eltetor.samarth_technologies.model.response.ApiResponse;
import com.eltetor.samarth_technologies.service.JobSheetService;

import java.time.Instant;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Validated
@CrossOrigin
@RestController
@RequestMapping("/api/jobsheet")
public class JobSheetController {

  private static final Logger log = LoggerFactory.getLogger(JobSheetController.class);

  private final JobSheetService jobSheetService;

  @Autowired
  public JobSheetController(JobSheetService jobSheetService) {
    this.jobSheetService = jobSheetService;
  }

  /**
   * The path id must be non-blank; it is repeated in the success message, so id 7 gives "JobSheet
   * with id 7 fetched successfully".
   */
  @GetMapping("/{jobSheetId}")
  public ResponseEntity<ApiResponse<JobSheetDto>> getJobSheet(
      @PathVariable("jobSheetId") @NotBlank (message = "JobSheet Id cannot be blank") String jobSheetId) throws InternalServerErrorException {
    JobSheetDto jobSheetDto = jobSheetService.getJobSheet(jobSheetId);
    ApiResponse<JobSheetDto> apiResponse = ApiResponse.<JobSheetDto>builder()
        .status(HttpStatus.OK.value())
        .payload(jobSheetDto)
        .timestamp(Instant.now())
        .message("JobSheet with id " + jobSheetId + " fetched successfully")
        .build();
    return ResponseEntity.ok(apiResponse);
  }

  /**
   * The message is built from the list size, so three sheets give "3 JobSheets fetched
   * successfully" and an empty list gives "0 JobSheets fetched successfully".
   */
  @GetMapping("")
  public ResponseEntity<ApiResponse<List<JobSheetDto>>> getJobSheets() throws InternalServerErrorException {
    List<JobSheetDto> jobSheetDtoList = jobSheetService.getJobSheets();
    ApiResponse<List<JobSheetDto>> apiResponse = ApiResponse.<List<JobSheetDto>>builder()
        .status(HttpStatus.OK.value())
        .payload(jobSheetDtoList)
        .timestamp(Instant.now())
        .message(jobSheetDtoList.size() + " JobSheets fetched successfully")
        .build();
    return ResponseEntity.ok(apiResponse);
  }

  /**
   * Only InternalServerErrorException is declared here, unlike update and delete; body validation
   * runs before the service call, and success answers 200 with the created sheet.
   */
  @PostMapping("")
  public ResponseEntity<ApiResponse<JobSheetDto>> createJobSheet(
      @RequestBody @Valid JobSheetRequest jobSheetRequest) throws InternalServerErrorException {
    JobSheetDto newServiceJobSheet = jobSheetService.createJobSheet(jobSheetRequest);
    ApiResponse<JobSheetDto> apiResponse = ApiResponse.<JobSheetDto>builder()
        .status(HttpStatus.OK.value())
        .payload(newServiceJobSheet)
        .timestamp(Instant.now())
        .message("JobSheet created")
        .build();
    return ResponseEntity.ok(apiResponse);
  }

  /**
   * The path id and the body are both validated first; unlike the customer update, the success
   * message does not mention the id.
   */
  @PutMapping("/{jobSheetId}")
  public ResponseEntity<ApiResponse<JobSheetDto>> updateJobSheet(
      @PathVariable("jobSheetId") @NotBlank(message = "JobSheet Id cannot be blank") String jobSheetId,
      @RequestBody @Valid UpdateJobSheetRequest updateJobSheetRequest)
      throws InternalServerErrorException, BadRequestException {
    // The path id and the request body are passed separately, so the service decides from the id
    // which sheet to change.
    JobSheetDto updatedJobSheet = jobSheetService
        .updateJobSheet(jobSheetId, updateJobSheetRequest);
    ApiResponse<JobSheetDto> apiResponse = ApiResponse.<JobSheetDto>builder()
        .status(HttpStatus.OK.value())
        .payload(updatedJobSheet)
        .timestamp(Instant.now())
        .message("JobSheet updated successfully")
        .build();
    return ResponseEntity.ok(apiResponse);
  }

  @DeleteMapping("/{jobSheetId}")
  public ResponseEntity<ApiResponse<Object>> deleteJobSheet(
      @PathVariable("jobSheetId") @NotBlank(message = "JobSheet Id cannot be blank") String jobSheetId)
      throws InternalServerErrorException, BadRequestException {
    jobSheetService.deleteJobSheet(jobSheetId);
    // No type witness is given because the payload is null; the response reports the deleted id,
    // so id 7 gives "JobSheet 7 deleted".
    ApiResponse<Object> apiResponse = ApiResponse.builder()
        .status(HttpStatus.OK.value())
        .payload(null)
        .timestamp(Instant.now())
        .message("JobSheet " + jobSheetId + " deleted")
        .build();
    return ResponseEntity.ok(apiResponse);
  }
}
