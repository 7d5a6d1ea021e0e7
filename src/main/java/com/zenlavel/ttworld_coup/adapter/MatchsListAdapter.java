/*
 * Binds a list of Match objects to a sticky-header grid. Each row shows the two teams, scores,
 * penalties, state, stadium, group and flags, and headers group rows by the text getHeaderId
 * returns. Both constructors end in init, which stores the list and layout ids, builds the image
 * options and sets up the shared ImageLoader. getView keeps a ViewHolder in each row's tag, so a
 * recycled row skips findViewById and typeface setup. Because a recycled row still holds the
 * previous match's values, each bind sets every field again. Flags come from looking up each team
 * id in equipes.json, read through LocallyFiles, and are then loaded by the image loader with a
 * placeholder.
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

public class MatchsListAdapter extends BaseAdapter implements
		StickyGridHeadersSimpleAdapter {
	/** DEBUG **/
	protected static final String TAG = MatchsListAdapter.class.getSimpleName();
	/**
	 * getInstance returns one process-wide loader, so every adapter instance and every row share
	 * its caches and configuration.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * A single listener instance is passed to every flag load in every row.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Static, so the value is shared by all instances and outlives any one adapter.
	 */
	public static int selectedPosition = 0;
	/** The context in which the views are inflated */
	private Context mContext;
	/**
	 * Built once in init and reused for every flag load; equipe_vide is shown while loading, for
	 * an empty URI and on failure.
	 */
	protected DisplayImageOptions options;
	/** The list of items */
	private List<Match> mItems;

	/** The header layout ID to use */
	private int mHeaderResId;

	/** The item layout ID to use */
	private int mItemResId;

	/** The inflater to use when factory methods are called */
	private LayoutInflater mInflater;

	/**
	 * Cached in the header view's tag, so a recycled header skips findViewById.
	 */
	protected class HeaderViewHolder {
		public TextView textView;
	}

	/**
	 * One holder per inflated row, filled only at inflation and kept in the row's tag.
	 */
	protected class ViewHolder {
		public TextView designation;
		public TextView hour;
		public TextView arbitre_name;
		public TextView etat;
		public TextView penalty;
		public TextView name_equipe1;
		public TextView name_equipe2;
		public TextView score_equipe1;
		public TextView score_equipe2;
		public TextView stade_name;
		public TextView groupe_name;
		private ImageView flag_img_equipe1;
		private ImageView flag_img_equipe2;
		public LinearLayout support;
		public LinearLayout support_score;
		public TextView text_sep;
	}

	/**
	 * New instance
	 * 
	 * @param context
	 *            the context to use for inflation
	 * @param items
	 *            the items to display
	 * @param headerResId
	 *            the resource ID of a layout file containing a TextView to use
	 *            when instantiating headers
	 */
	public MatchsListAdapter(Context context, Match[] items, int headerResId,
			int itemResId) {
		// mContext must be set before init, because init reads mContext, not its context argument,
		// to get the application context for the image loader.
		mContext = context;
		// Arrays.asList gives a fixed-size list backed by the array, so changes to the array's
		// elements show in the grid.
		init(context, Arrays.asList(items), headerResId, itemResId);
	}

	/**
	 * The list is stored as given, so later changes to it are displayed once the grid refreshes.
	 */
	public MatchsListAdapter(Context context, ArrayList<Match> myData,
			int headerResId, int itemResId) {
		mContext = context;
		init(context, myData, headerResId, itemResId);
	}

	/**
	 * Only swaps the list reference; the caller has to call notifyDataSetChanged for the grid to
	 * redraw.
	 */
	public void setData(List<Match> data) {
		mItems = data;

	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the AdapterView ask isEnabled for each position instead of
		// treating every row as enabled.
		return false;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public String getHeaderId(int position) {
		// Items whose getDatefr strings are equal fall under the same header. For example, two
		// matches with the same date text share one header.
		Match m = getItem(position);
		String desc;
		if (m instanceof Match) {
			desc = m.getDatefr();
		} else
			desc = m.toString();
		return desc;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			// Inflated with the parent for layout params but not attached, since the grid attaches
			// the view itself.
			convertView = mInflater.inflate(mHeaderResId, parent, false);
			holder = new HeaderViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textSeparator);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		Match m = getItem(position);
		CharSequence desc;
		if (m instanceof Match) {
			desc = m.getDatefr();
		} else
			desc = m.toString();
		holder.textView.setText(desc);
		TextTypeFace.setTypeFace(holder.textView);
		// The header keeps getDateServeur in its tag, so code holding the view can read that value
		// without the Match.
		holder.textView.setTag(m.getDateServeur());
		return convertView;
	}

	@Override
	public Match getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the ID, so IDs do not follow an item when setData changes the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflation and lookups run only when there is no recycled row to reuse.
			convertView = mInflater.inflate(mItemResId, parent, false);
			holder = new ViewHolder();
			holder.text_sep = (TextView) convertView
					.findViewById(R.id.text_sep);
			holder.arbitre_name = (TextView) convertView
					.findViewById(R.id.arbitre_name);
			holder.designation = (TextView) convertView
					.findViewById(R.id.match_designation);
			// Typefaces are applied once here, because they stay on the view when it is recycled.
			TextTypeFace.setTypeFace(holder.designation);
			holder.hour = (TextView) convertView.findViewById(R.id.hour);
			TextTypeFace.setTypeFace(holder.hour);
			holder.penalty = (TextView) convertView.findViewById(R.id.penalty);
			TextTypeFace.setTypeFace(holder.penalty);
			holder.name_equipe1 = (TextView) convertView
					.findViewById(R.id.name_eq1);
			TextTypeFace.setTypeFace(holder.name_equipe1);
			holder.name_equipe2 = (TextView) convertView
					.findViewById(R.id.name_eq2);
			TextTypeFace.setTypeFace(holder.name_equipe2);
			holder.score_equipe1 = (TextView) convertView
					.findViewById(R.id.score_equipe1);
			TextTypeFace.setTypeFace(holder.score_equipe1);
			holder.score_equipe2 = (TextView) convertView
					.findViewById(R.id.score_equipe2);
			TextTypeFace.setTypeFace(holder.score_equipe2);
			holder.etat = (TextView) convertView.findViewById(R.id.etat);
			TextTypeFace.setTypeFace(holder.etat);
			holder.groupe_name = (TextView) convertView
					.findViewById(R.id.groupe_name);
			TextTypeFace.setTypeFace(holder.groupe_name);
			holder.stade_name = (TextView) convertView
					.findViewById(R.id.stade_name);
			TextTypeFace.setTypeFace(holder.stade_name);
			holder.support = (LinearLayout) convertView
					.findViewById(R.id.support);
			holder.support_score = (LinearLayout) convertView
					.findViewById(R.id.support_score);
			holder.flag_img_equipe1 = (ImageView) convertView
					.findViewById(R.id.flag_img_eq1);
			holder.flag_img_equipe2 = (ImageView) convertView
					.findViewById(R.id.flag_img_eq2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		Match m = getItem(position);
		// Every bound row gets the tag "1" on support.
		holder.support.setTag("1");
		String name_eq1 = m.getEquipe1_nameFr();
		String name_eq2 = m.getEquipe2_nameFr();
		String stade_name = m.getStade_name_fr();
		String groupe_dsc = m.getDescriptionfr();
		String etat = m.getEtatMatchFR();
		// A value containing the substring "null" marks missing data. The test is on getNamefr,
		// but the text shown is the description.
		if (!m.getNamefr().contains("null"))
			holder.designation.setText(groupe_dsc);
		else
			holder.designation.setText("");
		// Same "null" check as above; a recycled row is emptied, so it never keeps the previous
		// referee.
		if (!m.getArbitre().contains("null"))
			holder.arbitre_name.setText("Arbitre : " + m.getArbitre());
		else
			holder.arbitre_name.setText("");

		// An Etatmatch of "-1" shows the hour and hides the score block; any other value does the
		// reverse. Both branches set both views so recycled rows are reset.
		if (m.getEtatmatch().equals("-1")) {
			holder.hour.setVisibility(View.VISIBLE);
			holder.support_score.setVisibility(View.GONE);
		} else {
			holder.hour.setVisibility(View.GONE);
			holder.support_score.setVisibility(View.VISIBLE);
		}
		// Penalties are hidden only when both values are "0". For example, "4" and "3" show "4 -
		// 3".
		if (m.getTirsquipe1().equals("0") && "0".equals(m.getTirsquipe2())) {
			holder.penalty.setVisibility(View.GONE);
		} else {
			holder.penalty.setVisibility(View.VISIBLE);
			holder.penalty.setText(m.getTirsquipe1() + " - " + m.getTirsquipe2());
		}

		// The hour text is set even when its view is hidden, which keeps the row consistent if
		// visibility changes later.
		holder.hour.setText(m.getHeure());
		holder.name_equipe1.setText(name_eq1);
		holder.name_equipe2.setText(name_eq2);
		holder.score_equipe1.setText(m.getScore_equipe1());
		holder.score_equipe2.setText(m.getScore_equipe2());
		// State text and colours are set only when etat is not "null" and Etatmatch has no "-1",
		// else emptied and back to the names' colour. A state containing "cours" is pink, any other
		// is green. The two scores and the separator always take the same colour as the state.
		if (!etat.equals("null") && !m.getEtatmatch().contains("-1")) {
			
			holder.etat.setText(etat);
			if (etat.contains("cours")) {
				holder.etat.setTextColor(holder.score_equipe1.getContext()
						.getResources().getColor(R.color.pink));
				holder.score_equipe1.setTextColor(holder.score_equipe1
						.getContext().getResources().getColor(R.color.pink));
				holder.score_equipe2.setTextColor(holder.score_equipe1
						.getContext().getResources().getColor(R.color.pink));
				holder.text_sep.setTextColor(holder.score_equipe1.getContext()
						.getResources().getColor(R.color.pink));

			} else {
				holder.etat.setTextColor(holder.score_equipe1.getContext()
						.getResources().getColor(R.color.green));
				holder.score_equipe1.setTextColor(holder.score_equipe1
						.getContext().getResources().getColor(R.color.green));
				holder.score_equipe2.setTextColor(holder.score_equipe1
						.getContext().getResources().getColor(R.color.green));
				holder.text_sep.setTextColor(holder.score_equipe1.getContext()
						.getResources().getColor(R.color.green));

			}
		} else {
			holder.etat.setText("");
			// The first team name's ColorStateList restores the default colour, so a recycled row
			// does not keep pink or green scores.
			holder.score_equipe1.setTextColor(holder.name_equipe1.getTextColors());
			holder.score_equipe2.setTextColor(holder.name_equipe1.getTextColors());
			holder.text_sep.setTextColor(holder.name_equipe1.getTextColors());
		}

		// The match id in the state view's tag lets click handling identify the row's match.
		holder.etat.setTag(m.getId());
		holder.groupe_name.setText(groupe_dsc);

		holder.stade_name.setText(stade_name);
		// equipes.json is read and parsed again on every bind, on the thread that calls getView.
		LocallyFiles mFiles = new LocallyFiles(mContext);

		try {
			JSONObject equipesjson = new JSONObject(
					mFiles.getFileContentText("equipes.json"));

			Equipe equipe1 = Equipe.getEquipesByID(m.getId_equipe1(),
					equipesjson);
			Equipe equipe2 = Equipe.getEquipesByID(m.getId_equipe2(),
					equipesjson);
			// When no team is returned, an empty URI is passed instead. That shows the equipe_vide
			// image and replaces any flag still loading into this recycled ImageView.
			if (equipe1 != null) {
				imageLoader.displayImage(equipe1.getUrl_flag(),
						holder.flag_img_equipe1, options, animateFirstListener);
			} else {
				imageLoader.displayImage("", holder.flag_img_equipe1, options,
						animateFirstListener);
			}

			if (equipe2 != null) {
				imageLoader.displayImage(equipe2.getUrl_flag(),
						holder.flag_img_equipe2, options, animateFirstListener);
			} else {
				imageLoader.displayImage("", holder.flag_img_equipe2, options,
						animateFirstListener);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	private void init(Context context, List<Match> list, int headerResId,
			int itemResId) {
		mItems = list;
		mHeaderResId = headerResId;
		mItemResId = itemResId;
		mInflater = LayoutInflater.from(context);
		// Corner radius 0 means the flags are square. Decoded images are cached both in memory and
		// on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.equipe_vide)
				.showImageForEmptyUri(R.drawable.equipe_vide)
				.showImageOnFail(R.drawable.equipe_vide).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
		// Each new adapter calls this, but the library keeps the configuration from the first
		// initialisation.
		imageLoader.init(ImageLoaderConfiguration
				.createDefault(mContext.getApplicationContext()));
	}
}
