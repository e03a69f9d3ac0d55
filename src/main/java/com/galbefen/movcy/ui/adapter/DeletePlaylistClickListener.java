/*
 * Confirm-button handler of the delete dialog. It deletes the playlist by id in the repository on
 * the io scheduler and delivers the result on the main thread to DeletePlaylistSubscriber. The
 * dialog stays open until that subscriber completes or fails.
 */
package com.galbefen.movcy.ui.adapter;

import android.view.View;

import com.galbefen.movcy.data.AppRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class DeletePlaylistClickListener
    implements android.view.View.OnClickListener
{

    final LocalPlayListAdapter adapter;
    /**
     * The id identifies the playlist for the repository, and position picks the row that the
     * subscriber removes.
     */
    final long playlistId;
    final int position;

    DeletePlaylistClickListener(LocalPlayListAdapter playlistmoreadapter, long l, int i)
    {
        super();
        adapter = playlistmoreadapter;
        playlistId = l;
        position = i;
    }

    public void onClick(View view)
    {
        AppRepository.getInstance().deletePlayListDevices(playlistId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeletePlaylistSubscriber(this));
    }
}
