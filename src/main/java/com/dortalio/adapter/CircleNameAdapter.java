package com.dortalio.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortalio.android.R;

public class CircleNameAdapter extends ArrayAdapter<String> {

	/** The activity */
	Activity activity;

	/** The items */
	String[] items;

	/** The inflater */
	LayoutInflater inflater;

	/** The typeface */
	Typeface typeface;

	/**
	 * Constructor.
	 * 
	 * @param activity
	 *            the activity
	 * @param resource
	 *            the resource
	 * @param textViewResourceId
	 *            the text view resource id
	 * @param items
	 *            the items
	 */
	public CircleNameAdapter(Activity activity, int resource, int textViewResourceId, String[] items) {
		super(activity, resource, textViewResourceId, items);
		this.activity = activity;
		this.items = items;
		this.inflater = activity.getLayoutInflater();
		typeface = Typeface.createFromAsset(activity.getAssets(), "OpenSans-Light.ttf");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.length;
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
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.simple_row_circle, parent, false);
			holder.circleName = (TextView) view.findViewById(R.id.mCircleName);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		String item = items[position];
		holder.circleName.setText(item);

		return view;
	}

	/**
	 * The Class ViewHolder.
	 */
	static class ViewHolder {

		/** The circle name */
		TextView circleName;
	}

}
