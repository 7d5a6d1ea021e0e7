/*
 * Wraps a StickyGridHeadersSimpleAdapter in HeadersAdapter, which inserts a header row before each
 * run of items that share a header id; any other adapter goes to GridView unchanged. Clicks pass
 * through listeners installed in init. Header rows go to the header listeners, and item rows go to
 * the caller's listener with the row translated back to a position in the wrapped adapter. After
 * each normal draw, dispatchDraw paints the header of the current run at the top of the grid and
 * slides it upward as the next header arrives.
 */
package com.zenlavel.ttworld_coup.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView qui, avec un StickyGridHeadersSimpleAdapter, place l'en-tête de l'adaptateur au-dessus
 * de chaque suite d'éléments de même getHeaderId, et garde l'en-tête de la suite en cours en haut
 * de la grille pendant le défilement. Tout autre adaptateur est affiché tel quel.
 */
public class StickyGridHeadersGridView extends GridView {

	public interface OnHeaderClickListener {
		void onHeaderClick(AdapterView<?> parent, View view, long id);
	}

	public interface OnHeaderLongClickListener {
		boolean onHeaderLongClick(AdapterView<?> parent, View view, long id);
	}

	private OnHeaderClickListener mOnHeaderClickListener;
	private OnHeaderLongClickListener mOnHeaderLongClickListener;
	private OnItemClickListener mOnItemClickListener;
	/* Adaptateur avec en-têtes, null pour un adaptateur simple */
	private HeadersAdapter mHeadersAdapter;
	/* En-tête épinglé en haut de la grille */
	private View mStickiedHeader;

	public StickyGridHeadersGridView(Context context) {
		super(context);
		init();
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// The listeners are set through super because setOnItemClickListener is overridden below
		// to store only the caller's listener; this router is the one the grid really calls.
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mHeadersAdapter != null && mHeadersAdapter.isHeader(position)) {
					if (mOnHeaderClickListener != null)
						mOnHeaderClickListener.onHeaderClick(parent, view, id);
				} else if (mOnItemClickListener != null) {
					// Using the rows from the buildRows example, a click on row 4 reports position
					// 2. The id is passed on unchanged, and it already comes from the wrapped
					// adapter.
					mOnItemClickListener.onItemClick(parent, view, mHeadersAdapter != null
							? mHeadersAdapter.itemPosition(position) : position, id);
				}
			}
		});
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// A long click is consumed only when it lands on a header and the header listener
				// returns true. Long clicks on items always return false.
				return mHeadersAdapter != null && mHeadersAdapter.isHeader(position)
						&& mOnHeaderLongClickListener != null
						&& mOnHeaderLongClickListener.onHeaderLongClick(parent, view, id);
			}
		});
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		mOnHeaderClickListener = listener;
	}

	public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
		mOnHeaderLongClickListener = listener;
	}

	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The previous pinned view is dropped so that a view from the old adapter is never handed
		// back as a convertView.
		mStickiedHeader = null;
		if (adapter instanceof StickyGridHeadersSimpleAdapter) {
			mHeadersAdapter = new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter);
			super.setAdapter(mHeadersAdapter);
		} else {
			mHeadersAdapter = null;
			super.setAdapter(adapter);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeadersAdapter == null || getChildCount() == 0)
			return;
		int first = getFirstVisiblePosition();
		// When the first visible row is itself a header that is fully in view, nothing is pinned,
		// because that header is already drawn in place.
		if (mHeadersAdapter.isHeader(first) && getChildAt(0).getTop() >= 0)
			return;
		// En-tête de la suite en cours, poussé vers le haut par l'en-tête suivant
		int header = first;
		// This walk always stops, because buildRows always makes row 0 a header.
		while (!mHeadersAdapter.isHeader(header))
			header--;
		// The pinned view is reused as convertView and is never attached to the grid, so it is
		// measured at the full width with an unspecified height and laid out by hand.
		mStickiedHeader = mHeadersAdapter.getView(header, mStickiedHeader, this);
		mStickiedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mStickiedHeader.layout(0, 0, getWidth(), mStickiedHeader.getMeasuredHeight());
		int offset = 0;
		for (int i = 1; i < getChildCount(); i++) {
			if (mHeadersAdapter.isHeader(first + i)) {
				// The next header on screen pushes the pinned one up. For example, with a header
				// 40 high and the next header's top at 25, the offset is min(0, -15) = -15. With
				// that top at 100, the offset is min(0, 60) = 0.
				offset = Math.min(0, getChildAt(i).getTop() - mStickiedHeader.getMeasuredHeight());
				break;
			}
		}
		// save and restore keep the translation from affecting anything drawn after the pinned
		// header.
		canvas.save();
		canvas.translate(0, offset);
		mStickiedHeader.draw(canvas);
		canvas.restore();
	}

	/**
	 * Place une ligne d'en-tête devant chaque suite d'éléments de même getHeaderId. mRows donne,
	 * pour chaque ligne, la position de l'élément dans l'adaptateur d'origine ; une ligne d'en-tête
	 * porte la position du premier élément de sa suite, en négatif moins un.
	 */
	private class HeadersAdapter extends BaseAdapter {

		private final StickyGridHeadersSimpleAdapter mDelegate;
		private final ArrayList<Integer> mRows = new ArrayList<Integer>();

		HeadersAdapter(StickyGridHeadersSimpleAdapter delegate) {
			mDelegate = delegate;
			buildRows();
			// When the delegate's data changes, the rows are rebuilt before the grid is told, so
			// counts and views agree.
			delegate.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					buildRows();
					notifyDataSetChanged();
				}
			});
		}

		private void buildRows() {
			mRows.clear();
			String lastHeaderId = null;
			for (int i = 0; i < mDelegate.getCount(); i++) {
				String headerId = mDelegate.getHeaderId(i);
				// The first item always opens a run, and two null ids count as equal. For example,
				// items with ids "A", "A", "B" give rows [-1, 0, 1, -3, 2].
				if (i == 0 || (headerId == null ? lastHeaderId != null : !headerId.equals(lastHeaderId)))
					mRows.add(-i - 1);
				mRows.add(i);
				lastHeaderId = headerId;
			}
		}

		boolean isHeader(int row) {
			return mRows.get(row) < 0;
		}

		int itemPosition(int row) {
			int position = mRows.get(row);
			// A header entry of -3 decodes to position 2, the first item of its run.
			return position < 0 ? -position - 1 : position;
		}

		@Override
		public int getCount() {
			return mRows.size();
		}

		@Override
		public Object getItem(int row) {
			return isHeader(row) ? mDelegate.getHeaderId(itemPosition(row)) : mDelegate.getItem(itemPosition(row));
		}

		@Override
		public long getItemId(int row) {
			// setSelection demande aussi l'id de la ligne 0 d'une grille vide.
			return row < mRows.size() ? mDelegate.getItemId(itemPosition(row)) : row;
		}

		@Override
		public int getViewTypeCount() {
			// Headers get one extra view type, numbered after the delegate's own types, so header
			// views and item views are never recycled into each other.
			return mDelegate.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int row) {
			return isHeader(row) ? mDelegate.getViewTypeCount() : mDelegate.getItemViewType(itemPosition(row));
		}

		@Override
		public View getView(int row, View convertView, ViewGroup parent) {
			if (isHeader(row))
				return mDelegate.getHeaderView(itemPosition(row), convertView, parent);
			return mDelegate.getView(itemPosition(row), convertView, parent);
		}
	}
}
