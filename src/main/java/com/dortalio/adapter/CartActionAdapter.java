/*
 * Fills cartaction_listrow rows from a list of Customer items in one of three modes fixed at
 * construction. Each item's position field chooses its row shape: a data row with provider logo,
 * first reference and rupee amount, or an add-more row with an icon and title. Mode 1 handles
 * positions 0, 2 and 3, mode 2 handles 0 and 3, and mode 3 draws every item as a data row; any
 * other mode only applies fonts. Rows are recycled through a CartActionHolder kept in the row tag,
 * and the font is loaded once in the constructor.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.Customer;

import java.util.ArrayList;

public class CartActionAdapter extends ArrayAdapter {

	Context context;
	int resourceId;
	/**
	 * Held by reference; getCount and getView read it directly, so its size sets the number of
	 * rows.
	 */
	ArrayList<Customer> items = null;
	int mode = 0;
	Typeface typeface;

	/**
	 * The context must be an Activity, since getView casts it to obtain the inflater.
	 */
	public CartActionAdapter(Context context, int resourceId,
			ArrayList<Customer> items, int mode) {
		super(context, R.layout.cartaction_listrow, items);
		this.context = context;
		this.resourceId = resourceId;
		this.items = items;
		this.mode = mode;
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCartItem(position);
	}

	public Customer getCartItem(int position) {
		Customer customer = null;
		return customer;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		CartActionHolder holder = null;
		if (row == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.cartaction_listrow, parent, false);

			holder = new CartActionHolder();

			holder.logoView = (ImageView) row.findViewById(R.id.ivBillersLogo);
			holder.nameView = (TextView) row.findViewById(R.id.tvMobileNumber);
			holder.amountView = (TextView) row.findViewById(R.id.tvAmount);
			holder.dataLayout = (LinearLayout) row
					.findViewById(R.id.layoutData);
			holder.emptyLayout = (LinearLayout) row
					.findViewById(R.id.layoutEmptyData);
			holder.addMoreIcon = (ImageView) row
					.findViewById(R.id.ivListAddMore);
			holder.addMoreLabel = (TextView) row.findViewById(R.id.tvListAddmore);

			row.setTag(holder);
		} else {
			holder = (CartActionHolder) row.getTag();
		}

		// A position value the current mode does not handle changes neither layout nor text, so
		// the row keeps the layouts and text it already had.
		if (mode == 1) {

			Customer customer = items.get(position);
			// Position 0 is a data row. Ref1 is shown as the name, and the amount after
			// the rupee sign (U+20B9) with no space: "250" gives "₹250".
			if (customer.getPosition() == 0) {
				holder.dataLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				// The drawable name is the provider name with spaces as underscores, lowercased: "Water
				// Bill" gives "water_bill". getIdentifier returns 0 if no such drawable exists. A
				// null provider name throws here.
				String imageName = "" + customer.getServiceProviderName().replace(" ", "_");
				imageName = imageName.toLowerCase();
				int resId = context.getResources().getIdentifier(imageName,
						"drawable", context.getPackageName());

				holder.logoView.setImageResource(resId);
				holder.nameView.setText(customer.getRef1());
				holder.amountView.setText("\u20B9" + customer.getAmount());

			} else if (customer.getPosition() == 2) {

				// Positions 2 and 3 swap the data layout for the add-more layout. The icon res id is used as a
				// drawable resource id for the icon, and title as the label.
				holder.dataLayout.setVisibility(View.GONE);
				holder.emptyLayout.setVisibility(View.VISIBLE);
				holder.addMoreIcon.setImageResource(customer.getIconResId());
				holder.addMoreLabel.setText(customer.getTitle());
			} else if (customer.getPosition() == 3) {

				holder.dataLayout.setVisibility(View.GONE);
				holder.emptyLayout.setVisibility(View.VISIBLE);
				holder.addMoreIcon.setImageResource(customer.getIconResId());
				holder.addMoreLabel.setText(customer.getTitle());
			}

		} else if (mode == 2) {

			Customer customer = items.get(position);
			// Same as mode 1 except that position 2 has no case here.
			if (customer.getPosition() == 0) {
				holder.dataLayout.setVisibility(View.VISIBLE);
				holder.emptyLayout.setVisibility(View.GONE);
				String imageName = "" + customer.getServiceProviderName().replace(" ", "_");
				imageName = imageName.toLowerCase();
				int resId = context.getResources().getIdentifier(imageName,
						"drawable", context.getPackageName());

				holder.logoView.setImageResource(resId);
				holder.nameView.setText(customer.getRef1());
				holder.amountView.setText("\u20B9" + customer.getAmount());

			} else if (customer.getPosition() == 3) {

				holder.dataLayout.setVisibility(View.GONE);
				holder.emptyLayout.setVisibility(View.VISIBLE);
				holder.addMoreIcon.setImageResource(customer.getIconResId());
				holder.addMoreLabel.setText(customer.getTitle());
			}

		} else if (mode == 3) {

			Customer customer = items.get(position);

			// Mode 3 does not check the position, so every item needs a provider name.
			String imageName = "" + customer.getServiceProviderName().replace(" ", "_");
			imageName = imageName.toLowerCase();
			int resId = context.getResources().getIdentifier(imageName,
					"drawable", context.getPackageName());

			holder.logoView.setImageResource(resId);
			holder.nameView.setText(customer.getRef1());
			holder.amountView.setText("\u20B9" + customer.getAmount());

		}

		// Fonts are applied in every mode, including to the add-more label of data rows.
		holder.nameView.setTypeface(typeface);
		holder.amountView.setTypeface(typeface);
		holder.addMoreLabel.setTypeface(typeface);
		return row;
	}

	static class CartActionHolder {
		TextView nameView;
		TextView amountView;
		TextView addMoreLabel;
		ImageView logoView;
		ImageView addMoreIcon;
		LinearLayout dataLayout;
		LinearLayout emptyLayout;
	}
}
