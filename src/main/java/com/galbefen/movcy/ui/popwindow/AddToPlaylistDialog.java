/*
 * Bottom-anchored dialog that puts either one song or every song of a source playlist into a local
 * playlist, into favorites, or into a newly created collection playlist. Construction builds the
 * window. It binds a list whose header holds the "create" and "favorite" rows, loads the local
 * playlists and subscribes to the RxBus. A list-row click, or a PlayListHolder arriving on the
 * bus, runs addSongsToPlaylist, which writes LocalSong rows and refreshes the playlist entity once
 * the last save finishes. Each path reports song ids through sendSongToServer, tells the optional
 * ResultListener the outcome and usually dismisses the dialog.
 */
package com.galbefen.movcy.ui.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ConflictAlgorithm;
import com.galbefen.movcy.R;
import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.data.DataSource;
import com.galbefen.movcy.data.bean.PlayListHolder;
import com.galbefen.movcy.data.bean.CreatePlaylistResponse;
import com.galbefen.movcy.data.bean.LocalSong;
import com.galbefen.movcy.data.bean.PlaylistEntity;
import com.galbefen.movcy.data.bean.PlaylistType;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.data.bean.StatusResponse;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.data.event.ICallback;
import com.galbefen.movcy.data.event.PlayListUpdatedEvent;
import com.galbefen.movcy.data.newnet.ApiCallback2;
import com.galbefen.movcy.data.newnet.RequestSources;
import com.galbefen.movcy.ui.adapter.PlaylistListAdapter;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.util.CacheUtils;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.Logger;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.PrefUtils;
import com.galbefen.movcy.util.ScreenUtils;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;
import com.shapps.mintubeapp.event.RxBus;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddToPlaylistDialog extends Dialog {
	/**
	 * Used for inflation, toasts, preferences and the cache, so it must stay valid while the
	 * dialog lives.
	 */
	private Context context;
	View contentView;
	PlaylistListAdapter adapter;

	ListView listView;
	/**
	 * Backing list shared with the adapter; loadLocalPlaylists clears and refills it in place, so
	 * it is created once in setupList and never replaced.
	 */
	List<PlayList> playLists;
	//指只添加歌曲
	private Song song;
	//指所有按照列表添加歌
	private PlayList playList;

	/**
	 * Reported as a string to PointReporter; stays 0 when the three-argument constructor is used.
	 */
	private int source;
	/**
	 * Optional; every use is null-checked, so results are simply dropped when none is set.
	 */
	private ResultListener listener;
	/**
	 * Held so onStop can release the bus subscription and onStart can tell whether it must be
	 * renewed.
	 */
	private Subscription busSubscription;

	/**
	 * setupWindow must run before subscribeEvents, because it creates listView, playLists and
	 * adapter, which bus events then touch through loadLocalPlaylists.
	 */
	public AddToPlaylistDialog(Context context, Song song, PlayList playList) {
		super(context, R.style.NoBackGroundDialog);
		this.context = context;
		this.song = song;
		this.playList = playList;

		setupWindow();
		subscribeEvents();
	}


	/**
	 * Same build order as the other constructor, but also records the source value sent with every
	 * report.
	 */
	public AddToPlaylistDialog(Context context, Song song, PlayList playList, int source) {
		super(context, R.style.NoBackGroundDialog);
		this.context = context;
		this.song = song;
		this.playList = playList;
		this.source = source;

		setupWindow();
		subscribeEvents();
	}






	/**
	 * Called from setupList before setAdapter, because older ListView versions accept header views
	 * only before an adapter is set. The header takes list position 0, which shifts every playlist
	 * row down by one.
	 */
	private void initHeader(){
		View headerView = LayoutInflater.from(context).inflate(R.layout.o15parent_link , null, false);
		((TextView)headerView.findViewById(R.id.ikpc)).setText(StringResources.getInstance().getString(84));
		View addRow = headerView.findViewById(R.id.ieay);
		View favView = headerView.findViewById(R.id.ifvv);
		((TextView)headerView.findViewById(R.id.iogk)).setText(StringResources.getInstance().getString(269));

		addRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Logger.log("click-->head2");

				// An empty name is reported when there is no source playlist.
				String playlistName="";
				if (playList == null)
				{
					playlistName="";
				}
				else
				{
					playlistName=playList.name;
				}
				// The second argument tells the rows apart: "1" is the create row, "2" the
				// favorite row and "3" a playlist row.
				PointReporter.reportListCount(source + "" , "1","",playlistName,"0");
				PointReporter.reportSourceOnly(source + "");
				// Login status is reported as 2 when logged in and 1 otherwise.
				if (UserDataCache.isLoggedIn()){
					PointReporter.reportLoginStatus(2, 11);
				}else{
					PointReporter.reportLoginStatus(1, 11);
				}
				// Passes the number of playlists loaded so far (0 before the first load returns)
				// and the callback field, which handles the server's creation response.
				AppUtils.showCollectPlaylistDialog(false, context, playLists==null?0:playLists.size(),callback);
			}
		});

		favView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String playlistName="";
				if (playList == null)
				{
					playlistName="";
				}
				else
				{
					playlistName=playList.name;
				}
				PointReporter.reportListCount(source + "" , "2","",playlistName,"0");

				//添加列表到红心
				if (song == null &&  playList != null && playList.songs != null  && playList.songs.size() > 0) {
					for (int i = 0 ; i < playList.songs.size() ; i ++){
						Song song = playList.songs.get(i);
						if (song != null)
							sendSongToServer(3,  "" + 0, "MyFavorite", song.getId() + "" , song.getYoutube_id() + "");
					}
				}else  if (song != null) {
					sendSongToServer(3,  "" + 0, "MyFavorite", song.getId() + "" , song.getYoutube_id() + "");
				}

				// A single song is wrapped in a temporary PlayList, so both cases go through the
				// same setSongAsFavorite call.
				if (song != null){
					PlayList pl = new PlayList();
					pl.addSong(song, 0);
					AppRepository.getInstance().setSongAsFavorite(pl, true)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber<PlayList>() {
								@Override
								public void onCompleted() {
									ToastUtil.showToast(context, StringResources.getInstance().getString(147));
								}

								@Override
								public void onError(Throwable e) {
									if (listener != null)
										listener.onResult(false);
									ToastUtil.showToast(context, "" + StringResources.getInstance().getString(585));
									if (isShowing())
										dismiss();
								}

								@Override
								public void onNext(PlayList playList) {
									// Posts PlayListUpdatedEvent so bus subscribers, including
									// this dialog while it is still showing, reload; then the
									// cached favorite count is updated.
									if (listener != null)
										listener.onResult(true);
									RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
									updateFavSizeCache(playList);
									if (isShowing())
										dismiss();
								}
							});
				}else {
					// Without a single song, the source playlist itself is marked favorite.
					AppRepository.getInstance().setSongAsFavorite(playList, true)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber<PlayList>() {
								@Override
								public void onCompleted() {
									ToastUtil.showToast(context, StringResources.getInstance().getString(147));

								}

								@Override
								public void onError(Throwable e) {
									if (listener != null)
										listener.onResult(false);
									ToastUtil.showToast(context, "" + StringResources.getInstance().getString(585));
									if (isShowing())
										dismiss();
								}

								@Override
								public void onNext(PlayList playList) {
									if (listener != null)
										listener.onResult(true);
									RxBus.getInstance().post(new PlayListUpdatedEvent(playList));
									updateFavSizeCache(playList);
									if (isShowing())
										dismiss();
								}
							});
				}



			}
		});
		// bindViews assigns listView before setupList calls this, so the header is attached during
		// normal construction.
		if (listView != null)
			listView.addHeaderView(headerView);

	}

	/**
	 * This subscription is released in onStop and renewed in onStart. The isShowing checks stop a
	 * dismissed dialog from acting on later bus events.
	 */
	private void subscribeEvents() {
		busSubscription = RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Object>() {
			@Override
			public void call(Object bus) {
				// String events are matched with equals. RETRY_GET_PLAYLIST reloads the list even
				// when the dialog is hidden; the other events act only while it is showing.
				if (bus.equals("RETRY_GET_PLAYLIST")) {
					loadLocalPlaylists();
				} else if (bus instanceof PlayListUpdatedEvent) {
					if (isShowing()) {
						loadLocalPlaylists();
						if (listener != null)
							listener.onResult(true);
					}

				} else if (bus instanceof PlayListHolder) {
					if (isShowing()) {
						// The holder carries a destination chosen outside this dialog; it is
						// handled like a click on a playlist row.
						PlayList pl = ((PlayListHolder) bus).getPlayList();

						PointReporter.reportListCount(source + "" , "3","0",pl.name + "","0");
						addSongsToPlaylist(context,playList,song,pl);

						// With no single song, each song of the source playlist is reported.
						if (song != null) {
							sendSongToServer(3, "" + 0, pl.name + "", song.id + "" , song.getYoutube_id() + "");
						} else if (playList != null && playList.songs != null) {
							for (Song s : playList.songs) {
								if (s != null)
									sendSongToServer(3, "" + 0, pl.name + "", s.getId() + "" , s.getYoutube_id() + "");
							}
						}

						// The destination replaces playList, so later handling treats it as the
						// source.
						playList = pl;

						dismiss();
					}
				} else if (bus.equals("addd_error_dismiss")) {
					if (isShowing()) {
						dismiss();
					}
				}
			}
		}).subscribe(RxBus.defaultSubscriber());
	}

	/**
	 * Each PlaylistEntity is mapped to a light PlayList carrying only id, name, cover and song
	 * count, with no songs. The list is cleared before the refill, so an empty result empties the
	 * view. Errors are ignored and leave the current rows in place.
	 */
	private void loadLocalPlaylists(){
		AppRepository.getInstance().getLocalSongNewList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<List<PlaylistEntity>>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(List<PlaylistEntity> playlistEntities) {
						playLists.clear();
						if (playlistEntities != null && playlistEntities.size() > 0) {
							for (PlaylistEntity pe : playlistEntities) {
								PlayList pl = new PlayList();
								pl.id = pe.getId();
								pl.name = pe.getName();
								pl.cover = pe.getCover();
								pl.numOfSongs = pe.songNumber;
								playLists.add(pl);
							}
						}
						adapter.notifyDataSetChanged();

					}
				});

	}

	/**
	 * The list and adapter must exist before initHeader and the first load, and the header must be
	 * added before setAdapter.
	 */
	private void setupList() {
		playLists = new ArrayList<>();

		adapter = new PlaylistListAdapter(context, playLists);

		initHeader();

		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header, whose own child views handle the clicks, so the row
				// itself only logs.
				if (position == 0) {
					Logger.log("click-->head1");
				}else{
					// The header offset means playLists is indexed by position - 1, while
					// getItemAtPosition already accounts for the header.
					Logger.log("click-->" + playLists.get(position - 1).name);
					//has song or has queue
					PlayList pl = (PlayList) parent.getItemAtPosition(position);
					PointReporter.reportListCount(source + "" , "3","0",pl.name + "","0");

					addSongsToPlaylist(context,playList,song,pl);

					// playList now refers to the destination, so the loop below walks pl's songs,
					// which addSongsToPlaylist has just prepended to.
					playList = pl;
					if (song == null &&  playList != null && playList.songs != null  && playList.songs.size() > 0) {
						for (int i = 0; i < playList.songs.size(); i++) {
							Song curSong = playList.songs.get(i);
							if (curSong != null && pl != null)
								sendSongToServer(3,  "" + 0, pl.name + "", curSong.getId() + "", curSong.getYoutube_id() + "");
						}
					} else if (song != null && pl != null) {
						sendSongToServer(3, "" + 0, pl.name + "", song.getId() + "", song.getYoutube_id() + "");
					}

				}

			}
		});
		loadLocalPlaylists();
	}

	/**
	 * listView is looked up before setupList, which depends on it.
	 */
	private void bindViews(View view) {
		listView = (ListView)view.findViewById(R.id.ikce);
		((TextView)view.findViewById(R.id.igkg)).setText(StringResources.getInstance().getString(159));

		setupList();
	}


	/**
	 * Returns without sending anything when no push registration id is stored under "JPUSH_REGID".
	 * Otherwise the request runs through subscribeRequest, and success or failure is only logged.
	 * Adds use type 3.
	 */
	private void sendSongToServer(int type, String placeListId, String placeListName, String songId, String youtubeId){
		String markId = PrefUtils.getString(context, "JPUSH_REGID", "");
		if (TextUtils.isEmpty(markId)) {
			return;
		}

		LogUtil.debug("saveRegId", "=onSuccess=params=[regid:" + markId + "; pl_name=" + placeListName + "; pl_id="+placeListId+"; songid="+songId+"; youtubeId="+youtubeId+"]");
		subscribeRequest(RequestSources.saveRagidAndPlaylist(type, markId, "" + placeListName, "" + placeListId, "" + songId, "" + youtubeId),
				new ApiCallback2<StatusResponse>() {
					@Override
					public void onFinish() {
					}

					@Override
					public void onFailure(String errorMsg) {
						LogUtil.debug("saveRegId", "=onFailure=" + errorMsg);
					}

					@Override
					public void onSuccess(StatusResponse bean) {
						LogUtil.debug("saveRegId", "=onSuccess=" + bean.getStatus() + "=" + bean.getMsg());
					}
				});
	}


	/**
	 * Sends type 2 with the playlist name fixed to "0".
	 */
	private void sendSongAction(String placeListId, String songId, String youtubeId){
		sendSongToServer(2, placeListId, "0", songId, youtubeId);
	}


	/**
	 * requestWindowFeature has to come before setContentView, because Android rejects feature
	 * requests once content has been added.
	 */
	private void setupWindow() {
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		contentView = LayoutInflater.from(context).inflate(R.layout.v4tearless_enabled , null , false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		bindViews(contentView);

	}


	//cache favorite count in steps of 5
	private void updateFavSizeCache(PlayList playlist)
	{
		if (playlist == null || playlist.songs == null) return;
		int numSongs = playlist.songs.size();
		if (numSongs > 0)
		{
			int currentNumSongs = numSongs/5;
			if (currentNumSongs>0)
			{
				int cachedNumSongs = (int) CacheUtils.getCache(context, "FAV_SONG_SIZE_SINGLE", 0);
				if (cachedNumSongs != currentNumSongs)
				{
					CacheUtils.putCache(context, "FAV_SONG_SIZE_SINGLE", currentNumSongs);
					AppUtils.checkPageStatus(PlaylistType.FAV_SONGS);
				}
			}
		}
	}

	/**
	 * Receives the response to the create-collection flow started from the header. Only status 200
	 * with data proceeds; other outcomes show nothing beyond what the base class does.
	 */
	private ICallback<CreatePlaylistResponse> callback = new ICallback<CreatePlaylistResponse>() {
		@Override
		public void onFailure(Call<CreatePlaylistResponse> call, Throwable t) {
			super.onFailure(call, t);
			ToastUtil.showToast(context, StringResources.getInstance().getString(121));

		}

		@Override
		public void onResponse(Call<CreatePlaylistResponse> call, Response<CreatePlaylistResponse> response) {
			super.onResponse(call, response);
			if (response != null && response.body() != null) {
				CreatePlaylistResponse responseBean = response.body();
				if (responseBean.getStatus() == 200) {

					if (responseBean.getData() != null) {
						String playlistId = responseBean.getData().getPlaylist_id() + "";
						String idsString = AppUtils.getSongIdsString(song, playList);
						String youtubeString = AppUtils.joinYoutubeIds(song, playList);
						// An empty or "0" id string means there are no server song ids. In that
						// case name, duration and views are sent instead, but only for a one-song
						// source playlist or a lone song.
						if (TextUtils.isEmpty(idsString) || idsString.equals("0")) {
							//不是直接直接传入歌曲id
							if (song == null && playList != null && playList.songs.size() == 1) {
								//如果只有一首歌缓存，就传下
								Song only = playList.songs.get(0);
								String shareName = only.getSong_name();
								String shareDuration = only.getDuration();
								String shareViews = only.getViews();
								addSongToCollection(playlistId, "", youtubeString, shareName, shareDuration, shareViews);
							} else if (song != null && playList == null) {
								String shareName = song.getSong_name();
								String shareDuration = song.getDuration();
								String shareViews = song.getViews();
								if (shareViews == null)
									shareViews = "0";
								addSongToCollection(playlistId, "", youtubeString, shareName, shareDuration, shareViews);
							}
						} else {
							addSongToCollection(playlistId, idsString, youtubeString, "", "", "");
						}


						// After the upload is requested, each song is reported with the playlist
						// name "0".
						if (song == null &&  playList != null && playList.songs != null  && playList.songs.size() > 0) {
							for (int i = 0 ; i < playList.songs.size() ; i ++){
								Song song = playList.songs.get(i);
								if (song != null)
									sendSongToServer(3,  "" + 0, "0", song.getId() + "" , song.getYoutube_id() + "");
							}
						}else  if (song != null){
							sendSongToServer(3,  "" + 0, "0", song.getId() + "" , song.getYoutube_id() + "");
						}

					}
				}

			}
		}
	};


	/**
	 * Null or empty metadata defaults to "0". Duration text becomes seconds through
	 * parseDurationSeconds, and commas are stripped from views, so "1,234,567" is sent as
	 * "1234567". A null response body does nothing and leaves the dialog open.
	 */
	private void addSongToCollection(String playlistId,String songids,String youtubeids,String shareName,String shareDuration,String shareViews){
		if(shareViews == null) {
			shareViews = "0";
		}
		if(TextUtils.isEmpty(shareName)) {
			shareName = "0";
		}
		if(TextUtils.isEmpty(shareDuration)) {
			shareDuration = "0";
		}

		long duration = AppUtils.parseDurationSeconds(shareDuration);
		shareViews = shareViews.replaceAll(",","");

		DataSource.userAddSongToCollections(playlistId, songids, youtubeids,shareName,duration + "",shareViews,new ICallback<StatusResponse>(){
			@Override
			public void onFailure(Call<StatusResponse> call, Throwable t) {
				super.onFailure(call, t);
				Logger.log("" + t.getMessage());
				if (listener != null)
					listener.onResult(false);
				ToastUtil.showToast(context, "" + StringResources.getInstance().getString(585));
				if (isShowing()) {
					dismiss();

				}
			}

			@Override
			public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
				super.onResponse(call, response);
				if (response != null && response.body() != null){
					StatusResponse bean = response.body();
					// Only status 200 counts as success. It marks the playlist with a red point,
					// posts FAV_OR_UNFAV_PLAYLIST and dismisses; any other status shows the
					// server's message and reports failure.
					if (bean.getStatus() == 200){
						if (listener != null)
							listener.onResult(true);
						AppUtils.insertRedPointPlaylist(playlistId,playlistId, true, true);
						//addToPlaylistSuccess: 成功toast.dismiss popwindow
						ToastUtil.showToast(context, "" + StringResources.getInstance().getString(368));
						RxBus.getInstance().post("FAV_OR_UNFAV_PLAYLIST");
						if (isShowing())
							dismiss();
					}else{
						if (listener != null)
							listener.onResult(false);
						ToastUtil.showToast(context, "" + bean.getMsg());
						if (isShowing())
							dismiss();
					}
				}
			}
		});
	}

	/**
	 * Prepends the song, or the source playlist's songs, to pl in memory. Then, for every song now
	 * in pl and not only the new ones, it deletes any LocalSong row with the same playlist id and
	 * YouTube id and writes a fresh one, so a YouTube id is stored once per playlist. LocalSong's
	 * songId field holds the playlist id.
	 */
	public void addSongsToPlaylist(final Context context, final PlayList tmpPlaylist, final Song song, final PlayList pl){
		if (pl.favorite){//dont change favorite status
			song.favorite = true;
		}


		// The single song is added when present; otherwise the source playlist songs are added. Both
		// are inserted at index 0.
		if (song == null && tmpPlaylist != null){
			pl.addSong(tmpPlaylist.songs,0);
		}else{
			pl.addSong(song, 0);
		}
		if (pl.songs != null) {
			// A one-element array lets the anonymous subscribers count down. Every callback is
			// observed on the main thread, so the decrements never overlap. Example: with 3 songs,
			// pending starts at 3, and the third onNext brings it to 0 and finishes the batch
			// once.
			final int[] pending = {pl.songs.size()};
			for (int i = 0; i < pl.songs.size(); i++) {
				final Song s = pl.songs.get(i);

				List<LocalSong> localSongs = LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereEquals("songId", pl.id).whereAppendAnd().whereEquals("youtubeId", s.getYoutube_id()));
				if (localSongs != null && localSongs.size() > 0) {
					LiteOrmHelper.getInstance().delete(WhereBuilder.create(LocalSong.class).andEquals("id", localSongs.get(0).id));
				}

				LocalSong localSong = new LocalSong();
				localSong.setTitle(s.getSong_name());
				localSong.setType(1);
				localSong.setYoutubeId(s.getYoutube_id());
				localSong.setSongId(pl.id);
				localSong.setArtistName(s.getArtist_name());
				AppRepository.getInstance().createLocalSongList(localSong)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<LocalSong>() {
							@Override
							public void onStart() {
								AppUtils.insertRedPointPlaylist("" + pl.id, "" + pl.name, false, true);
							}

							@Override
							public void onCompleted() {

							}

							@Override
							public void onError(Throwable e) {
								pending[0]--;
								RxBus.getInstance().post(new PlayListUpdatedEvent(null));

							}

							@Override
							public void onNext(LocalSong localSong) {
								// only the last save to finish completes the batch
								if (--pending[0] == 0)
								{
									RxBus.getInstance().post(new PlayListUpdatedEvent(null));
									// The entity is re-read, its song count is set from the stored
									// LocalSong rows, and its cover becomes the thumbnail of the
									// last row's YouTube id.
									ArrayList<PlaylistEntity> playlistEntities = (ArrayList<PlaylistEntity>) LiteOrmHelper.getInstance().query(QueryBuilder.create(PlaylistEntity.class).whereIn("id",pl.id));
									if (playlistEntities != null && playlistEntities.size() > 0){
										PlaylistEntity playlistEntity = playlistEntities.get(0);

										ArrayList<LocalSong> localSongs =  (ArrayList<LocalSong>) LiteOrmHelper.getInstance().query(QueryBuilder.create(LocalSong.class).whereIn("songId", pl.id));
										if (localSongs != null && localSongs.size() > 0){
											playlistEntity.setSongNumber(localSongs.size());
											if (localSongs.get(localSongs.size()-1) != null && localSongs.get(localSongs.size()-1).getYoutubeId() != null){
												playlistEntity.setCover("https://i.ytimg.com/vi/" + localSongs.get(localSongs.size()-1).getYoutubeId() + "/hqdefault.jpg");
											}
										}

										LiteOrmHelper.getInstance().update(playlistEntity, ConflictAlgorithm.Abort);
									}

									// This fixed text is shown only when the playlist has no name;
									// otherwise a formatted message with the name is used.
									String tip = "Save success.";
									if (!TextUtils.isEmpty(pl.name)) {
										tip = String.format(StringResources.getInstance().getString(562), pl.name);
									}
									ToastUtil.showToast(context, tip);

									// Reports go through AppUtils.saveRegId here, not this
									// dialog's sendSongToServer.
									if (song == null &&  tmpPlaylist != null && tmpPlaylist.songs != null  && tmpPlaylist.songs.size() > 0) {
										for (int i = 0 ; i < tmpPlaylist.songs.size() ; i ++){
											Song song = tmpPlaylist.songs.get(i);
											if (song != null)
												AppUtils.saveRegId(3,  "" + 0, pl.name + "", song.getId() + "" , song.getYoutube_id() + "");
										}
									}else  if (song != null){
										AppUtils.saveRegId(3,  "" + 0, pl.name + "", song.getId() + "" , song.getYoutube_id() + "");
									}

									if (isShowing())
										dismiss();
								}
							}
						});
			}
		}
	}


	/**
	 * Uses RxJava 2, unlike the RxJava 1 chains elsewhere in the file. Work runs on the io
	 * scheduler and results arrive on the main thread.
	 */
	public <T> void subscribeRequest(Flowable<T> observable, org.reactivestreams.Subscriber<T> subscriber) {
		observable
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(subscriber);
	}

	@Override
	public void show() {
		super.show();
		Window window = getWindow();
		window.setWindowAnimations(R.style.mypopwindow_anim_style); //设置窗口弹出效果
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ScreenUtils.getScreenWidth(context); //设置宽度
		lp.height = ScreenUtils.getScreenHeight(context)/2; //设置高度
		window.setAttributes(lp);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	@Override
	protected void onStart() {
		super.onStart();
		if (busSubscription == null || busSubscription.isUnsubscribed())
			subscribeEvents();
	}
	@Override
	protected void onStop() {
		super.onStop();
		if (busSubscription != null)
			busSubscription.unsubscribe();
	}
	public void setResultListener(ResultListener listener) {
		this.listener = listener;
	}
	/**
	 * Receives true or false when an add or favorite action finishes, or true when the playlists
	 * are updated while showing.
	 */
	public interface ResultListener {
		void onResult(boolean success);
	}
}
