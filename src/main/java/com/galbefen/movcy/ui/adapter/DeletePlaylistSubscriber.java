/*
 * Receives the result of a playlist deletion: each emitted list removes the stored row from the
 * adapter, and completion or error closes the confirmation dialog. The contents of the emitted
 * list are ignored.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.localplayer.LocalPlayList;

import java.util.List;

import rx.Subscriber;

class DeletePlaylistSubscriber extends Subscriber<List<LocalPlayList>>
{

    final DeletePlaylistClickListener clickListener;

    DeletePlaylistSubscriber(DeletePlaylistClickListener deleteplaylistclicklistener)
    {
        super();
        clickListener = deleteplaylistclicklistener;
    }

    public void onCompleted()
    {
        clickListener.adapter.dialog.dismiss();
    }

    public void onError(Throwable throwable)
    {
        // On error no row is removed; the dialog is still closed.
        clickListener.adapter.dialog.dismiss();
    }

    public void onNext(List<LocalPlayList> list)
    {
        clickListener.adapter.removeItem(clickListener.position);
    }
}
