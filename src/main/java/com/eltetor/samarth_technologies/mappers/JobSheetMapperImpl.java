/*
 * Copies every JobSheet field onto a new JobSheetDto through getters and setters. The
 * received-items list is copied into a new list, so adding to or removing from one object's list
 * leaves the other unchanged, but the Product and ReceivedItem objects themselves are shared.
 */
package com.eltetor.samarth_technologies.mappers;

import com.eltetor.samarth_technologies.model.dto.JobSheetDto;
import com.eltetor.samarth_technologies.model.entity.JobSheet;
import com.eltetor.samarth_technologies.model.entity.ReceivedItem;

import java.util.ArrayList;
import java.util.List;

public class JobSheetMapperImpl implements JobSheetMapper {

  @Override
  public JobSheetDto jobSheetToJobSheetDto(JobSheet jobSheet) {
    // A null entity maps to null rather than to an empty DTO, so callers must check the result.
    if ( jobSheet == null ) {
      return null;
    }

    JobSheetDto jobSheetDto = new JobSheetDto();

    jobSheetDto.setJobSheetId( jobSheet.getJobSheetId() );
    jobSheetDto.setServiceType( jobSheet.getServiceType() );
    jobSheetDto.setCustomerId( jobSheet.getCustomerId() );
    jobSheetDto.setProduct( jobSheet.getProduct() );
    jobSheetDto.setEstimatedCost( jobSheet.getEstimatedCost() );
    jobSheetDto.setAdvancePaid( jobSheet.getAdvancePaid() );
    jobSheetDto.setExpectedDeliveryDate( jobSheet.getExpectedDeliveryDate() );
    List<ReceivedItem> list = jobSheet.getReceivedItems();
    // When the entity's list is null the DTO's receivedItems stays null instead of becoming an
    // empty list.
    if ( list != null ) {
      jobSheetDto.setReceivedItems( new ArrayList<ReceivedItem>( list ) );
    }
    jobSheetDto.setRemarks( jobSheet.getRemarks() );
    jobSheetDto.setAssignedOperator( jobSheet.getAssignedOperator() );
    jobSheetDto.setNotifyCustomer( jobSheet.getNotifyCustomer() );
    jobSheetDto.setCreatedDate( jobSheet.getCreatedDate() );

    return jobSheetDto;
  }
}
