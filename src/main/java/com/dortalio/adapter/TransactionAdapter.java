/*
 * Binds transaction history rows: a biller logo, the id, a shortened paid date, the amount,
 * account details and a status button. The button's label, visibility and colour depend on status,
 * mode, service id, paid date and biller type. Logos load from a URL built from the biller id,
 * through Picasso on Marshmallow or above and through ImageLoader otherwise. Biller types come
 * from DatabaseHelper lookups made while each row is bound. getView also rewrites a transaction's
 * paid-on date into display form, which changes the list's data the first time a row is shown.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.image.ImageLoader;
import com.dortalio.model.Transaction2;
import com.dortalio.util.AppConstants;
import com.dortalio.util.DatabaseHelper;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * TransactionAdapter which extends {@link ArrayAdapter}.
 */
public class TransactionAdapter extends ArrayAdapter {

	/** The Transactions. */
	List<Transaction2> transactions = null;

	/** The resource. */
	int resource;

	/** The context. */
	Context context;

	/** The Typeface. */
	Typeface typeface;

	/** The Database Helper. */
	DatabaseHelper paymentHelper;
	/**
	 * Loader for the logo images.
	 */
	public ImageLoader logoLoader;

	/**
	 * Only compared with 2, which labels successful rows "Remind" instead of "Repeat".
	 */
	int mode;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            the context
	 * @param resource
	 *            the resource
	 * @param transactions
	 *            the transactions
	 */
	public TransactionAdapter(Context context, int resource, List<Transaction2> transactions,int other_mode) {
		// The superclass gets the fixed row layout; resource is only stored.
		super(context, R.layout.transactions_listrow, transactions);

		this.context = context;
		this.resource = resource;
		this.transactions = transactions;
		this.mode = other_mode;
		// The logo loader, font and database helper are created once here and reused by every
		// getView call.
		logoLoader = new ImageLoader(context.getApplicationContext());
		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
		paymentHelper = new DatabaseHelper(context);

	}

	public Transaction2 getEntry(int position) {
		return null;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return transactions.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/** The Class ViewHolder. */
	static class ViewHolder {

		/** The txn id label. */
		TextView txnIdLabel;

		/** The txn id value. */
		TextView txnIdValue;

		TextView paidDateValue;

		TextView moneyValue;

		TextView onLabel;

		TextView acLabel;

		TextView acNumberValue;

		/**
		 * Text view used as the row's action button; its label, visibility and background are set
		 * while the row is bound, according to status.
		 */
		TextView repeatButton;

		ImageView sideArrow;

		/** The logo view. */
		ImageView logoView;

		ImageView statusIcon;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		if (view == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.transactions_listrow, parent, false);
			holder = new ViewHolder();
			holder.logoView = (ImageView) view.findViewById(R.id.ivTransLogo);
			holder.txnIdLabel = (TextView) view.findViewById(R.id.tvTxnID);
			holder.txnIdValue = (TextView) view.findViewById(R.id.tvTxnIDValue);
			holder.paidDateValue = (TextView) view.findViewById(R.id.tvPaidDateValue);
			holder.moneyValue = (TextView) view.findViewById(R.id.tvMoneyValue);
			holder.statusIcon = (ImageView) view.findViewById(R.id.ivSuccessFail);
			holder.onLabel = (TextView) view.findViewById(R.id.tvOn);
			holder.acLabel = (TextView) view.findViewById(R.id.tvAC);
			holder.acNumberValue = (TextView) view.findViewById(R.id.tvACNumber);
			holder.repeatButton = (TextView) view.findViewById(R.id.tvRepeat);
			holder.sideArrow = (ImageView) view.findViewById(R.id.ivSideArrow);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}

		Transaction2 transaction = transactions.get(position);

		// Any exception while filling the logo and text fields is swallowed, so the status and
		// button logic below still runs.
		try {
			// A missing, "0" or empty biller id shows the placeholder; the null test comes first
			// so the other tests cannot throw.
			if (transaction.getBillerId() == null || transaction.getBillerId().equalsIgnoreCase("0")
					|| transaction.getBillerId().length() == 0) {
				holder.logoView.setImageResource(R.drawable.no_image_m);
			} else {
				if(AppUtils.isMarshmallowOrAbove()){
					
					Picasso.with(context).load(AppUtils.splogoUrl + transaction.getBillerId() + ".png")
							.placeholder(R.drawable.no_image_m).into(holder.logoView);
				}
				else{
					logoLoader.displayImage(AppUtils.splogoUrl + transaction.getBillerId() + ".png",
							holder.logoView);
				}
			}

			// id
			holder.txnIdValue.setText(transaction.getTransactionId());
			String Date;
			// A date containing "-" is converted by AppUtils.toDisplayDate and stored back on the
			// transaction, so later binds of the same item skip the conversion.
			if (transaction.getPaidOn() != null && transaction.getPaidOn().contains("-")){
				transaction.setPaidOn(AppUtils.toDisplayDate(transaction.getPaidOn()));
			}
			if (transaction.getPaidOn() != null && !transaction.getPaidOn().equals("")) {
				// Only the text before the last "/" is shown, so "18/09/2015" becomes "18/09"; a
				// date with no slash is shown whole.
				int slashIndex = transaction.getPaidOn().lastIndexOf("/");
				Date = slashIndex >= 0 ? transaction.getPaidOn().substring(0, slashIndex) : transaction.getPaidOn();
			} else {
				Date = "";
			}

			holder.paidDateValue.setText(Date);
			Log.d("Suviddhaa", "amnt "+transaction.getAmount());
			// The amount is shown as stored, after a currency sign and a space.
			holder.moneyValue.setText("\u20B9 " + transaction.getAmount());
			holder.acNumberValue.setText(transaction.getAccDetails());
		} catch (Exception e) {
		}

		// status
		if (transaction.getStatus().equalsIgnoreCase("Success")) {
			// First pass on status. Success shows the button labelled by mode with light_yellow,
			// and Pending and Fail show it with their own label and colour. Under-process shows
			// the side arrow instead of the button.
			holder.repeatButton.setVisibility(View.VISIBLE);
			if(mode == 2){
				holder.repeatButton.setText("Remind");
			} else {
				holder.repeatButton.setText("Repeat");
			}
			holder.sideArrow.setVisibility(View.GONE);
			holder.repeatButton.setBackgroundColor(context.getResources().getColor(R.color.light_yellow));
		} else if(transaction.getStatus().equalsIgnoreCase(AppConstants.STATUS_PENDING)){
			holder.repeatButton.setText("Pending");
			holder.repeatButton.setVisibility(View.VISIBLE);
			holder.sideArrow.setVisibility(View.GONE);
			holder.repeatButton.setBackgroundColor(context.getResources().getColor(R.color.light_yellow));
		}else if (transaction.getStatus().equalsIgnoreCase("Fail")) {
			holder.repeatButton.setText("   Fail   ");
			holder.repeatButton.setVisibility(View.VISIBLE);
			holder.sideArrow.setVisibility(View.GONE);
			holder.repeatButton.setBackgroundColor(context.getResources().getColor(R.color.cb_errorRed));
		} else if(transaction.getStatus().equalsIgnoreCase(AppConstants.STATUS_UNDER_PROCESS)){
			holder.sideArrow.setVisibility(View.VISIBLE);
			holder.repeatButton.setVisibility(View.GONE);
		}
		try {
			if (transaction.getServiceId() != null) {
				// For service ids 103 to 106, 201 and 202, a successful payment's button colour
				// depends on the paid date and the biller type, replacing the light_yellow set
				// above.
				if (transaction.getServiceId().equals("103") || transaction.getServiceId().equals("104") || transaction.getServiceId().equals("105")
						|| transaction.getServiceId().equals("106") || transaction.getServiceId().equals("202") || transaction.getServiceId().equals("201")) {
					if (transaction.getStatus().equalsIgnoreCase("Success")) {

						String paidDate = transaction.getPaidOn();
						DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
						try {
							// Payments dated 18/09/2015 or later use the biller type: BILLER gives
							// #595959, PAYEE and BOTH show the button in #5dcce7, and CIRCLE
							// defers to the actual biller type. Any other type gives #595959, and
							// earlier payments also get #595959. For example, paid "20/09/2015"
							// with type "PAYEE" shows the button in #5dcce7.
							if (!format.parse(paidDate).before(format.parse("18/09/2015"))) {
								String billerId = transaction.getBillerId();
								String billerType = paymentHelper.getBillDeskBillerTypes(billerId);
								String flag = paymentHelper.getActualBillerType(billerId);

								if (billerType.equalsIgnoreCase("BILLER")) {

									holder.repeatButton.setBackgroundColor(Color.parseColor("#595959"));
								} else if (billerType.equalsIgnoreCase("PAYEE")) {
									holder.repeatButton.setVisibility(View.VISIBLE);
									holder.repeatButton.setBackgroundColor(Color.parseColor("#5dcce7"));
								} else if (billerType.equalsIgnoreCase("BOTH")) {
									holder.repeatButton.setVisibility(View.VISIBLE);
									holder.repeatButton.setBackgroundColor(Color.parseColor("#5dcce7"));
								} else if (billerType.equalsIgnoreCase("CIRCLE")) {

									// A CIRCLE whose actual type is neither BILLER nor BOTH keeps
									// the colour set earlier.
									if (flag.equalsIgnoreCase("BILLER")) {

										holder.repeatButton.setBackgroundColor(Color.parseColor("#595959"));
									} else if (flag.equalsIgnoreCase("BOTH")) {
										holder.repeatButton.setVisibility(View.VISIBLE);
										holder.repeatButton.setBackgroundColor(Color.parseColor("#5dcce7"));
									}
								} else {

									holder.repeatButton.setBackgroundColor(Color.parseColor("#595959"));
								}

							} else {

								holder.repeatButton.setBackgroundColor(Color.parseColor("#595959"));
							}
						} catch (ParseException e) {

							// A paid date that does not parse as dd/MM/yyyy is only logged, and
							// the earlier colour stays.
							e.printStackTrace();
						}

					}
				} else {
					// Successful payments for all other services show the button in #5dcce7.
					if (transaction.getStatus().equalsIgnoreCase("Success")) {
						holder.repeatButton.setVisibility(View.VISIBLE);
						holder.repeatButton.setBackgroundColor(Color.parseColor("#5dcce7"));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The font loaded in the constructor is applied to each text view on every bind.
		holder.txnIdLabel.setTypeface(typeface);
		holder.txnIdValue.setTypeface(typeface);
		holder.paidDateValue.setTypeface(typeface);
		holder.moneyValue.setTypeface(typeface);
		holder.onLabel.setTypeface(typeface);
		holder.acLabel.setTypeface(typeface);
		holder.acNumberValue.setTypeface(typeface);

		holder.repeatButton.setTypeface(typeface);

		return view;

	}

}
