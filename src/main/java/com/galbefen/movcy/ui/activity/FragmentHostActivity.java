/*
 * Hosts a YoutubeFragment under a header bar. The static start helpers put baseUrl, title, source
 * and url_type extras into an explicit intent, and initView reads title and url_type to set up the
 * header and create the fragment. When url_type is 1 the play icon is hidden; for any other value
 * it shows together with the my_music button and its playing indicator. A back key release goes to
 * the fragment's goBackOrFinish, while the header arrow finishes the activity directly. RxBus
 * events, delivered on the main thread, show the red point; tapping either header button hides it.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.cache.MediaHelper;
import com.galbefen.movcy.data.bean.RedPointBean;
import com.galbefen.movcy.data.event.NoticeEvent;
import com.galbefen.movcy.ui.fragment.YoutubeFragment;
import com.galbefen.movcy.util.UIHelper;
import com.shapps.mintubeapp.event.RxBus;
import com.shapps.mintubeapp.event.AppEvent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FragmentHostActivity extends BaseActivity {
    @BindView(R.id.ikur)
    public TextView tv_title;
    @BindView(R.id.ifsg)
    public ImageView iv_back;
    @BindView(R.id.ilij)
    public ImageView iv_icon_play;
    @BindView(R.id.icbn)
    public ImageView my_music;
    @BindView(R.id.iheg)
    public LinearLayout ly_header_all;
    @BindView(R.id.ifof)
    public TextView red_point;
    private YoutubeFragment fragment;

    /**
     * None of these helpers except startWithUrlType sets url_type, so initView falls back to 0 and
     * shows the play icon.
     */
    public static void startWithSource(Context context, String source) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void startWithBaseUrl(Context context, String baseUrl, String source) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    public static void startWithUrlType(Context context, String baseUrl, String title, int url_type, String source) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("title", title);
        intent.putExtra("source", source);
        intent.putExtra("url_type", url_type);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context, String baseUrl, String title, String source) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra("baseUrl", baseUrl);
        intent.putExtra("source", source);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    private void initView() {
        String title = getIntent().getStringExtra("title");
        int url_type = getIntent().getIntExtra("url_type", 0);

        // With a null or empty title, the header keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        iv_icon_play.setImageDrawable(getResources().getDrawable(R.drawable.i13handle_status));

        iv_icon_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red_point.setVisibility(View.GONE);
                ContainerActivity2.start(FragmentHostActivity.this);
            }
        });

        my_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                red_point.setVisibility(View.GONE);
                UIHelper.resumeLastPlayback(FragmentHostActivity.this, 102, 1);
            }
        });

        // Example: with url_type 1 only iv_icon_play is hidden, and my_music keeps its layout
        // visibility without its indicator being updated. With 0 or 2, both buttons are shown and
        // the indicator is refreshed.
        if (url_type == 1) {
            iv_icon_play.setVisibility(View.GONE);

        } else {
            iv_icon_play.setVisibility(View.VISIBLE);
            my_music.setVisibility(View.VISIBLE);
            MediaHelper.updatePlayingIndicator(my_music);

        }
        // A new fragment is made on every onCreate. replace puts it in place of any fragment
        // already in the container, so a recreated activity does not stack copies.
        fragment = YoutubeFragment.newInstanceWithUrlType(url_type);
        fragment.resumeWebView();


        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        transaction.replace(R.id.igeo, fragment);
        // Unlike commit, this does not throw if the state has already been saved; the transaction
        // may then be lost when the activity is restored.
        transaction.commitAllowingStateLoss();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.goBackOrFinish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.u16fetched_finished;
    }

    @Override
    protected void setViewText() {

    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected Subscription subscribeEvents() {

        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // No event hides the red point; only the header button taps do.
                        // NoticeEvent is acted on only when its count is positive, and
                        // RedPointBean only when isHasPoint is true.
                        if (o instanceof AppEvent) {
                            // AppEvent does not affect the red point
                        } else if (o instanceof NoticeEvent) {
                            if (((NoticeEvent) o).mCount > 0) {
                                red_point.setVisibility(View.VISIBLE);
                            }
                        } else if (o.equals("DOWN_POINT")) {
                            red_point.setVisibility(View.VISIBLE);
                        } else if (o instanceof RedPointBean) {
                            if (((RedPointBean) o).isHasPoint()) {
                                red_point.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                })
                .subscribe(RxBus.defaultHandler());
    }

}
