/*
 * Checks that the grid inserts a header row before each run of adjacent items with equal header
 * ids, and that clicks on header rows reach the header listener while clicks on item rows reach
 * the item listener with the adapter's own position; an adapter without header support passes
 * through unchanged.
 */
package com.zenlavel.ttworld_coup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersGridView;
import com.zenlavel.ttworld_coup.adapter.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickyGridHeadersGridViewTest {

	/* Items "A1", "A2", "B1", "A3": the header id is the first letter. */
	static class LetterAdapter extends ArrayAdapter<String> implements StickyGridHeadersSimpleAdapter {
		LetterAdapter(Activity activity) {
			super(activity, android.R.layout.simple_list_item_1, new String[] {"A1", "A2", "B1", "A3"});
		}

		public String getHeaderId(int position) {
			// The header id is the item's first character, so "B1" gives "B".
			return getItem(position).substring(0, 1);
		}

		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			// simple_list_item_1 has a TextView root, so this cast holds.
			TextView header = (TextView) getView(position, convertView, parent);
			header.setText(getHeaderId(position));
			return header;
		}
	}

	@Test
	public void headersStandBeforeEachRunOfEqualIdsAndTapsReachTheirListeners() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		StickyGridHeadersGridView grid = new StickyGridHeadersGridView(activity);
		grid.setAdapter(new LetterAdapter(activity));
		// A1 and A2 share one header, while A3 follows B1, so its A starts a second run: 4 items
		// plus 3 headers make 7 rows.
		String[] rows = {"A", "A1", "A2", "B", "B1", "A", "A3"};
		assertEquals(rows.length, grid.getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], grid.getItemAtPosition(i));
		}

		final List<Object> taps = new ArrayList<Object>();
		grid.setOnHeaderClickListener(new StickyGridHeadersGridView.OnHeaderClickListener() {
			public void onHeaderClick(AdapterView<?> parent, View view, long id) {
				taps.add("header " + id);
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				taps.add(view);
				taps.add(position);
			}
		});
		View row = new View(activity);
		// Row 3 is the B header, tapped here with a null view; row 4 is B1, which is expected at
		// adapter position 2 with the passed view.
		grid.performItemClick(null, 3, grid.getItemIdAtPosition(3));
		grid.performItemClick(row, 4, grid.getItemIdAtPosition(4));
		assertEquals("header 2", taps.get(0));
		assertSame(row, taps.get(1));
		assertEquals(2, taps.get(2));

		// Any other adapter is shown as it is
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"x", "y"}));
		assertEquals(2, grid.getCount());
		assertTrue(grid.getItemAtPosition(1).equals("y"));
	}
}
