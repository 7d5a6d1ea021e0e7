/*
 * Shows group standings in a grid with sticky headers: one cell per Classement with the team name,
 * the standing figures and the team flag, and one header per group. The constructors store the
 * context and call init, which keeps the list and both layout ids, builds the image options and
 * configures the shared ImageLoader. The grid calls getHeaderId to group positions, getHeaderView
 * to bind a group's title and getView to bind each cell. A cell whose id text contains "null" is
 * made invisible, and a visible cell's flag is found by reading and parsing "equipes.json" on each
 * bind and looking up the team by the row id.
 */
package com.zenlavel.ttworld_coup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.model.Classement;
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.tools.LocallyFiles;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;
import com.zenlavel.ttworld_coup.tools.imageloader.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassementGridAdapter<T> extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	protected static final String TAG = ClassementGridAdapter.class.getSimpleName();
	/**
	 * Same process-wide ImageLoader instance the other adapters use, so configuration and caches
	 * are shared.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Backing list, stored as given; every position indexes it directly, since headers are derived
	 * from the items rather than held in the list.
	 */
	private List<Classement> mItems;
	private int mHeaderResId;
	private int mItemResId;
	private Context mContext;

	private LayoutInflater mInflater;

	public ClassementGridAdapter(Context context, ArrayList<Classement> myData, int headerResId, int itemResId) {
		// mContext must be assigned before init runs, because init reads mContext to get the
		// application context; reversing these two lines makes init throw a NullPointerException.
		mContext = context;
		init(context, myData, headerResId, itemResId);

	}

	public ClassementGridAdapter(Context context, Classement[] items, int headerResId, int itemResId) {
		mContext = context;
		// Arrays.asList wraps the array without copying, so the list has a fixed size and reflects
		// writes to the array.
		init(context, Arrays.asList(items), headerResId, itemResId);

	}
	
	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Tells the hosting grid that not every item is guaranteed enabled, so it checks each
		// position rather than assuming all are.
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return mItems.size();
	}

	/* (non-Javadoc)
	 * @see com.zenlavel.ttworld_coup.adapter.StickyGridHeadersSimpleAdapter#getHeaderId(int)
	 */
	@Override
	public String getHeaderId(int position) {
		// The header id is the group's French name, so positions whose items return equal names
		// share one header; for example two cells whose group name is "Groupe A" both map to
		// "Groupe A".
		Classement item = getItem(position);
		if (item instanceof Classement) {
			return item.getGroupeNamefr();
		}
		return item.toString();
	}

	/* (non-Javadoc)
	 * @see com.zenlavel.ttworld_coup.adapter.StickyGridHeadersSimpleAdapter#getHeaderView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			// Headers are recycled like cells: a new header is inflated once and its TextView
			// cached in a HeaderViewHolder stored as the tag.
			convertView = mInflater.inflate(mHeaderResId, parent, false);
			holder = new HeaderViewHolder();
			holder.groupe_name = (TextView) convertView.findViewById(R.id.groupe_name);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		Classement item = getItem(position);
		// Reads the same group name that getHeaderId returns, so the title shown matches the
		// grouping.
		String title = item.getGroupeNamefr();
		holder.groupe_name.setText(title);
		// The typeface is applied on every bind, not only when the header is created.
		TextTypeFace.setTypeFace(holder.groupe_name);
		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Classement getItem(int position) {
		return mItems.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow slots rather than teams when the list
		// changes.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only a new cell is inflated and has its nine text views looked up and styled;
			// recycled cells reuse the holder from the tag.
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.tv_equipe_name = (TextView) convertView.findViewById(R.id.equipe_name);
			TextTypeFace.setTypeFace(holder.tv_equipe_name);
			holder.tv_jj = (TextView) convertView
					.findViewById(R.id.tv_jj);
			TextTypeFace.setTypeFace(holder.tv_jj);
			holder.tv_g = (TextView) convertView
					.findViewById(R.id.tv_g);
			TextTypeFace.setTypeFace(holder.tv_g);
			holder.tv_n = (TextView) convertView
					.findViewById(R.id.tv_n);
			TextTypeFace.setTypeFace(holder.tv_n);
			holder.tv_p = (TextView) convertView
					.findViewById(R.id.tv_p);
			TextTypeFace.setTypeFace(holder.tv_p);
			holder.tv_bp = (TextView) convertView
					.findViewById(R.id.tv_bp);
			TextTypeFace.setTypeFace(holder.tv_bp);
			holder.tv_bc = (TextView) convertView
					.findViewById(R.id.tv_bc);
			TextTypeFace.setTypeFace(holder.tv_bc);
			holder.tv_plus_s = (TextView) convertView
					.findViewById(R.id.tv_plus_s);
			TextTypeFace.setTypeFace(holder.tv_plus_s);
			holder.tv_pts = (TextView) convertView
					.findViewById(R.id.tv_pts);
			TextTypeFace.setTypeFace(holder.tv_pts);
			holder.flag_img = (ImageView) convertView
					.findViewById(R.id.equipe_flag);
			holder.support = (LinearLayout) convertView
					.findViewById(R.id.support);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Classement mClassement = getItem(position);
		
		// Rows are shown only when the id text does not contain "null", and each field is set
		// only when its own text does not contain "null", else emptied for a recycled row.
		if(!mClassement.getId().contains("null")){
			// Set back to VISIBLE explicitly because a recycled view may have been hidden while
			// showing an earlier "null" row.
			convertView.setVisibility(View.VISIBLE);
			if(!mClassement.getNamefr().contains("null")){
				holder.tv_equipe_name.setText(mClassement.getNamefr());
			}else{
				holder.tv_equipe_name.setText("");
			}
			if(!mClassement.getJ().contains("null")){
				holder.tv_jj.setText(mClassement.getJ());
			}else{
				holder.tv_jj.setText("");
			}
			if(!mClassement.getG().contains("null")){
				holder.tv_g.setText(mClassement.getG());
			}else{
				holder.tv_g.setText("");
			}
			if(!mClassement.getN().contains("null")){
				holder.tv_n.setText(mClassement.getN());
			}else{
				holder.tv_n.setText("");
			}
			if(!mClassement.getP().contains("null")){
				holder.tv_p.setText(mClassement.getP());
			}else{
				holder.tv_p.setText("");
			}
			if(!mClassement.getBp().contains("null")){
				holder.tv_bp.setText(mClassement.getBp());
			}else{
				holder.tv_bp.setText("");
			}
			if(!mClassement.getBc().contains("null")){
				holder.tv_bc.setText(mClassement.getBc());
			}else{
				holder.tv_bc.setText("");
			}
			if(!mClassement.getPts().contains("null")){
				holder.tv_pts.setText(""+mClassement.getPts());
			}else{
				holder.tv_pts.setText("");
			}
			if(!mClassement.getPlus_s().contains("null")){
				holder.tv_plus_s.setText(mClassement.getPlus_s());
			}else{
				holder.tv_plus_s.setText("");
			}
			// The team file is read as text and parsed again on every bind; if parsing throws
			// JSONException, the trace is printed and equipes stays null when passed to the
			// lookup.
			LocallyFiles mFiles = new LocallyFiles(holder.tv_pts.getContext());
			JSONObject equipes = null;
			try {
				equipes = new JSONObject(mFiles.getFileContentText("equipes.json"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The row's id is used as the team id for the flag lookup, and the flag is requested
			// only when a team is found.
			Equipe mEquipe = Equipe.getEquipesByID(mClassement.getId(),equipes);
			if(mEquipe != null)
			imageLoader.displayImage(mEquipe.getUrl_flag(), holder.flag_img, options,
	                animateFirstListener);
		}else{
			// INVISIBLE, unlike GONE, keeps the cell's space in the grid, so the cells around it
			// do not shift.
			convertView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	private void init(Context context, List<Classement> items, int headerResId, int itemResId) {
		mItems = items;
		mHeaderResId = headerResId;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		// Flag options: equipe_vide for loading, empty URI and failure, caching in memory and on
		// disk, EXIF orientation applied, and radius-0 corners, which stay square.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.equipe_vide)
		.showImageForEmptyUri(R.drawable.equipe_vide)
		.showImageOnFail(R.drawable.equipe_vide)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)).build();
		
		// Reads mContext rather than the context parameter; both refer to the same object because
		// each constructor assigns mContext first.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(mContext.getApplicationContext()));
	}

	/**
	 * Caches a cell's child views; stored as the cell's tag so rebinding skips findViewById.
	 */
	protected class ViewHolder {
		public ImageView flag_img;
		public TextView tv_equipe_name, tv_jj,tv_g, tv_n, tv_p, tv_bp,tv_bc,tv_plus_s, tv_pts;
		public LinearLayout support;
	}

	/**
	 * Caches a header's title view; stored as the header's tag.
	 */
	protected class HeaderViewHolder {
		public TextView groupe_name;
	}
}
