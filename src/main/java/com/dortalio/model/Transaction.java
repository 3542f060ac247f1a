/*
 * Mutable holder for one ledger entry: balance, credit, debit, date, details, note and transaction
 * id, all Strings stored as given.
 */
package com.dortalio.model;

public class Transaction {

	/**
	 * balance, credit and debit are independent; setting a credit does not recompute balance, so a
	 * balance of 100 with a credit of 50 reads 150 only if a caller sets it.
	 */
	private String balance;
	private String credit;
	private String date;
	private String debit;
	private String details;
	private String note;
	private String transId;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDebit() {
		return debit;
	}

	public void setDebit(String debit) {
		this.debit = debit;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}
}
