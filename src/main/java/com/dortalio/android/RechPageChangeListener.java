/*
 * Reacts to RechActivity's recharge pager changing page. It selects the matching action bar tab,
 * hides the sliding menu if it is open and focuses the first input of the shown fragment. Then,
 * for pages 0, 1 and 2, it puts the matching selection fragment in the menu frame. For a user who
 * is not logged in, it also passes the stored cart id to that page's email handling or unlocks the
 * email field.
 */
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

class RechPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final RechActivity activity;

	RechPageChangeListener(
			RechActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.actionBar.setSelectedNavigationItem(position);
		// toggle runs only while the menu is showing, so a hidden menu is never opened here.
		if (activity.slidingMenu.isMenuShowing()) {
			activity.slidingMenu.toggle();
		}
		// The fragment is found by FragmentPagerAdapter's tag for the current item. A DthFragment
		// gets focus on its operator field, any other fragment on its mobile number field. Any
		// exception, such as a fragment or view not yet created, is swallowed so the menu and
		// email steps below still run.
		try {
			Fragment fragment = activity.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":"
							+ activity.rechargePager.getCurrentItem());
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
		
		// Page 0 pairs SelectFragment with RechargeFragment3, page 1 SelectFragmentDth with
		// DthFragment, and page 2 SelectFragmentDtc with DataCardFragment; other positions change
		// nothing further.
		if (position == 0) {
			Fragment frag = Fragment.instantiate(activity,
					SelectFragment.class.getName());
			// The replacement is committed, which schedules it rather than running it at once.
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, frag)
					.commit();
			if (!AppUtils.isLoggedIn(activity.context)) {
				// The current page fragment is looked up again, and the cart id rule applies only
				// when it has the type expected for this page.
				Fragment fr = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + activity.rechargePager.getCurrentItem());
				// A cart id longer than 4 characters is passed on. A blank one, after trimming,
				// unlocks the email field. A non-blank id of 1 to 4 characters does neither.
				if (AppUtils.getCartId(activity.context).length() > 4
						&& fr instanceof RechargeFragment3) {
					((RechargeFragment3) fr)
					.setEmail(AppUtils.getCartId(activity.context));
				} else {
					if (AppUtils.getCartId(activity.context).trim().equals("")
							&& fr instanceof RechargeFragment3) {
						((RechargeFragment3) fr).restoreEmail();
					}
				}
			}
		}else if(position==1){
			Fragment frag = Fragment.instantiate(activity,
					SelectFragmentDth.class.getName());
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, frag)
					.commit();
			if (!AppUtils.isLoggedIn(activity.context)) {
				Fragment fr = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + activity.rechargePager.getCurrentItem());
				// Same cart id rule as page 0, with lockEmail taking the id and unlockEmail used
				// for a blank id.
				if (AppUtils.getCartId(activity.context).length() > 4
						&& fr instanceof DthFragment) {
					((DthFragment) fr)
					.lockEmail(AppUtils.getCartId(activity.context));
				} else {
					if (AppUtils.getCartId(activity.context).trim().equals("")
							&& fr instanceof DthFragment) {
						((DthFragment) fr).unlockEmail();
					}
				}
			}
		}else if(position==2){
			Fragment frag = Fragment.instantiate(activity,
					SelectFragmentDtc.class.getName());
			activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.menu_frame, frag)
					.commit();
			if (!AppUtils.isLoggedIn(activity.context)) {
				Fragment fr = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + activity.rechargePager.getCurrentItem());
				// Same rule again for the data card page.
				if (AppUtils.getCartId(activity.context).length() > 4
						&& fr instanceof DataCardFragment) {
					((DataCardFragment) fr)
					.lockEmail(AppUtils.getCartId(activity.context));
				} else {
					if (AppUtils.getCartId(activity.context).trim().equals("")
							&& fr instanceof DataCardFragment) {
						((DataCardFragment) fr).unlockEmail();
					}
				}
			}
		}
	}
}
