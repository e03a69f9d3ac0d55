/*
 * Binds home-feed items into cover, play-icon, name and description views, and routes cover taps
 * by the item's new_conf_type. Types 1, 5, 6 and 7 show a play icon sized to a tenth of the screen
 * width, plus a summary line built from the rating, duration and publish fields; other types show
 * the plain description. A tap is ignored when ClickUtils flags a double click. Otherwise it is
 * reported through PointReporter and then dispatched to a screen, the browser or the language
 * picker for types 3 to 10.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.data.bean.MovieHomeData;
import com.galbefen.movcy.ui.activity.FragmentHostActivity;
import com.galbefen.movcy.ui.activity.MediaListActivity;
import com.galbefen.movcy.ui.widget.sivin.BaseListAdapter;
import com.galbefen.movcy.util.ClickUtils;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.LanguageUtil;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.UIHelper;

import java.util.List;

public class FeedAdapter extends BaseListAdapter<HomeFeedBean.SectionBean.ItemBean> {
    private final Activity activity;
    private OnItemClickListener l;
    private String pageTag;
    private String pageName;
    private String pageType;
    /**
     * Read once in the constructor, and icon sizes use this value, so a later width change does
     * not resize the icons.
     */
    private int screenWidth;
    /**
     * Chooses the report source for taps: 0 gives 3, and any other value gives 4.
     */
    private int mode = 0;

    public FeedAdapter(Activity activity, List<HomeFeedBean.SectionBean.ItemBean> data, String pageTag, String pageName, String pageType, int mode) {
        super(data);
        this.activity = activity;
        this.pageTag = pageTag;
        this.pageName = pageName;
        this.pageType = pageType;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        this.mode = mode;
    }

    @Override
    protected void bindTitle(TextView titleView, HomeFeedBean.SectionBean.ItemBean movieHomeBean) {

    }

    @Override
    public void bindView(View v, HomeFeedBean.SectionBean.ItemBean bean) {
        ImageView coverView = v.findViewById(R.id.ipjq);
        ImageView playIconView = v.findViewById(R.id.ijcn);
        TextView nameView = v.findViewById(R.id.ireu);
        TextView descView = v.findViewById(R.id.ieuh);

        nameView.setText(bean.getNew_conf_name());
        ImageLoader.loadImage(activity, coverView, bean.getImg(), false);
        int new_conf_type = bean.getNew_conf_type();
        if (new_conf_type == 1 || new_conf_type == 5 || new_conf_type == 6 || new_conf_type == 7) {
            playIconView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = playIconView.getLayoutParams();
            // The icon is a square of screenWidth / 10; on a screen 1080 pixels wide that is 108
            // by 108, and integer division drops any remainder.
            lp.width = screenWidth / 10;
            lp.height = screenWidth / 10;
            playIconView.setLayoutParams(lp);
            // Example: rate 8.1, duration 120 and pub "US" give "★ 8.1 · 120m · US". With no rate
            // the text begins with " · ", and with all three empty the description is hidden.
            StringBuilder stringBuilder = new StringBuilder();
            String new_conf_rate = bean.getNew_conf_rate();
            if (!TextUtils.isEmpty(new_conf_rate)) {
                stringBuilder.append("★ ");
                stringBuilder.append(new_conf_rate);
            }
            String new_conf_duration = bean.getNew_conf_duration();
            if (!TextUtils.isEmpty(new_conf_duration)) {
                stringBuilder.append(" · ");
                stringBuilder.append(new_conf_duration);
                stringBuilder.append("m");
            }
            String new_conf_pub = bean.getNew_conf_pub();
            if (!TextUtils.isEmpty(new_conf_pub)) {
                // The "m" closes the duration figure and is written with the duration itself.
                stringBuilder.append(" · ");
                stringBuilder.append(new_conf_pub);
            }
            if (TextUtils.isEmpty(stringBuilder)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(stringBuilder);
            }
        } else {
            playIconView.setVisibility(View.GONE);
            // Non-playable items always show descView, as a recycled view may have been hidden by
            // the playable branch.
            descView.setVisibility(View.VISIBLE);
            descView.setText(bean.getNew_conf_desc());
        }
        // The lambda captures bean and new_conf_type from this bind, and every bind sets a fresh
        // listener, so a recycled view never acts on its previous item.
        coverView.setOnClickListener(v1 -> {
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            int reportSource;
            if (mode == 0) {
                reportSource = 3;
            } else {
                reportSource = 4;
            }
            // The report is sent for every tap that is not a double click, before dispatch. This
            // includes types with no branch below, such as 1 and 2, which then open nothing.
            PointReporter.reportActorEpisode(9, bean.getNew_conf_value() + "", bean.getNew_conf_name(), "", "", reportSource, pageName, pageType, "", "");
            if (new_conf_type == 3) {
                FragmentHostActivity.startWithUrlType(activity, bean.getNew_conf_value(), "", 1, "7");
            } else if (new_conf_type == 4) {
                LanguageUtil.open(activity);
            } else if (new_conf_type == 5) {
                // Types 6 and 7 differ only in the value 1 or 2 passed to openMovieSetup; type 5
                // goes to showMovieAdPlay instead.
                UIHelper.showMovieAdPlay(activity, bean.getNew_conf_value(), bean.getNew_conf_name(), 1, 9, "", "");
            } else if (new_conf_type == 6) {
                UIHelper.openMovieSetup(activity, bean.getNew_conf_value(), "", "", 9, 1, bean.getNew_conf_name(), reportSource, "", "");
            } else if (new_conf_type == 7) {
                UIHelper.openMovieSetup(activity, bean.getNew_conf_value(), "", "", 9, 2, bean.getNew_conf_name(), reportSource, "", "");
            } else if (new_conf_type == 8) {
                // Types 8 and 9 open the same list screen, passing movieType or tvType along with
                // the page tag.
                MediaListActivity.launch(activity, bean.getNew_conf_value(), bean.getNew_conf_name(), MediaListActivity.movieType, pageTag);
            } else if (new_conf_type == 9) {
                MediaListActivity.launch(activity, bean.getNew_conf_value(), bean.getNew_conf_name(), MediaListActivity.tvType, pageTag);
            } else if (new_conf_type == 10) {
                // new_conf_value is parsed as a URI and handed to the system VIEW action, which
                // lets the system pick a handler such as a browser.
                Intent webintent = new Intent("android.intent.action.VIEW", Uri.parse(bean.getNew_conf_value()));//调用浏览系统浏览器
                activity.startActivity(webintent);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.l = l;
    }

    public interface OnItemClickListener {
        void onItemClick(MovieHomeData.MovieHomeBean2 homeBean);
    }
}
