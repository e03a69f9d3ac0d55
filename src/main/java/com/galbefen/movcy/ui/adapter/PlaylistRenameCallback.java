/*
 * Receives the text confirmed in the rename dialog, writes it as the playlist's new name and asks
 * the owning adapter to save it and redraw that row; cancelling does nothing.
 */
package com.galbefen.movcy.ui.adapter;

import com.galbefen.movcy.ui.dialogs.InputDialog;

class PlaylistRenameCallback implements InputDialog.InputDialogListener
{

    final PlaylistMenuItemListener menuListener;

    PlaylistRenameCallback(PlaylistMenuItemListener playlistmenuitemlistener)
    {
        super();
        menuListener = playlistmenuitemlistener;
    }

    @Override
    public void onCancelled(String s)
    {
    }

    @Override
    public void onConfirmed(String s)
    {
        // The name must be set on the in-memory playlist first, because renamePlaylist reads the
        // name from it.
        menuListener.clickListener.playlist.setName(s);
        menuListener.clickListener.adapter.renamePlaylist(menuListener.clickListener.playlist, menuListener.clickListener.position);
    }
}
