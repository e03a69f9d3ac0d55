/*
 * Lists locally stored playlists, each row showing its name and track count, a more button and a
 * main area forwarded to an ItemCallback. The more button opens a popup through
 * PlaylistMoreClickListener, which leads either to renamePlaylist via an input dialog or to
 * showDeleteDialog. Both paths run repository work on the io scheduler and update rows on the main
 * thread. The fields are package-visible so those helper classes in the same package can reach the
 * dialog and the adapter.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galbefen.movcy.R;
import com.galbefen.movcy.data.AppRepository;
import com.galbefen.movcy.localplayer.LocalMusic;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.BaseAdapter;
import com.galbefen.movcy.ui.widget.refreshrecyclerview.adapter.ViewHolder;
import com.galbefen.movcy.util.DialogHelper;
import com.galbefen.movcy.util.LogUtil;
import com.galbefen.movcy.util.StringResources;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LocalPlayListAdapter extends BaseAdapter<LocalPlayList> {
    ItemCallback<LocalPlayList> playlistListener;
    /**
     * Holds the open delete confirmation; DeletePlaylistSubscriber and the cancel button dismiss
     * it through this field.
     */
    Dialog dialog;

    public LocalPlayListAdapter(Context context, List<LocalPlayList> itemsBeans)
    {
        super(context, R.layout.q4tempers_proxy, itemsBeans);
    }

    /**
     * Expects the new name to be already set on playlist; the repository returns the full playlist
     * list, which replaces data before only row i is redrawn. Failures are only logged, and the
     * rows stay as they were.
     */
    final void renamePlaylist(LocalPlayList playlist, int i)
    {
        AppRepository.getInstance().renamePlayListDevices(playlist.getId(), "" + playlist.getName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<LocalPlayList>>() {
            public void onCompleted()
            {
                LogUtil.log("==dlj==", "onCompleted");
            }

            public void onError(Throwable e) {
                LogUtil.log("==dlj==", "db_error:" + e.getMessage());

            }
            public void onNext(List<LocalPlayList> list) {
                // The whole list is replaced rather than patched, so other rows take the
                // repository's data too, though only row i is redrawn here.
                data.clear();
                data.addAll(list);
                notifyItemChanged(i);
            }
        });
    }

    /**
     * l is the playlist id and i its row position; the confirm button deletes through
     * DeletePlaylistClickListener, while cancel just dismisses. Each call overwrites the dialog
     * field.
     */
    final void showDeleteDialog(int i, long l)
    {
        dialog = DialogHelper.showConfirmDialog(context, StringResources.getInstance().getString(132), StringResources.getInstance().getString(589), StringResources.getInstance().getString(597), new DeletePlaylistClickListener(this, l, i), new android.view.View.OnClickListener() {
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void convert(ViewHolder holder, final LocalPlayList item, final int position) {
        // String concatenation turns a null name into the text "null" instead of passing null to
        // setText.
        holder.setText(R.id.igzh,item.getName()+"");
        if (item!=null){
            List<LocalMusic> local = item.getLocalMusics();
            // The track count is 0 when the playlist has no music list, and it is formatted into
            // string entry 574.
            String s = String.format(StringResources.getInstance().getString(574),(local==null?0:local.size())+"");
            holder.setText(R.id.iecj,s);
        }
        // A playlist whose name equals string entry 385 gets no more button, so it offers neither
        // rename nor delete.
        if(StringResources.getInstance().getString(385).equals(item.getName())){
            holder.getView(R.id.inhr).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.inhr).setVisibility(View.VISIBLE);
        }
        // The listener captures item and position at bind time, so a row moved without rebinding
        // reports its old position.
        holder.setOnClickListener(R.id.inhr, new PlaylistMoreClickListener(this,item,position));
        holder.setOnClickListener(R.id.iehk, new android.view.View.OnClickListener() {
            public void onClick(View view)
            {
                if (playlistListener != null) {
                    playlistListener.onItemAction(position, item, view);
                }
            }

        });
    }


    public void onDetachedFromRecyclerView(RecyclerView recyclerview)
    {
        super.onDetachedFromRecyclerView(recyclerview);
    }

    public void setPlaylistListener(ItemCallback<LocalPlayList> itemcallback)
    {
        playlistListener = itemcallback;
    }
}
