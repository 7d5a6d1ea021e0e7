/*
 * Feeds an expandable drawer list from GroupItem objects passed to setData, each holding its
 * ChildItem entries. Rows are inflated once and then reused through holder objects kept in the
 * view tag. Two static fields, which this adapter only reads, drive how the rows look. top picks
 * the "-" or "+" marker of groups that have children, and lastselectionItem picks the highlighted
 * group. A change to either shows only when the rows are drawn again.
 */
package com.zenlavel.ttworld_coup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of the drawer list: one row per entry (icon and title), and the sub-entries of an entry
 * (title and hint).
 */
public class AnimatedListAdapter extends BaseExpandableListAdapter {

	/* Le groupe "Matchs" est ouvert */
	public static boolean top = false;
	/* Position du groupe choisi en dernier, -1 si aucun */
	public static int lastselectionItem = -1;

	private LayoutInflater mInflater;
	private List<GroupItem> mItems;

	public static class GroupItem {
		public String title;
		public int resourceIcon;
		public List<ChildItem> items = new ArrayList<ChildItem>();
	}

	public static class ChildItem {
		public String title;
		public String hint;
	}

	public AnimatedListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * setData does not notify the list. It must be called before the list asks for counts, since
	 * getGroupCount and getChildrenCount read mItems directly.
	 */
	public void setData(List<GroupItem> items) {
		mItems = items;
	}

	@Override
	public int getGroupCount() {
		return mItems.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mItems.get(groupPosition).items.size();
	}

	@Override
	public GroupItem getGroup(int groupPosition) {
		return mItems.get(groupPosition);
	}

	@Override
	public ChildItem getChild(int groupPosition, int childPosition) {
		return mItems.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupHolder holder;
		// A new row gets its holder and typeface once; a recycled row already carries both in its
		// tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.drawer_group_item, parent, false);
			holder = new GroupHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			TextTypeFace.setTypeFace(holder.title);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		GroupItem item = getGroup(groupPosition);
		holder.icon.setImageResource(item.resourceIcon);
		holder.title.setText(item.title);
		// Seul le groupe avec des sous-entrées montre s'il est ouvert
		if (item.items.isEmpty()) {
			holder.state.setVisibility(View.GONE);
		} else {
			holder.state.setVisibility(View.VISIBLE);
			// top is a single flag for the whole list, so every group that has children shows the
			// same marker. For example, with two such groups, both show "-" when top is true.
			holder.state.setText(top ? "-" : "+");
		}
		if (groupPosition == lastselectionItem) {
			convertView.setBackgroundResource(R.drawable.selector);
		} else {
			// The background is reset because a recycled view may still carry the selector from
			// the group it showed before.
			convertView.setBackgroundResource(0);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildHolder holder;
		if (convertView == null) {
			// Child rows follow the same pattern with their own layout, so group and child views
			// are never mixed up when recycled.
			convertView = mInflater.inflate(R.layout.drawer_child_item, parent, false);
			holder = new ChildHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			TextTypeFace.setTypeFace(holder.title);
			holder.hint = (TextView) convertView.findViewById(R.id.hint);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		ChildItem item = getChild(groupPosition, childPosition);
		holder.title.setText(item.title);
		holder.hint.setText(item.hint);
		return convertView;
	}

	protected class GroupHolder {
		public ImageView icon;
		public TextView title, state;
	}

	protected class ChildHolder {
		public TextView title, hint;
	}
}
