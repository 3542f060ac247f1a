/*
 * Shows DueBill items in due_bills_listrow rows with biller logo, nickname, account reference,
 * amount, due day and month, a countdown of days left and a badge for bills labelled new. The logo
 * URL is built from the biller id and loaded with Picasso on Marshmallow and above, otherwise with
 * the adapter's ImageLoader. getView recycles rows through a DueBillHolder kept in the row tag. It
 * computes the countdown from the current clock at each bind, so the text changes as time passes
 * without new data.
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
import com.dortalio.model.DueBill;
import com.dortalio.util.AppConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DueBillsAdapter extends ArrayAdapter {

	Context context;
	int resourceId;
	ArrayList<DueBill> bills = null;
	public ImageLoader imageLoader;

	public DueBillsAdapter(Context context, int resourceId,ArrayList<DueBill> bills) {
		super(context, R.layout.due_bills_listrow, bills);
		this.context = context;
		this.resourceId = resourceId;
		this.bills = bills;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return getBill(position);
	}

	public DueBill getBill(int position) {
		DueBill bill = bills.get(position);
		return bill;

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		DueBillHolder holder = null;

		if (row == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.due_bills_listrow, parent, false);

			holder = new DueBillHolder();

			holder.colourLogoView = (ImageView) row.findViewById(R.id.ivColourLogo);
			holder.billerLogoView = (ImageView) row.findViewById(R.id.ivBillerLogo);
			holder.nickNameView = (TextView) row.findViewById(R.id.tvNickName);
			holder.mobileNoView = (TextView) row.findViewById(R.id.tvMobileNo);
			holder.amountView = (TextView) row.findViewById(R.id.tvAmount);
			holder.messageView = (TextView) row.findViewById(R.id.tvMessage);
			holder.typeLogoView = (ImageView) row.findViewById(R.id.ivTypeLogo);
			holder.arrowView = (ImageView) row.findViewById(R.id.ivRightSideArrow);
			holder.daysRemainingView = (TextView) row.findViewById(R.id.tvDaysRemaining);

			row.setTag(holder);
		} else {
			holder = (DueBillHolder) row.getTag();
		}

		// The font asset is loaded for every bound row, and the days-remaining view gets it in
		// bold.
		Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");

		holder.nickNameView.setTypeface(myTypeFace);
		holder.mobileNoView.setTypeface(myTypeFace);
		holder.messageView.setTypeface(myTypeFace);
		holder.amountView.setTypeface(myTypeFace);
		holder.daysRemainingView.setTypeface(myTypeFace, Typeface.BOLD);

		DueBill bill = bills.get(position);

		holder.typeLogoView.setVisibility(View.INVISIBLE);

		if (bill.getBillerId() == null || bill.getBillerId().equalsIgnoreCase("0")
				|| bill.getBillerId().length() == 0) {
			holder.billerLogoView.setImageResource(R.drawable.no_image_m);
		} else {

			if (AppUtils.isMarshmallowOrAbove()) {

				Picasso.with(context).load(AppUtils.splogoUrl + bill.getBillerId() + ".png").placeholder(R.drawable.no_image_m)
						.into(holder.billerLogoView);
			} else {
				imageLoader.displayImage(AppUtils.splogoUrl + bill.getBillerId() + ".png", holder.billerLogoView);
			}
		}

		holder.nickNameView.setText(bill.getNickName());
		// The account prefix has two spaces, and the rupee sign is followed by one space, so
		// amount "250" shows as "₹ 250".
		holder.mobileNoView.setText("A/c  " + bill.getCustomerRefNo1());
		holder.amountView.setText("\u20B9 " + bill.getAmount());

		String dueDateStrFormatted = "";

		String dueDateStr = bill.getDueDate();

		dueDateStr = bill.getDueDateString();

		// The due date string must have at least five characters, or substring throws outside the
		// try; for a dd/MM/yyyy string the first five characters are dd/MM, shown as "Due on
		// dd/MM".
		dueDateStrFormatted = dueDateStr.substring(0, 5);

		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");

		Date exactdate;
		try {
			// The parsed date is midnight at the start of the due day in the device time zone,
			// while today is the current moment, so diff usually includes a fraction of a day.
			exactdate = df.parse(dueDateStr);

			Calendar billDueCalendar = Calendar.getInstance();
			billDueCalendar.setTime(exactdate);
			long billDueDateInMillis = billDueCalendar.getTimeInMillis();

			Calendar todaysCalendar = Calendar.getInstance();
			long todaysDateTimeInMillis = todaysCalendar.getTimeInMillis();

			long diff = billDueDateInMillis - todaysDateTimeInMillis;

			// toDays truncates toward zero before one is added. For example, at 10:00 with the
			// bill due in two days, diff is 38 hours, giving 1 and then 2 days; due today, diff is
			// -10 hours, giving 0 and then 1; due yesterday, -34 hours gives -1 and then 0.
			long numOfDays = TimeUnit.MILLISECONDS.toDays(diff);

			numOfDays = numOfDays + 1;

			// Only a count of exactly one uses the singular "day".
			if (numOfDays != 1) {
				holder.daysRemainingView.setText(numOfDays + " days to go");
			} else {
				holder.daysRemainingView.setText(numOfDays + " day to go");
			}

		} catch (Exception exp) {

			// On a parse failure the countdown is not set, so a recycled row keeps the text of its
			// previous bill.
			exp.printStackTrace();
		}

		holder.messageView.setText("Due on " + dueDateStrFormatted);
		if (bills.get(position).getLabel() != null && bills.get(position).getLabel().equals(AppConstants.NEW_LABEL)) {
			holder.typeLogoView.setImageResource(R.drawable.new_label);
			holder.typeLogoView.setVisibility(View.VISIBLE);
		} else {
			holder.typeLogoView.setVisibility(View.INVISIBLE);
		}
		holder.arrowView.setImageResource(R.drawable.right_side_arrow_trans);

		return row;
	}

	static class DueBillHolder {
		TextView nickNameView;
		TextView mobileNoView;
		TextView amountView;
		TextView messageView;
		ImageView colourLogoView;
		ImageView billerLogoView;
		ImageView typeLogoView;
		ImageView arrowView;
		TextView daysRemainingView;
	}

}
