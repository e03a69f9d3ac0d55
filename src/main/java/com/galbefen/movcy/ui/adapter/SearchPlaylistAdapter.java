/*
 * Lays out playlist search results two per row in a RecyclerView: each item of the outer list is
 * one row, its first two playlists fill the left and right halves, and any further entries are
 * ignored. Each half shows a cover, the playlist name and a favorite count managed by an
 * AlbumFavoriteHelper built for that playlist. Tapping the favorite button tells the
 * OnItemActionListener the state before the toggle and then flips and saves it through the helper;
 * tapping the half tells the listener and opens the playlist detail screen. setKeyword has to be
 * called with a non-null value before rows bind, and setData does not notify the RecyclerView.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.SearchResultBean;
import com.galbefen.movcy.util.AlbumFavoriteHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchPlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<List<SearchResultBean.SearceAllPlayListBean>> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity activity;
    private final int screenWidth;
    private OnItemActionListener listener;
    private String keyword;

    public SearchPlaylistAdapter(Activity appCompatActivity) {
        activity = appCompatActivity;
        screenWidth = ScreenUtils.getScreenWidth(activity);
    }

    /**
     * Builds a PlayList carrying only name, id and cover and calls prepare() on it, for the
     * favorite helper to work with.
     */
    private PlayList buildAlbum(String albumName, String albumId, String albumCover) {
        PlayList album = new PlayList();
        album.name = albumName;
        album.albumId = albumId;
        album.cover = albumCover;
        album.prepare();
        return album;
    }

    private void bindItem(DoubleItemHolder holder, int position) {
        // Both halves are hidden first so a recycled holder does not keep showing a playlist from
        // its previous row; a row with one entry ends with only the left half visible, and an
        // empty row with neither.
        holder.leftLayout.setVisibility(View.GONE);
        holder.rightLayout.setVisibility(View.GONE);
        List<SearchResultBean.SearceAllPlayListBean> result = items.get(position);
        for (int k = 0; k < result.size(); k++) {
            SearchResultBean.SearceAllPlayListBean bean = result.get(k);
            if (k == 0) {
                bindLeftItem(holder, bean);
            } else if (k == 1) {
                bindRightItem(holder, bean);
            }
        }
    }

    private void bindLeftItem(DoubleItemHolder holder, SearchResultBean.SearceAllPlayListBean bean) {
        holder.leftLayout.setVisibility(View.VISIBLE);
        // Concatenating with "" turns a null cover into the string "null" before it reaches
        // ImageLoader.
        ImageLoader.load(activity, holder.leftCover, "" +bean.getCover());
        if (bean != null && bean.getName() != null) {
            String str = bean.getName();
            // keyword is lowercased here, so it must be non-null by the time a row with a named
            // playlist binds.
            if (str.toLowerCase().contains(keyword.toLowerCase())) {
                holder.leftName.setText(str);
            }else {
                holder.leftName.setText("" + bean.getName());
            }
        }
        // The id is made a string by appending "", so a null id becomes "null".
        final PlayList album = buildAlbum(bean.getName(), "" + bean.getId(), bean.getCover());
        // A new helper is made on each binding and loads the saved favorite state into the count
        // view; the click listener below keeps this instance.
        AlbumFavoriteHelper helper = new AlbumFavoriteHelper(activity, holder.leftCount, album);
        helper.loadFavoriteState();
        holder.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayToggled(bean, helper.isFavorite);
                }
                helper.isFavorite = !helper.isFavorite;
                helper.toggleFavorite();
                helper.reportPushRegistration();
            }
        });
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
                // The detail screen opens whether or not a listener is set; the listener only
                // observes the tap.
                UIHelper.openPlaylistDetail(activity, bean.getName() + "", bean.getId() + "", -1, bean.getCover() + "", 17);
            }
        });
    }

    /**
     * Mirror of bindLeftItem for the second entry of a row, working on the right-hand views.
     */
    private void bindRightItem(DoubleItemHolder holder, SearchResultBean.SearceAllPlayListBean bean) {
        holder.rightLayout.setVisibility(View.VISIBLE);
        ImageLoader.load(activity, holder.rightCover, "" +bean.getCover());
        if (bean != null && bean.getName() != null) {
            String str = bean.getName();
            if (str.toLowerCase().contains(keyword.toLowerCase())) {
                holder.rightName.setText(str);
            }else {
                holder.rightName.setText("" + bean.getName());
            }
        }
        final PlayList album = buildAlbum(bean.getName(), "" + bean.getId(), bean.getCover());
        AlbumFavoriteHelper helper = new AlbumFavoriteHelper(activity, holder.rightCount, album);
        helper.loadFavoriteState();
        holder.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayToggled(bean, helper.isFavorite);
                }
                helper.isFavorite = !helper.isFavorite;
                helper.toggleFavorite();
                helper.reportPushRegistration();
            }
        });
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(bean);
                }
                UIHelper.openPlaylistDetail(activity, bean.getName() + "", bean.getId() + "", -1, bean.getCover() + "", 17);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * A null list keeps the current rows; no notify method is called, so the caller has to notify
     * the RecyclerView for the change to show.
     */
    public void setData(List<List<SearchResultBean.SearceAllPlayListBean>> data) {
        if (data != null) {
            items.clear();
            items.addAll(data);
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DoubleItemHolder) {
            bindItem((DoubleItemHolder) holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(activity);
        }
        View view = inflater.inflate(R.layout.a23welcomed_skipped, parent, false);
        return new DoubleItemHolder(view);
    }

    private class DoubleItemHolder extends RecyclerView.ViewHolder {
        LinearLayout leftLayout;
        ImageView leftCover;
        TextView leftName;
        ImageView leftPlayIcon;
        LinearLayout leftButton;
        TextView leftCount;

        LinearLayout rightLayout;
        ImageView rightCover;
        TextView rightName;
        ImageView rightPlayIcon;
        LinearLayout rightButton;
        TextView rightCount;

        public DoubleItemHolder(View itemView) {
            super(itemView);

            leftLayout = itemView.findViewById(R.id.ihsy);
            leftCover = itemView.findViewById(R.id.ihvi);
            leftName = itemView.findViewById(R.id.irkh);
            leftPlayIcon = itemView.findViewById(R.id.icws);
            leftButton = itemView.findViewById(R.id.icvs);
            leftCount = itemView.findViewById(R.id.ihqc);

            rightLayout = itemView.findViewById(R.id.ihsx);
            rightCover = itemView.findViewById(R.id.irfn);
            rightName = itemView.findViewById(R.id.iqfk);
            rightPlayIcon = itemView.findViewById(R.id.icwi);
            rightButton = itemView.findViewById(R.id.icvo);
            rightCount = itemView.findViewById(R.id.ijns);

            // Each row is the screen width less 150 pixels, e.g. 1080 - 150 = 930 on a 1080-pixel
            // screen; getLayoutParams is non-null here because the view was inflated with its
            // parent passed in.
            int width = (ScreenUtils.getScreenWidth(activity) - 150);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = width;
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Callbacks the halves' click handlers use for favorite toggles and row taps.
     */
    public interface OnItemActionListener {

        void onRefresh();

        void onPlayToggled(SearchResultBean.SearceAllPlayListBean bean, boolean isChecked);

        void onItemClick(SearchResultBean.SearceAllPlayListBean bean);
    }

    public void setKeyword(String keyWord) {
        this.keyword = keyWord;
    }
}
