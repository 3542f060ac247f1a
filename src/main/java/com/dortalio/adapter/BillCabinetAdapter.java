/*
 * Binds each Banner in the given list to a bill_cabinet_listrow row: title as nickname, link as
 * account number or "None" when empty, subtitle as a bill count with a label that changes for
 * plurals, and the Banner's own bitmap as logo. getView inflates a row only when no recycled one
 * is passed in. It caches the row's views in a BillCabinetHolder set as the row's tag and reads
 * that holder back on reuse, so every row is rebound in full. getCount and getBill read the same
 * list handed to the constructor, so changes to it show on the next redraw.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.Banner;

import java.util.List;

public class BillCabinetAdapter extends ArrayAdapter {

	Context context;
	int resourceId;
	List<Banner> bills = null;

	/**
	 * The context must be an Activity, since getView casts it to get a layout inflater; any other
	 * Context throws ClassCastException on the first new row.
	 */
	public BillCabinetAdapter(Context context, int resourceId, List bills) {
		super(context, R.layout.bill_cabinet_listrow, bills);
		this.context = context;
		this.resourceId = resourceId;
		this.bills = bills;
	}

	@Override
	public int getCount() {
		return bills.size();
	}

	@Override
	public Object getItem(int position) {
		return getBill(position);
	}
	public Banner getBill(int position){
		Banner bill = bills.get(position);
		return bill;
		
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		BillCabinetHolder holder = null;
        if(row == null){
        	
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.bill_cabinet_listrow, parent, false);
            
            holder = new BillCabinetHolder();
            
            holder.labelView = (TextView)row.findViewById(R.id.tvLabel);
            holder.nickNameView = (TextView)row.findViewById(R.id.tvNickName);
            holder.accountNoView = (TextView)row.findViewById(R.id.tvAccountNo);
            holder.billsCountView = (TextView)row.findViewById(R.id.tvNumberOfBills);
            holder.billsStoredView = (TextView)row.findViewById(R.id.tvBillsStored);
            // The tag keeps the label text the layout was inflated with, so a recycled row can be
            // put back to it when a later item has a count of one or less.
            holder.billsStoredView.setTag(holder.billsStoredView.getText());
            holder.logoView = (ImageView)row.findViewById(R.id.ivAccountLogo);
            holder.layoutView = (LinearLayout) row.findViewById(R.id.mAcountLayout);
            
            row.setTag(holder);
        }
        else{
            holder = (BillCabinetHolder)row.getTag();
        }
        
        Banner bill = bills.get(position);
        holder.nickNameView.setText(bill.getTitle());
        // getLink must not be null, as its length is read directly; an empty link shows "None".
        if(bill.getLink().length()>0) {
        holder.accountNoView.setText(bill.getLink());
        }
        else
        {
        	
        	holder.accountNoView.setText("None");
        }
        
        holder.billsCountView.setText(bill.getSubtitle());
        // Label counts above one; a non-numeric count leaves the label as it is
        try {
            // For example, subtitle "3" gives "  Bills Stored" with two leading spaces, while "1"
            // or "0" restores the original label from the tag.
            if (Integer.parseInt(bill.getSubtitle())>1){
                holder.billsStoredView.setText("  Bills Stored");
            } else {
                holder.billsStoredView.setText((CharSequence) holder.billsStoredView.getTag());
            }
        }  catch (Exception ex){

        }

        holder.logoView.setImageBitmap(bills.get(position).getImage());
        
        // The font asset is loaded again for each bound row and applied to all five text views,
        // including the label, which gets no text here.
        Typeface myTypeFace = Typeface.createFromAsset(context.getAssets(), "OpenSans-Light.ttf");
        holder.nickNameView.setTypeface(myTypeFace);
        holder.accountNoView.setTypeface(myTypeFace);
        holder.billsCountView.setTypeface(myTypeFace);
        holder.billsStoredView.setTypeface(myTypeFace);
        holder.labelView.setTypeface(myTypeFace);
        holder.billsCountView.setTextSize(11);
        holder.billsStoredView.setTextSize(11);
        
        return row;
	}
	
	
	static class BillCabinetHolder{
		TextView nickNameView;
		TextView accountNoView;
		TextView billsCountView;
		TextView billsStoredView;
		ImageView logoView;
		TextView labelView;
		LinearLayout layoutView;
	}
}
