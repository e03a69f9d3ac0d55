/*
 * Binds video entries (name, formatted view count and cover) through BaseAdapter and forwards taps
 * on two views to an optional ItemCallback. It also has two favourite helpers that do nothing
 * unless the "IS_LOGIN" preference is true. One fetches the user's favourite video list and sets
 * the favourite icon. The other fetches the same list to learn the current state, then sends the
 * opposite state to the server. Every network call goes through subscribeRequest, and payload
 * rebinds fall back to a full bind.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.StringResources;

import org.reactivestreams.Subscriber;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoAdapter extends BaseAdapter<VideoListResponse.DataBean> {
    private ItemCallback<VideoListResponse.DataBean> clickListener;


    public VideoAdapter(Context context, List<VideoListResponse.DataBean> mDatas) {
        super(context, R.layout.y4should_inactive, mDatas);

    }
    /**
     * Does a linear scan of the favourite list by id. For example, id 42 against ids [7, 42] gives
     * the y23 icon. A null or empty list gives w13. A failed request leaves the icon unchanged.
     */
    private void updateFavIcon(final int id, final ImageView favButton) {
        if (App.preferences.getBoolean("IS_LOGIN", false)) {
            subscribeRequest(RequestSources.videoFavList(),
                    new ApiCallback2<VideoFavListBean>() {
                        @Override
                        public void onSuccess(VideoFavListBean data) {
                            boolean isFav = false;
                            if (data != null) {
                                List<VideoFavListBean.DataBean> dataList = data.getData();
                                if (dataList != null) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).getId() == id) {
                                            isFav = true;
                                            break; // 收藏了
                                        }
                                    }
                                }
                            }
                            favButton.setImageResource(isFav ? R.drawable.y23tearless_been : R.drawable.w13never_attributes);
                        }

                        @Override
                        public void onFailure(String msg) {
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    
    /**
     * The current state is read from the server list at call time rather than from the icon. The
     * second request starts only after the first one succeeds, so a failed list fetch sends no
     * operation.
     */
    private void toggleFavorite(final int id, final ImageView favButton) {
        if (App.preferences.getBoolean("IS_LOGIN", false)) {
            subscribeRequest(RequestSources.videoFavList(),
                    new ApiCallback2<VideoFavListBean>() {
                        @Override
                        public void onSuccess(VideoFavListBean data) {
                            boolean isFav = false;
                            if (data != null) {
                                List<VideoFavListBean.DataBean> dataList = data.getData();
                                if (dataList != null) {
                                    for (int i = 0; i < dataList.size(); i++) {
                                        if (dataList.get(i).getId() == id) {
                                            isFav = true;
                                            break; // 收藏了
                                        }
                                    }
                                }
                            }
                            // The operation sends 1 when the video was not in the list and 0 when
                            // it was.
                            boolean nextFavState = !isFav;
                            final boolean isFavFinal = isFav;
                            subscribeRequest(RequestSources.videoFavOperation(id, nextFavState ? 1 : 0),
                                    new ApiCallback2<StatusResponse>() {
                                        @Override
                                        public void onSuccess(StatusResponse data) {
                                            // After a successful toggle the icon shows the new
                                            // state. A video that was a favourite gets w13, the
                                            // icon updateFavIcon uses for "not a favourite", and a
                                            // video that was not gets y23.
                                            favButton.setImageResource(isFavFinal ? R.drawable.w13never_attributes : R.drawable.y23tearless_been);
                                            // The red-point entry for "column_fav_video" is
                                            // inserted only when a favourite is added, never when
                                            // one is removed.
                                            if (!isFavFinal) {
                                                AppUtils.insertRedPointPlaylist("", "column_fav_video", true, true);

                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                        }

                                        @Override
                                        public void onFinish() {
                                        }
                                    });
                        }

                        @Override
                        public void onFailure(String msg) {


                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    /**
     * Subscribes on the io scheduler and observes on the Android main-thread
     * scheduler, and only then subscribes the given callback.
     */
    public <T> void subscribeRequest(Flowable<T> flowable, Subscriber<T> observer) {
        flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    public void setOnItemClickListener(ItemCallback<VideoListResponse.DataBean> callback) {
        clickListener = callback;
    }


    @Override
    public void convert(ViewHolder holder, final VideoListResponse.DataBean item, final int position) {
        LogUtil.d("sizzzzzzzzzzzzzzzz",position+"");
        // A null item is skipped, so the row keeps whatever its views held from an earlier
        // binding.
        if (item!=null){

            // The browse count is first shortened by FileUtil.formatCount and then inserted into
            // the format string taken from resource 338.
            holder.setText(R.id.inwj, item.getName()+"")
                    .setText(R.id.ibwc, "" + AppContext.format(StringResources.getInstance().getString(338),FileUtil.formatCount(item.getBrowser_count())));

            ImageView coverView = holder.getView(R.id.iaah);
            // The z6 drawable is used as the placeholder. A null cover becomes the string "null"
            // through the concatenation.
            ImageLoader.loadImageWithPlaceholder(context, coverView, item.getCover() + "",R.drawable.z6text_danser);
            // Both tap targets call the same callback, so the receiver tells them apart by the
            // View it is given.
            holder.setOnClickListener(R.id.ijnh, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemAction(position, item, v);
                    }
                }
            });
            holder.setOnClickListener(R.id.ikvl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemAction(position, item, v);
                    }
                }
            });
        }
    }

    @Override
    protected void bindItemPayloads(ViewHolder holder, VideoListResponse.DataBean item, int position, List<Object> payloads) {
        // Payloads are ignored, so every partial update rebinds the whole row.
        convert(holder, item, position);
    }
}
