package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dortalio.android.R;
import com.dortalio.model.ImageItem;

import java.util.ArrayList;

/**
 * Grid adapter showing one image per item.
 */
public class TranGridAdapter extends BaseAdapter {

	/** The Items */
	ArrayList<ImageItem> items = null;

	/** The resource. */
	int resource;

	/** Activity Context. */
	Context context;

	/**
	 * Paramterised constructor.
	 * 
	 * @param mContext
	 *            the mContext
	 * @param data
	 *            the data
	 * @param resource
	 *            the resource
	 */
	public TranGridAdapter(Context mContext, ArrayList<ImageItem> data, int resource) {
		this.resource = resource;
		this.context = mContext;
		this.items = data;
	}

	/**
	 * The Class ViewHolder.
	 */
	static class ViewHolder {

		/** The ImageView */
		ImageView imageView;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view = convertView;

		if (view == null) {
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.tran_grid_row, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) view.findViewById(R.id.item_image);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		ImageItem item = items.get(position);

		holder.imageView.setImageBitmap(item.getImage());

		return view;

	}

}
