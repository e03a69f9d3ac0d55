/*
 * Handles the two entries of a playlist row's popup menu. Rename opens an InputDialog prefilled
 * with the current name, and its confirmation goes to PlaylistRenameCallback. Delete hands the
 * stored position and id to the adapter's confirmation dialog. The row's adapter, playlist and
 * position all come from the PlaylistMoreClickListener that built the menu.
 */
package com.galbefen.movcy.ui.adapter;

import android.app.Dialog;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.galbefen.movcy.R;
import com.galbefen.movcy.ui.dialogs.InputDialog;
import com.galbefen.movcy.util.StringResources;

class PlaylistMenuItemListener
    implements PopupMenu.OnMenuItemClickListener
{

    final PlaylistMoreClickListener clickListener;

    PlaylistMenuItemListener(PlaylistMoreClickListener playlistmoreclicklistener)
    {
        super();
        clickListener = playlistmoreclicklistener;
    }

    public boolean onMenuItemClick(MenuItem menuitem)
    {
        Dialog dialog;
        int itemId = menuitem.getItemId();
        if (itemId == R.id.ifcc) {
            // The prefill concatenation shows a null name as "null"; PlaylistRenameCallback
            // reaches the playlist back through this listener.
            dialog = new InputDialog(((LocalPlayListAdapter) (clickListener.adapter)).context, StringResources.getInstance().getString(535), (new StringBuilder()).append("").append(clickListener.playlist.getName()).toString(), new PlaylistRenameCallback(this));
            // A freshly constructed dialog is not yet showing, so this always shows it.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (itemId == R.id.iiua) {
            clickListener.adapter.showDeleteDialog(clickListener.position, clickListener.playlist.getId());
        }
        // Returns true for every item, including ids it does not handle, so the menu treats each
        // click as consumed.
        return true;
    }
}
