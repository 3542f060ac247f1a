package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortalio.android.TabActivity;

/**
 * Set on a bill page's mDynamicLayout: whatever is typed into the first field row built there (the
 * account number) is copied into the page's hidden etMobNumber, as a saved biller's "number" extra
 * fills it. The bill fetch (1124) and Add to Cart read etMobNumber.
 */
class FirstFieldWatcher implements ViewGroup.OnHierarchyChangeListener, TextWatcher {

	final EditText numberField;

	FirstFieldWatcher(EditText numberField) {
		this.numberField = numberField;
	}

	@Override
	public void onChildViewAdded(View parent, View child) {
		// Each row holds its EditText first, then the help icon.
		if (((ViewGroup) parent).indexOfChild(child) == 0) {
			// Another operator's fields: a bill fetched before is not theirs.
			((TabActivity) parent.getContext()).billInventoryId = "";
			((EditText) ((ViewGroup) child).getChildAt(0)).addTextChangedListener(this);
		}
	}

	@Override
	public void onChildViewRemoved(View parent, View child) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		numberField.setText(s.toString());
	}
}
