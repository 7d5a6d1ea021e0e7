/*
 * Shows a list of players, each row holding the player's name, goal count and photo plus the
 * team's name and flag. The constructors hand the data to init, which keeps the list, the row
 * layout id and an inflater, builds the image options and configures the shared ImageLoader;
 * getView then binds one player per row and reuses recycled rows through a ViewHolder kept in the
 * view's tag. Photos and flags load asynchronously through ImageLoader, so init must run before
 * any row is bound. Each row's team is found by reading "equipes.json" through LocallyFiles and
 * looking it up by the player's team id.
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
import com.zenlavel.ttworld_coup.model.Equipe;
import com.zenlavel.ttworld_coup.model.Joueur;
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

import org.json.JSONObject;

public class ButeurListAdapter extends BaseAdapter {

	protected static final String TAG = ButeurListAdapter.class.getSimpleName();
	/**
	 * Process-wide ImageLoader singleton; all three adapters get the same instance, so its
	 * configuration and caches are shared between them.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Backing list read by getCount, getItem and getView; it is stored as given, not copied.
	 */
	private List<Object> mItems;
	private int mItemResId;

	private LayoutInflater mInflater;

	public ButeurListAdapter(Context context, ArrayList<Object> myData, int headerResId, int itemResId) {
		init(context, myData, headerResId, itemResId);

	}

	public ButeurListAdapter(Context context, Object[] items, int headerResId, int itemResId) {
		// Arrays.asList wraps the array without copying, so writes to array elements show up in
		// the list, and the list cannot grow or shrink.
		init(context, Arrays.asList(items), headerResId, itemResId);

	}
	
	/* (non-Javadoc)
	 * @see android.widget.ListAdapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled() {
		// Tells the hosting list that not every item is guaranteed to be enabled, so it checks
		// isEnabled per position instead of assuming all are.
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
		// The position doubles as the id, so an id follows the slot, not the player, when the list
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
			// Only a brand-new row is inflated and has its views looked up and styled; a recycled
			// row reuses the holder from its tag, so this setup runs once per view.
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.equipe_name = (TextView) convertView.findViewById(R.id.equipe_name);
			TextTypeFace.setTypeFace(holder.equipe_name);
			holder.player_name = (TextView) convertView
					.findViewById(R.id.player_name);
			TextTypeFace.setTypeFace(holder.player_name);
			holder.player_buts = (TextView) convertView
					.findViewById(R.id.player_buts);
			TextTypeFace.setTypeFace(holder.player_buts);
			holder.player_img = (ImageView) convertView
					.findViewById(R.id.player_img);

			holder.flag_img = (ImageView) convertView
					.findViewById(R.id.flag_img);
			holder.support = (LinearLayout) convertView
					.findViewById(R.id.support);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every item must be a Joueur; the cast throws for any other type held in the list.
		Joueur mJoueur = (Joueur) getItem(position);

		holder.player_name.setText(mJoueur.getNamefr());

		holder.player_buts.setText(mJoueur.getNbrbut());
		
		// While the photo loads, when its URL is empty or when loading fails, joueur_vide is
		// shown, so a recycled row does not keep the previous player's photo.
		imageLoader.displayImage(mJoueur.getUrl_image(), holder.player_img, options,
                animateFirstListener);
		
		// The team file is read and the team looked up again on every bind, using the row's own
		// context.
		LocallyFiles mFiles = new LocallyFiles(holder.player_img.getContext());
		JSONObject groupedEquipesJson = mFiles.getFileContent("equipes.json");
		Equipe mEquipe = Equipe.getEquipesByID(mJoueur.getId_equipe(), groupedEquipesJson);
		holder.equipe_name.setText(mEquipe.getNamefr());
		imageLoader.displayImage(mEquipe.getUrl_flag(), holder.flag_img, options,
                animateFirstListener);

		return convertView;
	}

	private void init(Context context, List<Object> items, int headerResId,
			int itemResId) {
		mItems = items;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		// Options shared by photos and flags: one placeholder for loading, empty URI and failure;
		// caching in memory and on disk so images come back quickly while scrolling; EXIF
		// orientation applied; and a RoundedBitmapDisplayer with radius 0, which leaves the
		// corners square.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(
						R.drawable.joueur_vide)
				.showImageForEmptyUri(
						R.drawable.joueur_vide)
				.showImageOnFail(
						R.drawable.joueur_vide).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Configures the shared singleton with default settings built from the application
		// context, which outlives the context passed in.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context
				.getApplicationContext()));
	}

	/**
	 * Caches a row's child views; stored as the row's tag so rebinding a recycled row skips
	 * findViewById.
	 */
	protected class ViewHolder {
		public ImageView player_img, flag_img;
		public TextView player_name,equipe_name, player_buts;
		public LinearLayout support;
	}

	protected class HeaderViewHolder {
		public TextView textView;
	}
}
