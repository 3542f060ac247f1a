/*
 * Shows each Contact's circle in a simple_row_circle row, recycling rows through a CircleHolder
 * kept in the row tag.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortalio.android.R;
import com.dortalio.model.Contact;

import java.util.ArrayList;

public class SimpleCircleAdapter extends ArrayAdapter<Contact>{

	private Activity activity;
	 ArrayList<Contact> items;
	 private LayoutInflater inflater; 
	 
	 public SimpleCircleAdapter(Activity activity, int resource, ArrayList<Contact> items) {
	        super(activity,resource, items);
	        this.activity = activity;
	        this.items = items;
	        // The inflater is taken from the Activity once and reused for every new row.
	        this.inflater = activity.getLayoutInflater();   
	    }
	
	@Override
    public int getCount() {
        // The count comes from the list given to the constructor, the same list handed to
        // ArrayAdapter.
        return items.size();
    }
	
	@Override
    public View getView(int pos, View convertView, ViewGroup parent) {
		
		CircleHolder holder = null;
 
        if (convertView == null) {
        	holder = new CircleHolder();
 
            convertView = inflater.inflate(R.layout.simple_row_circle, parent, false);
            
            holder.nameView = (TextView) convertView.findViewById(R.id.mCircleName);
            
            convertView.setTag(holder);
        }
        else{
        	holder = (CircleHolder)convertView.getTag();
        }
        
        
        Contact newsItem = items.get(pos);	
        
        // Only getCircle is bound; no other Contact field reaches the row.
        holder.nameView.setText(newsItem.getCircle());
 
        return convertView;
    }
	
	static class CircleHolder{
		
		TextView nameView;
		
	}
}
