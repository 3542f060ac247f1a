/*
 * Handles a pick from the account-type list by closing the account-type dialog. It then shows the
 * chosen type, looked up in the screen's accountTypes by row position.
 */
package com.dortalio.android;

import android.view.View;
import android.widget.AdapterView;

class CloseWalletItemClickListener implements AdapterView.OnItemClickListener {
	
	final CloseWalletScreen screen;
	
	CloseWalletItemClickListener(CloseWalletScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long which) {

		//Account type selected.
		screen.accountTypeDialog.dismiss();
		screen.accountTypeText.setText(screen.accountTypes.get(position));
		
	}

}
