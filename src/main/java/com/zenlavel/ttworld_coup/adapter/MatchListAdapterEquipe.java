/*
 * Feeds a sticky-header grid of matches, grouping rows under each match's French description,
 * which is both the header id and the header text. getView fills a row with team names, scores,
 * date, stadium and a state label, switching between a kick-off hour and a score block and
 * colouring the scores by the state. For each bound row it reads equipes.json, finds both teams by
 * id and loads their flags through the shared Universal Image Loader singleton. mContext must be
 * set before init, which reads it to configure that loader.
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
import com.zenlavel.ttworld_coup.model.Match;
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

/**
 * Adapter for a {@link StickyGridHeadersGridView}.
 * 
 */
public class MatchListAdapterEquipe extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

	protected static final String TAG = MatchListAdapterEquipe.class.getSimpleName();
	private int mHeaderResId;
	private int mItemResId;

	private LayoutInflater mInflater;
	private List<Match> mItems;
	private Context mContext ; 
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	protected DisplayImageOptions options;

	public MatchListAdapterEquipe(Context context, ArrayList<Match> myData,
			int headerResId, int itemResId) {
		// mContext is assigned before init because init reads it for the image loader
		// configuration; with the two lines swapped, init would dereference null.
		this.mContext = context ; 
		init(context, myData, headerResId, itemResId);
	}

	public MatchListAdapterEquipe(Context context, Match[] items,
			int headerResId, int itemResId) {
		this.mContext = context ;
		// Arrays.asList wraps the array as a fixed-size list backed by it, so later writes into
		// the array show through the adapter.
		init(context, Arrays.asList(items), headerResId, itemResId);
	}

	/**
	 * Swaps the list that getCount, getItem and both view methods read; the list object is kept as
	 * given.
	 */
	public void setData(List<Match> data) {
		this.mItems = data;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public String getHeaderId(int position) {
		Object item = getItem(position);
		String value;
		// With mItems typed as List<Match>, this test holds for each non-null item, so matches
		// sharing a description share a header id.
		if (item instanceof Match) {
			value = ((Match) getItem(position)).getDescriptionfr();
		} else
			value = item.toString();
		return value;

	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(mHeaderResId, parent, false);
			holder = new HeaderViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textSeparator);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		Object item = getItem(position);

		CharSequence string;
		// Uses the same text as getHeaderId, so each header shows the key its rows are grouped by.
		if (item instanceof Match) {
			string = ((Match) getItem(position)).getDescriptionfr();
		} else
			string = item.toString();
		holder.textView.setText(string);
		
		TextTypeFace.setTypeFace(holder.textView);
		return convertView;
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.text_sep = (TextView) convertView.findViewById(R.id.text_sep);
			holder.name_equipe1 = (TextView) convertView.findViewById(R.id.name_eq1);
			TextTypeFace.setTypeFace(holder.name_equipe1);
			holder.penalty = (TextView) convertView.findViewById(R.id.penalty);
			TextTypeFace.setTypeFace(holder.penalty);
			holder.name_equipe2 = (TextView) convertView.findViewById(R.id.name_eq2);
			TextTypeFace.setTypeFace(holder.name_equipe2);
			holder.score_equipe1 = (TextView) convertView.findViewById(R.id.score_equipe1);
			TextTypeFace.setTypeFace(holder.score_equipe1);
			holder.score_equipe2 = (TextView) convertView.findViewById(R.id.score_equipe2);
			TextTypeFace.setTypeFace(holder.score_equipe2);
			holder.etat = (TextView) convertView.findViewById(R.id.etat);
			TextTypeFace.setTypeFace(holder.etat);
			holder.hour = (TextView) convertView.findViewById(R.id.hour);
			TextTypeFace.setTypeFace(holder.hour);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			TextTypeFace.setTypeFace(holder.date);
			holder.stade_name = (TextView) convertView.findViewById(R.id.stade_name);
			TextTypeFace.setTypeFace(holder.stade_name);
			holder.support = (LinearLayout) convertView.findViewById(R.id.support);
			holder.support_score = (LinearLayout) convertView.findViewById(R.id.support_score);
			holder.flag_img_equipe1 = (ImageView) convertView.findViewById(R.id.flag_img_eq1);
			holder.flag_img_equipe2 = (ImageView) convertView.findViewById(R.id.flag_img_eq2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Match item = (Match) getItem(position);
		String name_eq1 = item.getEquipe1_nameFr();
		String name_eq2 = item.getEquipe2_nameFr();
		String stade_name = "Stade : " + item.getStade_name_fr();
		String date = item.getDatefr();
		String etat = item.getEtatMatchFR();
		
		// Visibility, text and colour are set in both branches below because rows are recycled; a
		// skipped reset would leave a previous match's values showing. An etatmatch of "-1" shows
		// the hour and hides the score block; any other value does the reverse.
		if(item.getEtatmatch().equals("-1")){
			 holder.hour.setVisibility(View.VISIBLE);
			 holder.support_score.setVisibility(View.GONE);
		}else{
			holder.hour.setVisibility(View.GONE);
			holder.support_score.setVisibility(View.VISIBLE);
		}
		
		// Penalty counts are hidden only when both are "0"; otherwise they read like "4 - 3".
		if(item.getTirsquipe1().equals("0") & item.getTirsquipe2().equals("0") )
			holder.penalty.setVisibility(View.GONE);
		else {
			 holder.penalty.setText(item.getTirsquipe1()+" - "+item.getTirsquipe2());
			 holder.penalty.setVisibility(View.VISIBLE);
		} 
		 
	
		holder.hour.setText(item.getHeure());
		holder.name_equipe1.setText(name_eq1);
		holder.name_equipe2.setText(name_eq2);
		holder.score_equipe1.setText(item.getScore_equipe1());
		holder.score_equipe2.setText(item.getScore_equipe2());
		
		// A state shows only when its text is not the literal "null" and etatmatch holds no "-1";
		// a label containing "cours" paints the label, both scores and the separator pink, any
		// other label paints them green.
		if(!etat.equals("null") && !item.getEtatmatch().contains("-1")){
			 
			holder.etat.setText(etat);
			if(etat.contains("cours")){ 
				holder.etat.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.pink));
				holder.score_equipe1.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.pink));
				holder.score_equipe2.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.pink));
				holder.text_sep.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.pink));
				
			}
			
			else{ 
				holder.etat.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.green));
				holder.score_equipe1.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.green));
				holder.score_equipe2.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.green));
				holder.text_sep.setTextColor(holder.score_equipe1.getContext().getResources().getColor(R.color.green));
			}
		}else{
			// A match to come, or without a state, shows none, in the names' colour.
			holder.etat.setText("");
			holder.score_equipe1.setTextColor(holder.name_equipe1.getTextColors());
			holder.score_equipe2.setTextColor(holder.name_equipe1.getTextColors());
			holder.text_sep.setTextColor(holder.name_equipe1.getTextColors());
		}
		// The state view carries the match id as its tag.
		holder.etat.setTag(item.getId());
		holder.date.setText(date);
		holder.stade_name.setText(stade_name);
		

		/****** Load Photos equipes ***********/
		 LocallyFiles mFiles = new LocallyFiles(mContext);
		    // The teams file is read and parsed again for every bound row, not once per adapter.
		    JSONObject equipesjson;
			try {
				equipesjson = new JSONObject(mFiles.getFileContentText("equipes.json"));
				 // Each lookup uses the match's team id against the parsed file; a null result
				 // falls to the empty-URI branch below.
				 Equipe equipe1 = Equipe.getEquipesByID(item.getId_equipe1(), equipesjson);
				 Equipe equipe2 = Equipe.getEquipesByID(item.getId_equipe2(), equipesjson);
				  if(equipe1!=null){
					  imageLoader.displayImage(equipe1.getUrl_flag(),holder.flag_img_equipe1, options, animateFirstListener);
				  }else{
					  // An empty URI makes the loader show equipe_vide, which also replaces a
					  // recycled row's old flag.
					  imageLoader.displayImage("",holder.flag_img_equipe1, options, animateFirstListener);
				  }
				  if(equipe2!=null){
					  imageLoader.displayImage(equipe2.getUrl_flag(),holder.flag_img_equipe2, options , animateFirstListener);
				  }
				  else{
					  imageLoader.displayImage("",holder.flag_img_equipe2, options , animateFirstListener);
				  }
			} catch (JSONException e) {
				e.printStackTrace();
			}  
			
		return convertView;

	}

	/**
	 * Stores the list as given, with no element removed, and builds image options using
	 * equipe_vide while loading, for an empty URI and on failure.
	 */
	private void init(Context context, List<Match> list, int headerResId,
			int itemResId) {
		mItems = list;
		mHeaderResId = headerResId;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.equipe_vide)
				// this image will be shown while loading image
				.showImageForEmptyUri(R.drawable.equipe_vide)
				// this image will be shown in case of empty url
				.showImageOnFail(R.drawable.equipe_vide)
				// this image will be shown if any error occurs
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();

		// Reads mContext rather than the context parameter, which is why both constructors set it
		// first; each new adapter calls init on the shared loader again.
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext
				.getApplicationContext()));

	}

	/**
	 * Keeps one row's views in its tag; support_score is the block toggled against the hour view.
	 */
	protected class ViewHolder {
		public TextView text_sep;
		public TextView name_equipe1;
		public TextView name_equipe2;
		public TextView penalty;
		public TextView score_equipe1;
		public TextView score_equipe2;
		public TextView etat;
		public TextView date;
		public TextView hour;
		public TextView stade_name;
		public LinearLayout support;
		public LinearLayout support_score;
		private ImageView flag_img_equipe1;
		private ImageView flag_img_equipe2;

	}

	protected class HeaderViewHolder {
		public TextView textView;
	}

}
