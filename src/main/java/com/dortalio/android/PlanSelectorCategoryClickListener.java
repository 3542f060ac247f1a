/*
 * Handles a click on the plan selector's types field. It clears the field's error, and once the
 * category validates, loads SelectTypesFragment into the menu frame and toggles frameMenu. The
 * fragment receives two arguments: the chosen category and the types already entered.
 */
package com.dortalio.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dortalio.android.fragment.SelectTypesFragment;

class PlanSelectorCategoryClickListener implements View.OnClickListener {
	final PlanSelectorActivity activity;
	
	PlanSelectorCategoryClickListener(PlanSelectorActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Resets typesInput to its normal look, with no error and the arrow drawable on the right.
		activity.typesInput.setError(null);
		activity.typesInput.setCompoundDrawablesWithIntrinsicBounds(null, null,
				activity.arrowDrawable, null);
		
		if(activity.validateCategory()) {
			Bundle args = null;
			String selectedTypes = "";
			// Trimmed text of one character or less counts as no selection, so selectedTypes stays
			// empty. For example, " Ab " passes "Ab", while "A" passes "".
			if(activity.typesInput.getText().toString().trim() .length() > 1) {
				selectedTypes = activity.typesInput.getText().toString().trim();
			}
			
			// Matching is case-sensitive. A null or other category opens no fragment, but
			// frameMenu.toggle() still runs once validation passes.
			if(activity.categorySelection != null
			&& activity.categorySelection.equals("Voice")) {
				// The Voice, Data and SMS branches build the same two arguments; only the matched
				// category differs.
				args = new Bundle();
				args.putString("categoryType", activity.categorySelection);
				args.putString("selectedtypes", selectedTypes);
				Fragment fragment = Fragment.instantiate(activity.context, 
						SelectTypesFragment.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, fragment).commit();
				// commit() only schedules the transaction, so the arguments are set before the
				// fragment is attached.
				fragment.setArguments(args);
			} else if(activity.categorySelection != null
			&& activity.categorySelection.equals("Data")) {
				args = new Bundle();
				args.putString("categoryType", activity.categorySelection);
				args.putString("selectedtypes", selectedTypes);
				Fragment fragment = Fragment.instantiate(activity.context, 
						SelectTypesFragment.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, fragment).commit();
				fragment.setArguments(args);
			} else if(activity.categorySelection != null
			&& activity.categorySelection.equals("SMS")) {
				args = new Bundle();
				args.putString("categoryType", activity.categorySelection);
				args.putString("selectedtypes", selectedTypes);
				Fragment fragment = Fragment.instantiate(activity.context, 
						SelectTypesFragment.class.getName());
				activity.getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, fragment).commit();
				fragment.setArguments(args);
			}
			
			activity.frameMenu.toggle();
		}
	}
}
