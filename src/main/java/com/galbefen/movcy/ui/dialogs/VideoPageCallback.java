/*
 * Handles the page request that VideoOptionsDialog.fetchVideoUrl starts. On failure it shows the
 * error as a toast and closes the dialog. On success it scans the body with the dialog's
 * videoUrlPattern and keeps the https links that contain a fixed host fragment. When at least two
 * links are found, it builds an MPEG-4 stream from the second one and asks for permission, with a
 * DownloadPermissionCallback that starts the save. Every path ends by calling onLoading(false) on
 * the dialog's callback, when one is set.
 */
package com.galbefen.movcy.ui.dialogs;

import android.app.Activity;
import android.text.TextUtils;

import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.PermissionHelper2;
import com.galbefen.movcy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.stream.VideoStream;

import retrofit2.Call;
import retrofit2.Response;

class VideoPageCallback extends ICallback<String> {
    final VideoOptionsDialog dialog;
    final String videoLink;
    final String videoName;

    VideoPageCallback(VideoOptionsDialog dialog, String videoLink, String videoName) {
        this.dialog = dialog;
        this.videoLink = videoLink;
        this.videoName = videoName;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        // A throwable without a message shows as the text "null".
        ToastUtil.showToast(dialog.context, "" + t.getMessage());
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onLoading(false);
        }
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        super.onResponse(call, response);

        // A missing body (for example on an error status) stops loading and closes the dialog.
        if (response.body() == null) {
            dialog.dismiss();
            if (dialog.callback != null) {
                dialog.callback.onLoading(false);
            }
            return;
        }
        // The body is already a String; trim removes surrounding whitespace before matching.
        String body = response.body().toString().trim();

        Pattern p = Pattern.compile(dialog.videoUrlPattern);
        Matcher m = p.matcher(body);

        List<String> all = new ArrayList<>(3);
        while (m.find()) {
            String findStr = m.group();
            if (!TextUtils.isEmpty(findStr)) {
                //去掉json 字符串格式
                String trimUrl = findStr.replace("\"videoUrl\":\"", "").replace("\"", "").replace("\\", "");
                // Links that are not https or lack the host fragment are skipped.
                if (trimUrl.startsWith("https") && trimUrl.contains("phncdn")) {
                    LogUtil.debug("===dlj===", trimUrl);
                    all.add(trimUrl);
                }
            }
        }

        // With fewer than two links, nothing is downloaded and the dialog stays open, but loading
        // is still switched off below.
        if (all.size() > 1) {
            //可能有多个链接，取第二个
            VideoStream videoStream = new VideoStream(all.get(1), MediaFormat.MPEG_4, "");
            if (videoLink != null && videoLink.length() > 15) {
                // The file name is the last 15 characters of the link: for a link of 40
                // characters, substring(25, 40). Links of 15 characters or fewer skip the
                // download.
                String name = videoLink.substring(videoLink.length() - 15, videoLink.length());
                PermissionHelper2.requestSinglePermission(
                        (Activity) dialog.context,
                        2,
                        new DownloadPermissionCallback(this, name, videoStream));//下载
                // The dialog closes while the permission prompt is up; DownloadPermissionCallback
                // still reaches its context through the dialog field.
                dialog.dismiss();
            }
        }
        if (dialog.callback != null) {
            dialog.callback.onLoading(false);
        }
    }
}
