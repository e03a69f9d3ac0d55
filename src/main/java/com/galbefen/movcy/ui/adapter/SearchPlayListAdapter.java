/*
 * Backs a list of playlist search results with two row kinds: ordinary rows bind a cover, a name
 * and a favourite button, and rows whose cover is exactly "AD" become ad rows. The type chosen in
 * getDefItemViewType picks the layout in onCreateDefViewHolder, and convert reads the same type
 * back from the holder to decide which binding to run. Ad rows render the ad held in
 * NativeAdManager.secondNativeAd each time they bind, and favourite taps go to an optional
 * listener.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mopub.nativeads.AdapterHelper;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.SearchPlaylistResponse;
import com.galbefen.movcy.util.ImageLoader;

import java.util.List;

/**
 * The playlist search tab's list: one row per playlist (cover, name, favourite star); an entry
 * whose cover is "AD" is the ad row, which shows the cached native ad.
 */
public class SearchPlayListAdapter extends BaseQuickAdapter<SearchPlaylistResponse.DataBean.PlayListBean, BaseViewHolder> {

    /**
     * Any row that is not an ad gets type 0, which is handed to the superclass's holder creation.
     */
    private static final int TYPE_AD = 1;

    private Context context;
    private OnFavoriteClickListener favoriteClickListener;

    public SearchPlayListAdapter(Context context, List<SearchPlaylistResponse.DataBean.PlayListBean> playLists, String keyword) {
        super(R.layout.search_playlist_item, playLists);
        this.context = context;
    }

    public void setOnFavoriteClickListener(OnFavoriteClickListener listener) {
        this.favoriteClickListener = listener;
    }

    /** Shows the given list in place of the current one (the first page of a search). */
    public void setData(List<SearchPlaylistResponse.DataBean.PlayListBean> playLists) {
        // The caller's list is assigned by reference, not copied, so later changes the caller
        // makes to it show up here.
        mData = playLists;
        notifyDataSetChanged();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // TextUtils.equals accepts a null cover, so such an entry counts as an ordinary row.
        return TextUtils.equals(getData().get(position).getCover(), "AD") ? TYPE_AD : 0;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_AD) {
            return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.u19type_fleshy, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final SearchPlaylistResponse.DataBean.PlayListBean item) {
        if (holder.getItemViewType() == TYPE_AD) {
            LinearLayout adLayout = holder.getView(R.id.illb);
            // With no cached ad, the container stays as inflated and the row shows nothing.
            if (NativeAdManager.secondNativeAd != null) {
                NativeAdManager.getInstance().renderAdInto(adLayout, NativeAdManager.secondNativeAd, new AdapterHelper(context, 0, 3));
            }
            return;
        }
        ImageLoader.loadImage(context, (ImageView) holder.getView(R.id.playlist_cover), item.getCover());
        holder.setText(R.id.playlist_name, item.getName());
        holder.getView(R.id.playlist_fav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favoriteClickListener != null) {
                    // The layout position minus the header count gives the index into the data
                    // list; it is read at tap time, so it stays current after rows move.
                    favoriteClickListener.onFavoriteClick(v, holder.getLayoutPosition() - getHeaderLayoutCount(), item);
                }
            }
        });
    }

    public interface OnFavoriteClickListener {
        void onFavoriteClick(View view, int position, SearchPlaylistResponse.DataBean.PlayListBean playlist);
    }
}
