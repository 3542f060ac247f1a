/*
 * Home screen fragment that inflates a grid of service tiles, sends each tile tap to another
 * activity and keeps two badge views blinking. onCreateView finds every tile, applies a light font
 * from assets, registers this fragment as the single click listener and starts two looping fade
 * animations. onClick then dispatches on the view id and logs an analytics event for most tiles.
 * When ServiceInt reports an update, a dialog is shown each time the view is built, and it cannot
 * be dismissed if the update is compulsory. Both blink loops read one stop flag, which
 * onDestroyView sets before cancelling them so they do not run past the view.
 */
package com.dortalio.android.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortalio.android.AppUtils;
import com.dortalio.android.DueBillsActivity;
import com.dortalio.android.ManageBills;
import com.dortalio.android.OffersActivity;
import com.dortalio.android.PersonalLoan;
import com.dortalio.android.PlanSelectorActivity;
import com.dortalio.android.R;
import com.dortalio.android.RechActivity;
import com.dortalio.android.ServiceInt;
import com.dortalio.android.TabActivity;
import com.dortalio.android.TransactionsActivity;
import com.dortalio.android.WalletFundScreen;
import com.dortalio.android.WalletMobVerification;

public class HomeFragment extends Fragment implements OnClickListener {

	/**
	 * Static and public so the badge views can be reached without a fragment instance; each
	 * onCreateView reassigns them, so they always refer to the most recently inflated layout.
	 */
	public static TextView badgeView;
	public static TextView walletBadgeView;
	public static TextView offerBadgeView;
	private RelativeLayout mobileRechargeLayout;
	private RelativeLayout dthRechargeLayout;
	private RelativeLayout dataCardRechargeLayout;
	private RelativeLayout mobileBillLayout;
	private RelativeLayout landlineBillLayout;
	private RelativeLayout gasBillLayout;
	private RelativeLayout electricityBillLayout;
	private RelativeLayout dueBillsLayout, transactionsLayout, walletLayout,
			manageBillersLayout;
	ImageView couponImageView;
	TextView rechargeTitleView, dthTitleView, dataCardTitleView,
			offersTitleView, billsTitleView, planLabelView, offerLabelView;
	TextView walletTitleView, fullTalktimePlanView, comboPlanView,
			nightPlanView, personalLoanView;
	LinearLayout fullTalktimeLayout, comboLayout, nightLayout;
	/**
	 * Plan category chosen on the home screen, kept as static state rather than an intent extra;
	 * it is set to "Full Talktime", "Combo" or "Night" just before PlanSelectorActivity is
	 * started.
	 */
	public static String selectedPlanType;

	Typeface typeface;
	boolean updateDialogShown = false;
	/**
	 * Kept only so onDestroyView can cancel the two blink loops.
	 */
	private AnimatorSet badgeBlinkSet, walletBlinkSet;
	/**
	 * Stop flag read by both blink listeners in onAnimationEnd; true ends the restarts, and it is
	 * reset to false when a new view starts blinking.
	 */
	private boolean badgeBlinkStopped = false;

	AlertDialog.Builder updateDialogBuilder;

	/**
	 * Builds and shows the update prompt. OK opens the app's store page. The cancel button is
	 * added only when the update is optional. For a compulsory update the dialog is also made
	 * non-cancelable, so the back key and outside taps cannot close it and OK is the only way out.
	 */
	private void showUpdateDialog() {

		final String appPackageName = getActivity().getPackageName();

		updateDialogBuilder = new AlertDialog.Builder(getActivity());
		updateDialogBuilder.setPositiveButton("OK",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Tries the store app first through the market: scheme; if no
							// installed app handles it, startActivity throws
							// ActivityNotFoundException and the web page for the same package id
							// is opened instead.
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://details?id="
											+ appPackageName)));
						} catch (android.content.ActivityNotFoundException anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("http://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
					}
				});

		// The cancel listener is empty because the dialog button dismisses the dialog by itself.
		if (!ServiceInt.compulsoryUpdate)
			updateDialogBuilder.setNegativeButton("CANCEL",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		AlertDialog alertDialog = updateDialogBuilder.create();
		alertDialog.setTitle("");
		alertDialog
				.setMessage("Billora App has been updated. Please download the latest version from Google Play Store.");
		if (ServiceInt.compulsoryUpdate)
			alertDialog.setCancelable(false);
		alertDialog.show();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		// The flag must be set before cancelling: AnimatorSet.cancel() also delivers
		// onAnimationEnd, and with the flag still false the listeners would start both sets again
		// at once.
		badgeBlinkStopped = true;
		if (badgeBlinkSet != null)
			badgeBlinkSet.cancel();
		if (walletBlinkSet != null)
			walletBlinkSet.cancel();
		super.onDestroyView();
	}

	/**
	 * One handler serves every tile registered in onCreateView; it switches on the clicked view's
	 * id, and an id not listed does nothing.
	 */
	@Override
	public void onClick(View v) {

		Intent intent = null;
		switch (v.getId()) {

		// All recharge tiles open RechActivity with intabno 1 and differ only in outtabno: mobile
		// 1, DTH 2, data card 3.
		case R.id.relativeView1:
			com.flurry.android.FlurryAgent.logEvent("Recharge - Mobile");
			intent = new Intent(getActivity(), RechActivity.class);
			intent.putExtra("intabno", 1);
			intent.putExtra("outtabno", 1);
			startActivity(intent);
			break;

		case R.id.relativeView2:
			com.flurry.android.FlurryAgent.logEvent("Recharge - DTH");
			intent = new Intent(getActivity(), RechActivity.class);
			intent.putExtra("intabno", 1);
			intent.putExtra("outtabno", 2);
			startActivity(intent);
			break;

		case R.id.relativeView3:
			com.flurry.android.FlurryAgent.logEvent("Recharge - Data Card");
			intent = new Intent(getActivity(), RechActivity.class);
			intent.putExtra("intabno", 1);
			intent.putExtra("outtabno", 3);
			startActivity(intent);
			break;

		// Bill tiles open TabActivity with intabno 2; outtabno is 1 for mobile, 2 for landline, 3
		// for electricity and 5 for gas, so 4 is never sent from here.
		case R.id.rVpaybillMobile:
			com.flurry.android.FlurryAgent.logEvent("Pay Bills - Mobile");
			intent = new Intent(getActivity(), TabActivity.class);
			intent.putExtra("intabno", 2);
			intent.putExtra("outtabno", 1);
			startActivity(intent);
			break;

		case R.id.rVpBillLandline:
			com.flurry.android.FlurryAgent.logEvent("Pay Bills - Landline");
			intent = new Intent(getActivity(), TabActivity.class);
			intent.putExtra("intabno", 2);
			intent.putExtra("outtabno", 2);
			startActivity(intent);
			break;

		case R.id.rVpBillselctricity:
			com.flurry.android.FlurryAgent.logEvent("Pay Bills - Electricity");
			intent = new Intent(getActivity(), TabActivity.class);
			intent.putExtra("intabno", 2);
			intent.putExtra("outtabno", 3);
			startActivity(intent);
			break;

		case R.id.rVpBillGas:
			com.flurry.android.FlurryAgent.logEvent("Pay Bills - Gas");
			intent = new Intent(getActivity(), TabActivity.class);
			intent.putExtra("intabno", 2);
			intent.putExtra("outtabno", 5);
			startActivity(intent);
			break;

		// Transactions and the coupon offers both send intabno 3 with outtabno 2, while due bills
		// sends 3 with 1.
		case R.id.rvm_transactions:
			com.flurry.android.FlurryAgent.logEvent("Manage Bills - Transactions");
			intent = new Intent(getActivity(), TransactionsActivity.class);
			intent.putExtra("intabno", 3);
			intent.putExtra("outtabno", 2);
			startActivity(intent);
			break;

		case R.id.rvm_duebills:
			com.flurry.android.FlurryAgent.logEvent("Manage Bills - Due Bills");
			intent = new Intent(getActivity(), DueBillsActivity.class);
			intent.putExtra("intabno", 3);
			intent.putExtra("outtabno", 1);
			startActivity(intent);
			break;

		case R.id.rvm_wallet:
			com.flurry.android.FlurryAgent.logEvent("Manage Bills - Wallet");
			// The wallet opens the funding screen only when the stored IS_USER_VERIFIED preference
			// equals Y in either case (y or Y); any other value sends the user to mobile
			// verification first.
			if (AppUtils.getPrefString(getActivity(), "IS_USER_VERIFIED")
					.equalsIgnoreCase("Y"))
				startActivity(new Intent(getActivity(), WalletFundScreen.class));
			else {
				startActivity(new Intent(getActivity(), WalletMobVerification.class));
			}
			break;

		// Unlike most tiles, manage billers, the three plan entries and the loan entry log no
		// analytics event and pass no tab extras.
		case R.id.rvm_manage_billers:
			startActivity(new Intent(getActivity(), ManageBills.class));
			break;

		case R.id.planSubLayout1:

			// The static plan type is set before the activity starts, so the value is already in
			// place when PlanSelectorActivity is created.
			selectedPlanType = "Full Talktime";
			startActivity(new Intent(getActivity(), PlanSelectorActivity.class));
			break;

		case R.id.planSubLayout2:
			selectedPlanType = "Combo";
			startActivity(new Intent(getActivity(), PlanSelectorActivity.class));
			break;

		case R.id.planSubLayout3:
			selectedPlanType = "Night";
			startActivity(new Intent(getActivity(), PlanSelectorActivity.class));
			break;

		case R.id.couponImage:
			com.flurry.android.FlurryAgent.logEvent("Manage Bills - Offers");
			intent = new Intent(getActivity(), OffersActivity.class);
			intent.putExtra("intabno", 3);
			intent.putExtra("outtabno", 2);
			startActivity(intent);
			break;
			
		case R.id.mTxtRc:
			startActivity(new Intent(getActivity(), PersonalLoan.class));
			break;
		}

	}

	/**
	 * Inflates the home layout without attaching it to the container, since the fragment manager
	 * attaches the returned view. It then wires views, fonts, listeners and badge animations in
	 * that order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {

		View view = inflater
				.inflate(R.layout.main_home, container, false);

		// Applies the slide-in and fade-out transition to the host activity each time this view is
		// created.
		getActivity().overridePendingTransition(
				R.anim.activity_transition_slide_in_new,
				R.anim.activity_transition_fade_out_prev);

		// One Typeface loaded from the OpenSans-Light.ttf asset is shared by every title and plan
		// label below.
		typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"OpenSans-Light.ttf");

		// Runs on every view creation, so the prompt appears again each time the view is rebuilt
		// while ServiceInt.updateAvailable stays true.
		if (ServiceInt.updateAvailable) {
			showUpdateDialog();
		}

		if (Build.MODEL.equalsIgnoreCase("Nexus 5")) {
		}

		mobileRechargeLayout = (RelativeLayout) view
				.findViewById(R.id.relativeView1);

		dthRechargeLayout = (RelativeLayout) view
				.findViewById(R.id.relativeView2);

		dataCardRechargeLayout = (RelativeLayout) view
				.findViewById(R.id.relativeView3);

		mobileBillLayout = (RelativeLayout) view
				.findViewById(R.id.rVpaybillMobile);
		landlineBillLayout = (RelativeLayout) view
				.findViewById(R.id.rVpBillLandline);
		gasBillLayout = (RelativeLayout) view.findViewById(R.id.rVpBillGas);
		electricityBillLayout = (RelativeLayout) view
				.findViewById(R.id.rVpBillselctricity);

		dueBillsLayout = (RelativeLayout) view.findViewById(R.id.rvm_duebills);
		transactionsLayout = (RelativeLayout) view
				.findViewById(R.id.rvm_transactions);
		walletLayout = (RelativeLayout) view.findViewById(R.id.rvm_wallet);
		manageBillersLayout = (RelativeLayout) view
				.findViewById(R.id.rvm_manage_billers);

		// The static badge fields are overwritten here with this layout's views, and the blink
		// animators below are bound to these instances.
		badgeView = (TextView) view.findViewById(R.id.textBadge);
		walletBadgeView = (TextView) view.findViewById(R.id.textWalletBadge);
		offerBadgeView = (TextView) view.findViewById(R.id.textOfferBadge);
		couponImageView = (ImageView) view.findViewById(R.id.couponImage);

		walletTitleView = (TextView) view.findViewById(R.id.textView7);
		rechargeTitleView = (TextView) view.findViewById(R.id.textView1);
		dthTitleView = (TextView) view.findViewById(R.id.textView2);
		dataCardTitleView = (TextView) view.findViewById(R.id.textView3);
		offersTitleView = (TextView) view.findViewById(R.id.textView8);
		billsTitleView = (TextView) view.findViewById(R.id.textView4);

		rechargeTitleView.setTypeface(typeface);
		dthTitleView.setTypeface(typeface);
		dataCardTitleView.setTypeface(typeface);
		billsTitleView.setTypeface(typeface);
		walletTitleView.setTypeface(typeface);
		offersTitleView.setTypeface(typeface);

		fullTalktimeLayout = (LinearLayout) view
				.findViewById(R.id.planSubLayout1);
		comboLayout = (LinearLayout) view.findViewById(R.id.planSubLayout2);
		nightLayout = (LinearLayout) view.findViewById(R.id.planSubLayout3);
		personalLoanView = (TextView) view.findViewById(R.id.mTxtRc);
		
		planLabelView = (TextView) view.findViewById(R.id.txtlabelplan);
		fullTalktimePlanView = (TextView) view.findViewById(R.id.txtPlan1);
		comboPlanView = (TextView) view.findViewById(R.id.txtPlan2);
		nightPlanView = (TextView) view.findViewById(R.id.txtPlan3);

		planLabelView.setTypeface(typeface);
		fullTalktimePlanView.setTypeface(typeface);
		comboPlanView.setTypeface(typeface);
		nightPlanView.setTypeface(typeface);
		personalLoanView.setTypeface(typeface);

		offerLabelView = (TextView) view.findViewById(R.id.txtlabelOffer);

		offerLabelView.setTypeface(typeface);

		// Every tile is routed to this fragment's onClick, which tells the tiles apart by id.
		mobileRechargeLayout.setOnClickListener(this);
		dthRechargeLayout.setOnClickListener(this);
		dataCardRechargeLayout.setOnClickListener(this);

		mobileBillLayout.setOnClickListener(this);
		landlineBillLayout.setOnClickListener(this);
		gasBillLayout.setOnClickListener(this);
		electricityBillLayout.setOnClickListener(this);

		dueBillsLayout.setOnClickListener(this);
		transactionsLayout.setOnClickListener(this);
		walletLayout.setOnClickListener(this);
		manageBillersLayout.setOnClickListener(this);

		couponImageView.setOnClickListener(this);

		fullTalktimeLayout.setOnClickListener(this);
		comboLayout.setOnClickListener(this);
		nightLayout.setOnClickListener(this);
		personalLoanView.setOnClickListener(this);

		if (AppUtils.isFirstTimeAnimation(getActivity())) {

			Animation anim = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slidein_left);
			anim.setDuration(1500);
			anim.setFillBefore(true);
			anim.setStartOffset(450);

		}

		// Badge blink: alpha fades from 0 to 1 over 1200 ms, then from 1 to 0 over 1200 ms, so one
		// cycle lasts 2400 ms and ends with the badge invisible.
		ObjectAnimator fadeBadgeInAnimation = ObjectAnimator.ofFloat(
				badgeView, "alpha", 0.0f, 1.0f);
		fadeBadgeInAnimation.setDuration(1200);
		ObjectAnimator fadeBadgeOutAnimation = ObjectAnimator.ofFloat(
				badgeView, "alpha", 1.0f, 0.0f);
		fadeBadgeOutAnimation.setDuration(1200);
		// Declared final so the listener below can restart this same set from onAnimationEnd.
		final AnimatorSet fadeoutBadgeSet = new AnimatorSet();
		fadeoutBadgeSet.play(fadeBadgeOutAnimation).after(fadeBadgeInAnimation);
		fadeoutBadgeSet.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Restart so the badge keeps blinking
				if (!badgeBlinkStopped)
					fadeoutBadgeSet.start();

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		// The stop flag is cleared before starting, because onDestroyView may have set it for an
		// earlier view of this fragment; left true, the new loop would run only once.
		badgeBlinkStopped = false;
		badgeBlinkSet = fadeoutBadgeSet;
		fadeoutBadgeSet.start();

		// The wallet badge uses the same 1200 ms fade in and fade out, so the two badges blink in
		// step when started together.
		ObjectAnimator fadeWalletBadgeInAnimation = ObjectAnimator.ofFloat(
				walletBadgeView, "alpha", 0.0f, 1.0f);
		fadeWalletBadgeInAnimation.setDuration(1200);
		ObjectAnimator fadeWalletBadgeOutAnimation = ObjectAnimator.ofFloat(
				walletBadgeView, "alpha", 1.0f, 0.0f);
		fadeWalletBadgeOutAnimation.setDuration(1200);
		final AnimatorSet walletSet = new AnimatorSet();
		walletSet.play(fadeWalletBadgeOutAnimation).after(
				fadeWalletBadgeInAnimation);
		walletSet.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Restart so the badge keeps blinking
				if (!badgeBlinkStopped)
					walletSet.start();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});

		// The wallet loop reads the same badgeBlinkStopped flag, so the one assignment in
		// onDestroyView stops both loops.
		walletBlinkSet = walletSet;
		walletSet.start();
		return view;
	}

}
