/*
 * Shows Biller items in billers_listrow rows: a logo fetched from a URL built from the biller id,
 * the nickname, an amount with its rupee view hidden for zero or empty amounts, and the first
 * customer reference prefixed with "A/c". The constructor loads the font once and creates one
 * ImageLoader shared by all rows. getView then loads logos with Picasso on Marshmallow and above
 * and with that ImageLoader below it. Rows are recycled through a BillerHolder kept in each row's
 * tag, and the logo, nickname, amount and account views are set on every bind, so none of these
 * carries over from a previous item.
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
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortalio.image.ImageLoader;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.model.Biller;

import java.util.List;

public class BillerListAdapter extends ArrayAdapter {

	Context context;
	int resourceId;
	Typeface typeface;
	List<Biller> billers = null;
	public ImageLoader imageLoader;

	public BillerListAdapter(Context context, int resourceId, List billers) {
		super(context, R.layout.billers_listrow, billers);
		this.context = context;
		this.resourceId = resourceId;
		this.billers = billers;
		typeface = Typeface.createFromAsset(context.getAssets(),
				"OpenSans-Light.ttf");
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return billers.size();
	}

	@Override
	public Object getItem(int position) {
		return getBiller(position);
	}

	public Biller getBiller(int position) {
		Biller biller = billers.get(position);
		return biller;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		BillerHolder holder = null;
		if (row == null) {

			// getView casts the context to Activity, so the adapter must be built with one.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.billers_listrow, parent, false);

			holder = new BillerHolder();

			holder.logoView = (ImageView) row.findViewById(R.id.ivBillersLogo);
			holder.nickNameView = (TextView) row.findViewById(R.id.tvNickName);
			holder.mobileNumberView = (TextView) row
					.findViewById(R.id.tvMobileNumber);
			holder.amountView = (TextView) row.findViewById(R.id.tvAmount);
			holder.billMsgView = (TextView) row.findViewById(R.id.tvBillMsg);
			holder.rupeeView = (TextView) row.findViewById(R.id.tvRs);

			row.setTag(holder);
		} else {
			holder = (BillerHolder) row.getTag();
		}

		Biller biller = billers.get(position);

		// The null test comes first, so equalsIgnoreCase and length are never called on null; a
		// missing, empty or "0" id shows the local no_image_m drawable without any network load.
		if (biller.getBillerId() == null
				|| biller.getBillerId().equalsIgnoreCase("0")
				|| biller.getBillerId().length() == 0) {
			holder.logoView.setImageResource(R.drawable.no_image_m);
		} else {
			// Both branches fetch splogoUrl + name + ".png"; for example, logo name "abc" gives
			// splogoUrl + "abc.png". On Marshmallow and above, Picasso also gets no_image_m as placeholder.
			if (AppUtils.isMarshmallowOrAbove()) {

				Picasso.with(context).load(AppUtils.splogoUrl + biller.getBillerId() + ".png").placeholder(R.drawable.no_image_m)
						.into(holder.logoView);
			} else {
				imageLoader.displayImage(AppUtils.splogoUrl + biller.getBillerId() + ".png",
						holder.logoView);
			}
		}

		String amount = "";
		String nickName = "";
		String subcribalNo = "";

		// The literal string "null" is treated like a missing value, so such a nickname shows as
		// blank.
		nickName = biller.getNickName() != null
				&& !biller.getNickName().equals("null") ? biller.getNickName()
				: "";
		holder.nickNameView.setText(nickName);

		amount = biller.getAmount() != null
				&& !biller.getAmount().equals("null") ? biller.getAmount() : "";

		// Only these three exact strings hide the amount; for example "0.0" or "0.50" still show
		// along with the rupee view.
		if (amount.equals("0") || amount.equals("") || amount.equals("0.00")) {
			holder.amountView.setVisibility(View.GONE);
			holder.rupeeView.setVisibility(View.GONE);
		} else {
			holder.amountView.setText(amount);
			holder.amountView.setVisibility(View.VISIBLE);
			holder.rupeeView.setVisibility(View.VISIBLE);
		}

		// The prefix has two spaces, so ref "1234" shows as "A/c  1234"; a missing or "null" ref
		// leaves the line empty.
		subcribalNo = biller.getCustomerRefNo1() != null
				&& !biller.getCustomerRefNo1().equals("null") ? "A/c  "
				+ biller.getCustomerRefNo1() : "";

		holder.mobileNumberView.setText(subcribalNo);

		holder.nickNameView.setTypeface(typeface);
		holder.mobileNumberView.setTypeface(typeface);
		holder.amountView.setTypeface(typeface);
		holder.billMsgView.setTypeface(typeface);

		return row;
	}

	static class BillerHolder {
		TextView nickNameView;
		TextView mobileNumberView;
		TextView amountView;
		TextView billMsgView;
		TextView rupeeView;
		ImageView logoView;
	}
}
