/*
 * Stores one parameter record as a group, id, key and value, plus a status, all strings with plain
 * getters and setters. Nothing here looks values up by key or checks that keys are unique, so
 * callers that hold many records must handle duplicates themselves.
 */
package com.dortalio.model;

public class Coupon {

	private String parameterGroup;
	private String parameterId;
	private String parameterKey;
	private String parameterValue;
	private String status;

	public String getParameterGroup() {
		return parameterGroup;
	}

	public void setParameterGroup(String parameterGroup) {
		this.parameterGroup = parameterGroup;
	}

	public String getParameterId() {
		return parameterId;
	}

	public void setParameterId(String parameterId) {
		this.parameterId = parameterId;
	}

	public String getParameterKey() {
		return parameterKey;
	}

	public void setParameterKey(String parameterKey) {
		this.parameterKey = parameterKey;
	}

	public String getParameterValue() {
		return parameterValue;
	}

	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
