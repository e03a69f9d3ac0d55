/*
 * Deletes a list of download records after the user confirms. showDeleteConfirm builds an
 * AlertDialog whose positive button calls deleteAndRefresh. That method shows a loading dialog,
 * then on a pool thread removes the rows from the LiteOrm database and deletes each record's
 * parent folder. When isYt is set it also sends DownloadFileService a delete-list intent, then
 * dismisses the dialog and asks the host fragment, on the main thread, to reload. The context and
 * fragmentHost set in the constructor are shared by every step: context builds dialogs and
 * intents, and fragmentHost decides which reload method runs.
 */
package com.galbefen.movcy.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.litesuits.orm.db.assit.WhereBuilder;
import com.galbefen.movcy.R;
import com.galbefen.movcy.common.ThreadUtils;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.downservice.FileInfo;
import com.galbefen.movcy.mvc.fragment.AudioListFragment;
import com.galbefen.movcy.mvc.fragment.LocalAudioFragment;
import com.galbefen.movcy.mvc.fragment.LocalVideoFragment;
import com.galbefen.movcy.mvc.fragment.VideoSelectFragment;
import com.galbefen.movcy.mvc.fragment.BaseInitialFragment;
import com.galbefen.movcy.ui.dialogs.LoadingDialog;
import com.galbefen.movcy.util.AppContext;
import com.galbefen.movcy.util.FileUtil;
import com.galbefen.movcy.util.StringResources;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadDeleteHelper {

    private Context context;
    private BaseInitialFragment fragmentHost;

    public DownloadDeleteHelper(Context context, BaseInitialFragment fragmentHost) {
        this.context = context;
        this.fragmentHost = fragmentHost;
    }

    /**
     * Each call makes a new, unshown dialog with the loading text; the caller shows it.
     */
    private LoadingDialog createLoadingDialog() {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessageText(AppContext.getString(R.string.text_loading));
        return dialog;
    }

    /**
     * The row is matched by id, passed as a string bound to the single placeholder. The whole
     * directory containing the file is then removed, not just the file. Any exception from the
     * file step is swallowed, such as the NullPointerException new File throws for a null address,
     * so the row is gone even if the folder stays.
     */
    private void deleteSingle(DownloadItem item) {
        LiteOrmHelper.getInstance().delete(new WhereBuilder(
                DownloadItem.class, " id =? ", new String[]{"" + item.getId()}));
        try {
            String path = item.getAddress();
            FileUtil.deleteDir(new File(path).getParent());
        } catch (Exception ignore) {}
    }

    /**
     * All rows are removed in one call before any folder is touched. Each item has its own try, so
     * one failing path does not stop the folders of later items from being deleted.
     */
    private void deleteBatch(List<DownloadItem> items) {
        LiteOrmHelper.getInstance().delete(items);
        for (int i = 0; i < items.size(); i++) {
            DownloadItem r = items.get(i);
            try {
                String path = r.getAddress();
                FileUtil.deleteDir(new File(path).getParent());
            } catch (Exception ignore) {

            }
        }
    }

    private void dismissDialog(LoadingDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }



    /**
     * Copies status, name, url, id and path into a new FileInfo for the service intent.
     */
    private FileInfo toFileInfo(DownloadItem item) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.status = item.downStatus;
        fileInfo.name = item.fileName;
        fileInfo.url = item.downUrl;
        fileInfo.youtubeId = item.getYoutubeId();
        fileInfo.path = item.address;
        return fileInfo;
    }

    /**
     * Same field copy as toFileInfo, one FileInfo per item in list order; an empty input gives an
     * empty list.
     */
    private List<FileInfo> toFileInfoList(List<DownloadItem> items) {
        List<FileInfo> list = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DownloadItem item = items.get(i);
            FileInfo fileInfo = new FileInfo();
            fileInfo.status = item.downStatus;
            fileInfo.name = item.fileName;
            fileInfo.url = item.downUrl;
            fileInfo.youtubeId = item.getYoutubeId();
            fileInfo.path = item.address;
            list.add(fileInfo);
        }
        return list;
    }


    /**
     * 删除逻辑
     *
     * @param records
     * @param isYt
     */
    private void deleteAndRefresh(final List<DownloadItem> records, final boolean isYt) {
        // The dialog is created and shown on the calling thread, before the background work
        // starts.
        final LoadingDialog dialog = createLoadingDialog();
        showDialog(dialog);
        ThreadUtils.runInPool(new Runnable() {
            @Override
            public void run() {
                // Rows and folders are deleted first, so the service is told only after local
                // removal. Only when isYt is true does the service get the list.
                deleteBatch(records);
                if (isYt) {
                    sendDeleteListIntent(records);
                }
                dismissDialog(dialog);
                ThreadUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // The first matching instanceof decides the reload call; a host of any
                        // other type gets no reload.
                        if (fragmentHost instanceof LocalAudioFragment) {
                            ((LocalAudioFragment) fragmentHost).reload();
                        } else if (fragmentHost instanceof AudioListFragment) {
                            ((AudioListFragment) fragmentHost).reloadData();
                        } else if (fragmentHost instanceof LocalVideoFragment) {
                            ((LocalVideoFragment) fragmentHost).reloadData();
                        } else if (fragmentHost instanceof VideoSelectFragment) {
                            ((VideoSelectFragment) fragmentHost).reload();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a single FileInfo under "fileInfo" with the "DELETE" action.
     */
    private void sendDeleteIntent(DownloadItem item) {
        FileInfo fileInfo = toFileInfo(item);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("DELETE");
        intent.putExtra("fileInfo", fileInfo);
        // Below API 26 (Android O) startService is used; from 26 on, startForegroundService is
        // required to start a service from the background.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startForegroundService(intent);
        }
    }

    private void sendDeleteListIntent(List<DownloadItem> items) {
        List<FileInfo> list = toFileInfoList(items);
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.setAction("ACTION_DELETE_LIST");
        // The cast picks the Serializable putExtra overload; ArrayList is Serializable, and the
        // FileInfo elements must be too for the intent to be delivered.
        intent.putExtra("fileInfos", (Serializable) list);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.startService(intent);
        } else {
            context.startForegroundService(intent);
        }
    }

    private void showDialog(LoadingDialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示删除确认对话框
     *
     * @param records
     * @param isYt
     */
    public void showDeleteConfirm(final List<DownloadItem> records, final boolean isYt) {
        // Title, message and button texts come from StringResources by numeric index. Only the
        // positive button deletes; the negative button has no listener and just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(StringResources.getInstance().getString(664))
                .setMessage(StringResources.getInstance().getString(644))
                .setPositiveButton(StringResources.getInstance().getString(598),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteAndRefresh(records, isYt);
                            }
                        })
                .setNegativeButton(StringResources.getInstance().getString(589), null)
                .show();
        // getButton returns the buttons only after show() has built the dialog, so the colors are
        // set after show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

}
