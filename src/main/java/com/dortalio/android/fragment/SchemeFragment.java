/*
 * Lists the service providers of category "302" that DatabaseHelper returns, and uses a tap on one
 * to fill the form on the TabActivity pager's current page. onActivityCreated turns each provider
 * into a SchemeItem in SchemeAdapter. onListItemClick then finds the page's views, loads that
 * provider's other schemes into a picker dialog, and copies the provider name into the operator
 * field when the cart is empty. It then calls buildRows to add input rows and toggles the sliding
 * menu. Several fields are static and so shared by every instance; the helper listeners read
 * schemesLabel, schemeNames and schemeDialog, which onListItemClick must set first.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.dortalio.adapter.CircleNameAdapter;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.model.OtherScheme;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;

public class SchemeFragment extends ListFragment {
	ListView listView;
	SchemeAdapter adapter;
	SlidingMenu slidingMenu;
	/**
	 * One help icon per row built by buildRows, kept parallel to editTexts and rows.
	 */
	private ImageView[] helpIcons;
	/**
	 * Replaced with a new array of n entries on each buildRows call; entry i also has view id i.
	 */
	public static EditText[] editTexts;
	/**
	 * One entry per row, all false when buildRows allocates them.
	 */
	public static boolean[] flags;
	public static boolean selected = false;
	public static String emptyText = "";
	/**
	 * Holds the tapped item's code, while selectedCode holds the description the database returns
	 * for that code.
	 */
	public static String selectedName = "";
	public static String selectedCode = "";
	/**
	 * The amounts array passed to the latest buildRows call, indexed by row.
	 */
	public static String[] values;
	LinearLayout[] rows;
	LinearLayout dynamicLayout;
	/**
	 * Found in the current pager page on each tap and read by SchemeItemClickListener to show the
	 * chosen scheme.
	 */
	public static TextView schemesLabel;
	/**
	 * Built only when the tapped provider has other schemes.
	 */
	Dialog schemeDialog;
	/**
	 * Items of the first other scheme's details split on "~"; the dialog list and
	 * SchemeItemClickListener index it by the same position.
	 */
	String[] schemeNames;
	ArrayList<OtherScheme> schemes;
	ArrayList<Biller2> items = new ArrayList<Biller2>();

	/**
	 * Adds n input rows to dynamicLayout, each an EditText hinted with labels[i] and a help icon
	 * showing options[i]. Entries missing from labels, options or amounts are left empty. type 1
	 * picks the pay background, any other value the manage one.
	 */
	private void buildRows(int n, String[] labels, String[] options,
			String[] amounts, int type) {
		try {
			// Kept in the static field; each row below reads its entry at the same index.
			values = amounts;
			// Loaded once and shared by every row's EditText.
			Typeface typeface = Typeface.createFromAsset(getActivity()
					.getAssets(), "OpenSans-Light.ttf");
			dynamicLayout.setVisibility(View.VISIBLE);
			// New arrays of size n drop references to rows from an earlier call; n of 0 gives
			// empty arrays and adds no rows.
			flags = new boolean[n];
			rows = new LinearLayout[n];
			editTexts = new EditText[n];
			helpIcons = new ImageView[n];
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LayoutParams.WRAP_CONTENT, 1.0f);
			TableRow.LayoutParams layoutParams;
			LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

			// Row heights grow with density bucket: 40 low, 50 medium, 70 high, 90 xhigh, 130
			// xxhigh.
			int density = getResources().getDisplayMetrics().densityDpi;
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				layoutParams = new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, 40, 0.0f);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				layoutParams = new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, 50, 0.0f);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				layoutParams = new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, 70, 0.0f);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				layoutParams = new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, 90, 0.0f);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				layoutParams = new TableRow.LayoutParams(
						LayoutParams.FILL_PARENT, 130, 0.0f);
				break;
			}

			for (int i = 0; i < n; i++) {
				rows[i] = new LinearLayout(getActivity());
				rows[i].setOrientation(LinearLayout.HORIZONTAL);
				editTexts[i] = new EditText(getActivity());
				// The loop index becomes the view id, so the ids run from 0 to n-1.
				editTexts[i].setId(i);
				editTexts[i].setTypeface(typeface);
				// Theme 0 or -1 gets black text, and any other theme gets white.
				if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
					editTexts[i].setTextColor(getResources().getColor(
							R.color.black));
				} else {
					editTexts[i].setTextColor(getResources().getColor(
							R.color.white));
				}
				if (type == 1) {
					editTexts[i]
							.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				} else {
					editTexts[i]
							.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_manage);
				}
				editTexts[i].setGravity(Gravity.LEFT);
				// A missing label leaves an empty hint; for example, n of 3 with two labels leaves
				// the third row unhinted.
				editTexts[i].setHint("" + (i < labels.length ? labels[i] : ""));
				editTexts[i].setLayoutParams(editTextParams);

				// One params object is shared by every row, giving 50 above and 10 below each.
				rowParams.setMargins(0, 50, 0, 10);
				helpIcons[i] = new ImageView(getActivity());
				helpIcons[i].setLayoutParams(spinnerParams);
				helpIcons[i].setImageResource(R.drawable.help_icon_new);
				rows[i].setLayoutParams(rowParams);
				rows[i].addView(editTexts[i]);
				rows[i].addView(helpIcons[i]);
				dynamicLayout.addView(rows[i]);
				// A row labelled "Contribution Scheme", in any case, is still added but hidden, so
				// array indexes keep matching the labels.
				if (i < labels.length && labels[i].equalsIgnoreCase("Contribution Scheme")) {
					rows[i].setVisibility(View.GONE);
				}
				// Captured per row so that each icon shows its own text; a missing entry shows an
				// empty message.
				final String helpText = i < options.length ? options[i] : "";
				helpIcons[i].setOnClickListener(new HelpClickListener6(this,
						helpText));
				final EditText editText = editTexts[i];
				final String amount = i < values.length ? values[i] : "";

			}
		} catch (Exception e) {
		}
	}

	/**
	 * One provider row in the menu. labels, helpTexts and amounts are packed strings that
	 * onListItemClick splits, and count is the number of input rows to build.
	 */
	public class SchemeItem {
		public String name;
		public int iconId;
		public String code;
		public int count;
		public String labels;
		public String extras;
		public String helpTexts;
		public String amounts;
		public String optionCodes;

		public SchemeItem(String name, int id, String code, int count,
				String lbl, String ext, String hlp, String amt, String oCode) {
			this.name = name;
			this.iconId = id;
			this.code = code;
			this.count = count;
			this.labels = lbl;
			this.extras = ext;
			this.helpTexts = hlp;
			this.amounts = amt;
			this.optionCodes = oCode;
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

		public String getHelpTexts() {
			return helpTexts;
		}

		public String getAmounts() {
			return amounts;
		}

	}

	/**
	 * Fills the open pager page from the tapped provider, then toggles the sliding menu; any
	 * exception is printed and stops the remaining steps.
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		SchemeItem item = (SchemeItem) l.getItemAtPosition(position);
		boolean isActivity;
		FragmentActivity activity = getActivity();
		// All the work below needs a TabActivity host; in any other activity only the super call
		// runs.
		isActivity = activity instanceof TabActivity;
		try {
			if (isActivity) {
				DatabaseHelper db = new DatabaseHelper(getActivity());
				// Read before any change; it decides both whether the name is copied and whether
				// rows are built.
				int cartSize = db.getCartCount();
				TabActivity ac = (TabActivity) activity;
				ViewPager pager = (ViewPager) ac.findViewById(R.id.pager);
				// fragment of the page currently shown in the pager
				Fragment fragment = ac.getSupportFragmentManager().findFragmentByTag(
						"android:switcher:" + R.id.pager + ":"
								+ pager.getCurrentItem());
				// Views are looked up in the current page, so the form that gets filled depends on
				// which tab is open.
				final EditText editTextOperator = (EditText) fragment.getView()
						.findViewById(R.id.etOperator);
				final EditText editText = (EditText) fragment.getView()
						.findViewById(R.id.etAmount);
				schemesLabel = (TextView) fragment.getView().findViewById(
						R.id.mSchemes);
				if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
					schemesLabel.setTextColor(getResources().getColor(
							R.color.black));
				} else {
					schemesLabel.setTextColor(getResources().getColor(
							R.color.white));
				}
				dynamicLayout = (LinearLayout) fragment.getView().findViewById(
						R.id.mDynamicLayout);
				// selectedName gets the code itself, and selectedCode gets the description found
				// for it under category "302".
				selectedName = item.getCode();
				selectedCode = db.getProviderDescription(item.getCode(),
						"302");
				schemes = new ArrayList<OtherScheme>();
				schemes = db.getOtherSchemes(
						item.getCode());
				// With at least one scheme, the label reads "Select scheme" and a fresh dialog is
				// built; only the first scheme's details are used.
				if (schemes.size() > 0) {
					schemesLabel.setVisibility(View.VISIBLE);
					schemesLabel.setText("Select scheme");
					schemeDialog = new Dialog(getActivity());
					schemeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					schemeDialog.setContentView(R.layout.custome_list_dialog);
					// Details such as "A~B~C" give three choices, in that order.
					schemeNames = schemes.get(0).getSchemeDetails().split("~");
					listView = (ListView) schemeDialog
							.findViewById(R.id.mCustomDialogList);
					CircleNameAdapter myAdapter = new CircleNameAdapter(
							getActivity(), R.drawable.ic_launcher,
							R.layout.simple_row_circle, schemeNames);
					listView.setAdapter(myAdapter);

				} else {
					schemesLabel.setVisibility(View.GONE);
				}
				// An empty name skips this step. A non-empty name with items in the cart warns and
				// clears the rows and label; otherwise the name goes into the operator field.
				if (item.getName().length() > 0) {
					if (cartSize > 0) {
						AppUtils.showAlert(getActivity(),
								"Please empty your Cart first.", "Warning!",
								false);
						dynamicLayout.removeAllViews();
						schemesLabel.setVisibility(View.GONE);
					} else {
						editTextOperator.setText(item.getName());
					}
				}
				// Rows are built only when count is positive and either the name or the cart is
				// empty; for example, name "X", count 2 and cart 1 builds nothing.
				if (item.getCount() > 0
						&& (item.getName().length() == 0 || cartSize == 0)) {
					// "$" is escaped because split takes a regex; "Name$Number" gives ["Name",
					// "Number"]. Trailing empty parts are dropped, so "A$B$" yields two entries;
					// rows past them get empty entries.
					String[] labels = item.getLabels().split("\\$");
					String[] helpTexts = item.getHelpTexts().split("\\$");
					// "AND" has no regex characters, so it splits literally; "10AND20" gives
					// ["10", "20"].
					String[] amounts = item.getAmounts().split("AND");
					schemesLabel.setText("Select scheme");
					// Cleared before rebuilding so that rows from earlier taps don't pile up.
					dynamicLayout.removeAllViews();
					buildRows(item.getCount(), labels, helpTexts, amounts, 1);
				}
				slidingMenu = ac.getSlidingMenu();
				// Switches the sliding menu from its current open or closed state.
				slidingMenu.toggle();
				// Both listeners keep this fragment so that they read the schemeNames and
				// schemeDialog set above.
				schemesLabel.setOnClickListener(new OpenSchemeListener(this));

				listView.setOnItemClickListener(new SchemeItemClickListener(
						this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Built with resource 0 because getView inflates R.layout.row itself; items come from add
	 * calls in onActivityCreated.
	 */
	public class SchemeAdapter extends ArrayAdapter<SchemeItem> {
		Typeface typeface;

		public SchemeAdapter(Context context) {
			super(context, 0);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as is; only a null row is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.row_icon);
			// iconId was looked up from the item's name in onActivityCreated.
			icon.setImageResource(getItem(position).iconId);
			TextView title = (TextView) convertView
					.findViewById(R.id.row_title);
			title.setText(getItem(position).name);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16.0f);
			// The font is reloaded from assets on every getView call.
			typeface = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Light.ttf");
			title.setTypeface(typeface);
			return convertView;
		}
	}

	/**
	 * The dialog can't be cancelled, so only OK closes it. The "" prefix turns a null text into
	 * the string "null".
	 */
	protected void showHelp(String text) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				getActivity());
		dialogBuilder.setTitle("Help Text");
		dialogBuilder.setMessage("" + text).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});
		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}

	/**
	 * Creates one SchemeItem per provider in category "302" and shows them through a new
	 * SchemeAdapter.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new SchemeAdapter(getActivity());
		adapter.clear();
		DatabaseHelper db = new DatabaseHelper(getActivity());
		ArrayList<Biller2> temp = new ArrayList<Biller2>();
		temp = db.getServiceProviders("302");
		for (Biller2 bl : temp) {
			String title = bl.getServiceProviderDescription();
			int count = 0;
			String op = bl.getServiceProviderId();
			String labels = "";
			String extras = bl.getIsBillDeskCircle();
			String opList = bl.getHelpText();
			String fdtQty = bl.getBillDeskBillerTypes();
			// labels is read before the parse, so it survives a failure. A non-integer
			// authenticator count leaves count at 0, and tapping that item then builds no rows.
			try {
				labels = bl.getAuthenticatorName();
				count = Integer.parseInt(bl.getBillDeskAuthenticators());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			String params = bl.getRef1Regex();
			// The icon is found by name: "Gas Board" becomes "gas_board", and getIdentifier
			// returns 0 when no drawable matches.
			String temp2 = "" + title.replace(" ", "_").toLowerCase();
			int id = getActivity().getResources().getIdentifier(temp2,
					"drawable", getActivity().getPackageName());
			// amounts come from getRef1Regex, helpTexts from getHelpText, and optionCodes from
			// getBillDeskBillerTypes.
			adapter.add(new SchemeItem(title, id, op, count, labels, extras,
					opList, params, fdtQty));
		}
		// Later add or clear calls refresh the list without a manual notify.
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; the list layout is the fragment's whole view.
		return inflater.inflate(R.layout.list, null);
	}
}
