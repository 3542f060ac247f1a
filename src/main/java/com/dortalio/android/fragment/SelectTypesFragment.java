/*
 * Multi-select list of plan types shown in a sliding menu; the choices are written back as
 * comma-separated text into the host activity's etTypes field. onCreateView reads the category and
 * the earlier selection from the fragment arguments. onActivityCreated runs after it, picks the
 * string array for that category and checks the earlier selections again. Each tap rebuilds the
 * whole selection from the list's checked positions, writes it to the field and toggles the host's
 * menu, for either a PlanSelectorActivity or a PlanSelectorFilter host.
 */
package com.dortalio.android.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.dortalio.android.PlanSelectorActivity;
import com.dortalio.android.PlanSelectorFilter;
import com.dortalio.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectTypesFragment extends ListFragment {

	ArrayAdapter<String> typeAdapter;
	/**
	 * Both start empty and are replaced from the arguments; Bundle.getString returns null for a
	 * missing key, which is why onActivityCreated checks for null.
	 */
	String selectedTypes = "";
	String categoryType = "";
	SlidingMenu slidingMenu;

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		String item = (String) l.getItemAtPosition(position);
		// Checked state is read from the list rather than the tapped row, so the text reflects
		// every selected row after this tap.
		SparseBooleanArray checked = l.getCheckedItemPositions();

		List<String> selectedItems = new ArrayList<String>();
		for (int i = 0; i < checked.size(); i++) {
			int position_checker = checked.keyAt(i);
			// The sparse array can keep rows that were checked and then unchecked as false
			// entries, so the value is tested and not just the key.
			if (checked.valueAt(i)) {
				selectedItems.add(typeAdapter.getItem(position_checker));
			}
		}
		StringBuffer result = new StringBuffer();
		String[] outputStrArr = new String[selectedItems.size()];

		// Each non-empty item is prefixed with a comma and the leading comma is removed
		// afterwards; for example A then B gives ",A,B" and then "A,B".
		for (int i = 0; i < selectedItems.size(); i++) {
			outputStrArr[i] = selectedItems.get(i);
			if (outputStrArr[i].length() == 0) {

				result = result.append(outputStrArr[i]);
			} else {
				result = result.append("," + outputStrArr[i]);
			}
		}
		if (result.length() > 0) {
			result = result.deleteCharAt(0);
		}
		FragmentActivity faActivity = getActivity();
		// With a host of any other type, the selection is not written anywhere.
		if (faActivity instanceof PlanSelectorActivity) {
			PlanSelectorActivity activity = (PlanSelectorActivity) faActivity;
			EditText selectedItemsText = (EditText) activity
					.findViewById(R.id.etTypes);
			selectedItemsText.setText(result.toString().trim());
			slidingMenu = activity.getFrameMenu();
			slidingMenu.toggle();
		}

		else if (faActivity instanceof PlanSelectorFilter) {
			PlanSelectorFilter activity = (PlanSelectorFilter) faActivity;
			EditText selectedItemsText = (EditText) activity
					.findViewById(R.id.etTypes);
			selectedItemsText.setText(result.toString().trim());
			slidingMenu = activity.getTypesMenu();
			slidingMenu.toggle();

		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Category Voice, Data or SMS picks the string array; null or any other value falls back
		// to the voice list.
		if ((categoryType != null) && (categoryType.equals("Voice"))) {
			String[] voiceTypes = getResources().getStringArray(
					R.array.voice_values);
			typeAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.multiple_listitem, voiceTypes);
		}

		else if ((categoryType != null) && (categoryType.equals("Data"))) {
			String[] dataTypes = getResources().getStringArray(R.array.data_values);
			typeAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.multiple_listitem, dataTypes);
		}

		else if ((categoryType != null) && (categoryType.equals("SMS"))) {
			String[] SMSTypes = getResources().getStringArray(R.array.sms_values);
			typeAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.multiple_listitem, SMSTypes);
		}

		else {
			String[] voiceTypes = getResources().getStringArray(
					R.array.voice_values);
			typeAdapter = new ArrayAdapter<String>(getActivity(),
					R.layout.multiple_listitem, voiceTypes);
		}

		// Multiple choice must be set so that getCheckedItemPositions in onListItemClick tracks
		// more than one row.
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		setListAdapter(typeAdapter);

		if (selectedTypes != null) {
			if (selectedTypes.length() > 0) {

				// The earlier selection is split on commas, the same separator onListItemClick
				// joins with, and each name is matched to its row through the adapter position.
				ArrayList<String> typesfilter = new ArrayList<String>(
						Arrays.asList(selectedTypes.split(",")));

				if (typesfilter.size() > 0) {

					for (String item : typesfilter) {

						getListView().setItemChecked(
								typeAdapter.getPosition(item), true);

					}

				}
			}

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle bundle = this.getArguments();
		if (bundle != null) {
			categoryType = bundle.getString("categoryType");
			selectedTypes = bundle.getString("selectedtypes");
		}

		View v = inflater.inflate(R.layout.list, null);

		return v;
	}

}
