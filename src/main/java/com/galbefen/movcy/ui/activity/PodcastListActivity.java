/*
 * Shows a refreshable list of podcasts, either for the genre given by the KEY_ID extra or, when
 * there is none, the podcasts stored as subscriptions in AppRepository. onCreate reads the extras,
 * builds the list and its adapter over the shared podcasts list, then asks the presenter for that
 * genre's podcasts and for the genre list. The presenter answers through showData, showUserInfo
 * and showUrl, and these callbacks, like the subscription toggle, change podcasts in place and
 * then refresh the adapter. A toolbar button appears only when a genre ID exists. It opens a popup
 * of genres built from categories, and picking one reloads the list for that genre; the button's
 * rotation flips each time the popup opens or closes.
 */
package com.galbefen.movcy.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.App;
import com.galbefen.movcy.presenter.PodcastListPresenter;
import com.galbefen.movcy.mvp.view.DataView;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.bean.PodcastSub;
import com.galbefen.movcy.data.bean.GenreListResponse;
import com.galbefen.movcy.data.bean.PodcastListResponse;
import com.galbefen.movcy.data.event.PodcastSubUpdatedEvent;
import com.galbefen.movcy.mvp.other.MvpActivity;
import com.galbefen.movcy.ui.adapter.PodcastListAdapter;
import com.galbefen.movcy.ui.adapter.ItemCallback;
import com.galbefen.movcy.ui.irecyclerview.IRecyclerView;
import com.galbefen.movcy.ui.irecyclerview.OnRefreshListener;
import com.galbefen.movcy.util.UIHelper;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.DebugLog;
import com.galbefen.movcy.util.ToastUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.CacheUtils;
import com.shapps.mintubeapp.event.RxBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the presenter's view, the pull-to-refresh listener, the row-action callback for
 * PodcastListAdapter and the dismiss listener for the genre popup.
 */
public class PodcastListActivity extends MvpActivity<PodcastListPresenter>  implements DataView, OnRefreshListener,
        ItemCallback<PodcastSub>, PopupWindow.OnDismissListener {

    @BindView(R.id.ifia)
    Toolbar toolbar;
    @BindView(R.id.iixp)
    ImageView ivRight;

    @BindView(R.id.ihzp)
    IRecyclerView listView;
    @BindView(R.id.igke)
    Button btnRetry;

    private Context context;

    private PodcastListAdapter adapter;
    /**
     * Created once in setupList and handed to PodcastListAdapter; later changes edit this same
     * list in place and then call notifyDataSetChanged.
     */
    private List<PodcastSub> podcasts; // 播客列表

    private String title = ""; // 列表的标题
    /**
     * Starts as the KEY_ID extra and is null when the intent lacks it; a genre picked in the popup
     * replaces it. Whether it is null or empty decides if the filter button shows, what
     * loadPodcasts loads, whether refresh and retry reload, and whether report events are sent.
     */
    private String categoryId = ""; // 播客分类ID

    /**
     * Filled by showUserInfo and still null if the popup opens before the genre list arrives;
     * showPopupWindow then uses an empty list.
     */
    private List<GenreListResponse.DataBean> categories; // 播客二级标签的列表
    private ListView categoryListView; // 播客二级标签的控件
    private PopupWindow popupWindow;
    private GenreAdapter categoryAdapter; // 播客二级标签的Adapter

    private Animation rotateAnimation; // 右上方角标旋转的动画
    /**
     * Set by readScreenSize at the end of onCreate and read only when the popup is sized after a
     * click.
     */
    private int screenWidth, screenHeight; // 屏幕的宽高

    public final static String KEY_ID = "key_id";
    public final static String KEY_TITLE = "key_title";

    @Override
    protected PodcastListPresenter createPresenter() {
        return new PodcastListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z2shovel_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //沉浸式状态栏和底部导航栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before content is set, so these calls come ahead of
        // super.onCreate. On API 21 and above, content is drawn behind transparent system bars.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
        context = this;

        // Either extra may be null when the launching intent omits it. setupList then falls back
        // to a string resource for the title, and a null categoryId hides the filter button and
        // lists subscriptions instead.
        categoryId = getIntent().getStringExtra(KEY_ID);
        title = getIntent().getStringExtra(KEY_TITLE);

        // setupList must run before loadPodcasts, because the load callbacks fill podcasts and
        // refresh the adapter that setupList creates.
        setupList(); // 设置列表样式数据源
        setupFilterButton(); // 角标样式
        loadPodcasts();
        readScreenSize();
    }

    @Override
    protected void setViewText(){

    }

    /**
     * Replaces the rows with the presenter's result and draws them at once. An asynchronous pass
     * then marks stored subscriptions and draws again.
     */
    @Override
    public void showData(PodcastListResponse.DataBean data) {
        listView.setRefreshing(false);

        if (btnRetry != null) {
            btnRetry.setVisibility(View.GONE);
        }

        podcasts.clear();
        podcasts.addAll(data.getPodcastlist());

        // 维护播客的订阅状态
        AppRepository.getInstance().getPodcastSubList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PodcastSub>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PodcastSub> sublists) {
                // Each podcast is compared with every stored subscription, so 20 podcasts and 5
                // subscriptions make 100 comparisons. Matching IDs are only set to subscribed, and
                // a failed query leaves the flags as the presenter sent them, since onError does
                // nothing.
                for (PodcastSub bean : podcasts) {
                    for (PodcastSub podcastSub : sublists) {
                        if (podcastSub.id.equals(bean.getId())) {
                            bean.setSubscribe(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // This first refresh shows the new rows before the subscription query returns on the main
        // thread.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUrl(String url) {
        // Empties the rows, shows the retry button and toasts the given text; the null checks let
        // this run even before setupList has created the list and adapter.
        if (podcasts != null) {
            podcasts.clear();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        showRetryButton();

        ToastUtil.showToast(PodcastListActivity.this, "" + url);

    }

    @Override
    public void showCoverUrl(String url) {
        ToastUtil.showToast(PodcastListActivity.this, "" + url);
    }

    /**
     * Refills categories in place without redrawing anything. The popup reads the list when
     * showPopupWindow next builds it.
     */
    @Override
    public void showUserInfo(GenreListResponse genreListResponse) {
        if (categories == null) {
            categories = new ArrayList<>();
        }

        categories.clear();
        categories.addAll(genreListResponse.getData());
    }

    @Override
    public void onItemAction(int action, final PodcastSub podcastBean, View view) {
        if (podcastBean == null) return;

        // The clicked view decides the action: the subscribe button's ID toggles the subscription,
        // and any other view opens the episodes screen with the row's data and its current
        // subscribe flag.
        if (view.getId() == R.id.ipaj) { // 点击订阅按钮
            toggleSubscription(podcastBean);
        } else {// 播客列表点击item 进入到单集列表
            // Report events are sent only when both categoryId and title are non-empty; the same
            // guard recurs before every report in this class.
            if (categoryId != null && !TextUtils.isEmpty(categoryId) && title != null && !TextUtils.isEmpty(title)) {
                PointReporter.reportPodcastListEvent(1, podcastBean.getTitle(), podcastBean.getId(), categoryId, title);
            }
            UIHelper.gotoPodcastEpisodes(this, podcastBean.getFeed_url(), podcastBean.getAuthor(), podcastBean.getId(), podcastBean.getTitle(), podcastBean.getDescription(), podcastBean.getLogo300x300(),
                    podcastBean.isSubscribe());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts a plain string on EventBus after the default back handling, so its subscribers
        // learn that this list was left with the back key.
        EventBus.getDefault().post("onPodcastList");
    }

    // 设置右上角的分类按钮
    private void setupFilterButton() {
        // 默认隐藏右方的角标按钮,如果有传categoryId 就展示
        if (categoryId != null && !TextUtils.isEmpty(categoryId)) {
            // The listener is attached only in this branch, so without a genre ID the hidden
            // button never opens the popup.
            ivRight.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(PodcastListActivity.this, ivRight, R.drawable.z14honore_available);
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rotation is toggled here when the popup opens, and onDismiss toggles it
                    // again when the popup closes.
                    toggleRotateAnimation(); // 切换激活和禁止状态的样式
                    showPopupWindow(toolbar);//在底部显示
                    PointReporter.reportGenreEvent(2, "", "");

                    if (categoryId != null && !TextUtils.isEmpty(categoryId) && title != null && !TextUtils.isEmpty(title)) {
                        PointReporter.reportPodcastListEvent(2, "", "", categoryId, title);
                    }
                }
            });

        }
    }

    // 获取屏幕尺寸
    private void readScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // Screen pixels come from the resources' display metrics; the metrics object created on
        // the previous line is replaced.
        dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    // 初始化列表
    private void setupList() {
        // A null or empty title falls back to a string resource, and the toolbar shows the result.
        if (TextUtils.isEmpty(title)) {
            title = StringResources.getInstance().getString(520);
        }
        initToolBar(title);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is on and load-more is off, so a pull calls onRefresh and the list never
        // pages.
        listView.setRefreshEnabled(true);
        listView.setLoadMoreEnabled(false);
        listView.setOnRefreshListener(this);

        podcasts = new ArrayList<>();
        adapter = new PodcastListAdapter(this, podcasts);
        adapter.setItemClickListener(this);
        listView.setIAdapter(adapter);

        onListReady();

        if (context == App.getAppContext()) {
            context = App.getAppContext();
        }

        // The rotation is loaded once here; toggleRotateAnimation reloads it if onDestroy has
        // already cleared it.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.n9despairs_path);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    // 点击角标按钮弹出的播客二级标签列表
    public void showPopupWindow(final View view) {
        if (context == null) {
            context = App.getAppContext();
        }

        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.r20placement_oakland, null);
        categoryListView = contentView.findViewById(R.id.ihzp);

        int currentPosition = 0;//默认选中第1个
        if (categories == null) {
            categories = new ArrayList<>();
        }

        // 如果是从播客一级分类并生成二级分类 则默认选中二级分类中的某项
        for (int i = 0; i < categories.size(); i++) {
            GenreListResponse.DataBean bean = categories.get(i);
            if (categoryId != null && categoryId.equals(bean.getId() + "")) {
                currentPosition = i;
                bean.setCategory(true);
            }
        }

        // 创建二级分类的Adapter 并支持点击事件
        categoryAdapter = new GenreAdapter(context, categories);
        categoryListView.setAdapter(categoryAdapter);
        final int selected = currentPosition;
        // The scroll is posted so that it runs after the list has been shown and laid out. The
        // size check skips it when the list is empty.
        categoryListView.post(new Runnable() {
            @Override
            public void run() {
                if (categories.size() > selected) {
                    categoryListView.smoothScrollToPosition(selected);
                }

            }
        });
        // A picked genre becomes the current categoryId and title, and the list reloads for it.
        // Dismissing the popup then triggers onDismiss, which flips the button back.
        categoryAdapter.setOnItemClickListener(new ItemCallback<GenreListResponse.DataBean>() {
            @Override
            public void onItemAction(int action, final GenreListResponse.DataBean data, View view) {
                // 标记当前点的是哪个二级标签,传给加载出来的总播客列表
                categoryId = data.getId() + "";
                title = data.getGenres_name();//列表标题
                initToolBar(title);
                presenter.loadPodcastList(categoryId);

                PointReporter.reportGenreEvent(2, title, categoryId);

                // 切换到新的二级标签加载数据后,消失popwindow
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });

        popupWindow.setOnDismissListener(this);
        popupWindow.setWidth(screenWidth);
        // The height is set in a post so the anchor's measured height is known; the popup then
        // fills the screen below the toolbar. For example, a 1920 px screen with a 168 px toolbar
        // gives 1752 px.
        view.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.setHeight(screenHeight - view.getMeasuredHeight());
            }
        });
        popupWindow.setContentView(contentView);
        // 添加下面这两句，点击popupwindow的外围或者返回键时，popupwindow会消失。
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new PaintDrawable()); // 必须设置
        popupWindow.showAsDropDown(view);//在底部显示

    }

    // 关闭弹出层的动作界面收回
    @Override
    public void onDismiss() {
        // Toggles the rotation a second time for each opening, returning the button to its closed
        // state.
        toggleRotateAnimation();
    }

    // 加载所有播客的列表
    private void loadPodcasts() {

        // Does nothing if the presenter is missing. With a genre ID, the presenter loads that
        // genre. Without one, rows are built from stored subscriptions, and the genre list is
        // requested in both cases.
        if (presenter != null) {
            if (categoryId != null && !TextUtils.isEmpty(categoryId)) {
                presenter.loadPodcastList(categoryId);
            } else {
                // 没有分类ID时展示已订阅的播客
                AppRepository.getInstance().getPodcastSubList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<PodcastSub>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<PodcastSub> sublists) {
                        if (podcasts == null) {
                            podcasts = new ArrayList<>();
                        }
                        // Each stored subscription becomes a row already marked as subscribed.
                        // Rows are appended, not replacing what the list holds, and a null author
                        // becomes an empty string.
                        for (PodcastSub podcastSub : sublists) {
                            PodcastSub bean = new PodcastSub();
                            bean.setSubscribe(true);
                            String authorName = podcastSub.authorname;
                            if (authorName == null) {
                                authorName = "";
                            }
                            bean.setAuthor(authorName);
                            bean.setTitle(podcastSub.name);
                            bean.setLogo300x300(podcastSub.cover);
                            bean.setFeed_url(podcastSub.url);
                            // The ID is copied only when it is non-empty; otherwise the row keeps
                            // the PodcastSub default.
                            if (!TextUtils.isEmpty(podcastSub.id)) {
                                bean.setId(podcastSub.id);
                            }
                            bean.setLogo100x100(podcastSub.url);
                            podcasts.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }

            presenter.loadPodcastCategories();
        }
    }

    private void onListReady() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is dismissed so that it does not outlive the activity's window, and the
        // animation is cancelled and released.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }

        // The leave and time reports are sent only when this screen had both a genre ID and a
        // title.
        if (categoryId != null && !TextUtils.isEmpty(categoryId) && title != null && !TextUtils.isEmpty(title)) {
            PointReporter.reportPodcastListLeave(categoryId, title);
            PointReporter.reportPodcastListTime(categoryId, title);
        }
    }

    @Override
    public void onRefresh() {
        // With an empty but non-null categoryId this still requests the list. With a null
        // categoryId, refresh does not reload and only clears the refreshing indicator.
        if (presenter != null && categoryId != null) {
            presenter.loadPodcastList(categoryId);
        } else {
            listView.setRefreshing(false);
        }
    }

    /**
     * Hides the retry button and reloads only when categoryId is non-null. In subscription mode,
     * the button simply disappears.
     */
    @OnClick(R.id.igke)
    public void retryClick() {

        if (btnRetry != null) {
            btnRetry.setVisibility(View.GONE);
        }

        if (presenter != null && categoryId != null) {
            presenter.loadPodcastList(categoryId);
        }
    }

    // 显示重试按钮
    private void showRetryButton() {
        if (btnRetry != null) {
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    // 切换右上方角标的状态
    private void toggleRotateAnimation() {
        if (rotateAnimation == null) {
            if (context == null) {
                context = App.getAppContext();
            }

            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.n9despairs_path);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }

        boolean isStart = rotateAnimation.getFillAfter();
        rotateAnimation.setFillAfter(!isStart);
        ivRight.startAnimation(rotateAnimation);

    }

    /**
     * Feeds the popup's genre ListView from the activity's categories list; each row's check icon
     * follows that entry's category flag.
     */
    static class GenreAdapter extends BaseAdapter {
        private List<GenreListResponse.DataBean> genres;
        private WeakReference<Activity> activityRef;
        private Context context;
        private ItemCallback<GenreListResponse.DataBean> listener;

        static class ViewHolder2 {
            LinearLayout container;
            TextView titleView;
            ImageView checkIcon;
        }

        @Override
        public int getCount() {
            return genres.size();
        }

        @Override
        public Object getItem(int position) {
            return genres.get(position);
        }

        public GenreAdapter(Context context, List<GenreListResponse.DataBean> genres) {
            // The cast requires an Activity context; rows are inflated through this weak reference
            // to the activity.
            activityRef = new WeakReference<Activity>((Activity) context);
            this.context = context;
            this.genres = genres;
        }

        public void setOnItemClickListener(ItemCallback<GenreListResponse.DataBean> listener) {
            this.listener = listener;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Activity activity = activityRef.get();
            // New row views get a holder stored as their tag, and recycled views reuse it, so
            // findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.y18honore_conspired, parent, false);
                ViewHolder2 holder2 = new ViewHolder2();
                holder2.container = convertView.findViewById(R.id.iceo);
                holder2.titleView = convertView.findViewById(R.id.ihwp);
                holder2.checkIcon = convertView.findViewById(R.id.ifcs);
                convertView.setTag(holder2);
            }

            ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
            final GenreListResponse.DataBean genre = genres.get(position);
            holder2.titleView.setText(genre.getGenres_name());
            if (genre.isCategory()) {
                holder2.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder2.checkIcon.setVisibility(View.INVISIBLE);
            }

            // A click clears every entry's flag and re-checks each entry with the clicked ID. The
            // adapter redraws, and the listener fires once for each such match.
            holder2.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 这里不单是点击播客二级分类的item 还得更新那个播客一级分类的item的选中状态
                    for (GenreListResponse.DataBean bean : genres) {
                        bean.setCategory(false);
                        if (bean.getId() == genre.getId()) {
                            bean.setCategory(true);
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onItemAction(position, genre, v);
                            }
                        }
                    }
                }
            });

            return convertView;
        }

    }


    @Override
    protected String pageName(){
        return null;
    }

    /**
     * 订阅或取消订阅播客
     *
     * @param podcastBean
     */
    private void toggleSubscription(final PodcastSub podcastBean) {
        final PodcastSub podcastSub = new PodcastSub();
        Date now = new Date();
        podcastSub.cover = podcastBean.getLogo300x300();
        podcastSub.createdAt = now;
        podcastSub.id = podcastBean.getId();
        podcastSub.name = podcastBean.getTitle();
        podcastSub.updatedAt = now;
        podcastSub.url = podcastBean.getFeed_url();
        podcastSub.authorname = podcastBean.getAuthor();

        // A row that is already subscribed means this click unsubscribes.
        if (podcastBean.isSubscribe()) { // 原来已经订阅，那更新就是希望取消订阅

            if (categoryId != null && !TextUtils.isEmpty(categoryId) && title != null && !TextUtils.isEmpty(title)) {
                PointReporter.reportPodcastListEvent(4, "", "", categoryId, title);
            }

            AppRepository.getInstance().deletePodcastSub(podcastSub)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PodcastSub>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onNext(PodcastSub deletedSub) {
                    // 更新下原来订阅的list 此时应该是未订阅
                    for (int i = 0; i < podcasts.size(); i++) {
                        PodcastSub bean = podcasts.get(i);
                        if (bean.getId().equals(podcastBean.getId())) {
                            bean.setSubscribe(!podcastBean.isSubscribe());
                        }
                    }
                    adapter.notifyDataSetChanged();

                    // The favourite state is stored under a prefix plus the podcast ID, set to
                    // false on delete and to true on create.
                    CacheUtils.putValue(PodcastListActivity.this, "PODCAST_FAVORITE_ALBUM" + podcastBean.getId(), false);

                    ToastUtil.showToast(PodcastListActivity.this, StringResources.getInstance().getString(265));

                    AppUtils.insertRedPointPlaylist(podcastSub.id, podcastSub.name, false, false);

                    // The event carries the record emitted by the delete stream, not the one built
                    // above.
                    RxBus.getInstance().post(new PodcastSubUpdatedEvent(deletedSub));
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showToast(PodcastListActivity.this, e.getLocalizedMessage());
                }
            });
        } else {

            if (categoryId != null && !TextUtils.isEmpty(categoryId) && title != null && !TextUtils.isEmpty(title)) {
                PointReporter.reportPodcastListEvent(3, "", "", categoryId, title);
            }

            AppRepository.getInstance().createPodcastSub(podcastSub)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PodcastSub>() {
                // On the create path the rows update only when the stream completes, while onNext
                // merely posts the change event.
                @Override
                public void onCompleted() {

                    // 更新下原来订阅的list 此时应该是订阅
                    for (int i = 0; i < podcasts.size(); i++) {
                        PodcastSub bean = podcasts.get(i);
                        if (bean.getId().equals(podcastBean.getId())) {
                            bean.setSubscribe(!podcastBean.isSubscribe());
                        }
                    }
                    adapter.notifyDataSetChanged();

                    CacheUtils.putValue(PodcastListActivity.this, "PODCAST_FAVORITE_ALBUM" + podcastBean.getId(), true);

                    ToastUtil.showToast(PodcastListActivity.this, StringResources.getInstance().getString(471));

                    // String concatenation turns a null ID or name into the text "null" here,
                    // whereas the delete path passes the values unchanged.
                    AppUtils.insertRedPointPlaylist(podcastSub.id + "", podcastSub.name + "", false, true);
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onNext(PodcastSub podcastSub) {
                    // 订阅后发出订阅变更事件
                    RxBus.getInstance().post(new PodcastSubUpdatedEvent(podcastSub));
                }

                @Override
                public void onError(Throwable e) {
                    DebugLog.logDebug(e.getLocalizedMessage());
                    ToastUtil.showToast(PodcastListActivity.this, e.getLocalizedMessage());
                }
            });
        }
    }
}
