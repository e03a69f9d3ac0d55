/*
 * Receives one batch of PlaylistResponse.ItemsBean with its nextPageToken string, plus a message
 * and a refresh-complete callback.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.data.bean.PlaylistResponse;

import java.util.List;

public interface ItemsView extends BaseView {
    void showPlayListItems(List<PlaylistResponse.ItemsBean> itemsBeans, String nextPageToken);

    void showMessage(String msg);

    void onRefreshComplete();
}
