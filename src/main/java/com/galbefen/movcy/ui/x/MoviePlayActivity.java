/*
 * Shows one movie's details and plays its video. The page named by the "htmlurl" extra is
 * downloaded on a pool thread, and the "vreg" regex pulls the stream address out of it. That
 * address is passed back to the main thread, where it becomes an ExoPlayer media source. A single
 * SimpleExoPlayer is created in onCreate and shared by every method; it stays non-null until
 * onDestroy releases it, and every user checks it for null. Player state callbacks drive the
 * buffering spinner, the retry button and a 500 ms Rx loop that refreshes the seek bar. Taps and
 * lifecycle events all go through onVideoPlayStart and onVideoPlayPause.
 */
package com.galbefen.movcy.ui.x;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.newplayer.util.Localization;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.TimerUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;

/**
 * Registered both as the player's event listener and as the shared click handler for the player
 * view, the play button row and the back icon.
 */
public class MoviePlayActivity extends BaseActivity implements Player.EventListener,View.OnClickListener{

    @BindView(R.id.icwx)
    PlayerView player_view;
    @BindView(R.id.ifbh)
    SeekBar progressSeekBar;
    @BindView(R.id.iggj)
    TextView end_time;
    @BindView(R.id.ilqs)
    TextView progressCurrentTime;
    @BindView(R.id.ikqg)
    ImageView startOrStop;
    @BindView(R.id.ihwf)
    RelativeLayout rl_control;
    private SimpleExoPlayer player;
    @BindView(R.id.ipan)
    TextView tv_tltle;
    @BindView(R.id.iicz)
    TextView tv_sub;
    @BindView(R.id.ilaj)
    TextView tv_genres;
    @BindView(R.id.ihfu)
    TextView tv_release;
    @BindView(R.id.icrb)
    TextView tv_description;
    @BindView(R.id.igke)
    Button btn_retry;
    @BindView(R.id.ioeo)
    LinearLayout ly_button;
    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ieni)
    ProgressBar control_progress_bar;
    /**
     * Created while the activity is constructed on the main thread, so progressTicker runs on the
     * main looper.
     */
    private Handler handler=new Handler();
    private String genres;
    private String htmlUrl;
    private String title;
    private String release;
    private String description;
    /**
     * Regular expression whose first capture group yields the stream address. If it is null or
     * empty, extraction returns an empty string.
     */
    private String videoUrlRegex;

    @Override
    protected int getLayoutId() {
        return R.layout.y13list_from;
    }

    @Override
    protected void setViewText() {
        tv_sub.setText(AppContext.getString(R.string.prodcat_sub_success1));

    }

    @Override
    protected String pageName() {
        return null;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for as long as this window is shown, so long playback does not
        // dim it.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        genres = getIntent().getStringExtra("genres");
        htmlUrl = getIntent().getStringExtra("htmlurl");
        title = getIntent().getStringExtra("title");
        release = getIntent().getStringExtra("release");
        description = getIntent().getStringExtra("description");
        videoUrlRegex = getIntent().getStringExtra("vreg");
        // The player must exist before setupViews runs, because setupViews ends by starting
        // loadVideoUrl. Its result reaches initPlayer, which prepares only a non-null player.
        initExoPlayer();

        setupViews();
    }

    /**
     * Runs the fetch-and-extract step off the main thread and always reports back on the main
     * thread. It either prepares the player or shows the retry button.
     */
    private void loadVideoUrl() {
        // Retry stays hidden while an attempt is running. Only the failure path below or
        // onPlayerError shows it again.
        btn_retry.setVisibility(View.GONE);
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                try{
                    // fetchHtml throws on any network failure, so a failed download lands in the
                    // catch below and shows retry.
                    String htmlPage = fetchHtml("GET", htmlUrl, null);
                    // A pattern that does not compile, or that has no capture group, throws here.
                    // That lands in the catch below and shows retry.
                    final String videoUrl = extractByRegex(videoUrlRegex, htmlPage);
                    // Everything from the last backslash onward is dropped. For example, a match
                    // ending in `v.mp4\x` is trimmed to end at `v.mp4`; a match with no backslash
                    // is used whole.
                    int lastIndex=videoUrl.lastIndexOf("\\");
                    if(lastIndex!=-1){
                        final String video_url=videoUrl.substring(0,lastIndex);
                        // initPlayer touches the player, so the call is posted to the main thread.
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                initPlayer(video_url);
                            }
                        });
                    }else{
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                initPlayer(videoUrl);
                            }
                        });

                    }



                }catch (Exception e){
                    // On failure the spinner is hidden and retry is shown, so a tap can run
                    // loadVideoUrl again.
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            control_progress_bar.setVisibility(View.GONE);
                            btn_retry.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }
    /**
     * Walks every match and keeps group 1 of the last one. If two matches capture "a" and then
     * "b", the result is "b"; if nothing matches, the result is "".
     */
    private String extractByRegex(String regex, String html) {
        String result = "";
        if(regex == null || regex.isEmpty()) return result;

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(html);

        while(matcher.find()) {
            MatchResult matchResult = matcher.toMatchResult();
            result = matchResult.group(1);
            System.out.println();
        }

        return result;
    }
    /**
     * Any exception is rethrown unchecked so the caller can report it. The headers map is read only on the
     * "POST" branch. loadVideoUrl always passes "GET" with null headers, so only the second branch
     * runs here.
     */
    private String fetchHtml(String method,String urlString, HashMap<String, String> headers) {
        String html = "";
        try{
            html = (method.equals("POST")
                    ? Jsoup.connect(urlString)
                            .data(headers)
                            .maxBodySize(0)
                            .timeout(10000)
                            .post()
                    : Jsoup.connect(urlString)
                            .header("Accept-Encoding", "gzip, deflate")
                            .userAgent("Mozilla/5.0 (Windows NT 6.1; WOW64; rv:23.0) Gecko/20100101 Firefox/23.0")
                            .maxBodySize(0)
                            .timeout(1000*60*10)
                            .get())
                    .outerHtml();


        }catch (Exception e){
            throw new RuntimeException(e);
        }
        return html;
    }

    /**
     * Creates the player with adaptive track selection and no source yet. Because play-when-ready
     * is set now, playback begins as soon as initPlayer prepares a source.
     */
    private void initExoPlayer() {

        TrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(adaptiveTrackSelectionFactory));
        player_view.setPlayer(player);
        // Routes state and error callbacks to onPlayerStateChanged and onPlayerError;
        // releasePlayer removes this listener again.
        player.addListener(this);
        player.setPlayWhenReady(true);
        player.seekToDefaultPosition();
    }

    /**
     * Fills the detail texts from the intent extras and wires the click targets. It ends by
     * starting the first load.
     */
    private void setupViews() {
        ly_button.setVisibility(View.VISIBLE);
        player_view.setOnClickListener(this);
        ly_button.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_tltle.setText(title);
        tv_genres.setText(genres);
        tv_release.setText(release);
        tv_description.setText(description);
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVideoUrl();
            }
        });
        tv_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle state lives only in the displayed text. Text equal to
                // prodcat_sub_success switches to prodcat_sub_success1 and colour chl, and
                // anything else switches the other way; setViewText sets the starting text to
                // prodcat_sub_success1.
                if(tv_sub.getText().toString().equals(AppContext.getString(R.string.prodcat_sub_success))){
                    tv_sub.setText(AppContext.getString(R.string.prodcat_sub_success1));
                    tv_sub.setTextColor(AppContext.getColor(R.color.chl));
                }else{
                    tv_sub.setText(AppContext.getString(R.string.prodcat_sub_success));
                    tv_sub.setTextColor(AppContext.getColor(R.color.cnu));
                }

            }
        });
        loadVideoUrl();
    }
    /**
     * The auto-hide timer runs only in landscape. In portrait the controls stay visible until the
     * player view is tapped again.
     */
    private void toggleControls() {

        if (rl_control.getVisibility() == View.VISIBLE){
            rl_control.setVisibility(View.GONE);
        }else {
            rl_control.setVisibility(View.VISIBLE);
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE) {
                controllerTimer();
            }
        }
    }
    /**
     * The extra keys must match the ones read in onCreate. htmlurl becomes the page to fetch and
     * videoUrlRegex the pattern applied to it.
     */
    public static void launch(Context context, String htmlurl, String title,String genres ,String release,String description,String videoUrlRegex) {
        Intent intent=new Intent(context, MoviePlayActivity.class);
        intent.putExtra("genres",genres);
        intent.putExtra("htmlurl",htmlurl);
        intent.putExtra("title",title);
        intent.putExtra("release",release);
        intent.putExtra("description",description);
        intent.putExtra("vreg",videoUrlRegex);
        context.startActivity(intent);
    }
    /**
     * Cancels the previous TimerUtils timer before starting a 5000L countdown whose callback hides
     * rl_control if it is still shown. The null check covers view fields that unbind has already
     * cleared.
     */
    private void controllerTimer() {
        TimerUtils.cancelTimer();
        TimerUtils.startCountdown(5000L, 1, new TimerUtils.TickListener() {
            @Override
            public void doNext(long times) {
                if (rl_control != null && rl_control.getVisibility() == View.VISIBLE) {
                    rl_control.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Non-null and not disposed exactly while the progress loop runs. Only startProgressLoop sets
     * it, and only stopProgressLoop clears it.
     */
    protected Disposable progressDisposable;
    /**
     * Generates a Reactor that indicates when the current progress loop should be running.
     */
    private Disposable getProgressReactor() {

        // Ticks move to the main thread before the filter, so triggerProgressUpdate can touch
        // views. The filter drops any tick that arrives after the loop was stopped.
        return Observable.interval(PROGRESS_LOOP_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(final Long aLong) throws Exception {
                        return MoviePlayActivity.this.isProgressLoopRunning();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(final Long level) throws Exception {
                        MoviePlayActivity.this.triggerProgressUpdate();
                    }
                });
    }
    protected static final int PROGRESS_LOOP_INTERVAL_MILLIS=500;
    /**
     * Every call prepares the same player with a new source that replaces the old one, so a retry
     * reuses the existing player.
     */
    private void initPlayer(String url){
        MediaSource mediaSource = buildMediaSource(url, null);

        if(player != null) {
            player.prepare(mediaSource);
        }
    }
    /**
     * The listener is removed before stop, so the resulting state change never reaches this
     * activity. Setting player to null turns later null-guarded calls into no-ops.
     */
    private void releasePlayer(){
        if(player != null) {
            player.removeListener(this);
            player.stop();
            player.release();
            player = null;
        }
    }
    /**
     * The seek bar works in milliseconds: its maximum is the duration and its progress is the
     * content position.
     */
    private void triggerProgressUpdate() {
        if(player != null){
            final int currentProgress;

            final int bufferPercent;
            final String playEndTime;

            bufferPercent = player.getBufferedPercentage();
            final long progress=player.getContentPosition();
            final long duration =player.getDuration();
            // Elapsed text is built from whole seconds; for example, 65400 ms becomes 65.
            playEndTime = Localization.getDurationString(progress / 1000);
            progressCurrentTime.setText(playEndTime);
            progressSeekBar.setMax((int) duration);
            currentProgress = (int) progress;
            float bufferProgress = bufferPercent / 100.0f;
            // Buffered mark is max × percent / 100; for example, a 120000 ms duration with 25 %
            // buffered gives 30000.
            progressSeekBar.setSecondaryProgress((int) (progressSeekBar.getMax() * bufferProgress));
            progressSeekBar.setProgress(currentProgress);
        }
    }

    /**
     * When overrideExtension is non-empty, the content type is inferred from "." plus that
     * extension instead of the URL. initPlayer passes null, so the type always comes from the URI.
     */
    public MediaSource buildMediaSource(String url, String overrideExtension) {
        final Uri uri = Uri.parse(url);
        final int type = TextUtils.isEmpty(overrideExtension) ? Util.inferContentType(uri) : Util
                .inferContentType("." + overrideExtension);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Uses user agent "ExoCastDemoPlayer", 8000 ms connect and read timeouts, and allows
        // cross-protocol redirects. SS and DASH manifests load through this HTTP factory, while
        // media data goes through dataSourceFactory.
        DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory("ExoCastDemoPlayer", bandwidthMeter,
                8000,
                8000,
                true);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter, httpDataSourceFactory);

        MediaSource mediaSource;
        switch (type) {
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), httpDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_DASH:
                mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), httpDataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return new WeakReference<>(mediaSource).get();
    }
    /**
     * Buffering and idle both count as not playing, so a toggle in that state calls
     * onVideoPlayStart.
     */
    public boolean isPlaying() {
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady();
    }
    public boolean isProgressLoopRunning() {
        return progressDisposable != null && !progressDisposable.isDisposed();
    }
    @Override
    public void onClick(View view) {
        // On the player view, a double tap within 500 ms flips play/pause and any other tap
        // toggles the controls. The button row always flips play/pause, and the back icon closes
        // the screen.
        switch (view.getId()){
            case R.id.icwx:
                if(ClickUtils.isDoubleClickWithin(500L)){
                    if (isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }
                }else {
                    toggleControls();
                }
                break;
            case R.id.ioeo:
                if(player!=null){
                    if (isPlaying()) {
                        onVideoPlayPause();
                    } else {
                        onVideoPlayStart();
                    }

                }
                break;
            case R.id.ifsg:
                finish();
                break;
        }
    }
    @Override
    public void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }
    /**
     * 播放状态发生改变的回调接口
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // STATE_READY can arrive many times, for example after each rebuffer. The progress loop is
        // restarted each time, and startProgressLoop disposes the old one first.
        switch (playbackState){
            case Player.STATE_ENDED:
                stopProgressLoop();
                break;
            case Player.STATE_BUFFERING:
                control_progress_bar.setVisibility(View.VISIBLE);
                System.out.println();
                break;
            case Player.STATE_READY:
                btn_retry.setVisibility(View.GONE);
                control_progress_bar.setVisibility(View.GONE);
                long endTime=0;
                if(player!=null){
                endTime=player.getDuration();
                final long ProgressTime=player.getContentPosition();
                final String playDuration = Localization.getDurationString(endTime / 1000);
                // The total length is shown in whole seconds, computed from the duration in
                // milliseconds divided by 1000.
                end_time.setText(playDuration);
                }
                startProgressLoop();
                break;
            case Player.STATE_IDLE:
                System.out.println();
                break;
        }
    }
    /**
     * Disposing the previous subscription before replacing it keeps at most one interval running.
     */
    protected void startProgressLoop() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }

        progressDisposable = getProgressReactor();
    }

    /**
     * Clearing the field makes isProgressLoopRunning false, so the filter drops any tick already
     * queued.
     */
    protected void stopProgressLoop() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }

        progressDisposable = null;
    }
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    /**
     * Shows retry; a tap on it runs loadVideoUrl, which fetches the page again and re-prepares the
     * same player.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        control_progress_bar.setVisibility(View.GONE);
        btn_retry.setVisibility(View.VISIBLE);
        System.out.println();
    }
    /**
     * Reschedules itself every 300 ms on handler until onVideoPlayPause removes it.
     */
    private Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 300);
        }
    };
    /**
     * Pausing leaves the Rx progress loop running, so the seek bar keeps refreshing at the paused
     * position.
     */
    public void onVideoPlayPause() {
        if(player!=null){
            player.setPlayWhenReady(false);
            startOrStop.setImageResource(R.drawable.e7known_choices);
            handler.removeCallbacks(progressTicker);
        }
    }
    public void onVideoPlayStart() {
       if(player!=null){
           player.setPlayWhenReady(true);
           startOrStop.setImageResource(R.drawable.t5cudgel_available);
           handler.post(progressTicker);
       }

    }
    /**
     * Playback resumes every time the activity returns to the foreground, including the first
     * start, when play-when-ready is already true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onVideoPlayStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        onVideoPlayPause();
    }

    @Override
    protected void onDestroy() {
        // The loop is stopped before the player is released. Once player is null, any leftover
        // tick finds nothing to update.
        super.onDestroy();
        stopProgressLoop();
        releasePlayer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
