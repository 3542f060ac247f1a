package com.dortalio.android;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.dortalio.android.fragment.DataCardFragment;
import com.dortalio.android.fragment.DthFragment;
import com.dortalio.android.fragment.RechargeFragment3;
import com.dortalio.android.fragment.SelectFragment;
import com.dortalio.android.fragment.SelectFragmentDtc;
import com.dortalio.android.fragment.SelectFragmentDth;

/**
 * For each position, syncs the action bar, focuses a field on the current page and swaps the
 * menu_frame fragment.
 */
class RechPageChangeListener extends ViewPager.h {

	final RechActivity activity;

	RechPageChangeListener(
			RechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		activity.actionBar.a(position);
		if (activity.slidingMenu.c()) {
			activity.slidingMenu.b();
		}
		// Any failure finding the fragment, its view or the field is ignored, so the menu swap
		// below still runs.
		try {
			Fragment fragment = (Fragment) activity.f()
					.a("android:switcher:" + R.id.pager + ":"
							+ activity.rechargePager.getCurrentItem());
			// Only DthFragment focuses etOperator. Every other fragment is expected to have
			// etMobNumber.
			if (fragment instanceof DthFragment) {
				EditText operatorMenu = (EditText) fragment
						.getView().findViewById(R.id.etOperator);
				operatorMenu.requestFocus();
			} else {
				EditText mobileField = (EditText) fragment.getView().findViewById(
						R.id.etMobNumber);
				mobileField.requestFocus();
			}
		} catch (Exception e) {
		}
		
		// Positions 0 to 2 each install their own menu fragment. Any other position changes
		// nothing further.
		if (position == 0) {
			Fragment frag = Fragment.instantiate(activity,
					SelectFragment.class.getName());
			activity.f().a()
					.b(R.id.menu_frame, frag)
					.b();
			if (!AppUtils.isLoggedIn(activity.context)) {
				// The fragment is looked up by the current item, and the instanceof checks below
				// guard against a different page type.
				Fragment fr = ((Fragment) activity.f().a("android:switcher:" + R.id.pager + ":" + activity.rechargePager.getCurrentItem()));
				// A cart id longer than 4 characters is passed on. A blank one, after trimming,
				// calls b(). A non-blank id of 1 to 4 characters does neither.
				if (AppUtils.getCartId(activity.context).length() > 4
						&& fr instanceof RechargeFragment3) {
					((RechargeFragment3) fr)
					.a(AppUtils.getCartId(activity.context));
				} else {
					if (AppUtils.getCartId(activity.context).trim().equals("")
							&& fr instanceof RechargeFragment3) {
						((RechargeFragment3) fr).b();
					}
				}
			}
		}else if(position==1){
			// Same flow as position 0, using SelectFragmentDth and DthFragment.
			Fragment frag = Fragment.instantiate(activity,
					SelectFragmentDth.class.getName());
			activity.f().a()
					.b(R.id.menu_frame, frag)
					.b();
			if (!AppUtils.isLoggedIn(activity.context)) {
				Fragment fr = ((Fragment) activity.f().a("android:switcher:" + R.id.pager + ":" + activity.rechargePager.getCurrentItem()));
				if (AppUtils.getCartId(activity.context).length() > 4
						&& fr instanceof DthFragment) {
					((DthFragment) fr)
					.a(AppUtils.getCartId(activity.context));
				} else {
					if (AppUtils.getCartId(activity.context).trim().equals("")
							&& fr instanceof DthFragment) {
						((DthFragment) fr).b();
					}
				}
			}
		}else if(position==2){
			// Same flow as position 0, using SelectFragmentDtc and DataCardFragment.
			Fragment frag = Fragment.instantiate(activity,
					SelectFragmentDtc.class.getName());
			activity.f().a()
					.b(R.id.menu_frame, frag)
					.b();
			if (!AppUtils.isLoggedIn(activity.context)) {
				Fragment fr = ((Fragment) activity.f().a("android:switcher:" + R.id.pager + ":" + activity.rechargePager.getCurrentItem()));
				if (AppUtils.getCartId(activity.context).length() > 4
						&& fr instanceof DataCardFragment) {
					((DataCardFragment) fr)
					.a(AppUtils.getCartId(activity.context));
				} else {
					if (AppUtils.getCartId(activity.context).trim().equals("")
							&& fr instanceof DataCardFragment) {
						((DataCardFragment) fr).b();
					}
				}
			}
		}
	}
}
