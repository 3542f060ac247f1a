package com.payu.india.Model;

import java.io.Serializable;

/** Stands in for the PayU India SDK's PayuHashes (not served by Maven Central): holds the hashes the app sets. */
public class PayuHashes implements Serializable {
	private String paymentHash, storedCardsHash, saveCardHash, editCardHash, deleteCardHash, merchantIbiboCodesHash,
			vasForMobileSdkHash, paymentRelatedDetailsForMobileSdkHash;

	public void setPaymentHash(String hash) { paymentHash = hash; }
	public void setStoredCardsHash(String hash) { storedCardsHash = hash; }
	public void setSaveCardHash(String hash) { saveCardHash = hash; }
	public void setEditCardHash(String hash) { editCardHash = hash; }
	public void setDeleteCardHash(String hash) { deleteCardHash = hash; }
	public void setMerchantIbiboCodesHash(String hash) { merchantIbiboCodesHash = hash; }
	public void setVasForMobileSdkHash(String hash) { vasForMobileSdkHash = hash; }
	public void setPaymentRelatedDetailsForMobileSdkHash(String hash) { paymentRelatedDetailsForMobileSdkHash = hash; }
}
