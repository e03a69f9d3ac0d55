package com.galbefen.movcy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.widget.MyListView;
import com.galbefen.movcy.ui.widget.MyScrollView;
import com.galbefen.movcy.view.CircleImageView;

/**
 * Binds the views of one MeFragment root to its fields and clears them again on unbind. One
 * instance serves one binding only: after unbind it cannot be reused.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second unbind is caught instead of silently clearing fields
   * again.
   */
  private MeFragment target;

  /**
   * Must run on the UI thread, because it reads views from the inflated hierarchy.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    // The target is kept so that unbind can clear exactly the fields this constructor filled.
    this.target = target;

    // Each lookup reads one id from source and casts it to the given class. The quoted field name
    // only labels the error raised when the view is absent or of another type, so layout and field
    // types must match.
    target.rl_last_played = Utils.f(source, R.id.icse, "field 'rl_last_played'", RelativeLayout.class);
    target.recent_size = Utils.f(source, R.id.ihvs, "field 'recent_size'", TextView.class);
    target.scroll_view = Utils.f(source, R.id.icqj, "field 'scroll_view'", MyScrollView.class);
    target.adContainer = Utils.f(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    target.rl_device_music = Utils.f(source, R.id.ihzi, "field 'rl_device_music'", RelativeLayout.class);
    target.rl_radio_fav = Utils.f(source, R.id.ijof, "field 'rl_radio_fav'", RelativeLayout.class);
    target.radio_fav_size = Utils.f(source, R.id.iail, "field 'radio_fav_size'", TextView.class);
    target.tvDownsize = Utils.f(source, R.id.icrv, "field 'tvDownsize'", TextView.class);
    target.tvDownloadTitle = Utils.f(source, R.id.iojx, "field 'tvDownloadTitle'", TextView.class);
    target.textView_playlist = Utils.f(source, R.id.ifza, "field 'textView_playlist'", TextView.class);
    target.ll_my_playlist_head = Utils.f(source, R.id.iqrf, "field 'll_my_playlist_head'", LinearLayout.class);
    target.tvCreateSong = Utils.f(source, R.id.iloq, "field 'tvCreateSong'", TextView.class);
    target.tvCreateSongNumber = Utils.f(source, R.id.ihny, "field 'tvCreateSongNumber'", TextView.class);
    target.iv_create_song_select_type = Utils.f(source, R.id.iaxg, "field 'iv_create_song_select_type'", ImageView.class);
    target.iv_favorite_song_select_type = Utils.f(source, R.id.ingf, "field 'iv_favorite_song_select_type'", ImageView.class);
    // MyListView is looked up by its own class, so the layout must use that widget here and not a
    // plain list.
    target.lv_create = Utils.f(source, R.id.ibpf, "field 'lv_create'", MyListView.class);
    target.ll_online_fav_playlist = Utils.f(source, R.id.ielq, "field 'll_online_fav_playlist'", LinearLayout.class);
    target.tvFavoriteSongNumber = Utils.f(source, R.id.ijzf, "field 'tvFavoriteSongNumber'", TextView.class);
    target.tv_down_my_movies_size = Utils.f(source, R.id.ioue, "field 'tv_down_my_movies_size'", TextView.class);
    target.tv_dot_down_my_connect = Utils.f(source, R.id.iobg, "field 'tv_dot_down_my_connect'", TextView.class);
    target.lv_onlineFav = Utils.f(source, R.id.ikru, "field 'lv_onlineFav'", MyListView.class);
    target.rl_favorites = Utils.f(source, R.id.iibs, "field 'rl_favorites'", RelativeLayout.class);
    target.favoritesIcon = Utils.f(source, R.id.iqns, "field 'favoritesIcon'", ImageView.class);
    target.favoritesSize = Utils.f(source, R.id.iecj, "field 'favoritesSize'", TextView.class);
    target.rl_me_create_song = Utils.f(source, R.id.iepj, "field 'rl_me_create_song'", RelativeLayout.class);
    target.rl_down_my_movies = Utils.f(source, R.id.iono, "field 'rl_down_my_movies'", RelativeLayout.class);
    target.rl_last_playlists = Utils.f(source, R.id.iqnb, "field 'rl_last_playlists'", RelativeLayout.class);
    target.tv_dot_down_my_movies = Utils.f(source, R.id.ilnn, "field 'tv_dot_down_my_movies'", TextView.class);
    target.tv_login = Utils.f(source, R.id.ihll, "field 'tv_login'", TextView.class);
    target.ll_login = Utils.f(source, R.id.iivv, "field 'll_login'", LinearLayout.class);
    // The head image must be a CircleImageView in the layout, or this cast fails while the
    // fragment is being created.
    target.civ_user_head = Utils.f(source, R.id.igfx, "field 'civ_user_head'", CircleImageView.class);
    target.tv_user_name = Utils.f(source, R.id.ikyo, "field 'tv_user_name'", TextView.class);
    target.ll_into_profile = Utils.f(source, R.id.iaos, "field 'll_into_profile'", LinearLayout.class);
    target.rl_pro_info = Utils.f(source, R.id.iaax, "field 'rl_pro_info'", RelativeLayout.class);
    target.tv_cloud_music_size = Utils.f(source, R.id.ibgj, "field 'tv_cloud_music_size'", TextView.class);
    target.rl_cloud_music = Utils.f(source, R.id.ieeh, "field 'rl_cloud_music'", RelativeLayout.class);
    target.rl_down_audio = Utils.f(source, R.id.iejw, "field 'rl_down_audio'", RelativeLayout.class);
    target.iv_down_video = Utils.f(source, R.id.ijyl, "field 'iv_down_video'", ImageView.class);
    target.tv_down_video_name = Utils.f(source, R.id.ialc, "field 'tv_down_video_name'", TextView.class);
    target.tv_down_video_size = Utils.f(source, R.id.iqvv, "field 'tv_down_video_size'", TextView.class);
    target.tv_dot_down_video = Utils.f(source, R.id.ieby, "field 'tv_dot_down_video'", TextView.class);
    target.tv_dot_down_video_size = Utils.f(source, R.id.inhj, "field 'tv_dot_down_video_size'", TextView.class);
    target.rl_down_video = Utils.f(source, R.id.iczv, "field 'rl_down_video'", RelativeLayout.class);
    target.tv_down_audio_name = Utils.f(source, R.id.iezk, "field 'tv_down_audio_name'", TextView.class);
    target.tv_down_audio_size = Utils.f(source, R.id.iopi, "field 'tv_down_audio_size'", TextView.class);
    target.tv_dot_down_audio = Utils.f(source, R.id.ihkk, "field 'tv_dot_down_audio'", TextView.class);
    target.tv_dot_down_audio_size = Utils.f(source, R.id.iicn, "field 'tv_dot_down_audio_size'", TextView.class);
    target.tv_down_my_movies_name = Utils.f(source, R.id.ijpb, "field 'tv_down_my_movies_name'", TextView.class);
    target.tv_last_play = Utils.f(source, R.id.ibwp, "field 'tv_last_play'", TextView.class);
    target.tv_play_list = Utils.f(source, R.id.ilyw, "field 'tv_play_list'", TextView.class);
    target.textView_radio = Utils.f(source, R.id.ieeq, "field 'textView_radio'", TextView.class);
    target.tv_me_favorite_song_tip = Utils.f(source, R.id.ibco, "field 'tv_me_favorite_song_tip'", TextView.class);
    target.tv_cloud_m = Utils.f(source, R.id.iisq, "field 'tv_cloud_m'", TextView.class);
    target.tv_my_title = Utils.f(source, R.id.ihje, "field 'tv_my_title'", TextView.class);
    target.title_create = Utils.f(source, R.id.igsk, "field 'title_create'", TextView.class);
  }

  /**
   * Releases every bound view so the fragment holds no reference to a destroyed view hierarchy.
   * Callers that override must call through, as CallSuper requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call fails fast rather than nulling fields that may already belong to a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields, so the object counts as spent even if a later line
    // throws.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above must also be added to
    // this list, or its view outlives unbind.
    target.rl_last_played = null;
    target.recent_size = null;
    target.scroll_view = null;
    target.adContainer = null;
    target.rl_device_music = null;
    target.rl_radio_fav = null;
    target.radio_fav_size = null;
    target.tvDownsize = null;
    target.tvDownloadTitle = null;
    target.textView_playlist = null;
    target.ll_my_playlist_head = null;
    target.tvCreateSong = null;
    target.tvCreateSongNumber = null;
    target.iv_create_song_select_type = null;
    target.iv_favorite_song_select_type = null;
    target.lv_create = null;
    target.ll_online_fav_playlist = null;
    target.tvFavoriteSongNumber = null;
    target.tv_down_my_movies_size = null;
    target.tv_dot_down_my_connect = null;
    target.lv_onlineFav = null;
    target.rl_favorites = null;
    target.favoritesIcon = null;
    target.favoritesSize = null;
    target.rl_me_create_song = null;
    target.rl_down_my_movies = null;
    target.rl_last_playlists = null;
    target.tv_dot_down_my_movies = null;
    target.tv_login = null;
    target.ll_login = null;
    target.civ_user_head = null;
    target.tv_user_name = null;
    target.ll_into_profile = null;
    target.rl_pro_info = null;
    target.tv_cloud_music_size = null;
    target.rl_cloud_music = null;
    target.rl_down_audio = null;
    target.iv_down_video = null;
    target.tv_down_video_name = null;
    target.tv_down_video_size = null;
    target.tv_dot_down_video = null;
    target.tv_dot_down_video_size = null;
    target.rl_down_video = null;
    target.tv_down_audio_name = null;
    target.tv_down_audio_size = null;
    target.tv_dot_down_audio = null;
    target.tv_dot_down_audio_size = null;
    target.tv_down_my_movies_name = null;
    target.tv_last_play = null;
    target.tv_play_list = null;
    target.textView_radio = null;
    target.tv_me_favorite_song_tip = null;
    target.tv_cloud_m = null;
    target.tv_my_title = null;
    target.title_create = null;
  }
}
