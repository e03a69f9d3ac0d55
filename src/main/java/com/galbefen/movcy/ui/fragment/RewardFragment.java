/*
 * Shows a reward screen with two ways to earn: an invite-friends progress bar fetched from the
 * server, and a rewarded video ad. onViewCreated loads invite progress, makes pull-to-refresh
 * reload it, and registers a listener on the shared RewardedVideoManager before requesting a first
 * video. onDestroyView removes that listener again. The rewardGranted field links two listener
 * callbacks: completion sets it, and the close callback reads it to decide on the reward dialog,
 * then clears it. Each time the page becomes visible, setUserVisibleHint reloads progress and
 * shows the banner.
 */
package com.galbefen.movcy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.galbefen.movcy.R;
import com.galbefen.movcy.ads.BannerAdManager;
import com.galbefen.movcy.ads.RewardedVideoManager;
import com.galbefen.movcy.ads.config.AdManager;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.base.BaseFragment;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.InviteProgressResponse;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.dialogs.TextConfirmDialog;
import com.galbefen.movcy.ui.widget.ProgressLineView;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.StringResources;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Date;
import java.util.Set;

public class RewardFragment extends BaseFragment {


    @BindView(R.id.ifgc)
    ProgressLineView progressLine;
    @BindView(R.id.iche)
    TextView tvITitle;

    @BindView(R.id.iaps)
    TextView tvInvite;

    @BindView(R.id.iikp)
    TextView tvAllFull;
    @BindView(R.id.ireo)
    TextView tvWatchVideo;
    @BindView(R.id.ihwp)
    TextView tv_title;

    @BindView(R.id.inzl)
    SmartRefreshLayout swipeRefresh;


    @BindView(R.id.ifgn)
    LinearLayout banner_container;


    /**
     * Only onRewardedVideoClosed resets this flag. A completion that is never followed by a close
     * keeps it true until the next close.
     */
    private boolean rewardGranted;


    /**
     * Sets this fragment's listener on the shared manager and then asks for a video, so one starts
     * loading as soon as the view exists.
     */
    private void registerRewardListener() {
        RewardedVideoManager.getInstance().setListener(new MoPubRewardedVideoListener() {
            @Override
            public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
            }

            @Override
            public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.d("initRewarded", "onRewardedVideoLoadFailure:" + errorCode.toString());
                // After a load failure, a retry is scheduled on the main thread 5000 ms later. It
                // only requests again if no video has become available in the meantime.
                ThreadUtils.runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
                            RewardedVideoManager.getInstance().requestVideo();
                        }
                    }
                }, 5000);
            }

            @Override
            public void onRewardedVideoStarted(@NonNull String adUnitId) {
                Log.d("initRewarded", "onRewardedVideoStarted..");

            }

            @Override
            public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                Log.d("initRewarded", "onRewardedVideoPlaybackError..");
            }

            @Override
            public void onRewardedVideoClicked(@NonNull String adUnitId) {
                Log.d("initRewarded", "onRewardedVideoClicked..");
            }

            @Override
            public void onRewardedVideoClosed(@NonNull String adUnitId) {
                // The pending flag on the manager is cleared before the activity check, so it
                // resets even when the screen is closing.
                RewardedVideoManager.rewardPending = false;
                Log.d("initRewarded", "onRewardedVideoClosed..");
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // This broadcast is sent on every close while the activity is alive, whether or
                // not a reward was earned.
                Intent i = new Intent();
                i.setAction("com.galbefen.movcy.youtobe.CHONGQI");
                AppContext.getInstance().sendBroadcast(i);

                if (rewardGranted) {

                    // The cached float is multiplied by 60 and truncated to an int for the dialog
                    // text. For example, 1.5 gives 90 and 0.26 gives 15. With nothing cached, the
                    // default 0f gives 0.
                    float asFloat = (Float) CacheUtils.getCache(App.getAppContext(), "ADTIME_TIME_NEW4", 0f);
                    int minute = (int) (asFloat * 60);
                    String content = minute + "";

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new TextConfirmDialog(getActivity(), String.format(StringResources.getInstance().getString(448), content), null).show();
                    }


                }
                // The flag is cleared and a fresh video requested whether or not the dialog
                // appeared, which readies the next playback.
                rewardGranted = false;
                RewardedVideoManager.getInstance().requestVideo();
            }

            @Override
            public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                Log.d("initRewarded", "onRewardedVideoCompleted..");
                rewardGranted = true;
                CacheUtils.putCache(App.getAppContext(), "ADTIME_REWARDED_VIDEOS_END_TIME", new Date().getTime());
            }
        });
        RewardedVideoManager.getInstance().requestVideo();


    }

    private void setupRefresh() {
        // Each pull fetches progress again; both the success and the failure callback end the
        // refresh animation.
        swipeRefresh.setOnRefreshListener(refreshLayout -> loadInviteProgress());
    }

    private void loadInviteProgress() {

        MovieDataManager.verifyShareLink(new ApiCallback3() {
            @Override
            public void onFailed(int status, String message) {
                // unbind sets swipeRefresh to null, so this check covers a response that arrives
                // after the views are released.
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
            }

            @Override
            public void onSuccess(int status, String responseStr) {
                if (swipeRefresh != null) {
                    swipeRefresh.finishRefresh();
                }
                InviteProgressResponse inviteProgress = JsonUtils.fromJson2(responseStr, InviteProgressResponse.class);
                // Assumes the parsed response is not null; only its data and the bound views are checked.
                if (inviteProgress.getData() != null && progressLine != null) {

                    // Worked example with cnts 5: cur_cnts of 5 or more hides the bar and shows
                    // the all-done text; cur_cnts 0 hides all three views; cur_cnts 2 shows the
                    // bar and the label "(2/5)". The first test wins, so cnts 0 with cur_cnts 0
                    // counts as full.
                    int cnts1 = inviteProgress.getData().getCnts();
                    int cur_cnts1 = inviteProgress.getData().getCur_cnts();
                    // cur_cnt >= invite_cnt 显示All full done！； cur_cnt == 0的时候：不显示进度，不显示Invite fs入口
                    if (cur_cnts1 >= cnts1) {
                        progressLine.setVisibility(View.GONE);
                        tvInvite.setVisibility(View.GONE);
                        tvAllFull.setVisibility(View.VISIBLE);
                        PrefUtils.putBoolean(getContext(), "INVITE_FRIEND_FULL_NEW", true);
                    } else if (cur_cnts1 == 0) {
                        progressLine.setVisibility(View.GONE);
                        tvInvite.setVisibility(View.GONE);
                        tvAllFull.setVisibility(View.GONE);
                    } else {
                        // The invite-full preference is written only in the full branch and here.
                        // The zero branch leaves both preferences as they were.
                        PrefUtils.putBoolean(getContext(), "INVITE_FRIEND_FULL_NEW", false);
                        PrefUtils.putBoolean(getContext(), "IS_SHOW_GUIDE_INVITE_DIALOG", false);
                        tvAllFull.setVisibility(View.GONE);
                        progressLine.setVisibility(View.VISIBLE);
                        progressLine.setProgress(cnts1, cur_cnts1);
                        tvInvite.setVisibility(View.VISIBLE);
                        tvInvite.setText("(" + cur_cnts1 + "/" + cnts1 + ")");
                    }

                }
            }
        });
    }

    /**
     * Both clickable views share this handler, which picks an action by view id. The view bound as
     * inviteView reports event 6 and, when hosted by MainActivity, opens the invite dialog. The
     * watch-video view reports event 4 and tries to play the video.
     */
    @OnClick({R.id.iipy, R.id.ireo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iipy:
                PointReporter.reportKidEventD1Tag(6);

                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showInviteDialog(1);
                }
                break;
            case R.id.ireo:
                PointReporter.reportKidEventD1Tag(4);
                showRewardedVideoIfReady();
                break;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadInviteProgress();
        setupRefresh();
        registerRewardListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible reports the event, shows the banner and reloads progress; becoming
        // hidden does none of these.
        if (isVisibleToUser) {
            PointReporter.reportEventE1();
            BannerAdManager.getInstance().showBanner(banner_container);

            loadInviteProgress();
        }
        // The condition groups as (visible and adType 1) or rewarded-ready, and also needs
        // tv_title to be bound. When it holds, the title text is set again and the watch-video
        // button is hidden.
        try {
            if ((isVisibleToUser && AdManager.getInstance().adType == 1 || AdManager.getInstance().isRewardedReady())
                    && tv_title != null) {
                tv_title.setText(StringResources.getInstance().getString(233));
                tvWatchVideo.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.y15costume_insets;
    }

    /**
     * The source event is reported only when a video is loaded. showVideo is still called in every
     * case, leaving the not-ready case to the manager.
     */
    private void showRewardedVideoIfReady() {
        if (MoPubRewardedVideos.hasRewardedVideo("YOUR_MOPUB_REWARDED_AD_UNIT_ID")) {
            PointReporter.reportSourceY0(3);//奖励
        }
        RewardedVideoManager.getInstance().showVideo();
    }


    @Override
    public void initViews() {

        // Texts are looked up in StringResources by number, not through Android string resources.
        tvAllFull.setText(StringResources.getInstance().getString(517));
        tvWatchVideo.setText(StringResources.getInstance().getString(314));
        tvITitle.setText(StringResources.getInstance().getString(459));
        tv_title.setText(StringResources.getInstance().getString(233));


    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested again on every resume, not only when the page becomes visible.
        BannerAdManager.getInstance().showBanner(banner_container);
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the view is torn down, because its callbacks read this
        // fragment's activity and its rewardGranted flag.
        RewardedVideoManager.getInstance().setListener(null);
        super.onDestroyView();
    }
}
