/*
 * Response DTO that adds a description and a list of AppTestDto entries to the base response
 * fields. Jackson writes resultStatus, description, then appTestList, in that order.
 */
package com.sysabex.dssgate.client.dto.response;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.dto.card.AppTestDto;

import java.util.ArrayList;
import java.util.List;

@JsonPropertyOrder({"resultStatus", "description", "appTestList"})
public class AppTestResponseDto extends BaseResponseDto {

	private String description;
	// Starts as an empty list, and toString iterates it with no null check, so the setter must not
	// be given null.
	private List<AppTestDto> appTestList = new ArrayList<AppTestDto>();
	
	public List<AppTestDto> getAppTestList() {
		return appTestList;
	}
	
	public String getDescription() {
		return description;
	}
	public void setAppTestList(List<AppTestDto> appTestList) {
		this.appTestList = appTestList;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AppTestResponseDto [appTestList=");
		// Entries are appended back to back, with no separator between them.
		for (AppTestDto dto : appTestList){
			builder.append(dto.toString());	
		}
		
		builder.append(", description=");
		builder.append(description);
		builder.append("]");
		return builder.toString();
	}
}
