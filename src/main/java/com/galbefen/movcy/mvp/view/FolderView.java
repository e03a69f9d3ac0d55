/*
 * Receives a Folder list, the type that scanFolders in the data layer emits.
 */
package com.galbefen.movcy.mvp.view;

import com.galbefen.movcy.localplayer.Folder;

import java.util.List;

public interface FolderView extends BaseView {
    void showFolders(List<Folder> folders);
}
