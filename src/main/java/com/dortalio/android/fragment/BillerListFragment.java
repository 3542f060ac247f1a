/*
 * Shows a sliding-menu list of service providers read from the local database, and fills a host
 * screen's input form when one is tapped. onActivityCreated loads the providers into
 * BillerAdapter; onListItemClick then looks up the provider's circles, wires a circle-picker
 * dialog to the host's circle text view, and calls buildInputRows to add one hint field and help
 * icon per required value. The host is either TabActivity, where the views come from the pager's
 * current page, or AddBillerActivity, where they come from the activity itself. Public static
 * fields keep the latest selection and the built input fields for other code to read, and
 * dynamicLayout must be found before buildInputRows runs.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class BillerListFragment extends ListFragment {

	/**
	 * Selection state for the last click, starting empty. selectedCircle holds the picked circle's
	 * provider id, or the clicked item's code when it has no circles; selectedBiller and
	 * selectedBillerInfo are set only on the TabActivity path.
	 */
	public static String selectedCircle = "", selectedBiller = "",
			selectedBillerInfo = "";
	/**
	 * True when the chosen provider needs adding as a biller first: the amount field is then
	 * hidden and the pay button reads "Proceed to Add Biller".
	 */
	public static boolean isBillerType = false;

	SlidingMenu slidingMenu;
	BillerAdapter adapter;
	/**
	 * Replaced on every click; the circle dialog's item listener reads this field by position, so
	 * it always indexes the most recently loaded list.
	 */
	ArrayList<Contact> circles;
	ArrayList<Biller2> billers = new ArrayList<Biller2>();
	/**
	 * The host's container for input rows. It is looked up in onListItemClick before any
	 * buildInputRows call, which adds its rows here.
	 */
	LinearLayout dynamicLayout;
	ListView circleList;
	/**
	 * Parallel to editTexts and helpIcons; all three are reallocated with the row count on each
	 * buildInputRows call.
	 */
	LinearLayout[] rowLayouts;
	
	private ImageView[] helpIcons;
	/**
	 * One entry per input row, all false after each rebuild.
	 */
	public static boolean[] rowFlags;
	/**
	 * The pattern pieces from splitting on "AND", so entry i is meant for row i when the counts
	 * match.
	 */
	public static String[] rowConditions;
	/**
	 * Index i is also the view id given to that field, so ids run 0 to count minus 1.
	 */
	public static EditText[] editTexts;

	/**
	 * One menu row. hints and formats hold '$'-separated lists and patterns holds "AND"-separated
	 * pieces, split apart in onListItemClick.
	 */
	public class BillerItem {

		public String name, code, hints, helpTexts, formats, patterns,
				billerType;
		/**
		 * Number of input rows to build on click; 0 when the authenticator count could not be
		 * parsed.
		 */
		public int rowCount;
		/**
		 * Drawable id found by name, 0 when no drawable matches.
		 */
		public int iconRes;

		public BillerItem(String name, int icon, String code, int rowCount,
				String hints, String helpText, String format, String patterns,
				String billerType) {
			this.name = name;
			iconRes = icon;
			this.code = code;
			this.rowCount = rowCount;
			this.hints = hints;
			this.helpTexts = helpText;
			this.formats = format;
			this.patterns = patterns;
			this.billerType = billerType;
		}

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public int getRowCount() {
			return rowCount;
		}

		public String getHints() {
			return hints;
		}

		public String getHelpTexts() {
			return helpTexts;
		}

		public String getFormats() {
			return formats;
		}

		public String getPatterns() {
			return patterns;
		}

		public String getBillerType() {
			return billerType;
		}

	}

	/**
	 * Created with resource id 0 because getView inflates R.layout.row itself rather than using
	 * the ArrayAdapter default layout.
	 */
	public class BillerAdapter extends ArrayAdapter<BillerItem> {
		Typeface typeface;

		public BillerAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list passes one; otherwise inflates a new one with no
			// parent.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
			}
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.row_icon);
			icon.setImageResource(getItem(position).iconRes);
			TextView title = (TextView) convertView.findViewById(R.id.row_title);
			title.setText(getItem(position).name);
			title.setTextColor(Color.WHITE);
			title.setTextSize(16);
			// The font is loaded from assets again on every getView call.
			typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");
			title.setTypeface(typeface);
			return convertView;
		}

	}

	public BillerListFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout's root layout params are not applied.
		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is built once the activity exists, because DatabaseHelper, resources and the
		// package name all need getActivity().
		this.adapter = new BillerAdapter(getActivity());

		adapter.clear();

		DatabaseHelper vh = new DatabaseHelper(getActivity());

		ArrayList<Biller2> servProviders = new ArrayList<Biller2>();

		// The same "201" key is passed to getProviderDescription when an item is clicked.
		servProviders = vh.getServiceProviders("201");

		for (Biller2 result : servProviders) {
			String full_Name = result.getServiceProviderDescription();
			// Stays 0 if parsing fails, so the item builds no input rows on click.
			int noRows = 0;
			String helpTexts = "", code = result.getServiceProviderId();
			// The circle flag is passed as the item's helpText. onListItemClick
			// compares it to "1" to decide whether the circle selector is shown.
			String rowCount = result.getIsBillDeskCircle(), formats = result.getHelpText();

			String billerType = result.getBillDeskBillerTypes();

			// helpTexts is assigned before the parse, so a bad count keeps the name list. Example:
			// "3" gives 3 rows, while "" throws and leaves 0.
			try {
				helpTexts = result.getAuthenticatorName();
				noRows = Integer.parseInt(result.getBillDeskAuthenticators());
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}

			String patterns = result.getRef1Regex();

			// Icon drawables are named after the provider in lower case, spaces as underscores
			String iconName = "" + full_Name.replace(" ", "_").toLowerCase();
			// Returns 0 when no drawable has that name. Example: "Acme Power" is looked up as
			// "acme_power".
			int icon_name = getActivity().getResources().getIdentifier(
					iconName, "drawable", getActivity().getPackageName());

			// The local helpTexts fills the hints field and rowCount fills the helpTexts field, so
			// getHints() returns authenticator names and getHelpTexts() returns the circle flag.
			adapter.add(new BillerItem(full_Name, icon_name, code,
					noRows, helpTexts, rowCount, formats, patterns,
					billerType));

		}
		// Set after all the adds, so the later setListAdapter shows the full list in one pass.
		adapter.setNotifyOnChange(true);
		setListAdapter(adapter);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		BillerItem item = (BillerItem) l.getItemAtPosition(position);

		TabActivity ta = null;
		AddBillerActivity ab = null;
		final FragmentActivity activity = getActivity();
		// Only these two hosts are handled; with any other activity a click changes nothing beyond
		// the base class.
		if (activity instanceof TabActivity) {
			ta = (TabActivity) activity;
			// Any exception in this block, such as a missing view or no fragment under the tag, is
			// printed, and the rest of the click is skipped, including closing the menu.
			try {

				circles = new ArrayList<Contact>();
				final DatabaseHelper masterDb = new DatabaseHelper(getActivity());

				circles = masterDb.getBillDeskCircles(item.getCode());
				Log.d("Dortalio", "Size " + circles.size());

				// Read before the form changes; a non-zero count blocks filling the operator
				// below.
				int cartCount = masterDb.getCartCount();

				// The pager's fragments are tagged "android:switcher:<pager id>:<position>"
				ViewPager pager = (ViewPager) ta.findViewById(R.id.pager);
				// The form views are taken from whichever pager page is showing, so the inputs go
				// to the current tab.
				Fragment fragment = ta.getSupportFragmentManager().findFragmentByTag(
						"android:switcher:" + R.id.pager + ":"
								+ pager.getCurrentItem());

				EditText etOperator = (EditText) fragment.getView()
						.findViewById(R.id.etOperator);

				final EditText amount = (EditText) fragment.getView()
						.findViewById(R.id.etAmount);

				final TextView transactionCircle = (TextView) fragment
						.getView().findViewById(R.id.mCircles);

				// Themes 0 and -1 use black text; any other theme uses white. buildInputRows
				// applies the same rule.
				if ((AppUtils.currentTheme == 0)
						|| (AppUtils.currentTheme == -1)) {
					transactionCircle.setTextColor(getResources().getColor(
							R.color.black));
				} else {
					transactionCircle.setTextColor(getResources().getColor(
							R.color.white));
				}

				dynamicLayout = (LinearLayout) fragment.getView()
						.findViewById(R.id.mDynamicLayout);

				selectedBiller = item.getCode();

				selectedBillerInfo = masterDb.getProviderDescription(
						item.getCode(), "201");

				if (circles.size() > 0) {
					transactionCircle.setText("Select Circle");

					if (item.getHelpTexts().equalsIgnoreCase("1")) {
						transactionCircle.setVisibility(View.VISIBLE);
					} else {
						transactionCircle.setVisibility(View.GONE);
					}

					// A new dialog is built on every click, and the circle view's click listener
					// is replaced, so only the latest dialog opens.
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);

					circleList = (ListView) dialog
							.findViewById(R.id.mCustomDialogList);

					SimpleCircleAdapter adapter = new SimpleCircleAdapter(
							getActivity(), R.drawable.ic_launcher, circles);
					circleList.setAdapter(adapter);

					transactionCircle.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog.show();
						}
					});

					// Picking a circle loads that circle's billers, rebuilds the input rows from
					// them, shows the circle name and closes the dialog.
					circleList.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The circle's key is its service provider id, used both as
							// selectedCircle and as the provider lookup key.
							selectedCircle = circles.get(position).getServiceProviderId();
							billers = masterDb
									.getServiceProviders2(circles.get(position)
											.getServiceProviderId());
							Log.d("Dortalio",
									"After Circle " + selectedCircle);

							if (billers.size() > 0) {

								String hints[] = null, formats[] = null, patterns[] = null;
								String billerPayMode = "";

								// Each pass overwrites hints, formats, patterns and the pay-mode
								// result, so with two billers the rows and the button text come
								// from the second.
								for (int j = 0; j < billers.size(); j++) {

									hints = billers.get(j).getAuthenticatorName().split("\\$");
									formats = billers.get(j).getHelpText().split("\\$");
									patterns = billers.get(j).getRef1Regex().split("AND");
									String billerType = billers.get(j).getBillDeskBillerTypes();
									Log.d("Dortalio", "biller type " + billerType);

									billerPayMode = billers.get(j).getActualBillerType();
									// An empty pay mode, or the literal "null", skips the toggle
									// and leaves the previous amount visibility and button text.
									if(!billerPayMode.equalsIgnoreCase("") && !billerPayMode.equalsIgnoreCase("null")){
										// Type BILLER with mode BOTH gives "Proceed to Pay";
										// BILLER with any other mode gives "Proceed to Add
										// Biller"; another type with mode BILLER gives Add Biller;
										// otherwise Pay.
										if (billerType.equalsIgnoreCase("BILLER")) {
											BillerListFragment.isBillerType = true;
											amount.setVisibility(View.GONE);
											TabActivity.payNowText.setText("Proceed to Add Biller");
											if(billerPayMode.equalsIgnoreCase("BOTH")){
												BillerListFragment.isBillerType = false;
												amount.setVisibility(View.VISIBLE);
												TabActivity.payNowText.setText("Proceed to Pay");
											}
										} else {
											BillerListFragment.isBillerType = false;
											amount.setVisibility(View.VISIBLE);
											TabActivity.payNowText.setText("Proceed to Pay");
											if(billerPayMode.equalsIgnoreCase("BILLER")){
												BillerListFragment.isBillerType = true;
												amount.setVisibility(View.GONE);

												TabActivity.payNowText.setText("Proceed to Add Biller");
											}
										}
									}
								}

								dynamicLayout.removeAllViews();
								// The row count comes from the number of hints. Example: "Account
								// No$Mobile" splits into 2 rows.
								final int mCount = hints.length;
								buildInputRows(mCount, hints, formats, patterns,
										1);
							}

							transactionCircle.setText(""
									+ circles.get(position).getCircle());
							dialog.dismiss();
						}
					});

					// Rows are built from the item's own strings right away; picking a circle
					// later clears and rebuilds them.
					if (item.getRowCount() > 0) {

						final String hints[] = item.getHints().split("\\$");
						final String formats[] = item.getFormats().split("\\$");
						final String patterns[] = item.getPatterns().split("AND");

						if (item.getBillerType().equalsIgnoreCase("BILLER")) {
							BillerListFragment.isBillerType = true;
							amount.setVisibility(View.GONE);
							TabActivity.payNowText.setText("Proceed to Add Biller");
						} else {
							BillerListFragment.isBillerType = false;
							amount.setVisibility(View.VISIBLE);
							TabActivity.payNowText.setText("Proceed to Pay");
						}

						transactionCircle.setText("Select Circle");

						dynamicLayout.removeAllViews();
						buildInputRows(item.getRowCount(), hints, formats, patterns, 1);
					}
				}

				else {

					// With no circles, the item's own code is used as the circle key and its
					// billers are loaded directly.
					selectedCircle = item.getCode();
					billers = masterDb.getServiceProviders2(selectedCircle);

					if (item.getRowCount() > 0) {
						final String hints[] = item.getHints().split("\\$");
						final String formats[] = item.getFormats().split("\\$");
						final String patterns[] = item.getPatterns().split("AND");

						transactionCircle.setText("Select Circle");
						transactionCircle.setVisibility(View.GONE);

						dynamicLayout.removeAllViews();

						buildInputRows(item.getRowCount(), hints, formats, patterns, 1);
					} else {
						transactionCircle.setText("Select Circle");
						transactionCircle.setVisibility(View.GONE);

						dynamicLayout.removeAllViews();
					}
				}

				// An empty name skips this check. Otherwise a non-empty cart shows a warning,
				// clears the rows and hides the circle view instead of filling the operator.
				if (item.getName().length() > 0) {
					if (cartCount > 0) {
						AppUtils.showAlert(getActivity(), "Please empty your Cart first.", "Warning!", false);
						dynamicLayout.removeAllViews();
						transactionCircle.setVisibility(View.GONE);
					} else {
						etOperator.setText(item.getName());
					}
				}

				// Applied after both branches, so the clicked item's type decides the amount field
				// for now; a later circle pick can change it again.
				if (item.getBillerType().equalsIgnoreCase("BILLER")) {
					BillerListFragment.isBillerType = true;
					amount.setVisibility(View.GONE);
					TabActivity.payNowText.setText("Proceed to Add Biller");
				} else {
					BillerListFragment.isBillerType = false;
					amount.setVisibility(View.VISIBLE);
					TabActivity.payNowText.setText("Proceed to Pay");
				}

				// Closes the sliding menu once the form has been set up.
				slidingMenu = ta.getSlidingMenu();
				slidingMenu.toggle();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (activity instanceof AddBillerActivity) {
			// On this path views come straight from the activity and rows are built with type 2.
			// There is no cart check, no amount or button toggling, and selectedBiller is not set.
			ab = (AddBillerActivity) activity;

			final EditText etPlanOperator = (EditText) ab.findViewById(R.id.etPlanOperator);

			try {
				circles = new ArrayList<Contact>();
				final DatabaseHelper masterDb = new DatabaseHelper(getActivity());

				circles = masterDb.getBillDeskCircles(item.getCode());
				Log.d("Dortalio", "Size " + circles.size());

				final TextView transactionCircle = (TextView) ab.findViewById(R.id.mCircles);

				if ((AppUtils.currentTheme == 0)
						|| (AppUtils.currentTheme == -1)) {
					transactionCircle.setTextColor(getResources().getColor(
							R.color.black));
				} else {
					transactionCircle.setTextColor(getResources().getColor(
							R.color.white));
				}

				dynamicLayout = (LinearLayout) ab.findViewById(R.id.mDynamicLayout);

				if (circles.size() > 0) {
					transactionCircle.setText("Select Circle");

					if (item.getHelpTexts().equalsIgnoreCase("1")) {
						transactionCircle.setVisibility(View.VISIBLE);
					} else {
						transactionCircle.setVisibility(View.GONE);
					}

					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custome_list_dialog);

					circleList = (ListView) dialog.findViewById(R.id.mCustomDialogList);

					SimpleCircleAdapter adapter = new SimpleCircleAdapter(
							getActivity(), R.drawable.ic_launcher, circles);
					circleList.setAdapter(adapter);

					transactionCircle.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							dialog.show();
						}
					});

					circleList.setOnItemClickListener(new OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									selectedCircle = circles.get(position).getServiceProviderId();
									billers = masterDb.getServiceProviders2(circles
													.get(position).getServiceProviderId());
									Log.d("Dortalio","After Circle " + selectedCircle);

									if (billers.size() > 0) {

										String hints[] = null, formats[] = null, patterns[] = null;

										// As on the tab path, only the last biller's strings
										// survive the loop.
										for (int j = 0; j < billers.size(); j++) {
											hints = billers.get(j).getAuthenticatorName()
													.split("\\$");
											formats = billers.get(j).getHelpText()
													.split("\\$");
											patterns = billers.get(j).getRef1Regex()
													.split("AND");
											// Concatenation logs the array reference, not its
											// elements.
											Log.d("Dortalio", "Regex Values "
													+ patterns);
										}

										dynamicLayout.removeAllViews();
										final int mCount = hints.length;
										buildInputRows(mCount, hints, formats,
												patterns, 2);
									}

									transactionCircle.setText(""
											+ circles.get(position).getCircle());
									dialog.dismiss();
								}
							});

					if (item.getRowCount() > 0) {

						final String hints[] = item.getHints().split("\\$");
						final String formats[] = item.getFormats().split("\\$");
						final String patterns[] = item.getPatterns().split("AND");

						transactionCircle.setText("Select Circle");

						dynamicLayout.removeAllViews();
						buildInputRows(item.getRowCount(), hints, formats, patterns, 2);
					}
				} else {

					selectedCircle = item.getCode();
					billers = masterDb.getServiceProviders2(selectedCircle);
					Log.d("Dortalio", "Else size " + billers.size());

					if (item.getRowCount() > 0) {
						final String hints[] = item.getHints().split("\\$");
						final String formats[] = item.getFormats().split("\\$");
						final String patterns[] = item.getPatterns().split("AND");

						transactionCircle.setText("Select Circle");
						transactionCircle.setVisibility(View.GONE);

						dynamicLayout.removeAllViews();
						buildInputRows(item.getRowCount(), hints, formats, patterns, 2);
					} else {
						transactionCircle.setText("Select Circle");
						transactionCircle.setVisibility(View.GONE);

						dynamicLayout.removeAllViews();
					}
				}

				if (item.getName().length() > 0) {
					etPlanOperator.setText(item.getName());
				}

				// The menu comes from getMenuFrame here instead of getSlidingMenu.
				slidingMenu = ab.getMenuFrame();
				slidingMenu.toggle();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
	// Adds one input row (hint field plus help icon) per entry to the dynamic layout
	final void buildInputRows(int count, String hints[], final String helpTexts[], String patterns[], int type) {

		// Any exception here is swallowed without logging, and rows already added stay in
		// dynamicLayout.
		try {
			// count may differ from the array lengths; the i < length checks below fill the gaps.
			// Example: count 3 with 2 hints gives the third field an empty hint.
			final int mRowCount = count;
			rowConditions = patterns;
			
			Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf");

			dynamicLayout.setVisibility(View.VISIBLE);

			// Reallocated on each call, so references from an earlier build are dropped.
			rowFlags = new boolean[mRowCount];
			rowLayouts = new LinearLayout[mRowCount];
			editTexts = new EditText[mRowCount];
			helpIcons = new ImageView[mRowCount];

			LinearLayout.LayoutParams llRowParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams rlParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			LinearLayout.LayoutParams helpParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LayoutParams tablelayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			// The help icon sits 10 px below the row top, or 30 px on XXHIGH screens.
			helpParams.setMargins(0, 10, 0, 0);

			// densityDpi picks a row height of 40, 50, 70, 90 or 130 px for LOW through XXHIGH;
			// other densities keep the weighted wrap-content params.
			float density = getResources().getDisplayMetrics().densityDpi;
			switch ((int) density) {

			case DisplayMetrics.DENSITY_LOW:
				tablelayoutParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 40, 0.0f);
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				tablelayoutParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 50, 0.0f);
				break;

			case DisplayMetrics.DENSITY_HIGH:
				tablelayoutParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 70, 0.0f);

				break;

			case DisplayMetrics.DENSITY_XHIGH:
				tablelayoutParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 90, 0.0f);

				break;

			case DisplayMetrics.DENSITY_XXHIGH:
				tablelayoutParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 130, 0.0f);
				helpParams.setMargins(0, 30, 0, 0);
				break;

			default:
				break;
			}

			// Each row is a horizontal LinearLayout holding a weighted EditText followed by its
			// help icon.
			for (int i = 0; i < mRowCount; i++) {
				rowLayouts[i] = new LinearLayout(getActivity());
				rowLayouts[i].setOrientation(LinearLayout.HORIZONTAL);

				editTexts[i] = new EditText(getActivity());

				editTexts[i].setId(i);

				editTexts[i].setTypeface(typeface);
				
				if (AppUtils.currentTheme == 0
						|| AppUtils.currentTheme == -1) {
					editTexts[i].setTextColor(getResources().getColor(
							R.color.black));
				} else {
					editTexts[i].setTextColor(getResources().getColor(
							R.color.white));
				}

				if (type == 1) {
					editTexts[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				} else {
					editTexts[i].setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				}
				
				editTexts[i].setGravity(Gravity.LEFT);
				editTexts[i].setHint("" + (i < hints.length ? hints[i] : ""));
				editTexts[i].setLayoutParams(rlParams);

				// One params object is shared by every row, so each row gets a 50 px top margin
				// and a 10 px bottom margin.
				llRowParams.setMargins(0, 50, 0, 10);

				helpIcons[i] = new ImageView(getActivity());
				helpIcons[i].setLayoutParams(helpParams);
				helpIcons[i].setImageResource(R.drawable.help_icon_new);

				rowLayouts[i].setLayoutParams(llRowParams);
				rowLayouts[i].addView(editTexts[i]);
				rowLayouts[i].addView(helpIcons[i]);

				dynamicLayout.addView(rowLayouts[i]);

				// Copied into a per-row final local so each icon's listener shows its own text; a
				// missing entry shows an empty message.
				final String helpText = i < helpTexts.length ? helpTexts[i] : "";
				helpIcons[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showHelpDialog(helpText);
					}
				});

				EditText phrase = editTexts[i];
				final String pattern = i < patterns.length ? patterns[i] : null;

			}

		} catch (Exception e) {
		}
	}

	/**
	 * Not cancelable, so only OK closes it. "" + text turns a null argument into the text "null".
	 */
	protected void showHelpDialog(String text) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle("Help Text");
		builder.setMessage("" + text)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					// Empty because an AlertDialog button dismisses the dialog by itself.
					public void onClick(DialogInterface dialog, int which) {
					}
				});

		AlertDialog alertPopUp = builder.create();
		alertPopUp.show();
	}

}
