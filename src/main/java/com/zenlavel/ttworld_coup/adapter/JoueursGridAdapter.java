/*
 * Feeds a sticky-header grid of players. The list given at construction loses its first element,
 * every remaining item is read as a Joueur, and each is shown as a row with its number, French
 * name and a photo loaded through the shared Universal Image Loader singleton. Header ids and
 * header text both come from the player's French position with its first letter upper-cased, so
 * players of the same position produce equal ids. init must run before any view is built, since it
 * sets the inflater, layout ids and image options that getView and getHeaderView use.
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
import com.zenlavel.ttworld_coup.model.Joueur;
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

/**
 * Adapter for a {@link StickyGridHeadersGridView}.
 * 
 */
public class JoueursGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {

    protected static final String TAG = JoueursGridAdapter.class.getSimpleName();
    private int mHeaderResId; 
    private int mItemResId;

    private LayoutInflater mInflater;
    /**
     * Holds the items left after init drops the first one; with the ArrayList constructor this is
     * the caller's own list, changed in place.
     */
    private List<Object> mItems ;
    
    protected ImageLoader imageLoader = ImageLoader.getInstance(); 
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Built once in init and passed to every displayImage call of this adapter.
     */
    protected DisplayImageOptions options ; 

    /**
     * Hands the caller's list straight to init, so its first element is removed from that same
     * list.
     */
    public JoueursGridAdapter(Context context, ArrayList<Object> myData, int headerResId, int itemResId) {
        init(context, myData, headerResId, itemResId);
    }

    public JoueursGridAdapter(Context context, Object[] items, int headerResId,
            int itemResId) {
        // init removes the first element, so the list must be modifiable
        init(context, new ArrayList<Object>(Arrays.asList(items)), headerResId, itemResId);
    }
    /**
     * Reporting false makes the view ask isEnabled for each position, which this class leaves to
     * BaseAdapter.
     */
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
    	// The position text must be non-empty, as its first char is read; for example "défenseur"
    	// gives "Défenseur", and two players with equal positions give equal ids.
    	String value =  ((Joueur)getItem(position)).getPlayer_position_fr() ;
    	return   new StringBuilder(String.valueOf(Character.toUpperCase(value.charAt(0)))).append(value.substring(1)).toString();
    	
    }
	

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(mHeaderResId, parent, false);
            holder = new HeaderViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.textSeparator);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is built exactly as in getHeaderId, so the shown title matches the
        // grouping key.
        Object item = getItem(position);
    	String value =  ((Joueur)item).getPlayer_position_fr() ;
    	CharSequence string = new StringBuilder(String.valueOf(Character.toUpperCase(value.charAt(0)))).append(value.substring(1)).toString();
    
       
        holder.textView.setText(string); 
          // The typeface is applied on every bind here, whereas item rows set theirs only when
          // first inflated.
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
        // Fresh rows are inflated and their views looked up once; recycled rows reuse the holder
        // kept in the view's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(mItemResId, parent, false);
            holder = new ViewHolder();
            
            holder.ord = (TextView) convertView.findViewById(R.id.ord);
            TextTypeFace.setTypeFace(holder.ord);
            holder.joueur_name = (TextView) convertView.findViewById(R.id.joueur_name);
            TextTypeFace.setTypeFace(holder.joueur_name);
            holder.player_img = (ImageView) convertView.findViewById(R.id.player_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object item = getItem(position);
        
        String numero = ((Joueur)item).getNumero();
        // A number of "0" shows four spaces; otherwise a tab follows, then three spaces for one
        // digit ("7" becomes "7\t   ") or one space for longer numbers ("10" becomes "10\t "). The
        // number must not be null.
        if(!numero.equals("0"))
        		 if (numero.length()==1){
               	 numero=numero+"\t   ";
               }else{
               	 numero=numero+"\t ";
               }
        else
        	numero="    ";
        
        String name = ((Joueur)item).getNamefr();
     	holder.ord.setText(numero);
     	holder.joueur_name.setText(name);
        // An empty URL or a failed load shows the joueur_vide drawable, as set in options.
        imageLoader.displayImage(((Joueur)item).getUrl_image(), holder.player_img, options , animateFirstListener);
    
        return convertView;
    }

    private void init(Context context, List<Object> list, int headerResId, int itemResId) {
        mItems = list ; 
        // The list must hold at least one element, or remove throws here before any field is set.
        mItems.remove(0);
        mHeaderResId = headerResId;
        mItemResId = itemResId;
        mInflater = LayoutInflater.from(context);
        
        
        // A radius of 0 leaves corners square; images are cached both in memory and on disk.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.joueur_vide)  //  this image will be shown   while loading image
        .showImageForEmptyUri(R.drawable.joueur_vide)   //   this image will be shown in case of empty url
        .showImageOnFail(R.drawable.joueur_vide)   //  this image will be shown if any error occurs
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .displayer(new RoundedBitmapDisplayer(0))
        .build();
        
        // Calls init on the process-wide ImageLoader singleton with the application context, so
        // the loader is not tied to this adapter's Context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        
        
    }

   /**
    * Caches one item row's views in its tag so recycled rows skip findViewById.
    */
   protected class ViewHolder {
        public TextView joueur_name;
        public TextView ord;
        public ImageView player_img;
        public LinearLayout support;

    }

   
   protected class HeaderViewHolder {
        public TextView textView;
    }
}
