/*
 * Binds banner items into views supplied by BaseListAdapter: it loads each banner's image, and on
 * a tap it reports the banner's index and playlist id to an optional listener, then opens the
 * playlist with its cover. The listener is read when the tap happens, so it can be set after
 * binding.
 */
package com.galbefen.movcy.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.BannerResponse;
import com.galbefen.movcy.ui.widget.sivin.BaseListAdapter;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class BannerAdapter extends BaseListAdapter<BannerResponse.DataBean.BannerBean> {
    private final Context context;

    private OnBannerClickListener l;

    public BannerAdapter(Context context, List<BannerResponse.DataBean.BannerBean> data) {
        super(data);
        this.context = context;
    }

    /**
     * Finds the tapped banner's index by identity (==), not equals, so the same object must still
     * be in getData(); the first match wins. The playlist opens whether or not a listener is set
     * or a match is found.
     */
    private void openBanner(Context context, BannerResponse.DataBean.BannerBean banner) {
        if (l != null) {
            List<BannerResponse.DataBean.BannerBean> data = getData();
            for (int i = 0; i < data.size(); i++) {
                BannerResponse.DataBean.BannerBean item = data.get(i);
                if (item == banner) {
                    String playlist_id = item.getPlaylist_id() + "";
                    l.onBannerClick(i, playlist_id);
                    break;
                }
            }
        }


        UIHelper.openPlaylistWithCover(context, null, banner.getPlaylist_id() + "", 3, banner.getImg(), 1);
    }

    @Override
    protected void bindTitle(TextView textView, BannerResponse.DataBean.BannerBean item) {

    }

    @Override
    public void bindView(View v, BannerResponse.DataBean.BannerBean banner) {
        ImageView imageView = v.findViewById(R.id.ipjq);
        // The image shown comes from getNew_img, while openBanner passes getImg as the cover.
        ImageLoader.loadImage(context, imageView, banner.getNew_img(), false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBanner(v.getContext(), banner);
            }
        });
    }

    public void setOnBannerClickListener(OnBannerClickListener l) {
        this.l = l;
    }

    public interface OnBannerClickListener {
        void onBannerClick(int index, String id);
    }
}
