/*
 * Keeps TabActivity in step when the ViewPager lands on a new page. Each selection syncs the
 * action bar tab, drops the fetched bill id, closes an open sliding menu and resets the operator
 * and amount fields on the shown page. Positions 0 to 6 then each put their own fragment into the
 * side menu frame. For a logged-in user, each of those positions either pushes the stored email
 * into that page's fragment or asks the fragment to restore its email field. Other positions get
 * only the common steps.
 */
package com.dortalio.android;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
    final TabActivity activity;

    TabPageChangeListener(TabActivity modelActivity)
    {
        super();
        activity = modelActivity;
    }

    @Override
    public void onPageSelected(int position)
    {
        // The pager position is used directly as the action bar navigation index, so tabs and
        // pages must be added in the same order.
        activity.actionBar.setSelectedNavigationItem(position);
        // A bill fetched on another tab is not this tab's.
        activity.billInventoryId = "";
        // toggle() flips the menu, so it is called only when the menu is showing; calling it every
        // time would open a closed menu.
        if (activity.slidingMenu.isMenuShowing())
        {
            activity.slidingMenu.toggle();
        }
        // The reset clears the operator field back to its "Select Operator" hint, shows the amount
        // field and hides the dynamic layout and circles text. If a step fails, for instance
        // because no fragment exists yet under the tag or the page layout lacks one of these ids,
        // it throws into the empty catch. The later reset steps are then left undone, while the
        // menu swap below still runs.
        try
        {
            // the pager adapter tags each page "android:switcher:<pager id>:<position>"
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
            ((EditText)page.getView().findViewById(R.id.etOperator)).requestFocus();
            ((EditText)page.getView().findViewById(R.id.etOperator)).setText("");
            ((EditText)page.getView().findViewById(R.id.etOperator)).setHint("Select Operator");
            ((EditText)page.getView().findViewById(R.id.etAmount)).setVisibility(View.VISIBLE);
            ((EditText)page.getView().findViewById(R.id.etAmount)).setHint("Amount");
            ((LinearLayout)page.getView().findViewById(R.id.mDynamicLayout)).setVisibility(View.GONE);
            ((TextView)page.getView().findViewById(R.id.mCircles)).setVisibility(View.GONE);
        }
        catch (Exception e)
        {
        }
        // Each case follows one pattern: build a fresh menu fragment by class name, replace what
        // R.id.menu_frame holds, then handle the email for the matching page fragment type.
        switch (position)
        {
        // Position 0 pairs the MobileBillFragment menu with a BillPaymentFragment page.
        case 0:
        {
            Fragment menu = Fragment.instantiate(activity, com.dortalio.android.fragment.MobileBillFragment.class.getName());
            // commit() schedules the replacement rather than running it at once, so the menu frame
            // changes after this method returns.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commit();
            // Logged-out users get no email handling on any position.
            if (AppUtils.isLoggedIn(activity.context))
            {
                // The current page is looked up again with the same tag as in the reset; if that
                // tag finds nothing, the instanceof checks below are false and nothing happens.
                Fragment current = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
                if (AppUtils.getEmailId(activity.context).length() > 4)
                {
                    if (current instanceof com.dortalio.android.fragment.BillPaymentFragment)
                    {
                        ((com.dortalio.android.fragment.BillPaymentFragment)current).setEmail(AppUtils.getEmailId(activity.context));
                    }
                } else
                if (AppUtils.getEmailId(activity.context).equals("") && (current instanceof com.dortalio.android.fragment.BillPaymentFragment))
                {
                    ((com.dortalio.android.fragment.BillPaymentFragment)current).loadLastEmail();
                }
            }
            // Each case ends in break; without it the code would fall through and replace the menu
            // a second time with the next position's fragment.
            break;
        }
        // Position 1 pairs the OperatorListFragment menu with a RechargeFragment2 page, which uses
        // setEmail and restoreEmailField.
        case 1:
        {
            Fragment menu = Fragment.instantiate(activity, com.dortalio.android.fragment.OperatorListFragment.class.getName());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commit();
            if (AppUtils.isLoggedIn(activity.context))
            {
                Fragment current = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
                if (AppUtils.getEmailId(activity.context).length() > 4)
                {
                    // When the page at this slot is some other type, the known email is simply not
                    // applied.
                    if (current instanceof com.dortalio.android.fragment.RechargeFragment2)
                    {
                        ((com.dortalio.android.fragment.RechargeFragment2)current).setEmail(AppUtils.getEmailId(activity.context));
                    }
                } else
                if (AppUtils.getEmailId(activity.context).equals("") && (current instanceof com.dortalio.android.fragment.RechargeFragment2))
                {
                    ((com.dortalio.android.fragment.RechargeFragment2)current).restoreEmailField();
                }
            }
            break;
        }
        // Position 2 pairs the BillerFragment menu with a RechargeFragment6 page, whose methods
        // are setEmailId and restoreEmail.
        case 2:
        {
            Fragment menu = Fragment.instantiate(activity, com.dortalio.android.fragment.BillerFragment.class.getName());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commit();
            if (AppUtils.isLoggedIn(activity.context))
            {
                Fragment current = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
                if (AppUtils.getEmailId(activity.context).length() > 4)
                {
                    if (current instanceof com.dortalio.android.fragment.RechargeFragment6)
                    {
                        ((com.dortalio.android.fragment.RechargeFragment6)current).setEmailId(AppUtils.getEmailId(activity.context));
                    }
                } else
                if (AppUtils.getEmailId(activity.context).equals("") && (current instanceof com.dortalio.android.fragment.RechargeFragment6))
                {
                    ((com.dortalio.android.fragment.RechargeFragment6)current).restoreEmail();
                }
            }
            break;
        }
        // Position 3 pairs BillerListFragment with a RechargeFragment5 page, using setEmail and
        // loadSavedEmail.
        case 3:
        {
            Fragment menu = Fragment.instantiate(activity, com.dortalio.android.fragment.BillerListFragment.class.getName());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commit();
            if (AppUtils.isLoggedIn(activity.context))
            {
                Fragment current = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
                if (AppUtils.getEmailId(activity.context).length() > 4)
                {
                    if (current instanceof com.dortalio.android.fragment.RechargeFragment5)
                    {
                        ((com.dortalio.android.fragment.RechargeFragment5)current).setEmail(AppUtils.getEmailId(activity.context));
                    }
                } else
                if (AppUtils.getEmailId(activity.context).equals("") && (current instanceof com.dortalio.android.fragment.RechargeFragment5))
                {
                    ((com.dortalio.android.fragment.RechargeFragment5)current).loadSavedEmail();
                }
            }
            break;
        }
        // Position 4 pairs the RechargeFragment4 menu with a RechargeFragment page, using
        // setEmailId and restoreEmail.
        case 4:
        {
            Fragment menu = Fragment.instantiate(activity, com.dortalio.android.fragment.RechargeFragment4.class.getName());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commit();
            if (AppUtils.isLoggedIn(activity.context))
            {
                Fragment current = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
                if (AppUtils.getEmailId(activity.context).length() > 4)
                {
                    if (current instanceof com.dortalio.android.fragment.RechargeFragment)
                    {
                        ((com.dortalio.android.fragment.RechargeFragment)current).setEmailId(AppUtils.getEmailId(activity.context));
                    }
                } else
                if (AppUtils.getEmailId(activity.context).equals("") && (current instanceof com.dortalio.android.fragment.RechargeFragment))
                {
                    ((com.dortalio.android.fragment.RechargeFragment)current).restoreEmail();
                }
            }
            break;
        }
        // Position 5 pairs BillerListFragment2 with a RechargeFormFragment page; here the known
        // email goes through fillEmail and the empty case calls enableEmailField.
        case 5:
        {
            Fragment menu = Fragment.instantiate(activity, com.dortalio.android.fragment.BillerListFragment2.class.getName());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commit();
            if (AppUtils.isLoggedIn(activity.context))
            {
                Fragment current = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
                if (AppUtils.getEmailId(activity.context).length() > 4)
                {
                    if (current instanceof com.dortalio.android.fragment.RechargeFormFragment)
                    {
                        ((com.dortalio.android.fragment.RechargeFormFragment)current).fillEmail(AppUtils.getEmailId(activity.context));
                    }
                } else
                if (AppUtils.getEmailId(activity.context).equals("") && (current instanceof com.dortalio.android.fragment.RechargeFormFragment))
                {
                    ((com.dortalio.android.fragment.RechargeFormFragment)current).enableEmailField();
                }
            }
            break;
        }
        // Position 6 pairs SchemeFragment with a GiftCardFragment page, using fillEmail and
        // refreshEmailField.
        case 6:
        {
            Fragment menu = Fragment.instantiate(activity, com.dortalio.android.fragment.SchemeFragment.class.getName());
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, menu).commit();
            if (AppUtils.isLoggedIn(activity.context))
            {
                Fragment current = activity.getSupportFragmentManager().findFragmentByTag((new StringBuilder()).append("android:switcher:").append(R.id.pager).append(":").append(activity.pager.getCurrentItem()).toString());
                if (AppUtils.getEmailId(activity.context).length() > 4)
                {
                    if (current instanceof com.dortalio.android.fragment.GiftCardFragment)
                    {
                        ((com.dortalio.android.fragment.GiftCardFragment)current).fillEmail(AppUtils.getEmailId(activity.context));
                    }
                } else
                if (AppUtils.getEmailId(activity.context).equals("") && (current instanceof com.dortalio.android.fragment.GiftCardFragment))
                {
                    ((com.dortalio.android.fragment.GiftCardFragment)current).refreshEmailField();
                }
            }
            break;
        }
        // Any other position replaces no menu fragment, so the side menu keeps whatever the
        // previous page put there.
        default:
            break;
        }
    }
}
