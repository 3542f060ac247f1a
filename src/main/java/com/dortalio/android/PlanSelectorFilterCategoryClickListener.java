/*
 * Handles a click on the filter screen's types field. It clears the field's error, and once the
 * category validates, loads SelectTypesFragment into the menu frame with the category and entered
 * types as arguments, then toggles typesMenu.
 */
package com.dortalio.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dortalio.android.fragment.SelectTypesFragment;

class PlanSelectorFilterCategoryClickListener implements View.OnClickListener {
	final PlanSelectorFilter filter;
	
	PlanSelectorFilterCategoryClickListener(PlanSelectorFilter filter) {
		this.filter = filter;
	}
	@Override
	public void onClick(View v) {
		// Resets typesField to its normal look, with no error and filter.drawable on the right.
		filter.typesField.setError(null);
		filter.typesField.setCompoundDrawablesWithIntrinsicBounds(null, null,
				filter.drawable, null);
		
		if(filter.validateCategory()) {
			Bundle args = null;
			String selectedTypes = "";
			// Trimmed text of one character or less counts as no selection. For example, " Ab "
			// passes "Ab", while "A" passes an empty string.
			if(filter.typesField.getText().toString().trim() .length() > 1) {
				selectedTypes = filter.typesField.getText().toString().trim();
			}
			
			// Matching is case-sensitive. A null or other category opens no fragment, but
			// typesMenu.toggle() still runs once validation passes.
			if(filter.category != null
			&& filter.category.equals("Voice")) {
				// The Voice, Data and SMS branches build the same arguments; only the matched
				// category differs.
				args = new Bundle();
				args.putString("categoryType", filter.category);
				args.putString("selectedtypes", selectedTypes);
				Fragment fragment = Fragment.instantiate(filter.context, 
						SelectTypesFragment.class.getName());
				filter.getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, fragment).commit();
				// commit() only schedules the transaction, so these arguments are set before the
				// fragment is attached.
				fragment.setArguments(args);
			} else if(filter.category != null
			&& filter.category.equals("Data")) {
				args = new Bundle();
				args.putString("categoryType", filter.category);
				args.putString("selectedtypes", selectedTypes);
				Fragment fragment = Fragment.instantiate(filter.context, 
						SelectTypesFragment.class.getName());
				filter.getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, fragment).commit();
				fragment.setArguments(args);
			} else if(filter.category != null
			&& filter.category.equals("SMS")) {
				args = new Bundle();
				args.putString("categoryType", filter.category);
				args.putString("selectedtypes", selectedTypes);
				Fragment fragment = Fragment.instantiate(filter.context, 
						SelectTypesFragment.class.getName());
				filter.getSupportFragmentManager().beginTransaction().replace(
						R.id.menu_frame, fragment).commit();
				fragment.setArguments(args);
			}
			
			filter.typesMenu.toggle();
		}
	}
}
