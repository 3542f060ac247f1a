/*
 * Removes one cart item from the local database and reloads the cart. It recomputes the total and
 * the count of non-zero items, and closes the cart once none are left.
 */
package com.dortalio.android;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dortalio.model.Customer;
import com.dortalio.util.DatabaseHelper;

class CartItemRemoveListener implements DialogInterface.OnClickListener {
	
	final Customer item;
	final CartActionEventActivity activity; 
	
	CartItemRemoveListener(CartActionEventActivity activity, Customer item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		DatabaseHelper session = new DatabaseHelper(activity.activityContext);
		session.deleteCartItem(this.item);
		activity.cartItems = session.getCartItems();
		activity.cartAdapter.clear();
		// The cart is reread from the database and then padded by padCartWithAddMore, so the
		// padded list is what gets totalled.
		activity.cartItems = activity.padCartWithAddMore(activity.cartItems);
		activity.cartTotal = 0;
		int count = 0;
		
		for (Customer cartItem : activity.cartItems) {			
			// getAmount holds the item amount as integer text, and parseInt throws on anything
			// else. Amounts 100, 0 and 50 give a total of 150 and a count of 2.
			activity.cartTotal = activity.cartTotal + Integer.parseInt(cartItem.getAmount());
			if(Integer.parseInt(cartItem.getAmount()) != 0) {
				count = count + 1;	
			}
		}
		
		activity.updateCartSummary(count);
		Toast.makeText(activity.getApplicationContext(), "Item is removed ", Toast.LENGTH_SHORT).show();
		
		// With no non-zero items left, the stored CART_ID preference is removed and the screen
		// closes.
		if(count == 0) {
			AppUtils.removePref(activity.activityContext, "CART_ID");
			activity.finish();
		}
	}

}
