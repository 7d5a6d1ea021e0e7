/*
 * Binds a list of Stade to rows inflated from the layout passed as itemResId. Each row gets the
 * stadium name, its address and a photo loaded by Universal Image Loader. The display options show
 * joueur_vide while loading, for an empty URL and on failure, and cache images in memory and on
 * disk. AnimateFirstDisplayListener fades each URL in only the first time it is shown.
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
import com.zenlavel.ttworld_coup.model.Stade;
import com.zenlavel.ttworld_coup.tools.TextTypeFace;
import com.zenlavel.ttworld_coup.tools.imageloader.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the stadiums: name (the stadium id in its tag), city and photo.
 */
public class StadesListAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	private List<Stade> mItems;
	private int mItemResId;

	private LayoutInflater mInflater;

	public StadesListAdapter(Context context, ArrayList<Stade> myData, int headerResId, int itemResId) {
		mItems = myData;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.joueur_vide)
				.showImageForEmptyUri(R.drawable.joueur_vide)
				.showImageOnFail(R.drawable.joueur_vide).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// ImageLoader is a process-wide singleton. It is configured with the application context
		// so that the loader does not keep the activity alive.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Stade getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is just the position; the stadium id travels in the name view's tag.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first time a row view is built, its subviews are found and their typefaces set;
		// recycled views reuse the holder stored in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			TextTypeFace.setTypeFace(holder.name);
			holder.city_name = (TextView) convertView.findViewById(R.id.city_name);
			TextTypeFace.setTypeFace(holder.city_name);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Stade mStade = getItem(position);
		holder.name.setText(mStade.getDesignationfr());
		// L'identifiant du stade est lu par la liste au clic
		holder.name.setTag(mStade.getId());
		holder.city_name.setText(mStade.getAdressefr());
		// The one listener instance per adapter shares its static set of shown URLs with every
		// other list, so a photo already faded in elsewhere appears at once.
		imageLoader.displayImage(mStade.getStade_url(), holder.img, options, animateFirstListener);
		return convertView;
	}

	protected class ViewHolder {
		public TextView name, city_name;
		public ImageView img;
	}
}
