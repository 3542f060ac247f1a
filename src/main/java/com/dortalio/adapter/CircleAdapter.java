/*
 * Shows each string in the list as one row of a list view, reusing row views and caching each
 * row's text view in a holder stored as the row's tag.
 */
package com.dortalio.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortalio.android.R;

import java.util.ArrayList;

public class CircleAdapter extends ArrayAdapter<String> {
    Activity activity;

    ArrayList<String> items = null;;
    private LayoutInflater inflater;

    public CircleAdapter(Activity activity, int textViewResourceId, ArrayList<String> objects) {
        super(activity, textViewResourceId, objects);
        this.activity = activity;
        this.items = objects;
        inflater =  activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is held by reference in items.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleViewHolder holder = null;
        View row = convertView;
        // A fresh row is inflated and its holder tagged only when no recycled view is offered.
        // Otherwise the holder comes back from the tag, so findViewById is not repeated.
        if (row == null) {
            holder = new CircleViewHolder();
            row = inflater.inflate(R.layout.simple_row_circle, parent, false);
            holder.circleName = (TextView) row.findViewById(R.id.mCircleName);
            row.setTag(holder);

        } else {
            holder = (CircleViewHolder)row.getTag();
        }
        holder.circleName.setText(items.get(position));
        return row;
    }


    class CircleViewHolder {
        TextView  circleName;
    }
}
