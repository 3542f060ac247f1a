/*
 * Backs a list of day options for a reminder dialog. Each DayOption's value is shown in a reused
 * row, and the row is painted orange when the preselected text equals that value followed by "
 * Days". The constructor takes the list and the preselected text, and getView reads both each time
 * it binds a row.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.DayOption;

import java.util.List;

public class ReminderDayAdapter extends ArrayAdapter {

	/** List to hold the Rows */
	List<DayOption> items = null;

	int selection;

	String selectedDay = "";

	Context context;

	/**
	 * The row layout given to the superclass is fixed; textViewResourceId is only stored in
	 * selection.
	 */
	public ReminderDayAdapter(Context context, int textViewResourceId, List<DayOption> objects, String selectedDay) {
		super(context, R.layout.setreminder_custom_dialog_listrow, objects);
		this.context = context;
		this.selection = textViewResourceId;
		this.items = objects;
		this.selectedDay = selectedDay;

	}

	public DayOption getEntry(int Position) {
		return null;

	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	static class ViewHolder {

		/** The day label. */
		TextView dayLabel;

		/** The row background before any highlight. */
		Drawable defaultBackground;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		ViewHolder holder;

		if (view == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.setreminder_custom_dialog_listrow, parent, false);
			holder = new ViewHolder();
			holder.dayLabel = (TextView) view.findViewById(R.id.tvDays);
			holder.defaultBackground = view.getBackground();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// A recycled row may still be orange from another position, so the background saved at
		// inflation is restored before the highlight is decided.
		view.setBackgroundDrawable(holder.defaultBackground);
		// A selection of "Not Applicable" highlights nothing. Otherwise, for example, selectedDay
		// "7 Days" matches the row whose value is "7", ignoring case.
		if (!selectedDay.equalsIgnoreCase("Not Applicable")) {
			for (int i = 0; i < items.size(); i++) {
				String checkDay = "";
				checkDay = items.get(position).getValue() + " Days";
				if (selectedDay != null && selectedDay.equalsIgnoreCase(checkDay)) {
					view.setBackgroundColor(context.getResources().getColor(R.color.orange));
				}
			}
		}

		DayOption day = items.get(position);
		holder.dayLabel.setText(day.getValue());

		return view;

	}

}
