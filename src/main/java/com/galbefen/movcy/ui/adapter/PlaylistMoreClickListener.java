/*
 * On a tap of a playlist row's more button, shows a popup anchored to that button with rename and
 * delete entries titled from StringResources. It passes itself to PlaylistMenuItemListener so the
 * menu choices know the adapter, playlist and row position. A new instance is created on every
 * bind, so the position is the one current at bind time.
 */
package com.galbefen.movcy.ui.adapter;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.galbefen.movcy.R;
import com.galbefen.movcy.localplayer.LocalPlayList;
import com.galbefen.movcy.util.PointReporter;
import com.galbefen.movcy.util.StringResources;

class PlaylistMoreClickListener
    implements android.view.View.OnClickListener
{

    /**
     * These three fields are read by PlaylistMenuItemListener and PlaylistRenameCallback when a
     * menu entry is chosen.
     */
    final LocalPlayListAdapter adapter;
    final LocalPlayList playlist;
    final int position;

    PlaylistMoreClickListener(LocalPlayListAdapter playlistmoreadapter, LocalPlayList localplaylist, int i)
    {
        super();
        adapter = playlistmoreadapter;
        playlist = localplaylist;
        position = i;
    }

    public void onClick(View view)
    {
        // An event with code 3 is reported before the menu is built, on every tap.
        PointReporter.reportKidEventL2(3);
        // Gravity.END | Gravity.BOTTOM
        PopupMenu popupmenu = new PopupMenu(adapter.context, view, 0x800055);
        popupmenu.inflate(R.menu.b2controls_long);
        // Both entries get their titles from the string table, overriding whatever text the menu
        // resource defines.
        MenuItem menuitem = popupmenu.getMenu().findItem(R.id.ifcc);
        MenuItem menuitem1 = popupmenu.getMenu().findItem(R.id.iiua);
        menuitem.setTitle(StringResources.getInstance().getString(535));
        menuitem1.setTitle(StringResources.getInstance().getString(661));
        popupmenu.setOnMenuItemClickListener(new PlaylistMenuItemListener(this));
        popupmenu.show();
    }
}
