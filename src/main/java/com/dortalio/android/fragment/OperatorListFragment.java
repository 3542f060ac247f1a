/*
 * Fills a list shown in a sliding menu with service providers read from the database for code
 * "106", each with a drawable icon found by name. A click on a provider finds the screen hosting
 * the menu, either the tab pager's current page or the add-biller screen. It writes the provider
 * name there, sets up a circle dialog when the provider has circles, and rebuilds one input row
 * per authenticator through populateFields. Selection state lives in public static fields that the
 * circle listeners also write, so the latest click or circle pick wins. Each help icon opens an
 * alert with that field's help text.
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
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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

/**
 * Lists the service providers and, on selection, builds the input fields of
 * the hosting screen for the chosen provider.
 */
public class OperatorListFragment extends ListFragment {

	/**
	 * Provider id of the current choice; set here only for providers without circles, otherwise by
	 * the circle listeners once a circle is picked.
	 */
	public static String selectedOperatorCode = "";
	public static String selectedOperatorName = "";
	/**
	 * True when the chosen provider's type is BILLER, compared ignoring case; this hides the
	 * amount box and relabels the tab screen's button.
	 */
	public static boolean billerSelected = false;

	BillerAdapter billerAdapter;

	/**
	 * Circles of the last clicked provider; the circle listeners index it by dialog position, so
	 * it must match the list shown in the dialog.
	 */
	ArrayList<Contact> circles;
	/**
	 * Billers loaded for the selected operator code; replaced on each provider click without
	 * circles or on each circle pick.
	 */
	ArrayList<Biller2> billers = new ArrayList<Biller2>();

	ListView circleListView;

	/**
	 * The per-field arrays are reallocated to the field count by each populateFields call, so
	 * references from an earlier call point to rows already removed from the layout.
	 */
	LinearLayout[] fieldRows;
	public static EditText[] inputFields;

	private ImageView[] helpIcons;
	public static boolean[] fieldEnabled;

	/**
	 * Container on the hosting screen that receives the built rows; looked up again on every
	 * provider click.
	 */
	LinearLayout dynamicLayout;
	/**
	 * Regex parts split from the provider's values on "AND", stored as given, without padding to
	 * the field count.
	 */
	public static String[] fieldValues;

	public static String selectedProductCode = "";

	SlidingMenu slidingMenu;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.list, null);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		billerAdapter = new BillerAdapter(getActivity());

		billerAdapter.clear();

		DatabaseHelper db = new DatabaseHelper(getActivity());
		ArrayList<Biller2> listItems = new ArrayList<Biller2>();

		// Returns the provider list for code "106", the same code later passed to
		// getProviderDescription.
		listItems = db.getServiceProviders("106");

		Log.d("Dortalio", "size " + listItems.size());

		for (int i = 0; i < listItems.size(); i++) {
			String name = listItems.get(i).getServiceProviderDescription();
			String code = listItems.get(i).getServiceProviderId();
			String circleFlag = listItems.get(i).getIsBillDeskCircle();
			String type = listItems.get(i).getBillDeskBillerTypes();
			String hints = "";
			String helpText = listItems.get(i).getHelpText();
			int count = 0;

			// If the authenticator count is not a number, hints keep their value but count stays
			// 0, and a click on that provider builds no fields.
			try {
				hints = listItems.get(i).getAuthenticatorName();
				count = Integer.parseInt(listItems.get(i).getBillDeskAuthenticators());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// Icons are drawables named after the provider
			String processedName = name.replace(" ", "_");
			// For example "Sample Pay" becomes "sample_pay"; getIdentifier returns 0 when no
			// drawable has that name.
			processedName = processedName.toLowerCase();
			int resId = getActivity().getResources().getIdentifier(
					processedName, "drawable", getActivity().getPackageName());

			String values = listItems.get(i).getRef1Regex();

			billerAdapter.add(new OperatorItem(name, resId, code, count, hints,
					circleFlag, helpText, values, type));

		}

		// Later adds or clears on the adapter refresh the list without an explicit notify.
		billerAdapter.setNotifyOnChange(true);
		setListAdapter(billerAdapter);

	}

	/**
	 * Shows each OperatorItem as a row with its icon and its name in white, 16 sp, light font.
	 */
	public class BillerAdapter extends ArrayAdapter<OperatorItem> {
		Typeface typeface;

		public BillerAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View contertView, ViewGroup parent) {

			// Recycled rows are reused and only a missing row is inflated; icon and title are set
			// on every call, so no stale data shows.
			if (contertView == null) {
				contertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
			}
			ImageView icon = (ImageView) contertView
					.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).icon);

			TextView title = (TextView) contertView.findViewById(R.id.row_title);
			title.setText(getItem(position).name);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16);
			// The typeface is read from assets again for every row drawn.
			typeface = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Light.ttf");
			title.setTypeface(typeface);

			return contertView;
		}

	}

	/**
	 * One provider as listed: hints and helpTexts are "$"-separated lists and values an
	 * "AND"-separated list, each entry matched to a field by position; count is the number of
	 * fields to build.
	 */
	public class OperatorItem {
		public String name;
		public int icon;
		public String code;
		public int count;
		public String hints;
		public String helpTexts;
		public String values;
		public String circleFlag;
		public String type;

		public OperatorItem(String name, int resId, String code, int count,
				String hints, String circleFlag, String helpTexts,
				String values, String type) {
			this.name = name;
			this.icon = resId;
			this.code = code;
			this.count = count;
			this.hints = hints;
			this.circleFlag = circleFlag;
			this.helpTexts = helpTexts;
			this.values = values;
			this.type = type;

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

		public String getHints() {
			return hints;
		}

		public String getCircleFlag() {
			return circleFlag;
		}

		public String getHelpTexts() {
			return helpTexts;
		}

		public String getValues() {
			return values;
		}

		public String getType() {
			return type;
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		OperatorItem mItem = (OperatorItem) l.getItemAtPosition(position);

		FragmentActivity act = this.getActivity();

		// Two hosting screens are handled; with any other activity the click does nothing beyond
		// the base call.
		if (act instanceof TabActivity) {

			// Any exception, such as a missing page or view, stops the remaining steps, so the
			// menu is not toggled.
			try {
				circles = new ArrayList<Contact>();

				DatabaseHelper db = new DatabaseHelper(getActivity());

				circles = db.getBillDeskCircles(mItem.getCode());

				Log.d("Dortalio", "Size " + circles.size() + " "
						+ mItem.getCode());

				// Read before the UI work; a non-empty cart later removes the fields and the
				// circle selector.
				int dbCartCount = db.getCartCount();

				TabActivity sa = (TabActivity) act;
				ViewPager mPager = (ViewPager) sa.findViewById(R.id.pager);
				// Page fragments are tagged by the pager adapter as
				// "android:switcher:<pager id>:<position>"
				Fragment newFragment = sa.getSupportFragmentManager().findFragmentByTag(
						"android:switcher:" + R.id.pager + ":"
								+ mPager.getCurrentItem());
				EditText etOperator = (EditText) newFragment.getView()
						.findViewById(R.id.etOperator);
				EditText etAmount = (EditText) newFragment.getView()
						.findViewById(R.id.etAmount);

				TextView mCircles = (TextView) newFragment.getView()
						.findViewById(R.id.mCircles);
				// Theme 0 or -1 gets black text, any other theme white; the same rule colors the
				// input fields.
				if (AppUtils.currentTheme == 0
						|| AppUtils.currentTheme == -1)
					mCircles.setTextColor(getResources().getColor(
							R.color.black));
				else
					mCircles.setTextColor(getResources().getColor(
							R.color.white));

				dynamicLayout = (LinearLayout) newFragment.getView()
						.findViewById(R.id.mDynamicLayout);
				selectedOperatorName = mItem.getCode();
				selectedProductCode = db.getProviderDescription(
						mItem.getCode(), "106");
				// With circles, the operator code is left for the circle listener to set once a
				// circle is picked; fields built now come from the provider itself.
				if (circles.size() > 0) {

					mCircles.setText("Select Circle");
					// The selector is shown only when the circle flag is "1", though the dialog is
					// wired up either way.
					if (mItem.getCircleFlag().equalsIgnoreCase("1"))
						mCircles.setVisibility(View.VISIBLE);
					else
						mCircles.setVisibility(View.GONE);
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleListView = (ListView) dialog
							.findViewById(R.id.mCustomDialogList);
					final SimpleCircleAdapter circleAdapter = new SimpleCircleAdapter(
							getActivity(), R.drawable.ic_launcher, circles);
					circleListView.setAdapter(circleAdapter);
					mCircles.setOnClickListener(new CircleButtonClickListener(
							this, dialog));
					circleListView
							.setOnItemClickListener(new TabCircleItemClickListener2(
									this, db, etAmount, mCircles, dialog));

					// Fields are built only for a positive count; hints "A$B" split to ["A","B"]
					// and fill two rows when count is 2.
					if (mItem.getCount() > 0) {
						String[] array = mItem.getHints().split("\\$");
						String[] helpArray = mItem.getHelpTexts().split("\\$");
						String[] values_array = mItem.getValues()
								.split("AND");

						// Same mode choice as the one made after both branches; here it runs only
						// when fields are built.
						if (mItem.getType().equalsIgnoreCase("BILLER")) {
							billerSelected = true;
							etAmount.setVisibility(View.GONE);
							TabActivity.payNowText
									.setText("Proceed to Add Biller");
						} else {
							billerSelected = false;
							etAmount.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}

						mCircles.setText("Select Circle");
						dynamicLayout.removeAllViews();
						populateFields(mItem.getCount(), array, helpArray,
								values_array, 1);
					}
				} else {
					// Without circles the provider itself is the selected operator, so its code is
					// stored right away.
					selectedOperatorCode = mItem.getCode();

					billers = db.getServiceProviders2(selectedOperatorCode);

					if (mItem.getCount() > 0) {
						String[] array = mItem.getHints().split("\\$");
						String[] helpArray = mItem.getHelpTexts().split("\\$");
						String[] values_array = mItem.getValues()
								.split("AND");

						mCircles.setText("Select Circle");
						mCircles.setVisibility(View.GONE);

						dynamicLayout.removeAllViews();

						populateFields(mItem.getCount(), array, helpArray,
								values_array, 1);
					}
				}

				// A provider with a blank name leaves the operator box unchanged.
				if (mItem.getName().length() > 0) {
					// With items in the cart the choice is refused: the alert shows and the
					// just-built fields and selector are removed, while the static selection
					// fields keep the values set above.
					if (dbCartCount > 0) {
						AppUtils.showAlert(getActivity(),
								"Please empty your Cart first.", "Warning!",
								false);
						dynamicLayout.removeAllViews();
						mCircles.setVisibility(View.GONE);
					} else
						etOperator.setText(mItem.getName());
				}

				// Runs for every provider, so the mode follows the clicked provider's type even
				// when no fields were built.
				if (mItem.getType().equalsIgnoreCase("BILLER")) {
					billerSelected = true;
					etAmount.setVisibility(View.GONE);
					TabActivity.payNowText.setText("Proceed to Add Biller");
				} else {
					billerSelected = false;
					etAmount.setVisibility(View.VISIBLE);
					TabActivity.payNowText.setText("Proceed to Pay");
				}

				// Toggling the menu is the last step, reached only when nothing above threw.
				slidingMenu = sa.getSlidingMenu();
				slidingMenu.toggle();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (act instanceof AddBillerActivity) {

			// Add-biller screen: same flow, but fields are built with flag 2, there is no cart
			// check or mode change, and a non-blank name is always written.
			AddBillerActivity sa = (AddBillerActivity) act;
			EditText etOperator = (EditText) sa
					.findViewById(R.id.etPlanOperator);

			try {
				circles = new ArrayList<Contact>();

				DatabaseHelper db = new DatabaseHelper(getActivity());

				circles = db.getBillDeskCircles(mItem.getCode());

				Log.d("Dortalio", "Size " + circles.size());

				TextView mCircles = (TextView) sa.findViewById(R.id.mCircles);
				if (AppUtils.currentTheme == 0
						|| AppUtils.currentTheme == -1)
					mCircles.setTextColor(getResources().getColor(
							R.color.black));
				else
					mCircles.setTextColor(getResources().getColor(
							R.color.white));

				dynamicLayout = (LinearLayout) sa
						.findViewById(R.id.mDynamicLayout);

				if (circles.size() > 0) {

					mCircles.setText("Select Circle");
					if (mItem.getCircleFlag().equalsIgnoreCase("1"))
						mCircles.setVisibility(View.VISIBLE);
					else
						mCircles.setVisibility(View.GONE);
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);
					circleListView = (ListView) dialog
							.findViewById(R.id.mCustomDialogList);
					final SimpleCircleAdapter circleAdapter = new SimpleCircleAdapter(
							getActivity(), R.drawable.ic_launcher, circles);
					circleListView.setAdapter(circleAdapter);
					mCircles.setOnClickListener(new AddBillerCircleButtonClickListener(
							this, dialog));
					circleListView
							.setOnItemClickListener(new AddBillerCircleItemClickListener(
									this, db, mCircles, dialog));

					if (mItem.getCount() > 0) {
						String[] array = mItem.getHints().split("\\$");
						String[] helpArray = mItem.getHelpTexts().split("\\$");
						String[] values_array = mItem.getValues()
								.split("AND");

						mCircles.setText("Select Circle");
						dynamicLayout.removeAllViews();
						populateFields(mItem.getCount(), array, helpArray,
								values_array, 2);
					}
				} else {
					selectedOperatorCode = mItem.getCode();

					billers = db.getServiceProviders2(selectedOperatorCode);

					Log.d("Dortalio", "Else size " + billers.size());

					if (mItem.getCount() > 0) {
						String[] array = mItem.getHints().split("\\$");
						String[] helpArray = mItem.getHelpTexts().split("\\$");
						String[] values_array = mItem.getValues()
								.split("AND");

						mCircles.setText("Select Circle");
						mCircles.setVisibility(View.GONE);
						dynamicLayout.removeAllViews();
						populateFields(mItem.getCount(), array, helpArray,
								values_array, 2);
					}
				}

				if (mItem.getName().length() > 0) {
					etOperator.setText(mItem.getName());
				}

				slidingMenu = sa.getMenuFrame();
				slidingMenu.toggle();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Builds one row per field, each with an input box and a help icon, in the
	 * dynamic layout.
	 */
	final void populateFields(int count, String[] hints,
			String[] helpTexts, String[] values, int flag) {
		// If any array holds fewer than count entries, the missing entries are treated as empty.
		// Input field ids are the positions 0 to count-1.
		try {
			int len = count;
			int i = 0;

			fieldValues = values;

			Typeface typeface = Typeface.createFromAsset(getActivity()
					.getAssets(), "OpenSans-Light.ttf");

			dynamicLayout.setVisibility(View.VISIBLE);

			// The arrays are sized by count, not by hints, so count 3 with hints "A$B" gives a
			// third row with an empty hint.
			fieldEnabled = new boolean[len];
			fieldRows = new LinearLayout[len];
			inputFields = new EditText[len];
			helpIcons = new ImageView[len];

			// One params object is shared by all rows; its margins, top 50 and bottom 10, are set
			// inside the loop.
			LayoutParams paramsFieldRow = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			LayoutParams paramsFieldRow2 = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

			// Icon params keep a top margin of 10, raised to 30 on extra-extra-high density
			// screens.
			LayoutParams imageParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 lets the input box take the row width left after the icon.
			LayoutParams etParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);

			imageParams.setMargins(0, 10, 0, 0);

			// Density-specific row params are created but not applied
			switch (getResources().getDisplayMetrics().densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 40, 0f);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 50, 0f);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 70, 0f);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 90, 0f);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT, 130, 0f);
				imageParams.setMargins(0, 30, 0, 0);
				break;
			}

			while (i < len) {
				fieldRows[i] = new LinearLayout(getActivity());
				fieldRows[i].setOrientation(LinearLayout.HORIZONTAL);

				inputFields[i] = new EditText(getActivity());
				inputFields[i].setId(i);
				inputFields[i].setTypeface(typeface);
				if (AppUtils.currentTheme == 0
						|| AppUtils.currentTheme == -1)
					inputFields[i].setTextColor(getResources().getColor(
							R.color.black));
				else
					inputFields[i].setTextColor(getResources().getColor(
							R.color.white));
				// Both flag values pick the same background drawable.
				if (flag == 1) {
					inputFields[i]
							.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);

				} else
					inputFields[i]
							.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				inputFields[i].setGravity(Gravity.LEFT);
				inputFields[i].setHint((i < hints.length ? hints[i] : "") + "");

				inputFields[i].setLayoutParams(etParams);

				paramsFieldRow.setMargins(0, 50, 0, 10);

				helpIcons[i] = new ImageView(getActivity());
				helpIcons[i].setLayoutParams(imageParams);
				helpIcons[i].setImageResource(R.drawable.help_icon_new);
				fieldRows[i].setLayoutParams(paramsFieldRow);

				fieldRows[i].addView(inputFields[i]);
				fieldRows[i].addView(helpIcons[i]);
				dynamicLayout.addView(fieldRows[i]);

				String helpText = i < helpTexts.length ? helpTexts[i] : "";
				// Each icon gets its own listener carrying this row's help text, empty when
				// helpTexts is short.
				helpIcons[i].setOnClickListener(new HelpIconClickListener2(
						this, helpText));

				String regex = i < values.length ? values[i] : "";

				i++;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens a non-cancelable alert, so only OK closes it; a null text shows as "null" because of
	 * the string concatenation.
	 */
	protected void showHelpText(String helpText) {
		AlertDialog.Builder helpDialog = new AlertDialog.Builder(getActivity());
		helpDialog.setTitle("Help Text");
		helpDialog.setMessage(helpText + "")
				.setCancelable(false)
				.setPositiveButton("OK",
						new HelpDialogOkListener2(
								this));

		AlertDialog alert = helpDialog.create();
		alert.show();

	}

}
