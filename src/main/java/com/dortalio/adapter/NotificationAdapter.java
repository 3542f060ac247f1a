/*
 * Shows each Booking as a notification row with an icon and a message, reusing views through a
 * holder kept in the row tag. The Booking's check-in date field carries a short type code that
 * picks the icon, and its check-out date field carries the message text.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.Booking;

import java.util.ArrayList;

public class NotificationAdapter extends ArrayAdapter {
    Context context;
    int resource;
    /**
     * Rows are counted and read from this list, the one passed to the constructor.
     */
    ArrayList<Booking> items = null;
    Typeface typeface;
    
    public NotificationAdapter(Context context, int resource, ArrayList<Booking> items ) {
        super(context, R.layout.noticification_listrow, items);
        this.context  = context;
        this.resource = resource;
        this.items    = items;
        items         = new ArrayList<Booking>();
        typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
        
    }
    
    public Booking getNotification(int position) {{
    	return null;
    	}
    }

    
    @Override
    public int getCount() {
        return items.size();
    }
     
    @Override
    public Object getItem(int position) {
       
    	return getNotification(position);
    }
     
    @Override
    public long getItemId(int position) {                                                                                                                                                                                   
        return 0;
    }
 
    
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	NotificationViewHolder holder = null;
         
        if (convertView == null) {
            // The context must be an Activity, because its inflater is reached through a cast; any
            // other Context throws ClassCastException on the first row.
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.noticification_listrow, parent, false);
             
            holder = new NotificationViewHolder();
            
            holder.logo         = (ImageView) convertView.findViewById(R.id.ivLogo);
            
            holder.message        = (TextView) convertView.findViewById(R.id.tvMessage);
              
            convertView.setTag(holder);
             
             
        } else {
      	    holder = (NotificationViewHolder)convertView.getTag();
        }
         
        Booking remnderObj = items.get(position);
        // The type codes "RECH", "DUBL" and "ONET" each select one drawable. For any other code
        // the logo's background is not touched, so a recycled row keeps the one it last had.
        if ( remnderObj.getCheckInDate().equals("RECH"))
        	holder.logo.setBackgroundResource(R.drawable.rem_recharge);
        else if  ( items.get(position).getCheckInDate().equals("DUBL"))
        	holder.logo.setBackgroundResource(R.drawable.rem_bill);
        else if  ( items.get(position).getCheckInDate().equals("ONET"))
        	holder.logo.setBackgroundResource(R.drawable.rem_onetime);
        
        holder.message.setText(remnderObj.getCheckOutDate());
        // The asset font is loaded once in the constructor and only applied here.
        holder.message.setTypeface(typeface);
        return convertView;
    }
     
    static class NotificationViewHolder {
    	ImageView logo;
        TextView message;
    }

}
