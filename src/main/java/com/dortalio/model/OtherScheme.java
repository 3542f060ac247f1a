/*
 * Pairs a scheme-details string with a service provider id; both start null and each setter
 * replaces its field with the argument as given.
 */
package com.dortalio.model;

public class OtherScheme {

	private String schemeDetails;
	private String serviceProviderId;

	public String getSchemeDetails() {
		return schemeDetails;
	}

	public void setSchemeDetails(String schemeDetails) {
		this.schemeDetails = schemeDetails;
	}

	public String getServiceProviderId() {
		return serviceProviderId;
	}

	public void setServiceProviderId(String serviceProviderId) {
		this.serviceProviderId = serviceProviderId;
	}
}
