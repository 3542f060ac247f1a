/*
 * Lists the billers stored for group "103" and, on a tap, sets up the payment or add-biller form
 * in the host screen. onActivityCreated wraps each provider row in a BillerItem for BillerAdapter.
 * onListItemClick then finds the host's circle label, amount field and dynamic layout, fills the
 * layout through buildDynamicFields, and attaches the circle dialog and its listeners from this
 * package. The static fields carry the selection and the built fields between this fragment, those
 * listeners and the host screens. buildDynamicFields relies on dynamicLayout having been set by
 * onListItemClick first.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.adapter.SimpleCircleAdapter;
import com.dortalio.android.AddBillerActivity;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

public class BillerFragment extends ListFragment {

	BillerAdapter adapter;
	/**
	 * Set by buildDynamicFields with one entry per built row; the view id of each EditText equals
	 * its index here.
	 */
	public static EditText[] dynamicEditTexts;
	/**
	 * Recreated by buildDynamicFields with one entry per row, so every entry starts false.
	 */
	public static boolean[] fieldChecked;
	/**
	 * The regex list from the last buildDynamicFields call; it can hold fewer entries than there
	 * are rows.
	 */
	public static String[] regexValues;

	/**
	 * Holds either a circle's service provider id or, when the biller has no circles, the biller's
	 * own code.
	 */
	public static String selectedCircleId = "";
	public static String selectedBillerId = "";
	/**
	 * True puts the form in add-biller mode; onListItemClick and TabCircleItemClickListener both
	 * write it.
	 */
	public static boolean proceedToAddBiller = false;
	public static String selectedBillerCode = "";

	/**
	 * Replaced by whichever of onListItemClick or a circle listener ran last.
	 */
	ArrayList<Biller2> billers = new ArrayList<Biller2>();
	/**
	 * Holds the circles shown in the dialog; the circle listeners index it by the clicked
	 * position, so it must match the dialog's adapter.
	 */
	ArrayList<Contact> circles;
	SlidingMenu slidingMenu;

	ListView circleList;
	LinearLayout dynamicLayout;

	private ImageView[] helpIcons;
	LinearLayout[] rowLayouts;

	/**
	 * Appends count rows, each an EditText plus a help icon, to dynamicLayout. It does not clear
	 * old rows, so callers call removeAllViews first. Missing entries of labels, helpTexts and
	 * regexes are treated as empty.
	 */
	final void buildDynamicFields(int count, String labels[], String[] helpTexts, String[] regexes, int type) {

		// Any exception stops row building and is dropped, so the rows added up to that point stay
		// in the layout.
		try {
			// Keeps the same array the caller passed in.
			regexValues = regexes;

			Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

			dynamicLayout.setVisibility(View.VISIBLE);

			// All four arrays are sized from count, not from labels, so count must be the number
			// of rows wanted.
			fieldChecked = new boolean[count];
			rowLayouts = new LinearLayout[count];
			dynamicEditTexts = new EditText[count];
			helpIcons = new ImageView[count];


			// Linear Layout params
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(

					LayoutParams.MATCH_PARENT,

					LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(

					LayoutParams.MATCH_PARENT,

					LayoutParams.WRAP_CONTENT, 1);

			// Help Icon Params
			LinearLayout.LayoutParams paramsHelpIcon = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			// Layout params
			LinearLayout.LayoutParams fieldLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);

			paramsHelpIcon.setMargins(0, 10, 0, 0);

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int density = metrics.densityDpi;


			// Only the XXHIGH case changes a layout setting still in use: it raises the help
			// icon's top margin from 10 to 30.
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 40, 0);
				break;


			case DisplayMetrics.DENSITY_HIGH:
				new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 70, 0);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 50, 0);

				break;
			case DisplayMetrics.DENSITY_XHIGH:

				new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 90, 0);

				break;

			case DisplayMetrics.DENSITY_XXHIGH:
				new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, 130, 0);
				paramsHelpIcon.setMargins(0, 30, 0, 0);

				break;
			}



			for (int i = 0; i < count; i++) {
				rowLayouts[i] = new LinearLayout(getActivity());
				rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);

				dynamicEditTexts[i] = new EditText(getActivity());
				// Uses the loop index as the view id, so the first field has id 0.
				dynamicEditTexts[i].setId(i);
				dynamicEditTexts[i].setTypeface(typeFace);

				if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
					dynamicEditTexts[i].setTextColor(getResources().getColor(R.color.black));
				} else {
					dynamicEditTexts[i].setTextColor(getResources().getColor(R.color.white));
				}


				if (type == 1) {
					dynamicEditTexts[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				} else {
					dynamicEditTexts[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				}

				dynamicEditTexts[i].setGravity(Gravity.LEFT);
				// A label list shorter than count leaves the extra fields with an empty hint. With
				// count 3 and labels {"A","B"}, the third hint is empty.
				dynamicEditTexts[i].setHint("" + (i < labels.length ? labels[i] : ""));
				dynamicEditTexts[i].setLayoutParams(fieldLayoutParams);
				// The one params2 object is shared by every row, so each row gets the same 50 top
				// and 10 bottom margins.
				params2.setMargins(0, 50, 0, 10);

				// setting help icons
				helpIcons[i] = new ImageView(getActivity());
				helpIcons[i].setLayoutParams(paramsHelpIcon);
				helpIcons[i].setImageResource(R.drawable.help_icon_new);
				rowLayouts[i].setLayoutParams(params2);
				rowLayouts[i].addView(dynamicEditTexts[i]);
				rowLayouts[i].addView(helpIcons[i]);

				// adding rows to dynamicLayout
				dynamicLayout.addView(rowLayouts[i]);

				final String helpText = i < helpTexts.length ? helpTexts[i] : "";
				// Each icon gets its own listener holding that row's help text. With two help
				// texts and three rows, the third icon shows an empty message.
				helpIcons[i].setOnClickListener(new HelpClickListener4(this, helpText));

				final EditText editText = dynamicEditTexts[i];
				final String regex = i < regexes.length ? regexes[i] : "";
			}

		} catch (Exception e) {
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new BillerAdapter(getActivity());
		adapter.clear();
		DatabaseHelper db = new DatabaseHelper(getActivity());
		ArrayList<Biller2> providers = new ArrayList<Biller2>();
		// Only providers of group "103" are listed.
		providers = db.getServiceProviders("103");
		for (Biller2 provider : providers) {
			String title = provider.getServiceProviderDescription();
			String providerId = provider.getServiceProviderId();
			String labels = "";
			int count = 0;
			String help = provider.getIsBillDeskCircle();
			String regexes = provider.getHelpText();
			String type = provider.getBillDeskBillerTypes();
			try {
				labels = provider.getAuthenticatorName();
				// When the count text is not a number, count stays 0 while labels keeps its value.
				// onListItemClick then builds no fields for that item, because it checks
				// getCount() > 0.
				count = Integer.parseInt(provider.getBillDeskAuthenticators());

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String regexType = provider.getRef1Regex();

			// Turns the title into a drawable name: "Gas Board" becomes "gas_board". Android's
			// getIdentifier returns 0 when no drawable has that name.
			String resourceName = "" + title.replace(" ", "_").toLowerCase();
			int id = getActivity().getResources().getIdentifier(resourceName, "drawable", getActivity().getPackageName());
			// The order of the arguments matters. The constructor stores help in hints, the help
			// text in regexes, the ref1 regex in type and the biller type in extra.
			adapter.add(new BillerItem(title, id, providerId, count, labels, help, regexes, regexType, type));
		}
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);
	}

	public class BillerItem {
		public String name;
		public int iconRes;
		public String code;
		public int count;
		public String labels;
		public String hints;
		public String regexes;
		public String type;
		public String extra;

		/**
		 * The last two parameters are stored crosswise: regexType goes to type and type goes to
		 * extra.
		 */
		public BillerItem(String name, int iconRes, String providerCode, int count, String labels, String hints, String regexes, String regexType, String type) {
			this.name = name;
			this.iconRes = iconRes;
			this.code = providerCode;
			this.count = count;
			this.labels = labels;
			this.hints = hints;
			this.regexes = regexes;
			// getType therefore returns the regex string, which onListItemClick splits on "AND".
			this.type = regexType;
			// getExtra therefore returns the biller type, which onListItemClick compares with
			// "BILLER".
			this.extra = type;
		}

		public String getName() {
			return name;

		}

		public String getCode() {
			return code;
		}

		public int getCount() {
			return count;
		}

		public String getLabels() {
			return labels;
		}

		public String getHints() {
			return hints;
		}

		public String getRegexes() {
			return regexes;
		}

		public String getType() {
			return type;
		}

		public String getExtra() {
			return extra;
		}

	}

	public class BillerAdapter extends ArrayAdapter<BillerItem> {
		Typeface typeface;

		public BillerAdapter(Context context) {
			super(context, 0);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused as it is, and its icon and title are overwritten below.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView.findViewById(R.id.row_icon);
			// An id of 0 from the drawable lookup gives a row with no icon image.
			icon.setImageResource(getItem(position).iconRes);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).name);

			title.setTextColor(Color.WHITE);
			title.setTextSize(16f);
			typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

			title.setTypeface(typeface);

			return convertView;
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		BillerItem item = (BillerItem) l.getItemAtPosition(position);

		FragmentActivity fragAct = getActivity();
		// Only two hosts are handled; any other activity ignores the tap.
		if (fragAct instanceof TabActivity) {

			try {
				circles = new ArrayList<Contact>();
				final DatabaseHelper db = new DatabaseHelper(getActivity());
				circles = db.getBillDeskCircles(item.getCode());
				Log.d("Dortalio", "Size " + circles.size() + " sp " + item.getCode());
				// Read before any views change, and checked further down to undo the form when the
				// cart is not empty.
				int cartSize = db.getCartCount();
				final TabActivity activity = (TabActivity) fragAct;
				ViewPager viewPager = (ViewPager) activity.findViewById(R.id.pager);
				// Finds the pager page now on screen through ViewPager's fragment tag
				// "android:switcher:<pagerId>:<position>". The form views are looked up inside
				// that page.
				Fragment payFragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + viewPager.getCurrentItem());
				final EditText etOperator = (EditText) payFragment.getView().findViewById(R.id.etOperator);
				final EditText etAmount = (EditText) payFragment.getView().findViewById(R.id.etAmount);
				final TextView mCircle = (TextView) payFragment.getView().findViewById(R.id.mCircles);
				if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
					mCircle.setTextColor(getResources().getColor(R.color.black));
				} else {
					mCircle.setTextColor(getResources().getColor(R.color.white));
				}

				dynamicLayout = (LinearLayout) payFragment.getView().findViewById(R.id.mDynamicLayout);
				selectedBillerId = item.getCode();
				selectedBillerCode = db.getProviderDescription(item.getCode(), "103");
				// Circles exist, so the fields are built now and rebuilt when a circle is picked
				// in the dialog.
				if (circles.size() > 0) {
					mCircle.setText("Select Circle");

					// The hints value decides whether the circle picker is shown: "1" shows it,
					// anything else hides it.
					if (item.getHints().equalsIgnoreCase("1")) {
						mCircle.setVisibility(View.VISIBLE);
					} else {
						mCircle.setVisibility(View.GONE);
					}
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList = (ListView) dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter adapter = new SimpleCircleAdapter(getActivity(), R.drawable.ic_launcher, circles);
					circleList.setAdapter(adapter);
					// The dialog is built once per tap and only opened when the circle label is
					// clicked.
					mCircle.setOnClickListener(new CircleDialogOpener3(BillerFragment.this, dialog));
					circleList.setOnItemClickListener(new TabCircleItemClickListener(BillerFragment.this, db, etAmount, mCircle, dialog));

					if (item.getCount() > 0) {
						// Labels and help texts are split on "$" and regexes on "AND". "Id$Phone"
						// gives two labels.
						String labels[] = item.getLabels().split("\\$");
						String helpText[] = item.getRegexes().split("\\$");
						String[] regexes = item.getType().split("AND");
						String extra = item.getExtra();
						if (extra.equalsIgnoreCase("BILLER")) {
							proceedToAddBiller = true;
							etAmount.setVisibility(View.GONE);
							TabActivity.payNowText.setText("Proceed to Add Biller");
						} else {
							proceedToAddBiller = false;
							etAmount.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}
						mCircle.setText("Select Circle");
						dynamicLayout.removeAllViews();
						buildDynamicFields(item.getCount(), labels, helpText, regexes, 1);
					}
				} else {

					// With no circles, the biller code itself serves as the circle id.
					selectedCircleId = item.getCode();
					billers = db.getServiceProviders2(selectedCircleId);
					Log.d("Dortalio", "Else size " + billers.size());
					if (item.getCount() > 0) {
						String labels[] = item.getLabels().split("\\$");
						String helpText[] = item.getRegexes().split("\\$");
						String[] regexes = item.getType().split("AND");

						mCircle.setText("Select Circle");
						mCircle.setVisibility(View.GONE);
						dynamicLayout.removeAllViews();
						buildDynamicFields(item.getCount(), labels, helpText, regexes, 1);
					}
				}
				// Runs after the fields are built, so a non-empty cart removes them again and
				// hides the circle picker.
				if (item.getName().length() > 0) {
					if (cartSize > 0) {
						AppUtils.showAlert(getActivity(), "Please empty your Cart first.", "Warning!", false);
						dynamicLayout.removeAllViews();
						mCircle.setVisibility(View.GONE);
					} else {
						etOperator.setText(item.getName());
					}
				}

				// Applied whatever the circle branch did, so this decides the final mode after a
				// tap.
				String extra = item.getExtra();
				if (extra.equalsIgnoreCase("BILLER")) {
					proceedToAddBiller = true;
					etAmount.setVisibility(View.GONE);
					TabActivity.payNowText.setText("Proceed to Add Biller");
				} else {
					proceedToAddBiller = false;
					etAmount.setVisibility(View.VISIBLE);
					TabActivity.payNowText.setText("Proceed to Pay");
				}
				slidingMenu = activity.getSlidingMenu();
				// Toggles the sliding menu, moving the list out of the way of the form.
				slidingMenu.toggle();
			} catch (Exception e) {
				// Any failure, such as a missing view on the current page, is printed and skips
				// the remaining steps.
				e.printStackTrace();
			}
		} else if (fragAct instanceof AddBillerActivity) {
			AddBillerActivity billerActivity = (AddBillerActivity) fragAct;
			final EditText etOperator = (EditText) billerActivity.findViewById(R.id.etPlanOperator);

			try {
				circles = new ArrayList<Contact>();
				final DatabaseHelper db = new DatabaseHelper(getActivity());
				circles = db.getBillDeskCircles(item.getCode());
				Log.d("Dortalio", "Size " + circles.size());

				final TextView mCircle = (TextView) billerActivity.findViewById(R.id.mCircles);
				if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
					mCircle.setTextColor(getResources().getColor(R.color.black));
				} else {
					mCircle.setTextColor(getResources().getColor(R.color.white));
				}

				dynamicLayout = (LinearLayout) billerActivity.findViewById(R.id.mDynamicLayout);

				if (circles.size() > 0) {
					mCircle.setText("Select Circle");

					if (item.getHints().equalsIgnoreCase("1")) {
						mCircle.setVisibility(View.VISIBLE);
					} else {
						mCircle.setVisibility(View.GONE);
					}
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleList = (ListView) dialog.findViewById(R.id.mCustomDialogList);
					SimpleCircleAdapter adapter = new SimpleCircleAdapter(getActivity(), R.drawable.ic_launcher, circles);
					circleList.setAdapter(adapter);
					mCircle.setOnClickListener(new BillerCircleDialogOpener2(BillerFragment.this, dialog));
					// Uses the add-biller dialog listener, which rebuilds fields with type 2.
					circleList.setOnItemClickListener(new BillerCircleItemClickListener(BillerFragment.this, db, mCircle, dialog));

					if (item.getCount() > 0) {
						String labels[] = item.getLabels().split("\\$");
						String helpText[] = item.getRegexes().split("\\$");
						String[] regexes = item.getType().split("AND");

						mCircle.setText("Select Circle");

						dynamicLayout.removeAllViews();
						buildDynamicFields(item.getCount(), labels, helpText, regexes, 2);
					}
				} else {

					selectedCircleId = item.getCode();
					billers = db.getServiceProviders2(selectedCircleId);
					Log.d("Dortalio", "Else size " + billers.size());
					if (item.getCount() > 0) {
						String labels[] = item.getLabels().split("\\$");
						String helpText[] = item.getRegexes().split("\\$");
						String[] regexes = item.getType().split("AND");

						mCircle.setText("Select Circle");
						mCircle.setVisibility(View.GONE);
						dynamicLayout.removeAllViews();
						buildDynamicFields(item.getCount(), labels, helpText, regexes, 2);
					}
				}
				if (item.getName().length() > 0) {
					etOperator.setText(item.getName());
				}

				slidingMenu = billerActivity.getMenuFrame();
				slidingMenu.toggle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The dialog cannot be cancelled, so OK is the only way to close it. A null text shows as
	 * "null".
	 */
	protected void showHelpDialog(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Help Text");
		builder.setMessage("" + text).setCancelable(false).setPositiveButton("OK", new DialogOkListener2(this));
		AlertDialog dialog = builder.create();
		dialog.show();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the returned view becomes the list fragment's content.
		View fragView = inflater.inflate(R.layout.list, null);
		return fragView;
	}
}
