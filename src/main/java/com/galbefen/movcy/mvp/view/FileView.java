/*
 * Receives current files, deleted files as a separate list, and a path string.
 */
package com.galbefen.movcy.mvp.view;

import java.io.File;
import java.util.List;

public interface FileView extends BaseView {
    void showFiles(List<File> files);

    void showDeletedFiles(List<File>deletedFiles);

    void showPath(String path);
}
