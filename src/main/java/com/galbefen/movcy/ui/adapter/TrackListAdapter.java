/*
 * Lists songs with a cover thumbnail, title and artist. A row tap acts according to the mode set
 * by the caller: add the song to an album, add it to a playlist, or download it as mp3 or mp4. The
 * more button opens a song options dialog, and every tap is reported with fromType first.
 * setTracks, setMode, setFromType and setAlbumId only store values, so they must be called before
 * rows are bound, and the caller must refresh the list.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.PlayList;
import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.mvc.model.ListParams;
import com.galbefen.movcy.ui.popwindow.SongOptionsDialog3;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.AppUtils;
import com.galbefen.movcy.downservice.movieservice.DownloadManager2;
import com.galbefen.movcy.util.ImageLoader;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Song> tracks = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private int fromType;
    /**
     * 1 adds to an album, 2 to a playlist, 3 and 4 download mp3 and mp4. Any other value,
     * including the default 0, makes a row tap only report.
     */
    private int mode;
    /**
     * Must hold an integer string when mode is 1, because addToAlbum parses it.
     */
    private String albumId;
    public TrackListAdapter(Context context){
        this.context = context;
    }
    /**
     * Wraps the single track in a list, because the download helper takes a selection.
     */
    private void downloadTrack(Song track, String fileType){
        ArrayList<Song> selectedSongs = new ArrayList<>();
        selectedSongs.add(track);
        AppUtils.download(context, selectedSongs, fileType);
    }
    private void addToPlaylist(Song track){
        ArrayList<Song> selectedSongs = new ArrayList<>();
        selectedSongs.add(track);
        // Only the result of adding songs shows a toast; the playlist creation callbacks are left
        // empty.
        AppUtils.addToPlaylist(context, selectedSongs, new AppUtils.PlaylistCallback(){
            @Override
            public void onSongsAdded(){
                ToastUtil.showToast(context, StringResources.getInstance().getString(682));
            }

            @Override
            public void onSongsAddFailed(){
                ToastUtil.showToast(context, StringResources.getInstance().getString(147));
            }

            @Override
            public void onPlaylistCreated(){
            }

            @Override
            public void onPlaylistFailed(){
            }
        });
    }
    private void addToAlbum(Song track){
        PlayList playlist = new PlayList();
        // Integer.valueOf throws NumberFormatException if albumId is null or not a whole number.
        // The same value is also kept as a string in albumId.
        playlist.id = Integer.valueOf(albumId);
        playlist.albumId = albumId;
        ArrayList<Song> selectedSongs = new ArrayList<>();
        selectedSongs.add(track);
        AppUtils.addToAlbum(playlist, context, selectedSongs, new AppUtils.PlaylistCallback(){
            @Override
            public void onSongsAdded(){
                // Toasts here use the application context, whereas addToPlaylist uses the
                // adapter's context.
                ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(154));
            }

            @Override
            public void onSongsAddFailed(){
                ToastUtil.showToast(AppContext.getContext(), StringResources.getInstance().getString(67));
            }

            @Override
            public void onPlaylistCreated(){
            }

            @Override
            public void onPlaylistFailed(){
            }
        });
    }
    private void bindTrack(TrackViewHolder holder, int position){
        Song track = tracks.get(position);
        holder.titleText.setText(track.song_name);
        // The artist is set to an empty string when missing, so a recycled row does not keep the
        // previous song's artist.
        if(track.artist_name!=null&&!track.artist_name.isEmpty()){
            holder.artistText.setText(track.artist_name);
        }else{
            holder.artistText.setText("");
        }
        // The song's youtube_id is resolved through DownloadManager2 before the thumbnail address
        // is built from it.
        String videoId = DownloadManager2.getInstance().resolveId(track.youtube_id);
        String jpg = "https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg";
        ImageLoader.load(context, holder.cover, jpg, R.drawable.z6text_danser);
        holder.moreButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showTrackPopup(track);
                PointReporter.reportRadio(fromType, 5, "", track.youtube_id, "");
            }
        });
        // The row action depends on the mode the list was opened in.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported with action 4 on every row tap, even when the mode matches no branch;
                // the more button reports 5 instead.
                PointReporter.reportRadio(fromType, 4, "", track.youtube_id, "");
                if (mode == 1) {
                    addToAlbum(track);
                } else if (mode == 2) {
                    addToPlaylist(track);
                } else if (mode == 3) {
                    downloadTrack(track, "mp3");
                } else if (mode == 4) {
                    downloadTrack(track, "mp4");
                }

            }
        });
    }
    private void showTrackPopup(Song track){
        // The context is cast to Activity, so the adapter must be built with, or fall back to, an
        // activity context. The dialog's toggle callback only dismisses the dialog.
        SongOptionsDialog3 dialog = new SongOptionsDialog3(((Activity) context), track, fromType, 1);
        ListParams listParams = new ListParams();
        listParams.isFromHome = true;
        listParams.youtubeId = track.youtube_id;
        dialog.setSourceInfo(listParams);
        final SongOptionsDialog3 dialog1 = dialog;
        dialog.setCallback(new SongOptionsDialog3.SongMenuCallback(){
            @Override
            public void onToggled(boolean showLyrics){
                if(dialog1.isShowing()){
                    dialog1.dismiss();
                }
            }

            @Override
            public void onPrimaryAction(){
            }

            @Override
            public void onSecondaryAction(){
            }
        });
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
    @Override
    public int getItemCount(){
        return tracks.size();
    }
    @Override
    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        if(holder instanceof TrackViewHolder){
            TrackViewHolder trackHolder = (TrackViewHolder) holder;
            bindTrack(trackHolder, position);
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        if(context==null){
            context = parent.getContext();
        }
        if(inflater==null){
            inflater = LayoutInflater.from(context);
        }
        View v = inflater.inflate(R.layout.w3author_class, parent, false);
        return new TrackViewHolder(v);
    }
    /**
     * trackList must not be null, since addAll on null throws; the old contents are replaced.
     */
    public void setTracks(List<Song> trackList){
        tracks.clear();
        tracks.addAll(trackList);
    }

    public void setAlbumId(String id){
        albumId = id;
    }
    public void setFromType(int type){
        fromType = type;
    }

    public void setMode(int type) {
        mode = type;
    }

    private class TrackViewHolder extends RecyclerView.ViewHolder{
        /**
         * Unlike RecyclerView.ViewHolder.itemView, this field points to the child with id iksu, so
         * row taps are caught by that child rather than by the whole inflated layout.
         */
        View itemView;
        ImageView cover;

        public TrackViewHolder(View v){
            super(v);
            itemView = v.findViewById(R.id.iksu);
            cover = v.findViewById(R.id.ikpw);
            titleText = v.findViewById(R.id.inwj);
            artistText = v.findViewById(R.id.ihsf);
            moreButton = v.findViewById(R.id.igcr);
        }

        TextView titleText;
        TextView artistText;
        View moreButton;
    }
}
