/*
 * Declares the MapStruct conversion from JobSheet to JobSheetDto; Mappers.getMapper resolves the
 * Impl-suffixed class, JobSheetMapperImpl, once into INSTANCE.
 */
package com.eltetor.samarth_technologies.mappers;

import com.eltetor.samarth_technologies.model.dto.JobSheetDto;
import com.eltetor.samarth_technologies.model.entity.JobSheet;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface JobSheetMapper {
    JobSheetMapper INSTANCE = Mappers.getMapper(JobSheetMapper.class);
    JobSheetDto jobSheetToJobSheetDto(JobSheet jobSheet);
}
