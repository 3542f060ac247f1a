package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.image.ImageLoader;
import com.dortalio.android.AppUtils;
import com.dortalio.android.R;
import com.dortalio.model.Service;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of Service items. title is the caption; the image is either a bitmap carried by the
 * item or loaded from imagePath.
 */
public class CouponGridAdapter extends BaseAdapter {

	Context context;
	ArrayList<Service> coupons = new ArrayList<Service>();
	public ImageLoader imageLoader;

	int resourceId;

	public CouponGridAdapter(Context context, ArrayList<Service> coupons, int resourceId) {

		this.resourceId = resourceId;
		this.context = context;
		this.coupons = coupons;
		// The loader gets the application context rather than the Activity.
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	// create a new View for each item referenced by the Adapter
	public View getView(int position, View row, ViewGroup parent) {
		CouponHolder holder = null;
		if (row == null) {

			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.coupon_row_grid, parent, false);

			holder = new CouponHolder();

			holder.textView = (TextView) row.findViewById(R.id.coupon_item_text);
			holder.imageView = (ImageView) row.findViewById(R.id.coupon_item_image);

			row.setTag(holder);
		} else {
			holder = (CouponHolder) row.getTag();
		}

		Service coupon = coupons.get(position);
		holder.textView.setText(coupon.getTitle());

		// placeholder items carry their own bitmap; others are loaded once from their url
		if (coupon.getViewType() != null && !coupon.getViewType().equals("")
				&& coupon.getViewType().equals("emptyView")) {
			holder.imageView.setImageBitmap(coupon.getLogo());
			holder.imagePath = null;
		} else {
			// A cell that already shows this item's image keeps it; a recycled cell that shows
			// another item's image loads this one.
			if (holder.imageView.getDrawable() == null || !TextUtils.equals(holder.imagePath, coupon.getImagePath())) {
				holder.imagePath = coupon.getImagePath();
				if (AppUtils.isMarshmallowOrAbove()) {
					Picasso.with(context).load(coupon.getImagePath()).placeholder(R.drawable.no_image_m).into(holder.imageView);
				} else {
					imageLoader.displayImage(coupon.getImagePath(), holder.imageView);
				}
			}

		}

		return row;
	}

	/**
	 * Caches one cell's caption and image views, so they are looked up only once.
	 */
	static class CouponHolder {

		TextView textView;
		ImageView imageView;
		// the url the image view shows or is loading
		String imagePath;
	}
}
