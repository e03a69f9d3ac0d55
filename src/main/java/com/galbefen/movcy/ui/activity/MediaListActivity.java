/*
 * One movie or TV list of the home feed, opened from a feed entry or a tag (FeedAdapter, TagAdapter)
 * with the list id, its name, the list type and the page tag. onCreate shows the name and asks for
 * the list: movieType through show_mlist, tvType through show_ttlist. The items fill a
 * three-column grid whose taps open the movie or show.
 */
package com.galbefen.movcy.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.adapter.MovieListAdapter2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MediaListActivity extends BaseActivity {

    public static final int movieType = 1;
    public static final int tvType = 2;

    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ikur)
    TextView toolbar_title;
    @BindView(R.id.ilij)
    ImageView iv_icon_play;
    @BindView(R.id.ikca)
    RecyclerView recyclerView;

    private MovieListAdapter2 adapter;

    public static void launch(Activity activity, String listId, String name, int type, String pageTag) {
        Intent intent = new Intent(activity, MediaListActivity.class);
        intent.putExtra("list_id", listId);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("page_tag", pageTag);
        activity.startActivity(intent);
    }

    /**
     * The list as the feed adapters name it: its list type as text ("mtype", "_m"... or the feed's
     * info type "1" a movie list, else a TV list) and its display type as the page tag.
     */
    public static void launch(Activity activity, String listId, String name, String listType, String displayType) {
        launch(activity, listId, name, listType != null && ("1".equals(listType) || listType.toLowerCase().contains("m")) ? movieType : tvType, displayType);
    }

    /** The home pages' "more" link: the list of the given type, with no list id. */
    public static void start(Activity activity, int type) {
        launch(activity, "", null, type, "");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String listId = getIntent().getStringExtra("list_id");
        String name = getIntent().getStringExtra("name");
        int type = getIntent().getIntExtra("type", movieType);
        toolbar_title.setText(name);
        iv_icon_play.setVisibility(View.GONE);
        iv_back.setOnClickListener(v -> finish());
        adapter = new MovieListAdapter2(this, listId, getIntent().getStringExtra("page_tag"));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);

        final String field = type == tvType ? "tvshow_info" : "movies_info";
        ApiCallback3 callback = new ApiCallback3() {
            @Override
            public void onFailed(int i, String s) {
            }

            @Override
            public void onSuccess(int i, String s) {
                JsonObject data = JsonParser.parseString(s).getAsJsonObject().getAsJsonObject("data");
                JsonElement items = data == null ? null : data.get(field);
                if (items == null) return;
                List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = (List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean>)
                        JsonUtils.parseList(items.toString(), new TypeToken<List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean>>() {
                        }.getType());
                adapter.setMovies(movies);
                adapter.notifyDataSetChanged();
            }
        };
        if (type == tvType) {
            MovieDataManager.fetchShowTtlist(listId, 1, 30, callback);
        } else {
            MovieDataManager.fetchShowMlist(listId, 1, 30, callback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.o8directed_rects;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {
    }
}
