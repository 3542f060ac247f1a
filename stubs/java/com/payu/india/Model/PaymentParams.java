/*
 * Setters store each value in its field. Getters exist only for key through udf1, so udf2 to udf5
 * and userCredentials can be set but not read back.
 */
package com.payu.india.Model;

import java.io.Serializable;

/**
 * Stands in for the PayU India SDK's PaymentParams (not served by Maven Central): holds what the app sets; the
 * PayUBaseActivity stand-in reads it back.
 */
public class PaymentParams implements Serializable {
	private String key, txnId, amount, productInfo, firstName, email, surl, furl, udf1, udf2, udf3, udf4, udf5,
			userCredentials;

	public void setKey(String key) { this.key = key; }
	public void setTxnId(String txnId) { this.txnId = txnId; }
	public void setAmount(String amount) { this.amount = amount; }
	public void setProductInfo(String productInfo) { this.productInfo = productInfo; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public void setEmail(String email) { this.email = email; }
	public void setSurl(String surl) { this.surl = surl; }
	public void setFurl(String furl) { this.furl = furl; }
	public void setUdf1(String udf1) { this.udf1 = udf1; }
	public void setUdf2(String udf2) { this.udf2 = udf2; }
	public void setUdf3(String udf3) { this.udf3 = udf3; }
	public void setUdf4(String udf4) { this.udf4 = udf4; }
	public void setUdf5(String udf5) { this.udf5 = udf5; }
	public void setUserCredentials(String userCredentials) { this.userCredentials = userCredentials; }

	public String getKey() { return key; }
	public String getTxnId() { return txnId; }
	public String getAmount() { return amount; }
	public String getProductInfo() { return productInfo; }
	public String getFirstName() { return firstName; }
	public String getEmail() { return email; }
	public String getSurl() { return surl; }
	public String getFurl() { return furl; }
	public String getUdf1() { return udf1; }
}
