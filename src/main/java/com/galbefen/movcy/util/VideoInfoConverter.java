/*
 * Turns playlist response items into DownloadItem objects, keeping only each item's snippet title
 * and video id and filling the other three fields with empty strings.
 */
package com.galbefen.movcy.util;

import com.galbefen.movcy.data.bean.PlaylistResponse;
import com.galbefen.movcy.data.bean.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoConverter {
    public static List<DownloadItem> toVideoInfoList(List<PlaylistResponse.ItemsBean> iBeans) {
        List<DownloadItem> videoInfos;
        // A null input list gives null, not an empty list, while an empty list gives an empty one.
        if (iBeans != null) {
            videoInfos = new ArrayList<>();
            for (int i = 0; i < iBeans.size(); i++) {
                // Items that are null or lack a snippet become null entries, so the output keeps
                // the input's size and order.
                videoInfos.add(toVideoInfo(iBeans.get(i)));
            }
        } else {
            videoInfos = null;
        }
        return videoInfos;
    }

    public static DownloadItem toVideoInfo(PlaylistResponse.ItemsBean iBean) {
        if (iBean != null && iBean.getSnippet() != null) {
            String title = "";
            if (iBean.getSnippet().getTitle() != null) {
                title = iBean.getSnippet().getTitle();
            }
            String id = "";
            if (iBean.getContentDetails() != null && iBean.getContentDetails().getVideoId() != null) {
                id = iBean.getContentDetails().getVideoId();
            }
            // A missing title or video id becomes an empty string rather than null.
            return new DownloadItem(title, "", "", "", id);
        } else {
            return null;
        }
    }
}
