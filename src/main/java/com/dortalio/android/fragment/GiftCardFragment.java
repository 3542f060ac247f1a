/*
 * Builds the gift card form with operator, amount and email fields. It styles them by theme and by
 * the static layoutType, fills the email from login, cart or guest preferences, and fills the
 * amount and operator from the launching intent's extras. OperatorClickListener7 and
 * OperatorFocusListener7 share the operatorTouched flag to decide when focus opens the sliding
 * menu. AmountTextWatcher3 moves focus and scrolls toward the email field. newInstance must run
 * before onCreateView, because the configuration it sets lives in static fields.
 */
package com.dortalio.android.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.android.TabActivity;
import com.dortalio.util.DatabaseHelper;

import java.util.StringTokenizer;

public class GiftCardFragment extends Fragment implements View.OnClickListener, View.OnTouchListener
{
	
	/**
	 * The layout type, position, sub type and header go into static fields shared by every
	 * instance, so the most recent call wins. Only position also goes into the arguments bundle.
	 */
	public static GiftCardFragment newInstance(int layoutType, int position, int subType, String headerTxt)
	{
		GiftCardFragment fragment = new GiftCardFragment();
		Bundle args = new Bundle();      
		args.putInt("position", position);
		fragment.setArguments(args);
		GiftCardFragment.layoutType = layoutType;
		GiftCardFragment.position = position;
		GiftCardFragment.subType = subType;
		GiftCardFragment.headerText = headerTxt;
		return fragment;
	}
	/**
	 * Fills the email field with the trimmed address and locks it. This does nothing until
	 * onCreateView has assigned emailField.
	 */
	public void fillEmail(String email)
	{
		if(emailField != null)
		{
			emailField.setText(email.trim());
			emailField.setEnabled(false);
		}
	}
		/**
		 * Unlocks the email field. For a guest, it restores the last saved email only when that
		 * value is non-empty; otherwise the current text is kept.
		 */
		public void refreshEmailField()
		{
			if(emailField != null)
			{
				emailField.setEnabled(true);
				if(!AppUtils.isLoggedIn(getActivity()))
				{
					String guestEmail = AppUtils.getPrefString(getActivity(), "lastemailid");
					if(guestEmail != null && guestEmail.length() > 0)
					{
						emailField.setText(guestEmail);
					}
				}
			}
			
		}
	@Override
	public void onClick(View arg0) 
	{
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.frag_pothr, container,false);
		dataHelper = new DatabaseHelper(getActivity());
		schemesLabel = (TextView)rootView.findViewById(R.id.mSchemes);
		dynamicLayout = (LinearLayout)rootView.findViewById(R.id.mDynamicLayout);
		// Themes 0 and -1 get black label text, and every other theme gets white.
		if(AppUtils.currentTheme == 0 || AppUtils.currentTheme == -1)
		{
			schemesLabel.setTextColor(getResources().getColor(R.color.black));
		}
		else
		{
			schemesLabel.setTextColor(getResources().getColor(R.color.white));
		}
		// Any exception during field setup is printed and swallowed, so rootView is still returned
		// even if wiring stopped partway.
		try{
		amountField = (EditText)rootView.findViewById(R.id.etAmount);
		emailField = (EditText)rootView.findViewById(R.id.etEmailId);
		operatorField = (EditText)rootView.findViewById(R.id.etOperator);
		scrollView = (ScrollView)rootView.findViewById(R.id.rscrollview);
		Drawable arrowIcon = getActivity().getResources().getDrawable(R.drawable.arrow);
		FragmentActivity activity = getActivity();
		// slidingMenu is set only when the host is a TabActivity; otherwise it stays null.
		if (activity instanceof TabActivity)
		{
			TabActivity ta = (TabActivity) activity;
			slidingMenu = ta.getSlidingMenu();
		}
		operatorField.setOnClickListener(new OperatorClickListener7(this, arrowIcon));
		operatorField.setOnFocusChangeListener(new OperatorFocusListener7(this));
		amountField.addTextChangedListener(new AmountTextWatcher3(this));
		// The pay-now layout is looked up in the activity's view hierarchy, not in rootView, so
		// the host layout has to contain it.
		LinearLayout payNowLayout = (LinearLayout) getActivity().findViewById(R.id.btnPayNowLayout);
		typeface = Typeface.createFromAsset(getActivity().getAssets(),"OpenSans-Light.ttf");
		schemesLabel.setTypeface(typeface);
		// mobileField is never assigned in this class, so its null checks skip those lines. Type 2
		// differs from the others only by not touching mobileField.
		if (layoutType == 1)
		{
			payNowLayout.setBackgroundResource(R.color.manage);
			if (mobileField != null) mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		} 
		else if (layoutType == 2) 
		{
			payNowLayout.setBackgroundResource(R.color.manage);
			operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		} 
		else if (layoutType == 3)
		{
			payNowLayout.setBackgroundResource(R.color.manage);
			if (mobileField != null) mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		}
		else 
		{
			payNowLayout.setBackgroundResource(R.color.manage);
			if (mobileField != null) mobileField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			operatorField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			amountField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
			emailField.setBackgroundResource(R.drawable.apptheme_edit_text_holo_light_pay);
		}
		amountField.setTypeface(typeface);
		emailField.setTypeface(typeface);
		operatorField.setTypeface(typeface);
		// Email priority: a logged-in user gets the account email with the field hidden. An empty
		// cart id leaves the field editable, prefilled with the last guest email if one exists. A
		// cart id longer than four characters is shown and locked. A cart id of one to four
		// characters leaves the field unchanged.
		if(AppUtils.isLoggedIn(getActivity()))
		{
			emailField.setText(AppUtils.getEmailId(getActivity()));
			emailField.setVisibility(View.GONE);
		}
		else if(AppUtils.getCartId(getActivity()).equals(""))
		{
			emailField.setText("");
			emailField.setEnabled(true);
			String guestEmail = AppUtils.getPrefString(getActivity(), "lastemailid");
			if(guestEmail != null && guestEmail.length() > 0)
			{
				emailField.setText(guestEmail);
			}
		}
		else if(AppUtils.getCartId(getActivity()).length() > 4)
		{
			emailField.setText(AppUtils.getCartId(getActivity()));
			emailField.setEnabled(false);
		}
	
		
		Bundle myIntent = getActivity().getIntent().getExtras();
		if(myIntent != null)
		{
			// The prefill applies only when the source, amount and service id extras are all
			// present and the service id equals "104".
			if(myIntent.containsKey("source") && myIntent.containsKey("amount")
					&& myIntent.containsKey("serviceid") && myIntent.getString("serviceid").equals("104"))
			{
				// From "trans", the amount is copied without its decimal part.
				if(myIntent.getString("source").equals("trans"))
				{
					String amount = myIntent.getString("amount");
					// For example, "250.50" becomes "250". Because StringTokenizer skips leading
					// delimiters, ".50" would become "50".
					if(amount.contains("."))
					{
						StringTokenizer parts = new StringTokenizer(amount,".");
						amount = parts.nextToken();
					}
					amountField.setText(amount);
					amountField.setHint("Amount");
				}
				// The operator and number extras are applied whatever the source is, as long as
				// the outer checks passed.
				if(myIntent.containsKey("operator"))
				{
					operatorField.setText(myIntent.getString("operator"));
				}
				if(myIntent.containsKey("number"))
				{
					if (mobileField != null) mobileField.setText(myIntent.getString("number"));
				}
			}
		}
		
		// OperatorFocusListener7 toggles the menu only when operatorTouched is set, and it starts
		// false, so this initial focus does not open the menu.
		operatorField.requestFocus();
		}
		catch(Exception e){ e.printStackTrace();}
		return rootView;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{	
		// Returning false leaves the touch unconsumed, so the view's normal handling still runs.
		return false;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		if(isVisibleToUser)
		{
			// Clearing the flag each time the page becomes visible means focus will not reopen the
			// menu until the operator field is clicked again.
			operatorTouched = false;
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	TextView schemesLabel;
	SlidingMenu slidingMenu;
	/**
	 * This is set by OperatorClickListener7 and read by OperatorFocusListener7.
	 */
	boolean operatorTouched = false;
	DatabaseHelper dataHelper;
	static int layoutType;
	static int position;
	static int subType;
	static String headerText = "";
	View rootView;
	LinearLayout dynamicLayout;
	Typeface typeface;
	EditText operatorField, mobileField;
	EditText amountField, emailField;
	ScrollView scrollView;
}
