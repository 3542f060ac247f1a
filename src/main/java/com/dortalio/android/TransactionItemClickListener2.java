package com.dortalio.android;

import android.view.View;
import android.widget.AdapterView;

import com.dortalio.model.Transaction;

/**
 * A tapped ledger row fills the details dialog; the biller, account and status of the payment
 * come from the server (1162), which then shows the dialog.
 */
class TransactionItemClickListener2 implements AdapterView.OnItemClickListener {
	final WalletFundScreen screen;

	TransactionItemClickListener2(WalletFundScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Transaction ledger = screen.transactions.get(position);
		screen.transIdValue.setText(ledger.getTransId());
		screen.dateValue.setText(ledger.getDate());
		screen.creditValue.setText(ledger.getCredit());
		screen.debitValue.setText(ledger.getDebit());
		screen.balanceValue.setText(ledger.getBalance());
		screen.detailsValue.setText(ledger.getDetails());
		// The server rows of the previous entry are hidden until the lookup fills them again.
		screen.billerNameLabel.setVisibility(View.GONE);
		screen.billerNameValue.setVisibility(View.GONE);
		screen.acDetailsLabel.setVisibility(View.GONE);
		screen.acDetailsValue.setVisibility(View.GONE);
		screen.statusLabel.setVisibility(View.GONE);
		screen.statusValue.setVisibility(View.GONE);
		if (AppUtils.isNetworkAvailableWithToast(screen.activity)) {
			screen.new BillerLookupTask().execute(ledger.getTransId());
		}
	}
}
