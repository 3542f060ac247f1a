/*
 * Supplies the pages of a tabbed ViewPager for four page sets chosen by the type given at
 * construction: 1 for Mobile, DTH and Data Card, 2 for seven bill categories, 3 for biller pages
 * named from the database, and 4 for receipts and statements. getCount and getPageTitle read the
 * fixed title arrays or the biller name list, and getItem builds the matching fragment. When
 * getItem first runs for type 1 or 2, it also replaces the menu_frame container with a side-menu
 * fragment chosen by the requested position.
 */
package com.dortalio.android;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dortalio.android.fragment.BillPaymentFragment;
import com.dortalio.android.fragment.BillerFragment;
import com.dortalio.android.fragment.BillerListFragment;
import com.dortalio.android.fragment.BillerListFragment2;
import com.dortalio.android.fragment.BillerPageFactory;
import com.dortalio.android.fragment.DataCardFragment;
import com.dortalio.android.fragment.DthFragment;
import com.dortalio.android.fragment.GiftCardFragment;
import com.dortalio.android.fragment.MobileBillFragment;
import com.dortalio.android.fragment.OperatorListFragment;
import com.dortalio.android.fragment.ReceiptFragment;
import com.dortalio.android.fragment.RechargeFormFragment;
import com.dortalio.android.fragment.RechargeFragment;
import com.dortalio.android.fragment.RechargeFragment2;
import com.dortalio.android.fragment.RechargeFragment3;
import com.dortalio.android.fragment.RechargeFragment4;
import com.dortalio.android.fragment.RechargeFragment5;
import com.dortalio.android.fragment.RechargeFragment6;
import com.dortalio.android.fragment.SchemeFragment;
import com.dortalio.android.fragment.SelectFragment;
import com.dortalio.android.fragment.SelectFragmentDtc;
import com.dortalio.android.fragment.SelectFragmentDth;
import com.dortalio.util.DatabaseHelper;

import java.util.List;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	/**
	 * Titles for type 1; their length, 3, is that type's page count.
	 */
	private final String[] mobileTabTitles = { "Mobile", "DTH", "Data Card" };
	/**
	 * Titles for type 2; seven entries give seven pages, which getItem handles as positions 0 to
	 * 6.
	 */
	private final String[] billTabTitles = { "Mobile", "Landline", "Electricity",
			"Data card", "Gas", "Insurance", "Others" };
	/**
	 * Titles for type 4, also handed to each ReceiptFragment.
	 */
	private final String[] receiptTabTitles = { "Receipts", "Statements" };

	/**
	 * Rebuilt from billerNames in getPageTitle for type 3, replacing the single TOP UP entry set
	 * in the constructor.
	 */
	private String[] billerPageTitles;
	
	/**
	 * Loaded only for type 3 and read only in type 3 branches, so for other types it stays null.
	 */
	List<String> billerNames;

	// the side menu fragment is installed only once per adapter
	boolean fragmentsAdded = false;

	/**
	 * Page-set type, 1 to 4, and a section value forwarded to every page fragment's newInstance;
	 * any other type gives zero pages and null fragments and titles.
	 */
	private int tabType, section;

	Context context;
	/**
	 * Category passed on only to the type 2 page fragments.
	 */
	String categoryFilter="";
	
	/**
	 * Used both by the pager superclass and for the side-menu transaction in getItem.
	 */
	android.support.v4.app.FragmentManager fragmentManager = null;

	public TabPagerAdapter(Context c, android.support.v4.app.FragmentManager fm,
			 int type, int sec,String category) {
		super(fm);
		fragmentManager = fm;
		billerPageTitles = new String[] { "TOP UP" };
		context = c;
		tabType = type;
		section = sec;
		// Biller names are read once here, for type 3 only; their order fixes both page order and
		// titles.
		if (tabType == 3) {
			DatabaseHelper helper = new DatabaseHelper(context);
			billerNames = helper.getMobClasses();
		}
		fragmentsAdded = false;
		categoryFilter = category;
	}

	// page fragment for the given position
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		switch (tabType) {
		case 1:
			// mobile,dth,datacard tabs

			if (position == 0) {
				// The flag is shared by every position, so only the first page built installs its
				// side menu; if position 1 is built first, SelectFragmentDth stays and pages 0 and
				// 2 skip their menus.
				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							SelectFragment.class.getName());
					// commit schedules the replacement, so the menu changes after getItem returns.
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = RechargeFragment3.newInstance(tabType, position,
						section);
			}

			else if (position == 1) {
				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							SelectFragmentDth.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = DthFragment.newInstance(tabType, position, section);
			} else if (position == 2) {

				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							SelectFragmentDtc.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = DataCardFragment.newInstance(tabType, position,
						section);
			}
			break;
		case 2:
			// bill payment

			if (position == 0) {
				// Type 2 follows the same first-page-wins rule, each position from 0 to 6 pairing
				// a side-menu fragment with a page fragment that also receives categoryFilter.
				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							MobileBillFragment.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = BillPaymentFragment.newInstance(tabType, position,
						section,categoryFilter);
			}

			else if (position == 1) {
				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							OperatorListFragment.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = RechargeFragment2.newInstance(tabType, position,
						section,categoryFilter);
			} else if (position == 2) {

				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							BillerFragment.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = RechargeFragment6.newInstance(tabType, position,
						section,categoryFilter);
			} else if (position == 3) {

				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							BillerListFragment.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = RechargeFragment5.newInstance(tabType, position,
						section,categoryFilter);
			} else if (position == 4) {

				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							RechargeFragment4.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = RechargeFragment.newInstance(tabType, position,
						section,categoryFilter);
			} else if (position == 5) {

				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							BillerListFragment2.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = RechargeFormFragment.newInstance(tabType, position,
						section,categoryFilter);
			} else if (position == 6) {

				if (!fragmentsAdded) {
					Fragment fragment2 = Fragment.instantiate(context,
							SchemeFragment.class.getName());
					fragmentManager.beginTransaction()
							.replace(R.id.menu_frame, fragment2).commit();
					fragmentsAdded = true;
				}
				fragment = GiftCardFragment.newInstance(tabType, position,
						section,categoryFilter);
			}
			break;
		case 3:
			// The page is named by its position in billerNames, the same list whose size getCount
			// returns, so positions stay in range.
			fragment = BillerPageFactory.newInstance(tabType, position,
					section,billerNames.get(position));
			break;
		// Position 0 or 1 also picks the title passed to the receipt fragment.
		case 4:
			// receipts and statements
			fragment = ReceiptFragment.newInstance(tabType, position, section,
					receiptTabTitles[position]);
			break;

		}
		// A type outside 1 to 4, or a position past that type's page count, returns null.
		return fragment;
	}

	// number of pages
	@Override
	public int getCount() {
		// Counts come from the same title sources, so getItem and getPageTitle see only positions
		// they handle; an unknown type yields no pages.
		int count = 0;
		switch (tabType) {
		case 1:
			count = mobileTabTitles.length;
			break;
		case 2:
			count = billTabTitles.length;
			break;
		case 3:
			count = billerNames.size();
			break;
		case 4:
			count = receiptTabTitles.length;
			break;
		}
		return count;
	}

	// page title for the given position
	@Override
	public CharSequence getPageTitle(int position) {
		// An unknown type returns a null title.
		CharSequence title = null;
		switch (tabType) {
		case 1:
			title = mobileTabTitles[position];
			break;
		case 2:
			title = billTabTitles[position];
			break;
		// A fresh array is copied from billerNames on every call, so the title reflects the list
		// as it is at that moment.
		case 3:
			// titles come from the names loaded from the database
			billerPageTitles = billerNames.toArray(new String[billerNames.size()]);
			
			title = billerPageTitles[position];
			break;
		case 4:
			title = receiptTabTitles[position];
			break;
		}

		return title;
	}

}
