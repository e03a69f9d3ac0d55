/*
 * Shows playlist search results in a two-type list: rows whose cover is the literal "AD" use the
 * ad layout, and every other row uses the playlist layout. The constructor registers both layouts
 * and requests a native ad, then keeps whatever ad the manager's shared slot holds at that moment.
 * Every ad row renders that one ad. Playlist rows load the cover, show the name, pass taps on one
 * view to the listener, and wire a favorite toggle that reports the tap before flipping the state.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.NativeAdManager;
import com.galbefen.movcy.data.bean.PlaylistSearchBean;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.util.AlbumFavoriteHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;

import java.util.List;

public class AdPlaylistAdapter extends BaseMultiItemQuickAdapter<PlaylistSearchBean.DataBean.PlayListBean, BaseViewHolder>implements View.OnClickListener {
    private List<PlaylistSearchBean.DataBean.PlayListBean> items;
    private Context context;
    private OnItemClickListener listener;
    /**
     * Lowercased in convert whenever a playlist row has a non-null name, so it must not be null
     * once such rows bind.
     */
    private String searchKeyword;

    public AdPlaylistAdapter(Context context, List<PlaylistSearchBean.DataBean.PlayListBean> data, String keyword ) {
        super(data);
        this.context = context;
        this.items = data;
        this.searchKeyword = keyword;
        // Type numbers must match what getDefItemViewType returns and the cases in convert: 0 is
        // the playlist row and 1 is the ad row.
        addItemType(0, R.layout.t24voice_head);
        addItemType(1, R.layout.u19type_fleshy);

        loadAd();
    }

    NativeAd nativeAd;

    /**
     * Builds a PlayList holding only name, id and cover and runs prepare() on it, which is all the
     * favorite helper is given.
     */
    private PlayList buildAlbum(String albumName, String albumId, String cover) {
        PlayList PlayList = new PlayList();
        PlayList.name = albumName;
        PlayList.albumId = albumId;
        PlayList.cover = cover;
        PlayList.prepare();
        return PlayList;
    }


    /**
     * nativeAd is assigned only here and loadAd runs only from the constructor, so the adapter
     * keeps the value secondNativeAd had right after requestAd and never sees later changes to
     * that slot.
     */
    private void loadAd() {

        MoPubNative moPubNative = NativeAdManager.getInstance().createLoaderForSecondAd(context, "YOUR_MOPUB_AD_UNIT_ID");
        NativeAdManager.getInstance().requestAd(moPubNative);
        nativeAd = NativeAdManager.secondNativeAd;

    }

    private void bindAd(LinearLayout container) {
        AdapterHelper adapterHelper = new AdapterHelper(context, 0, 3);
        // With no ad captured, the container keeps its inflated content.
        if (nativeAd != null) {
            NativeAdManager.getInstance().renderAdInto(container, nativeAd, adapterHelper);
        }

    }

    @Override
    protected int getDefItemViewType(int position) {
        // Ad rows are recognised only by the exact cover text "AD"; every other row falls back to
        // the base class's own type for the item.
        if (TextUtils.equals(getData().get(position).getCover(), "AD")) {
            return 1;
        } else {
            return super.getDefItemViewType(position);
        }
    }
    @Override
    protected void convert(BaseViewHolder holder, final PlaylistSearchBean.DataBean.PlayListBean item) {
        switch (holder.getItemViewType()) {
            case 0:
                ImageView imgCover = holder.getView(R.id.ican);
                // String concatenation turns a null cover into the text "null" rather than passing
                // null.
                ImageLoader.loadImage(context, imgCover, item.getCover() + "");
                if (item != null) {
                    String searchText = item.getName();
                    if (searchText != null) {
                        String lowerCaseText = searchText.toLowerCase();
                        String lowerCaseQuery = searchKeyword.toLowerCase();
                        // The match is case-insensitive, and both branches show the name as given.
                        if (lowerCaseText.contains(lowerCaseQuery)) {
                            int startIndex = lowerCaseText.indexOf(lowerCaseQuery);
                            int endIndex = startIndex + lowerCaseQuery.length();
                            holder.setText(R.id.ihwp, searchText);

                        } else {
                            // 没有高亮内容
                            holder.setText(R.id.ihwp, "" + item.getName());
                        }
                    }
                }

                holder.getView(R.id.iolb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Subtracts the header count so the position indexes the data list
                            // rather than the adapter.
                            listener.onItemClick(v, holder.getLayoutPosition() - getHeaderLayoutCount(), item);
                        }
                    }
                });

                // 添加收藏功能
                PlayList album = buildAlbum(item.getName(), "" + item.getId(), item.getCover());
                // The context is cast to Activity here, so this adapter must be built with an
                // Activity whenever playlist rows bind.
                AlbumFavoriteHelper helper = new AlbumFavoriteHelper((Activity) context, (TextView) holder.getView(R.id.ihnb), album);
                helper.loadFavoriteState();
                holder.getView(R.id.igey).setOnClickListener(new View.OnClickListener() { // 收藏

                    @Override
                    public void onClick(View v) {
                        // The report code reflects the state before the tap: 9 when the item was a
                        // favorite, 8 when it was not. The flag is flipped afterwards, so
                        // toggleFavorite runs with the new value.
                        if (helper.isFavorite) {
                            PointReporter.reportPlaylistY3(9, "" + album.albumId, searchKeyword);
                        } else {
                            PointReporter.reportPlaylistY3(8, "" + album.albumId, searchKeyword);
                        }
                        helper.isFavorite = !helper.isFavorite;
                        helper.toggleFavorite();

                        helper.reportPushRegistration();
                    }
                });
                break;
            case 1:
                LinearLayout container = holder.getView(R.id.illb);
                // All ad rows render into their container from the single nativeAd field.
                bindAd(container);
                break;
        }

    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the tapped view, the header-adjusted position and the bean.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, PlaylistSearchBean.DataBean.PlayListBean data);
    }

}
