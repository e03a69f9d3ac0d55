/*
 * Wires the Mine page's views into MineFragment: the login and profile header, the recent,
 * favourite, playlist, cloud, device-music and radio entries with their size and number texts, the
 * two playlist lists, and the audio, video and movie download rows with their size and dot texts,
 * plus the scroll view and ad container. The constructor assigns each field by id, and unbind sets
 * each one back to null.
 */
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
 * Binds the views of one MineFragment root to its fields and clears them again on unbind. One
 * instance serves one binding only: after unbind it cannot be reused.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which treats null as a sign of a second
   * call.
   */
  private MineFragment target;

  /**
   * Takes only an explicit root, with no one-argument form like the activity bindings, so the
   * caller passes the fragment's inflated view; every lookup searches that view's tree.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    // Stored before the lookups; if one of them throws, the fields already assigned stay set on
    // the fragment and the later ones keep their previous values.
    this.target = target;

    // Every view here is required: a missing id, or a view that is not an instance of the given
    // class, throws IllegalStateException naming the field.
    target.rl_last_played = Utils.findRequiredViewAsType(source, R.id.icse, "field 'rl_last_played'", RelativeLayout.class);
    target.recent_size = Utils.findRequiredViewAsType(source, R.id.ihvs, "field 'recent_size'", TextView.class);
    // MyScrollView and the two MyListView fields below are custom widgets, so the layout must
    // declare those classes; a plain ScrollView or ListView fails the type check.
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.icqj, "field 'scroll_view'", MyScrollView.class);
    // Same id as PlaylistSearchActivity's ad container, and also bound as a LinearLayout.
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ifgn, "field 'adContainer'", LinearLayout.class);
    target.rl_device_music = Utils.findRequiredViewAsType(source, R.id.ihzi, "field 'rl_device_music'", RelativeLayout.class);
    target.rl_radio_fav = Utils.findRequiredViewAsType(source, R.id.ijof, "field 'rl_radio_fav'", RelativeLayout.class);
    target.radio_fav_size = Utils.findRequiredViewAsType(source, R.id.iail, "field 'radio_fav_size'", TextView.class);
    target.tvDownsize = Utils.findRequiredViewAsType(source, R.id.icrv, "field 'tvDownsize'", TextView.class);
    target.tvDownloadTitle = Utils.findRequiredViewAsType(source, R.id.iojx, "field 'tvDownloadTitle'", TextView.class);
    target.textView_playlist = Utils.findRequiredViewAsType(source, R.id.ifza, "field 'textView_playlist'", TextView.class);
    target.ll_my_playlist_head = Utils.findRequiredViewAsType(source, R.id.iqrf, "field 'll_my_playlist_head'", LinearLayout.class);
    target.tvCreateSong = Utils.findRequiredViewAsType(source, R.id.iloq, "field 'tvCreateSong'", TextView.class);
    target.tvCreateSongNumber = Utils.findRequiredViewAsType(source, R.id.ihny, "field 'tvCreateSongNumber'", TextView.class);
    target.iv_create_song_select_type = Utils.findRequiredViewAsType(source, R.id.iaxg, "field 'iv_create_song_select_type'", ImageView.class);
    target.iv_favorite_song_select_type = Utils.findRequiredViewAsType(source, R.id.ingf, "field 'iv_favorite_song_select_type'", ImageView.class);
    target.lv_create = Utils.findRequiredViewAsType(source, R.id.ibpf, "field 'lv_create'", MyListView.class);
    target.ll_online_fav_playlist = Utils.findRequiredViewAsType(source, R.id.ielq, "field 'll_online_fav_playlist'", LinearLayout.class);
    target.tvFavoriteSongNumber = Utils.findRequiredViewAsType(source, R.id.ijzf, "field 'tvFavoriteSongNumber'", TextView.class);
    // The movie download entry is bound in pieces spread through the list: its size and connect
    // dot here, its container and dot further down, and its name near the end.
    target.tv_down_my_movies_size = Utils.findRequiredViewAsType(source, R.id.ioue, "field 'tv_down_my_movies_size'", TextView.class);
    target.tv_dot_down_my_connect = Utils.findRequiredViewAsType(source, R.id.iobg, "field 'tv_dot_down_my_connect'", TextView.class);
    target.lv_onlineFav = Utils.findRequiredViewAsType(source, R.id.ikru, "field 'lv_onlineFav'", MyListView.class);
    target.rl_favorites = Utils.findRequiredViewAsType(source, R.id.iibs, "field 'rl_favorites'", RelativeLayout.class);
    target.favoritesIcon = Utils.findRequiredViewAsType(source, R.id.iqns, "field 'favoritesIcon'", ImageView.class);
    target.favoritesSize = Utils.findRequiredViewAsType(source, R.id.iecj, "field 'favoritesSize'", TextView.class);
    target.rl_me_create_song = Utils.findRequiredViewAsType(source, R.id.iepj, "field 'rl_me_create_song'", RelativeLayout.class);
    target.rl_down_my_movies = Utils.findRequiredViewAsType(source, R.id.iono, "field 'rl_down_my_movies'", RelativeLayout.class);
    target.rl_last_playlists = Utils.findRequiredViewAsType(source, R.id.iqnb, "field 'rl_last_playlists'", RelativeLayout.class);
    target.tv_dot_down_my_movies = Utils.findRequiredViewAsType(source, R.id.ilnn, "field 'tv_dot_down_my_movies'", TextView.class);
    // Login and profile header: the login text, its layout, avatar, user name and profile link are
    // all looked up unconditionally, so the layout must contain them in every state.
    target.tv_login = Utils.findRequiredViewAsType(source, R.id.ihll, "field 'tv_login'", TextView.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.iivv, "field 'll_login'", LinearLayout.class);
    // CircleImageView is imported from the view package, not ui.widget, and the cast checks
    // against that class.
    target.civ_user_head = Utils.findRequiredViewAsType(source, R.id.igfx, "field 'civ_user_head'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.ikyo, "field 'tv_user_name'", TextView.class);
    target.ll_into_profile = Utils.findRequiredViewAsType(source, R.id.iaos, "field 'll_into_profile'", LinearLayout.class);
    target.rl_pro_info = Utils.findRequiredViewAsType(source, R.id.iaax, "field 'rl_pro_info'", RelativeLayout.class);
    target.tv_cloud_music_size = Utils.findRequiredViewAsType(source, R.id.ibgj, "field 'tv_cloud_music_size'", TextView.class);
    target.rl_cloud_music = Utils.findRequiredViewAsType(source, R.id.ieeh, "field 'rl_cloud_music'", RelativeLayout.class);
    // The audio and video download rows each bind a container, a name, a size and two dot texts;
    // the audio row's container comes before all of the video fields.
    target.rl_down_audio = Utils.findRequiredViewAsType(source, R.id.iejw, "field 'rl_down_audio'", RelativeLayout.class);
    target.iv_down_video = Utils.findRequiredViewAsType(source, R.id.ijyl, "field 'iv_down_video'", ImageView.class);
    target.tv_down_video_name = Utils.findRequiredViewAsType(source, R.id.ialc, "field 'tv_down_video_name'", TextView.class);
    target.tv_down_video_size = Utils.findRequiredViewAsType(source, R.id.iqvv, "field 'tv_down_video_size'", TextView.class);
    target.tv_dot_down_video = Utils.findRequiredViewAsType(source, R.id.ieby, "field 'tv_dot_down_video'", TextView.class);
    target.tv_dot_down_video_size = Utils.findRequiredViewAsType(source, R.id.inhj, "field 'tv_dot_down_video_size'", TextView.class);
    target.rl_down_video = Utils.findRequiredViewAsType(source, R.id.iczv, "field 'rl_down_video'", RelativeLayout.class);
    target.tv_down_audio_name = Utils.findRequiredViewAsType(source, R.id.iezk, "field 'tv_down_audio_name'", TextView.class);
    target.tv_down_audio_size = Utils.findRequiredViewAsType(source, R.id.iopi, "field 'tv_down_audio_size'", TextView.class);
    target.tv_dot_down_audio = Utils.findRequiredViewAsType(source, R.id.ihkk, "field 'tv_dot_down_audio'", TextView.class);
    target.tv_dot_down_audio_size = Utils.findRequiredViewAsType(source, R.id.iicn, "field 'tv_dot_down_audio_size'", TextView.class);
    target.tv_down_my_movies_name = Utils.findRequiredViewAsType(source, R.id.ijpb, "field 'tv_down_my_movies_name'", TextView.class);
    // The remaining lookups are all TextView fields.
    target.tv_last_play = Utils.findRequiredViewAsType(source, R.id.ibwp, "field 'tv_last_play'", TextView.class);
    target.tv_play_list = Utils.findRequiredViewAsType(source, R.id.ilyw, "field 'tv_play_list'", TextView.class);
    target.textView_radio = Utils.findRequiredViewAsType(source, R.id.ieeq, "field 'textView_radio'", TextView.class);
    target.tv_me_favorite_song_tip = Utils.findRequiredViewAsType(source, R.id.ibco, "field 'tv_me_favorite_song_tip'", TextView.class);
    target.tv_cloud_m = Utils.findRequiredViewAsType(source, R.id.iisq, "field 'tv_cloud_m'", TextView.class);
    target.tv_my_title = Utils.findRequiredViewAsType(source, R.id.ihje, "field 'tv_my_title'", TextView.class);
    // Last lookup; a new field added here also needs a matching null assignment at the end of
    // unbind.
    target.title_create = Utils.findRequiredViewAsType(source, R.id.igsk, "field 'title_create'", TextView.class);
  }

  /**
   * The constructor attaches no listeners, so unlike PlaylistSearchActivity_ViewBinding this only
   * nulls fields and has nothing to detach.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first releases the fragment from this binding; the local copy is used for
    // the field clears below.
    this.target = null;

    // Fields are nulled in the order they were bound; a field bound above but missing here stays
    // referenced from the fragment after unbind.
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
    // After this the fragment holds no bound view, so code that runs later must check these fields
    // for null.
    target.title_create = null;
  }
}
