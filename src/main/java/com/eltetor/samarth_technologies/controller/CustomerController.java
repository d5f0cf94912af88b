/*
 * Exposes customer operations over HTTP under /api/customers, handing each call to CustomerService
 * and wrapping its result in an ApiResponse with status 200, the current timestamp and a message.
 * Path and query parameters are checked by @NotBlank and request bodies by @Valid before the
 * service runs. The checked exceptions the handlers declare are not caught here, so they reach the
 * matching handlers in ControllerAdvisor, which turn them into error responses.
 */
package com.eltetor.samarth_technologies.controller;

import com.eltetor.samarth_technologies.exception.BadRequestException;
import com.eltetor.samarth_technologies.exception.InternalServerErrorException;
import com.eltetor.samarth_technologies.model.dto.CustomerDTO;
import com.eltetor.samarth_technologies.model.request.CreateCustomerRequest;
import com.eltetor.samarth_technologies.model.request.UpdateCustomerRequest;
import com.eltetor.samarth_technologies.model.response.ApiResponse;
import com.eltetor.samarth_technologies.service.CustomerService;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Validated
@CrossOrigin
@RestController
@RequestMapping("/api/customers")
public class CustomerController {

  private static final Logger log = LoggerFactory.getLogger(CustomerController.class);

  private final CustomerService customerService;

  @Autowired
  public CustomerController(CustomerService customerService) {
    this.customerService = customerService;
  }

  /**
   * Returns all customers exactly as the service gives them; the empty mapping matches
   * /api/customers itself.
   */
  @GetMapping("")
  public ResponseEntity<ApiResponse<List<CustomerDTO>>> getCustomers()
      throws InternalServerErrorException {
    List<CustomerDTO> customerDTOList = customerService.getCustomers();

    ApiResponse<List<CustomerDTO>> apiResponse = ApiResponse.<List<CustomerDTO>>builder()
        .status(HttpStatus.OK.value())
        .timestamp(Instant.now())
        .payload(customerDTOList)
        .message("Customers list successfully fetched")
        .build();

    return ResponseEntity.ok(apiResponse);
  }

  /**
   * Looks up one customer by path id and echoes that id in the message, so id 42 gives "Customer
   * with id 42 fetched successfully".
   */
  @GetMapping("/{customerId}")
  public ResponseEntity<ApiResponse<CustomerDTO>> getCustomer(
      @PathVariable("customerId") @NotBlank(message = "Customer Id cannot be blank") String customerId)
      throws InternalServerErrorException {
    CustomerDTO customerDTO = customerService.getCustomer(customerId);

    ApiResponse<CustomerDTO> apiResponse = ApiResponse.<CustomerDTO>builder()
        .status(HttpStatus.OK.value())
        .payload(customerDTO)
        .timestamp(Instant.now())
        .message("Customer with id " + customerId + " fetched successfully")
        .build();

    return ResponseEntity.ok(apiResponse);
  }

  /**
   * Both the type and searchTerm query parameters are required and must not be blank; how the type
   * selects a search is left to the service, and the list it returns is passed through unchanged.
   */
  @GetMapping("/search")
  public ResponseEntity<ApiResponse<List<CustomerDTO>>> searchCustomers(
      @RequestParam("type") @NotBlank(message = "Search Type cannot be blank") String searchType,
      @RequestParam("searchTerm") @NotBlank(message = "Search Term cannot be blank") String searchTerm)
      throws InternalServerErrorException {
    List<CustomerDTO> customerDTOList = customerService.searchCustomers(searchType, searchTerm);

    ApiResponse<List<CustomerDTO>> apiResponse = ApiResponse.<List<CustomerDTO>>builder()
        .status(HttpStatus.OK.value())
        .timestamp(Instant.now())
        .payload(customerDTOList)
        .message("Customers list successfully fetched")
        .build();

    return ResponseEntity.ok(apiResponse);
  }

  @PostMapping("")
  public ResponseEntity<ApiResponse<CustomerDTO>> createCustomer(
      @RequestBody @Valid CreateCustomerRequest createCustomerRequest)
      throws InternalServerErrorException, BadRequestException {
    CustomerDTO newCustomer = customerService.createCustomer(createCustomerRequest);
    ApiResponse<CustomerDTO> apiResponse = ApiResponse.<CustomerDTO>builder()
        .status(HttpStatus.OK.value())
        .payload(newCustomer)
        .timestamp(Instant.now())
        .message("Customer created")
        .build();

    return ResponseEntity.ok(apiResponse);
  }

  /**
   * Validates both the path id and the body, then builds the message from the id on the returned
   * customer rather than from the path value.
   */
  @PutMapping("/{customerId}")
  public ResponseEntity<ApiResponse<CustomerDTO>> updateCustomer(
      @PathVariable("customerId") @NotBlank(message = "Customer Id cannot be blank") String customerId,
      @RequestBody @Valid UpdateCustomerRequest updateCustomerRequest)
      throws BadRequestException, InternalServerErrorException {
    CustomerDTO updatedCustomer = customerService.updateCustomer(customerId, updateCustomerRequest);
    ApiResponse<CustomerDTO> apiResponse = ApiResponse.<CustomerDTO>builder()
        .status(HttpStatus.OK.value())
        .payload(updatedCustomer)
        .timestamp(Instant.now())
        .message("Customer " + updatedCustomer.getCustomerId() + " updated")
        .build();

    return ResponseEntity.ok(apiResponse);
  }

  @DeleteMapping("/{customerId}")
  public ResponseEntity<ApiResponse<Object>> deleteCustomer(
      @PathVariable("customerId") @NotBlank(message = "Customer Id cannot be blank") String customerId)
      throws InternalServerErrorException, BadRequestException {
    customerService.deleteCustomer(customerId);
    // The payload is null after a delete, so the builder is used without a type witness and the
    // body carries only status, time and message.
    ApiResponse<Object> apiResponse = ApiResponse.builder()
        .status(HttpStatus.OK.value())
        .payload(null)
        .timestamp(Instant.now())
        .message("Customer " + customerId + " deleted")
        .build();

    return ResponseEntity.ok(apiResponse);
  }
}
