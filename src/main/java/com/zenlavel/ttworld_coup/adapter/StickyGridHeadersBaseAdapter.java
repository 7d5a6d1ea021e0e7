package com.zenlavel.ttworld_coup.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Adapter whose headers are addressed by section number rather than by item position.
 */
public interface StickyGridHeadersBaseAdapter extends ListAdapter {
	/**
	 * Number of items in one header section.
	 */
	int getCountForHeader(int header);

	/**
	 * Return a View header to display for items in the specified section
	 * 
	 * @param headerNumber
	 *            the section of headers for which a header should be returned
	 * @param convertView
	 *            the previous header View which may be recycled, or null if
	 *            there is no previous header View available
	 * @param parent
	 *            the parent to the new View
	 */
	View getHeaderView(int headerNumber, View convertView, ViewGroup parent);

	/**
	 * Get the number of headers
	 * 
	 * This should be the number of headers of the backing data, not the count
	 * returned by {@link #getCountForHeader(int)}
	 * 
	 * @return the number of header sections
	 */
	int getNumHeaders();
}
