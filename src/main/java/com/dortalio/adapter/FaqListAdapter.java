/*
 * Backs an expandable FAQ list. Group headers come from a list of titles, and each title keys a
 * map entry that holds a list of string lists for its children. Header and child rows are inflated
 * only when no recycled view is offered, and both are drawn in a light font loaded from the assets
 * when the adapter is built.
 */
package com.dortalio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dortalio.android.R;

import java.util.HashMap;
import java.util.List;

public class FaqListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> groups;
	private HashMap<String, List<List<String>>> childrenByGroup; 
	Typeface typeface;
	
	
	public FaqListAdapter(Context context, List<String> groups,
			HashMap<String, List<List<String>>> childrenByGroup) {
		this.context = context;
		this.groups = groups;
		this.childrenByGroup = childrenByGroup;
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Light.ttf");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the whole list of lists for the group; childPosition is not used here, so the
		// caller picks the child's text itself.
		return childrenByGroup.get(groups.get(groupPosition));
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		List<List<String>> children = (List<List<String>>) getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.faqs_list_item, null);
		}

		TextView name = (TextView) convertView.findViewById(R.id.lblName);
		// The child's text is taken from the first inner list at childPosition. For children
		// [["Q1","Q2"],["x"]], child 1 shows "Q2".
		name.setText(children.get(0).get(childPosition));
		name.setTypeface(typeface);
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Counts the inner lists mapped to the group's title. A title with no map entry makes get
		// return null, and this call then throws.
		return childrenByGroup.get(groups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String group = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.faqs_list_group, null);
		}

		TextView tvGroup = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		tvGroup.setTypeface(null, Typeface.BOLD);
		tvGroup.setText(group);
		tvGroup.setTypeface(typeface, Typeface.BOLD);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so the list is told they are not stable across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
