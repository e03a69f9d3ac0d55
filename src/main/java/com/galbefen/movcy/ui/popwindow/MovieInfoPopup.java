/*
 * Shows one movie's details in a popup as wide as the screen and as tall as its content: rating,
 * title, a combined info line, a cast line, the description, and a horizontal list of cast
 * members. The constructor stores the movie, then `init` inflates the layout, binds the views,
 * wires the buttons and the cast adapter, and fills everything in one pass. Cast taps are passed
 * to an optional listener. The close button notifies its listener before dismissing, while back
 * only dismisses.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.MovieDetailBean;
import com.galbefen.movcy.util.ScreenUtils;

public class MovieInfoPopup extends PopupWindow {

    @BindView(R.id.ikca)
    RecyclerView recyclerView;
    @BindView(R.id.igqg)
    ProgressBar controlProgress;
    @BindView(R.id.inwj)
    TextView tvName;

    @BindView(R.id.iqqi)
    ImageView ivClose;

    @BindView(R.id.ifsg)
    ImageView ivBack;
    @BindView(R.id.ihwp)
    TextView tv_title;
    @BindView(R.id.ioiu)
    ImageView iv_stars;
    @BindView(R.id.icso)
    TextView tv_stars_num;
    @BindView(R.id.igkx)
    TextView tv_movie_info1;
    @BindView(R.id.igla)
    TextView tv_movie_info2;
    @BindView(R.id.igll)
    TextView tv_movie_info3;
    @BindView(R.id.igkp)
    TextView tv_movie_info4;
    @BindView(R.id.igkq)
    TextView tv_movie_info5;
    /**
     * Created in `init`, so it stays null if `init` returns early; `refreshCasts` checks for that.
     */
    CastAdapter castAdapter;
    private OnCloseClickListener closeListener;
    private OnCastClickListener castListener;

    /**
     * Set once in the constructor. `init` reads it through `refreshCasts` and `bindMovieInfo`, so
     * it must be assigned before `init` runs.
     */
    private MovieDetailBean movie;

    public MovieInfoPopup(Activity activity, MovieDetailBean movie) {
        // Width is the full screen width in pixels, and height wraps the inflated content.
        super(ScreenUtils.getScreenWidth(activity), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.movie = movie;
        init(activity);
    }


    /**
     * Runs once from `init` after the views are bound. It only ever hides views and never makes
     * them visible again, so the layout's default visibility is the starting point.
     */
    private void bindMovieInfo() {
       // `TextUtils.isEmpty` treats both null and "" as empty. An empty rate hides only the star
       // icon, and the number text is still set below.
       if(TextUtils.isEmpty(movie.data.rate)){
           iv_stars.setVisibility(View.GONE);
       }else{
           iv_stars.setVisibility(View.VISIBLE);
       }
       tv_stars_num.setText(movie.data.rate);
       tv_title.setText(movie.data.title);
       // Fields are joined with two spaces, e.g. "2019", "US", "Drama" gives "2019  US  Drama".
       // Java string concatenation writes a null field as the text "null".
       String infoLine = movie.data.pub_date+"  "+ movie.data.country+"  "+ movie.data.tags;
       String stars = movie.data.stars;
       String description = movie.data.description;
        if(TextUtils.isEmpty(infoLine)){
            tv_movie_info1.setVisibility(View.GONE);
        }
        // The second and third info views are hidden whatever the movie holds, and nothing here
        // gives them text.
        tv_movie_info2.setVisibility(View.GONE);
        tv_movie_info3.setVisibility(View.GONE);
       if(TextUtils.isEmpty(stars)){
           tv_movie_info4.setVisibility(View.GONE);
       }
       if(TextUtils.isEmpty(description)){
           tv_movie_info5.setVisibility(View.GONE);
       }
       tv_movie_info1.setText(infoLine);
       tv_movie_info4.setText(stars);
       tv_movie_info5.setText(description);
    }

    /**
     * With a null activity nothing is inflated or bound, so every view field and `castAdapter`
     * stay null.
     */
    private void init(Activity activity) {
        if (activity == null) {
            return;
        }
        View contentView = LayoutInflater.from(activity)
                .inflate(R.layout.k0known_images, null, false);
        // Fills the `@BindView` fields from the inflated view. Every later step in this method
        // depends on those fields, so this must come first.
        ButterKnife.bind(this, contentView);

        setContentView(contentView);

        setTouchable(true);
        // Lets the popup receive touches that land outside its bounds.
        setOutsideTouchable(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        castAdapter = new CastAdapter(activity);
        // The listener is read when the tap happens, not here, so `setOnCastClickListener` may be
        // called after construction.
        castAdapter.setOnStarClickListener(new CastAdapter.OnStarClickListener() {
            @Override
            public void onStarClick(MovieDetailBean.Cast cast) {
                if(castListener!=null){
                    castListener.onCastClick(cast);
                }
            }
        });
        ivBack.setOnClickListener(v -> {
            dismiss();
        });
        // The listener runs before `dismiss`, so it still sees the popup open.
        ivClose.setOnClickListener(v -> {
            if(closeListener!=null){
                closeListener.onClick();
            }
            dismiss();
        });
        recyclerView.setAdapter(castAdapter);
        refreshCasts();
        bindMovieInfo();
    }


    /**
     * Public so callers can push a changed cast list after construction. It redraws the whole list
     * with `notifyDataSetChanged`.
     */
    public void refreshCasts() {
        if(castAdapter!=null && movie!=null){
            castAdapter.setItems(movie.data.casts);
            castAdapter.notifyDataSetChanged();
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        this.closeListener = listener;
    }

    public void setOnCastClickListener(OnCastClickListener listener) {
        this.castListener = listener;
    }

    public interface OnCloseClickListener {
        void onClick();
    }

    public interface OnCastClickListener {
        void onCastClick(MovieDetailBean.Cast movie);
    }

}
