/*
 * Shows a performer's page: name, cover image, a formatted heading and a three-column grid of the
 * performer's movies and TV shows fetched from the network. start packs the id, name and cover
 * into an Intent; onCreate reads them back, builds the views, starts the fetch and reports the id
 * and name pair. loadArtistMovies shows a progress layout, requests the data, parses the response
 * into ActorMoviesBean and merges the movie and TV-show lists into the shared movies list, which
 * it hands to the adapter.
 */
package com.galbefen.movcy.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.base.BaseActivity;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.data.bean.ActorMoviesBean;
import com.galbefen.movcy.data.bean.HomeFeedBean;
import com.galbefen.movcy.ui.adapter.MovieListAdapter2;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.PointReporter;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailActivity extends BaseActivity  {
    private String artistId;
    private String startName;
    private String cover;

    @BindView(R.id.ifsg)
    ImageView iv_back;
    @BindView(R.id.ilij)
    ImageView iv_icon_play;
    @BindView(R.id.ikur)
    TextView toolbar_title;

    @BindView(R.id.iroo)
    ImageView iv_item;

    @BindView(R.id.inwj)
    TextView tv_name;
    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ilun)
    RecyclerView rl_rec;
    @BindView(R.id.ifnu)
    LinearLayout ly_progress;

    private MovieListAdapter2 adapter;
    private List<HomeFeedBean.SectionBean.ItemBean.Movies20Bean> movies = new ArrayList<>();

    /**
     * The extra keys must match those read in onCreate exactly, including the spelling
     * "artisttId".
     */
    public static void start(Context context, String artistId, String startName, String cover) {
        Intent intent = new Intent(context, MovieDetailActivity.class);
        intent.putExtra("start_name", startName);
        intent.putExtra("artisttId", artistId);
        intent.putExtra("cover", cover);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        artistId = getIntent().getStringExtra("artisttId");
        startName = getIntent().getStringExtra("start_name");
        cover = getIntent().getStringExtra("cover");
        initView();
        loadArtistMovies();
        PointReporter.reportActorPair(artistId,startName);
    }

    private void initView() {
        // INVISIBLE hides the play icon but keeps its space in the toolbar.
        iv_icon_play.setVisibility(View.INVISIBLE);
        toolbar_title.setText(startName);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The heading is a string resource formatted with the performer's name.
        String text = AppContext.formatString(StringResources.getInstance().getString(193), startName);
        tv_title.setText(text);
        tv_name.setText(startName);
        ImageLoader.loadImage(AppContext.getContext(), iv_item, cover, R.mipmap.h18quick_backward);

        // Three columns; the adapter also receives the id and name it was created for.
        rl_rec.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MovieListAdapter2(this, artistId, startName);
        rl_rec.setAdapter(adapter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.h18screen_stall;
    }

    @Override
    protected String pageName() {
        return null;
    }

    @Override
    protected void setViewText() {

    }

    private void loadArtistMovies() {
        ly_progress.setVisibility(View.VISIBLE);
        // The progress layout is shown before the request and hidden again in both callbacks.
        MovieDataManager.fetchShowActorMtvinfo(artistId, new ApiCallback3() {
            @Override
            public void onFailed(int failedCode, String errorMsg) {
                ly_progress.setVisibility(View.GONE);
                System.out.println();
            }

            @Override
            public void onSuccess(int successCode, String response) {
                ly_progress.setVisibility(View.GONE);
                ActorMoviesBean MovieBean = JsonUtils.fromJson2(response, ActorMoviesBean.class);
                // The list is emptied even when parsing fails. On success, movies come first and
                // shows follow: 4 movies and 2 shows give 6 items, with shows at indices 4 and 5.
                movies.clear();
                if (MovieBean != null && MovieBean.getData() != null) {
                    if (MovieBean.getData().getCast_movie() != null && MovieBean.getData().getCast_movie().size() > 0) {
                        movies.addAll(MovieBean.getData().getCast_movie());
                    }
                    if (MovieBean.getData().getCast_tvshow() != null && MovieBean.getData().getCast_tvshow().size() > 0) {
                        movies.addAll(MovieBean.getData().getCast_tvshow());
                    }
                    adapter.setMovies(movies);
                }
                // Runs whether or not the adapter received new data.
                adapter.notifyDataSetChanged();
                System.out.println();
            }
        });
    }
}
