/*
 * Starts a biller details lookup when the mobile number field on the bill payment page reaches ten
 * characters. It hides the keyboard, finds the provider id for the typed operator under service
 * 202, and, if the network is available, runs BillerDetailsTask with a Product that carries the
 * lookup data.
 */
package com.dortalio.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.model.Product;
import com.dortalio.util.DatabaseHelper;

class MobileTextWatcher implements TextWatcher
{

	@Override
	public void afterTextChanged(Editable edt) 
	{
		// Only exactly ten characters trigger the lookup, for example "9876543210"; nine or eleven
		// do not. userVisible keeps pages the user cannot see from firing.
		if(edt.toString().length()==10 && fragment.userVisible)
		{
			AppUtils.hideKeyboard(fragment.getActivity());
			// The number and operator are read from the views in rootView, so both fields must
			// exist in the inflated layout.
			String mobNo = ((EditText)fragment.rootView.findViewById(R.id.etMobNumber)).getText().toString();
			String selectedOperator = ((EditText)fragment.rootView.findViewById(R.id.etOperator)).getText().toString();
			DatabaseHelper mdb = new DatabaseHelper(fragment.getActivity());
			String serviceId=mdb.getServiceProviderId(selectedOperator,"202");
			if(AppUtils.isNetworkAvailableWithToast(fragment.getActivity()))
			{
				// The Product fields serve only as carriers. Name holds a fixed code, code and
				// category hold the provider id, price holds the mobile number, and unit holds
				// service id 202.
				Product dummyProduct = new Product();
				dummyProduct.setName("1124");
				dummyProduct.setCode(serviceId);
				dummyProduct.setPrice(mobNo);
				dummyProduct.setQuantity("");
				dummyProduct.setUnit("202");
				dummyProduct.setCategory(serviceId);
				// A new task object is created for each lookup and stored on the fragment.
				fragment.billerTask = fragment.new BillerDetailsTask();
				fragment.billerTask.execute(dummyProduct);
			}
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) 
	{
		
	}
	MobileTextWatcher(BillPaymentFragment fragment){
		this.fragment = fragment;
	}

	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	BillPaymentFragment fragment;
}
