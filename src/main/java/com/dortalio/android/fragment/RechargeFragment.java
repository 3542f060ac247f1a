/*
 * Builds a recharge form from fixed mobile, operator, amount and email fields plus a variable set
 * of biller fields read from the database for the current circle code. onCreateView restores the
 * shared static settings from the arguments and wires listener classes that hold a back-reference
 * to this fragment and read its package-private fields. It then prefills values from login state,
 * preferences and the launching intent, and either attaches a circle picker dialog or builds the
 * biller rows at once. buildFields publishes its input arrays through static fields of
 * RechargeFragment4, and the circle picker calls it again after each choice.
 */
package com.dortalio.android.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.adapter.SimpleCircleAdapter;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.TabActivity;
import com.dortalio.model.Biller2;
import com.dortalio.model.Contact;
import com.dortalio.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class RechargeFragment extends android.support.v4.app.Fragment implements
		View.OnClickListener {

	/**
	 * These are static, so every instance shares the values last set by newInstance or onCreateView.
	 */
	static String circleCode = "";
	/**
	 * mode picks the styling branch in onCreateView.
	 */
	static int serviceId, position, mode;
	View rootView;
	EditText mobileField, amountField, emailField, operatorField;
	/**
	 * Set true by a tap or any text change on the operator field and cleared when the page becomes
	 * visible; OperatorFocusListener only toggles the sliding menu while it is true.
	 */
	boolean operatorTouched = false;
	ScrollView scrollView;
	TextView circlesText;
	LinearLayout dynamicLayout;
	/**
	 * Row containers built by buildFields, one per biller field, each holding an input and its
	 * help icon.
	 */
	LinearLayout[] rowLayouts;
	private ImageView[] helpIcons;
	SlidingMenu slidingMenu;
	Typeface typeface;
	DatabaseHelper dbHelper;

	/**
	 * Biller entries for the current circle code, replaced in onCreateView and on every circle
	 * pick.
	 */
	ArrayList<Biller2> serviceFields = new ArrayList<Biller2>();
	/**
	 * These values are copied from the last biller entry in onCreateView; fieldCount stays 0
	 * unless an authenticator count parses as an integer.
	 */
	String fieldCode = "";
	int fieldCount = 0;
	String fieldTitle = "";
	String fieldLabels = "";
	String circleFlag = "";
	String fieldHelps = "";
	String fieldRegex = "";
	/**
	 * Entries for the circle picker dialog, loaded for the current circle code.
	 */
	ArrayList<Contact> circleList;
	ListView circleListView;

	/**
	 * All values go into the arguments Bundle and are also copied to static fields, so each call
	 * overwrites those for all instances.
	 */
	public static RechargeFragment newInstance(int mMode, int position,
			final int serviceId, String code) {
		RechargeFragment f = new RechargeFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		args.putInt("mode", mMode);
		args.putInt("serviceId", serviceId);
		args.putString("circleCode", code);
		f.setArguments(args);
		mode = mMode;
		RechargeFragment.position = position;
		RechargeFragment.serviceId = serviceId;
		RechargeFragment.circleCode = code;
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Arguments survive the system recreating the fragment, so reading them back restores this
		// instance's own values into the shared statics, which a later newInstance call may have
		// changed.
		if (args != null && args.containsKey("mode")) {
			mode = args.getInt("mode");
			position = args.getInt("position");
			serviceId = args.getInt("serviceId");
			circleCode = args.getString("circleCode");
		}
		rootView = inflater.inflate(R.layout.frag_pgas, container, false);
		dynamicLayout = (LinearLayout) rootView
				.findViewById(R.id.mDynamicLayout);
		circlesText = (TextView) rootView.findViewById(R.id.mCircles);
		// Theme values 0 and -1 use black text; any other value uses white.
		if (AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1) {
			circlesText.setTextColor(getResources().getColor(R.color.black));
		} else {
			circlesText.setTextColor(getResources().getColor(R.color.white));
		}
		dbHelper = new DatabaseHelper(getActivity());
		// A failure anywhere in setup is logged, and the partly built view is still returned.
		try {
			mobileField = (EditText) rootView.findViewById(R.id.etMobNumber);
			amountField = (EditText) rootView.findViewById(R.id.etAmount);
			emailField = (EditText) rootView.findViewById(R.id.etEmailId);
			operatorField = (EditText) rootView.findViewById(R.id.etOperator);
			scrollView = (ScrollView) rootView.findViewById(R.id.rscrollview);
			final Drawable arrow = getActivity().getResources().getDrawable(
					R.drawable.arrow);
			FragmentActivity act = getActivity();
			// Any other host activity leaves slidingMenu null.
			if(act instanceof RechActivity) {
				slidingMenu = ((RechActivity) act).getSlidingMenu();
			} else if(act instanceof TabActivity) {
				slidingMenu = ((TabActivity) act).getSlidingMenu();
			}
			mobileField.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			dynamicLayout.setOnHierarchyChangeListener(new FirstFieldWatcher(mobileField));

			operatorField.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Any edit, including text set from the intent below, marks the operator as
					// touched; a non-empty value typed while focused moves focus on to the amount
					// field.
					operatorTouched = true;
					if (operatorField.hasFocus()
							&& operatorField.getText().toString().length() > 0) {
						amountField.requestFocus();
					}
					// operatorTouched is always true at this point, so clearing the field hides
					// the keyboard.
					if (s.toString().trim().length() < 1 && operatorTouched) {
						AppUtils.hideKeyboard(getActivity());
					}
				}
			});
			operatorField.setOnClickListener(new OperatorClickListener(this,
					arrow));
			operatorField.setOnFocusChangeListener(new OperatorFocusListener(
					this));

			amountField.addTextChangedListener(new AmountTextWatcher(this));
			// This layout is looked up in the host activity, not in the fragment's own view.
			LinearLayout layout = (LinearLayout) getActivity().findViewById(
					R.id.btnPayNowLayout);
			typeface = Typeface.createFromAsset(getActivity().getAssets(),
					"OpenSans-Light.ttf");
			circlesText.setTypeface(typeface);
			// Modes 1, 2, 3 and any other value all apply the same layout colour and field
			// backgrounds.
			if (mode == 1) {
				layout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			} else if (mode == 2) {
				layout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			} else if (mode == 3) {
				layout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			} else {
				layout.setBackgroundResource(R.color.manage);
				mobileField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				operatorField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				amountField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				emailField
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			}
			mobileField.setTypeface(typeface);
			amountField.setTypeface(typeface);
			emailField.setTypeface(typeface);
			operatorField.setTypeface(typeface);
			// Logged-in users get their stored email in a hidden field. Otherwise the cart id
			// decides: empty gives an editable field filled from the lastemailid preference if one
			// is saved, more than four characters puts the cart id in a locked field, and one to
			// four characters leaves the field as laid out.
			if (AppUtils.isLoggedIn(getActivity())) {
				emailField.setText(AppUtils.getEmailId(getActivity()));
				emailField.setVisibility(View.GONE);
			} else {
				if (AppUtils.getCartId(getActivity()).equals("")) {
					emailField.setText("");
					emailField.setEnabled(true);
					String mEmail = AppUtils.getPrefString(getActivity(),
							"lastemailid");
					if (mEmail != null && mEmail.length() > 0) {
						emailField.setText(mEmail);
					}
				} else if (AppUtils.getCartId(getActivity()).length() > 4) {
					emailField.setText(AppUtils.getCartId(getActivity()));
					emailField.setEnabled(false);
				}
			}
			// The launching intent prefills the form only when it carries source, amount and
			// serviceid, and serviceid is 105.
			Bundle b = getActivity().getIntent().getExtras();
			if (b != null && b.containsKey("source") && b.containsKey("amount")
					&& b.containsKey("serviceid")) {
				if (b.getString("serviceid").equals("105")) {
					// For source trans the amount loses everything from the first dot on, so
					// 250.75 becomes 250.
					if (b.getString("source").equals("trans")) {
						String amt = b.getString("amount");
						if (amt.contains(".")) {
							StringTokenizer str = new StringTokenizer(amt, ".");
							amt = str.nextToken();
						}
						amountField.setText(amt);
						amountField.setHint("Amount");
					}
					if (b.containsKey("operator")) {
						operatorField.setText(b.getString("operator"));
					}
					if (b.containsKey("number")) {
						mobileField.setText(b.getString("number"));
					}
				}
			}
			operatorField.requestFocus();

			// Loads the biller entries and the plan code for the shared circle code; the plan code
			// goes into a static field of RechargeFragment4.
			serviceFields = dbHelper.getServiceProviders2(circleCode);
			RechargeFragment4.selectedPlanCode = dbHelper
					.getProviderDescription(circleCode, "105");
			Log.d("BillPayApp", "After Circle " + circleCode + " "
					+ RechargeFragment4.selectedPlanCode);
			Log.d("BillPayApp", "Else size " + serviceFields.size());
			// Every pass overwrites the field values, so the last entry wins; with an empty list
			// they keep their empty starting values and a count of 0.
			for (int i = 0; i < serviceFields.size(); i++) {
				fieldCode = serviceFields.get(i).getServiceProviderId();
				fieldTitle = serviceFields.get(i).getServiceProviderDescription();
				circleFlag = serviceFields.get(i).getIsBillDeskCircle();
				fieldHelps = serviceFields.get(i).getHelpText();
				// fieldLabels is set before the parse, so a non-numeric count still updates the
				// labels but leaves fieldCount at its previous value.
				try {
					fieldLabels = serviceFields.get(i).getAuthenticatorName();
					fieldCount = Integer
							.parseInt(serviceFields.get(i).getBillDeskAuthenticators());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				fieldRegex = serviceFields.get(i).getRef1Regex();
				Log.d("BillPayApp", "item regex " + fieldRegex);
			}

			circleList = new ArrayList<Contact>();
			// The circle list uses its own DatabaseHelper, which is also handed to
			// CircleItemClickListener for the lookups after a pick.
			DatabaseHelper dbHelper2 = new DatabaseHelper(getActivity());
			circleList = dbHelper2.getBillDeskCircles(circleCode);
			Log.d("BillPayApp", "Size " + circleList.size());
			// With circles available, no rows are built here; CircleItemClickListener builds them
			// after a pick. The label opens the dialog built below and is shown only when the last
			// entry's circle flag is 1.
			if (circleList.size() > 0) {
				circlesText.setText("Select Circle");
				if (circleFlag.equalsIgnoreCase("1")) {
					circlesText.setVisibility(View.VISIBLE);
				} else {
					circlesText.setVisibility(View.GONE);
				}
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custome_list_dialog);
				circleListView = (ListView) dialog
						.findViewById(R.id.mCustomDialogList);
				SimpleCircleAdapter circleAdapter = new SimpleCircleAdapter(
						getActivity(), R.drawable.ic_launcher,
						circleList);
				circleListView.setAdapter(circleAdapter);
				circlesText.setOnClickListener(new CircleButtonListener(this,
						dialog));
				circleListView.setOnItemClickListener(new CircleItemClickListener(
						this, dbHelper2, dialog));
			} else {
				// Without circles the rows are built at once from the last entry, with labels and
				// help texts split on $ and patterns on AND; a count of 2 with labels A$B gives
				// two rows.
				if (fieldCount > 0) {
					String[] labels = fieldLabels.split("\\$");
					String[] helps = fieldHelps.split("\\$");
					String[] regexes = fieldRegex.split("AND");
					circlesText.setText("Select Circle");
					circlesText.setVisibility(View.GONE);
					dynamicLayout.removeAllViews();
					buildFields(fieldCount, labels, helps, regexes);
				}
			}
		} catch (Exception e) {
			Log.e("BillPayApp", "Recharge form setup failed", e);
		}
		return rootView;
	}

	// Adds one input row with a help icon for each field of the biller.
	void buildFields(final int size, String[] labels, final String[] hint,
			final String[] regexes) {
		// labels, hint and regexes need at least size entries each, and callers clear
		// dynamicLayout first because rows are appended.
		try {
			// The pattern array and the new input and flag arrays replace any earlier set held in
			// RechargeFragment4's static fields.
			RechargeFragment4.options = regexes;
			AssetManager am = getActivity().getAssets();
			Typeface fieldTypeface = Typeface.createFromAsset(am,
					"OpenSans-Light.ttf");
			dynamicLayout.setVisibility(View.VISIBLE);
			RechargeFragment4.fieldFlags = new boolean[size];
			rowLayouts = new LinearLayout[size];
			RechargeFragment4.inputFields = new EditText[size];
			helpIcons = new ImageView[size];
			LayoutParams layParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layParams2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams layParams3 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1.0f);
			// Help icons get a 10 pixel top margin, raised to 30 on extra-extra-high density
			// screens in the switch below.
			params3.setMargins(0, 10, 0, 0);
			DisplayMetrics mMetrics = getResources().getDisplayMetrics();
			switch (mMetrics.densityDpi) {
			case DisplayMetrics.DENSITY_LOW:
				TableRow.LayoutParams params4 = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 40, 0f);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				TableRow.LayoutParams params5 = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 50, 0f);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				TableRow.LayoutParams params6 = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 70, 0f);
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				TableRow.LayoutParams params7 = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 90, 0f);
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				TableRow.LayoutParams params = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, 130, 0f);
				params3.setMargins(0, 30, 0, 0);
				break;
			}
			int p = 1;
			for (p = 0; p < size; p++) {
				rowLayouts[p] = new LinearLayout(getActivity());
				rowLayouts[p].setOrientation(LinearLayout.HORIZONTAL);
				RechargeFragment4.inputFields[p] = new EditText(getActivity());
				// Each input's view id equals its row index, from 0 to size minus 1.
				RechargeFragment4.inputFields[p].setId(p);
				RechargeFragment4.inputFields[p].setTypeface(fieldTypeface);
				if (AppUtils.currentTheme == 0
						|| AppUtils.currentTheme == -1) {
					RechargeFragment4.inputFields[p].setTextColor(getResources()
							.getColor(R.color.black));
				} else {
					RechargeFragment4.inputFields[p].setTextColor(getResources()
							.getColor(R.color.white));
				}
				RechargeFragment4.inputFields[p]
						.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
				RechargeFragment4.inputFields[p].setGravity(Gravity.LEFT);
				RechargeFragment4.inputFields[p].setHint(labels[p] + "");
				RechargeFragment4.inputFields[p].setLayoutParams(layParams2);

				// The first five rows are prefilled from TabActivity.auth1 to auth5 and flagged
				// true; with a size of 7, rows 5 and 6 start empty with a false flag.
				if (p == 0) {
					RechargeFragment4.inputFields[p].setText(TabActivity.auth1);
					RechargeFragment4.fieldFlags[p] = true;
				} else if (p == 1) {
					RechargeFragment4.inputFields[p].setText(TabActivity.auth2);
					RechargeFragment4.fieldFlags[p] = true;
				} else if (p == 2) {
					RechargeFragment4.inputFields[p].setText(TabActivity.auth3);
					RechargeFragment4.fieldFlags[p] = true;
				} else if (p == 3) {
					RechargeFragment4.inputFields[p].setText(TabActivity.auth4);
					RechargeFragment4.fieldFlags[p] = true;
				} else if (p == 4) {
					RechargeFragment4.inputFields[p].setText(TabActivity.auth5);
					RechargeFragment4.fieldFlags[p] = true;
				}
				// One LayoutParams object is shared by every row, so each row gets the same 50
				// pixel top margin and 10 pixel bottom margin.
				layParams.setMargins(0, 50, 0, 10);
				helpIcons[p] = new ImageView(getActivity());
				helpIcons[p].setLayoutParams(params3);
				helpIcons[p].setImageResource(R.drawable.help_icon_new);
				rowLayouts[p].setLayoutParams(layParams);
				rowLayouts[p].addView(RechargeFragment4.inputFields[p]);
				rowLayouts[p].addView(helpIcons[p]);
				dynamicLayout.addView(rowLayouts[p]);

				// Each icon gets a new listener holding its own row's help text.
				final String helpText = hint[p];
				helpIcons[p].setOnClickListener(new HelpIconClickListener(this,
						helpText));
				final EditText inputField = RechargeFragment4.inputFields[p];
				final String regex = regexes[p];
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Becoming visible clears operatorTouched, so focus reaching the operator field does not
		// open the sliding menu until the field is tapped or edited again.
		if(isVisibleToUser) {
			operatorTouched = false;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	/**
	 * Shows the given email, trimmed, in a locked field; it does nothing before onCreateView has
	 * set the field.
	 */
	public void setEmailId(String email) {
		if (emailField != null) {
			emailField.setText(email.trim());
			emailField.setEnabled(false);
		}
	}

	/**
	 * Unlocks the email field. When logged out it refills the last saved email; a logged-in user's
	 * text is kept as it is, and so is the text when no email is saved.
	 */
	public void restoreEmail() {
		if (emailField != null) {
			emailField.setEnabled(true);
			if (!AppUtils.isLoggedIn(getActivity())) {
				String mEmail = AppUtils.getPrefString(getActivity(),
						"lastemailid");
				if (mEmail != null && mEmail.length() > 0) {
					emailField.setText(mEmail);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	protected void showHelp(String helpText) {
		// The dialog can only be closed with its OK button, and the empty-string prefix shows a
		// null help text as the word null.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Help Text");
		builder.setMessage("" + helpText).setCancelable(false)
				.setPositiveButton("OK", new DialogOkListener(this));
		builder.create().show();
	}
}
