/*
 * Binds favorite-video entries into list rows and offers helpers that query and change the
 * signed-in user's favorites over the network. Rows are filled by convert, which bindItemPayloads
 * also calls. A tap on one child view is forwarded to the listener set through
 * setItemClickListener. The favorite helpers go through subscribe3, which runs the request off the
 * main thread and delivers callbacks on it, so they can update the ImageView directly.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.data.bean.VideoFavListBean;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.bean.VideoListResponse;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

public class FavoriteVideoAdapter extends BaseAdapter<VideoListResponse.DataBean> {
    /**
     * Null until setItemClickListener is called, and taps are dropped while it is null.
     */
    private OnItemActionListener<VideoListResponse.DataBean> listener;

    /**
     * The row layout is fixed here, and the data list is handed to BaseAdapter as given.
     */
    public FavoriteVideoAdapter(Context context,  List<VideoListResponse.DataBean> datas) {
        super(context, R.layout.i25left_uses, datas);
    }
    /**
     * Does nothing unless the IS_LOGIN preference is true. Otherwise it fetches the full favorites
     * list and sets the icon by whether any entry's id equals id, counting a null response or list
     * as not a favorite. Failures leave the icon unchanged.
     */
    private void refreshFavIcon(int id, ImageView fav) {
        if (App.prefs.getBoolean("IS_LOGIN", false)) {
            subscribe3(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean videoFavListBean) {
                    boolean isFav = false;
                    if (videoFavListBean != null) {
                        List<VideoFavListBean.DataBean> data = videoFavListBean.getData();
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getId() == id) {
                                    isFav = true;
                                    break;
                                }
                            }
                        }
                    }
                    fav.setImageResource(isFav ? R.drawable.y23tearless_been : R.drawable.w13never_attributes);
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
     * Reads the current favorites first to decide the direction, then sends the add or remove
     * request. A response whose status is not 200 counts as not favorited, so the toggle then
     * tries to add.
     */
    private void toggleFavorite(int id, ImageView fav) {
        if (App.prefs.getBoolean("IS_LOGIN", false)) {
            subscribe3(RequestSources.videoFavList(), new ApiCallback2<VideoFavListBean>() {
                @Override
                public void onSuccess(VideoFavListBean videoFavListBean) {
                    boolean isFav = false;
                    if (videoFavListBean != null && videoFavListBean.getStatus() == 200) {
                        List<VideoFavListBean.DataBean> data = videoFavListBean.getData();
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getId() == id) {
                                    isFav = true;
                                    break;
                                }
                            }
                        }
                    }
                    // Copied into a final local so the nested callback can capture the state seen
                    // before the request.
                    boolean finalIsFav = isFav;
                    // 1 adds the video to the favorites, 0 removes it
                    subscribe3(RequestSources.videoFavOperation(id, isFav ? 0 : 1), new ApiCallback2<StatusResponse>() {
                        @Override
                        public void onSuccess(StatusResponse videoFavOperationBean) {
                            if (videoFavOperationBean != null && videoFavOperationBean.getStatus() == 200) {

                                // The icon flips to the new state only after the operation reports
                                // status 200; on any other outcome it stays as it was.
                                fav.setImageResource(finalIsFav ? R.drawable.w13never_attributes : R.drawable.y23tearless_been);
                                // AppUtils.setColumnState is called only when the video was just
                                // added, not on removal.
                                if (!finalIsFav) {
                                    AppUtils.setColumnState("", "column_fav_video", true, true);
                                }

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
     * Work runs on the io scheduler and results arrive on the Android main thread, which the
     * callbacks rely on to touch views.
     */
    public <T> void subscribe3(io.reactivex.Flowable<T> ob, org.reactivestreams.Subscriber<T> subscriber) {
        ob.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    @Override
    public void convert(ViewHolder viewHolder, final VideoListResponse.DataBean data, final int position) {
        if(data != null) {
            viewHolder.setText(R.id.inwj, data.getName() + "");
            // Builds the info line from format string 338 with the formatted browser count, then
            // appends format string 351 with the rate only when a rate is present.
            String showText = "" + String.format(StringResources.getInstance().getString(338), FileUtil.formatCount(data.getBrowser_count()));
            if(!TextUtils.isEmpty(data.getRate())) {
                showText = showText + String.format(StringResources.getInstance().getString(351), data.getRate());

            }
            viewHolder.setText(R.id.ibwc, showText );
            viewHolder.setText(R.id.inev, data.getLength());
            ImageView cover = viewHolder.getView(R.id.iaah);
            ImageLoader.loadThumbnail(context, cover, data.getCover() + "", R.drawable.z6text_danser);
            // The captured position and data are those of this bind; a tap on this child view
            // passes them and the tapped view to the listener.
            viewHolder.setOnClickListener(R.id.iphk, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemAction(position, data, v);
                    }
                }
            });

        }
    }


    @Override
    protected void bindItemPayloads(ViewHolder holder, VideoListResponse.DataBean bean, int position, List<Object> payloads) {
        // Payloads are ignored and the whole row is rebound.
        convert(holder, bean, position);
    }

    public void setItemClickListener(OnItemActionListener<VideoListResponse.DataBean> listener) {
        this.listener = listener;
    }
}
