/*
 * Pairs a circle value with a service provider id and a parent service provider id. All three are
 * plain strings, set and read directly, and null until set.
 */
package com.dortalio.model;

public class Contact {

	private String circle;
	private String parentServiceProviderId;
	private String serviceProviderId;

	public String getCircle() {
		return circle;
	}

	public void setCircle(String circle) {
		this.circle = circle;
	}

	public String getParentServiceProviderId() {
		return parentServiceProviderId;
	}

	public void setParentServiceProviderId(String parentServiceProviderId) {
		this.parentServiceProviderId = parentServiceProviderId;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}
}
