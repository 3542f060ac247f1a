/*
 * Binds each Plan to a row with its price, talk time in minutes, validity in days and offer
 * details, using a light asset font with three caption views in bold. Rows reuse views through a
 * holder stored in the row tag, and the context must be an Activity for the inflater cast.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.Plan;

import java.util.ArrayList;

public class PlanListAdapter  extends ArrayAdapter {
    Context context;
    int resource;
    ArrayList<Plan> items=null;
    Typeface typeface;
    

    public PlanListAdapter(Context context, int resource, ArrayList<Plan> items ) 
    {
        super(context, R.layout.plan_listrow_latest, items);
        this.context  = context;
        this.resource = resource;
        this.items    = items;
        typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
    }
    
    public Plan getPlan(int position) 
    {
    	return null;
    }

    
    @Override
    public int getCount() 
    {
        // The count comes from the constructor's list, which getView also indexes by position.
        return items.size();
    }

    @Override
    public Object getItem(int position) 
    {
    	return this.getPlan(position);
    }
     
    @Override
    public long getItemId(int position) {
        return 0;
    }

    
   
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	PlanViewHolder holder = null;
        if (convertView == null) 
        {
            convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.plan_listrow_latest, parent, false);
            holder = new PlanViewHolder();
            
            holder.amount         = (TextView) convertView.findViewById(R.id.tvAmount);//find the textview
            holder.minutes         = (TextView) convertView.findViewById(R.id.tvMinutes);//find the textview
            holder.daysNo         = (TextView) convertView.findViewById(R.id.tvDaysNo);//find the textview
            holder.validity         = (TextView) convertView.findViewById(R.id.tvValidity);//find the textview
            holder.talktime        = (TextView) convertView.findViewById(R.id.tvTalktime);//find the textview
            holder.description        = (TextView) convertView.findViewById(R.id.tvDescription);
            holder.descriptionValue        = (TextView) convertView.findViewById(R.id.tvDescriptionValue);
              
            convertView.setTag(holder);
             
             
        } 
        else 
        {
        	holder = (PlanViewHolder)convertView.getTag();
        }
        
        Plan plan = items.get(position);
        // The price is the rupee sign, a space, then the denomination, so 199 shows as the rupee
        // sign followed by " 199".
        holder.amount.setText("\u20B9"+" "+plan.getDenomination());
        // Units are appended as fixed English text: a talk time of 100 shows "100 Mins", and 28
        // days shows "28 Days".
        holder.minutes.setText(plan.getTalkTime() + " Mins");
        holder.daysNo.setText(plan.getDaysNo() + " Days");
        holder.descriptionValue.setText(plan.getOfferDetails());
        holder.amount.setTypeface(typeface);
        holder.minutes.setTypeface(typeface);
        holder.daysNo.setTypeface(typeface);
        // These three views are only styled and never given text here, so they keep the text the
        // layout gives them, in bold.
        holder.validity.setTypeface(typeface,Typeface.BOLD);
        holder.talktime.setTypeface(typeface,Typeface.BOLD);
        holder.description.setTypeface(typeface,Typeface.BOLD);
        holder.descriptionValue.setTypeface(typeface);
         
        
        return convertView;
    }
     
    /**
     * Holds the looked-up views of one row so later binds skip findViewById.
     */
    static class PlanViewHolder {
        TextView amount;
        TextView minutes;
        TextView daysNo;
        TextView validity;
        TextView talktime;
        TextView description;
        TextView descriptionValue;
    }

}
