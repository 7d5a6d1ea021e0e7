package com.zenlavel.ttworld_coup.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter whose headers are addressed by item position. Items that report equal String IDs share
 * one header.
 */
public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
	/**
	 * Get the header ID for an item
	 * 
	 * @param position
	 *            the item for which to return the header ID
	 * @return the header ID of the item
	 */
	String getHeaderId(int position);

	/**
	 * Return a View header to display for the item at the given position
	 * 
	 * @param position
	 *            the item for which a header should be returned
	 * @param convertView
	 *            the previous header View which may be recycled, or null if
	 *            there is no previous header View available
	 * @param parent
	 *            the parent to the new View
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}
