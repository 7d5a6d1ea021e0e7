/*
 * Shows a match's event feed as a list in which each row is either an advertisement image or a
 * commentary entry with a minute, an optional added-minute text, a description and an event icon.
 * The constructors call init, which keeps the list and the row layout id, builds the image options
 * and configures the shared ImageLoader. getView reuses rows through a ViewHolder kept in the
 * view's tag, alternates the row background by position and sets each visibility it controls to a
 * definite value, so a recycled row drops the state of the item it showed before.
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
import com.zenlavel.ttworld_coup.model.DetailMatch;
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

public class DetailMatchListAdapter extends BaseAdapter {

	protected static final String TAG = DetailMatchListAdapter.class.getSimpleName();
	/**
	 * Same process-wide ImageLoader instance the other adapters use, so configuration and caches
	 * are shared.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Backing list, stored as given; getView expects every element to be a DetailMatch.
	 */
	private List<Object> mItems;
	private int mItemResId;

	private LayoutInflater mInflater;

	public DetailMatchListAdapter(Context context, ArrayList<Object> myData, int headerResId, int itemResId) {
		init(context, myData, headerResId, itemResId);

	}

	public DetailMatchListAdapter(Context context, Object[] items, int headerResId, int itemResId) {
		// Arrays.asList wraps the array without copying, so the list has a fixed size and reflects
		// writes to the array.
		init(context, Arrays.asList(items), headerResId, itemResId);

	}
	
	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Tells the hosting list that not every item is guaranteed enabled, so it checks each
		// position instead of assuming all are.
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
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Only a new row is inflated and has its views looked up and styled; a recycled row
			// reuses the holder from its tag.
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.over_times = (TextView) convertView.findViewById(R.id.over_times);
			TextTypeFace.setTypeFace(holder.over_times);
			holder.minutes = (TextView) convertView
					.findViewById(R.id.minutes);
			TextTypeFace.setTypeFace(holder.minutes);
			holder.comment = (TextView) convertView
					.findViewById(R.id.comment);
			TextTypeFace.setTypeFace(holder.comment);
			holder.img = (ImageView) convertView
					.findViewById(R.id.img);

			holder.pub_img = (ImageView) convertView
					.findViewById(R.id.pub_img);
			holder.support = (LinearLayout) convertView
					.findViewById(R.id.support);
			holder.support_comment = (LinearLayout) convertView
					.findViewById(R.id.support_comment);
			holder.support_pub = (LinearLayout) convertView
					.findViewById(R.id.support_pub);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// alternate the row background by position, the first row getting bg_comment_first
		if (position % 2 == 0) {
			holder.support.setBackgroundDrawable(holder.support.getResources().getDrawable(R.drawable.bg_comment_first));
		} else {
			holder.support.setBackgroundDrawable(holder.support.getResources().getDrawable(R.drawable.bg_comment_seconde));
		}


		// The cast throws if the element at this position is not a DetailMatch.
		DetailMatch mDetailMatch = (DetailMatch) getItem(position);
		
		// A minutePlus of "0" hides the added-minute text; any other value is shown wrapped, for
		// example "3" becomes "+3'".
		if(mDetailMatch.getMinutePlus().equals("0")){
			holder.over_times.setVisibility(View.GONE);
		}else{
			holder.over_times.setText("+"+mDetailMatch.getMinutePlus()+"'");
			holder.over_times.setVisibility(View.VISIBLE);
		}
		// The minute gets a trailing apostrophe, for example "45" becomes "45'".
		holder.minutes.setText(mDetailMatch.getMinuteJouee()+"'");
		holder.comment.setText(mDetailMatch.getDescriptionfr());
		
		// Type "1" marks an advertisement row: the commentary block is hidden and the pub image is
		// loaded, with equipe_vide while loading, for an empty URL or on failure; every other type
		// shows the commentary block.
		if(mDetailMatch.getType().equals("1")){
			holder.support_comment.setVisibility(View.GONE);
			holder.support_pub.setVisibility(View.VISIBLE);
			imageLoader.displayImage(mDetailMatch.getPub_url(), holder.pub_img, options,
	                animateFirstListener);
		}else{
			holder.support_comment.setVisibility(View.VISIBLE);
			holder.support_pub.setVisibility(View.GONE);
			// At most one icon is shown: the first flag that is not "0" wins, checked in the order
			// yellow card, red card, goal, injury, substitution, penalty, so a row with both a
			// goal flag and a yellow-card flag shows carton_jaune.
			if(!mDetailMatch.getCarteJaune().equals("0")){
				holder.img.setVisibility(View.VISIBLE);
			holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.carton_jaune));
			}else if(!mDetailMatch.getCarteRouge().equals("0")){
				holder.img.setVisibility(View.VISIBLE);
				holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.carton_rouge));
			}else if(!mDetailMatch.getBut().equals("0")){
				holder.img.setVisibility(View.VISIBLE);
				holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.but));
			}else if(!mDetailMatch.getBlessure().equals("0")){
				holder.img.setVisibility(View.VISIBLE);
				holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.blessure));
			}else if(!mDetailMatch.getRemplacement().equals("0")){
				holder.img.setVisibility(View.VISIBLE);
				holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.remplacement));
			}else if(!mDetailMatch.getPenalty().equals("0")){
				holder.img.setVisibility(View.VISIBLE);
				holder.img.setBackgroundDrawable(holder.img.getContext().getResources().getDrawable(R.drawable.penalty));
			}else{
				// No event flag is set, so the icon is hidden; without this branch a recycled row
				// would keep the previous row's icon.
				holder.img.setVisibility(View.GONE);
			}
			
		}
		return convertView;
	}

	private void init(Context context, List<Object> items, int headerResId,
			int itemResId) {
		mItems = items;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		// Ad image options: equipe_vide for loading, empty URI and failure, caching in memory and
		// on disk, EXIF orientation applied, and radius-0 corners, which stay square.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.equipe_vide)
		.showImageForEmptyUri(R.drawable.equipe_vide)
		.showImageOnFail(R.drawable.equipe_vide)
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0)).build();
		
		// Configures the shared singleton with default settings built from the application
		// context, which outlives the context passed in.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	/**
	 * Caches a row's child views, including both alternative blocks, so either can be toggled on a
	 * recycled row without another findViewById.
	 */
	protected class ViewHolder {
		public ImageView img, pub_img;
		public TextView over_times,minutes, comment;
		public LinearLayout support, support_comment, support_pub;
	}

	protected class HeaderViewHolder {
		public TextView textView;
	}
}
