/*
 * Supplies StickyGridHeadersGridView with teams. Items are cast to Equipe, and getHeaderId returns
 * the French group name, so consecutive teams of the same group share one header. Headers follow
 * runs of equal names, so a group whose teams are not next to each other gets one header per run.
 * Headers and rows reuse views through holders in the tag. Flags load through Universal Image
 * Loader with equipe_vide as the placeholder and fade in on their first display.
 */
package com.zenlavel.ttworld_coup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavel.ttworld_coup.R;
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;
import com.zenlavel.ttworld_coup.tools.imageloader.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * Adapter for the teams list: teams are grouped under the name of their group, and each row shows
 * the team's name (its id in the tag) and flag.
 */
public class StickyGridHeadersSimpleArrayAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private List<Object> mItems;
	private int mHeaderResId;
	private int mItemResId;

	private LayoutInflater mInflater;

	public StickyGridHeadersSimpleArrayAdapter(Context context, List<Object> items, int headerResId, int itemResId) {
		mItems = items;
		mHeaderResId = headerResId;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.equipe_vide)
				.showImageForEmptyUri(R.drawable.equipe_vide)
				.showImageOnFail(R.drawable.equipe_vide).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// The shared ImageLoader singleton is configured with the application context so that it
		// does not keep the activity alive.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Equipe getItem(int position) {
		// Every element must be an Equipe, whatever the declared List<Object> allows; any other
		// element makes this cast throw ClassCastException.
		return (Equipe) mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position; the team id travels in the text view's tag.
		return position;
	}

	/* Les équipes d'un même groupe partagent un en-tête */
	@Override
	public String getHeaderId(int position) {
		// The grid compares these strings with equals, so two names must match exactly, case and
		// spaces included, for their teams to share a header.
		return getItem(position).getGroupeNameFR();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mHeaderResId, parent, false);
			holder = new HeaderViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.textSeparator);
			TextTypeFace.setTypeFace(holder.textView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The label shown is the same string used for grouping, so the header text always matches
		// the run below it.
		holder.textView.setText(getHeaderId(position));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first time a row view is built, its typeface is set and its holder stored; recycled
		// rows of the same view type reuse both.
		if (convertView == null) {
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.text);
			TextTypeFace.setTypeFace(holder.textView);
			holder.flag_img = (ImageView) convertView.findViewById(R.id.flag_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Equipe mEquipe = getItem(position);
		holder.textView.setText(mEquipe.getNamefr());
		// L'identifiant de l'équipe est lu par la liste au clic
		holder.textView.setTag(mEquipe.getId());
		// A recycled row gets its flag replaced here, and the shared listener decides whether the
		// image fades in.
		imageLoader.displayImage(mEquipe.getUrl_flag(), holder.flag_img, options, animateFirstListener);
		return convertView;
	}

	protected class ViewHolder {
		public TextView textView;
		public ImageView flag_img;
	}

	protected class HeaderViewHolder {
		public TextView textView;
	}
}
