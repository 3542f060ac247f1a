/*
 * Wraps a single string value for one day choice, set and read directly.
 */
package com.dortalio.model;

public class DayOption {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
