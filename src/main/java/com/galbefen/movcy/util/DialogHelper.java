/*
 * The app's dialog entry points. A list of songs goes to the download dialog (SongDownloadDialog)
 * or to the add-to-playlist dialog (PlaylistAddDialog) with the source number of the calling
 * screen; confirm and input dialogs are plain alert dialogs whose buttons carry the given texts;
 * a song that can't be played gets the error dialog, whose retry plays on.
 */
package com.galbefen.movcy.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galbefen.movcy.data.bean.Song;
import com.galbefen.movcy.ui.dialogs.ErrorDialog;
import com.galbefen.movcy.ui.popwindow.PlaylistAddDialog;
import com.galbefen.movcy.ui.popwindow.SongDownloadDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    /** Called after the download dialog has queued the chosen songs. */
    public interface PosClickListener {
        void onPosClickListener();
    }

    /** Answer of an input dialog: the text entered on OK, or the dialog on cancel. */
    public interface DialogCallback {
        void onConfirm(String content);

        void onCancel(DialogInterface dialog);
    }

    public static void showDownloadDialog(Context context, List<? extends Song> songs, int sourceType) {
        new SongDownloadDialog(context, new ArrayList<Song>(songs), sourceType).show();
    }

    public static void showDownloadDialog(Context context, List<? extends Song> songs, int sourceType, PosClickListener listener) {
        new SongDownloadDialog(context, new ArrayList<Song>(songs), sourceType, listener).show();
    }

    public static void confirmDownload(Context context, List<? extends Song> songs, int sourceType) {
        showDownloadDialog(context, songs, sourceType);
    }

    public static void confirmDownloadWithCallback(Context context, List<? extends Song> songs, int sourceType, PosClickListener listener) {
        showDownloadDialog(context, songs, sourceType, listener);
    }

    public static void downloadSongs(Context context, List<? extends Song> songs, int sourceType) {
        showDownloadDialog(context, songs, sourceType);
    }

    public static void startDownload(Context context, List<? extends Song> songs, int sourceType) {
        showDownloadDialog(context, songs, sourceType);
    }

    public static void showDownloadList(Context context, List<? extends Song> songs, int sourceType) {
        showDownloadDialog(context, songs, sourceType);
    }

    public static void showDownload(Context context, List<? extends Song> songs, int sourceType, PosClickListener listener) {
        showDownloadDialog(context, songs, sourceType, listener);
    }

    public static void showAddToPlaylistDialog(Context context, List<? extends Song> songs, int mode) {
        new PlaylistAddDialog(context, new ArrayList<Song>(songs), mode).show();
    }

    public static void saveSongs(Context context, List<? extends Song> songs, int mode) {
        showAddToPlaylistDialog(context, songs, mode);
    }

    public static void showExportDialog(Context context, List<? extends Song> songs, int mode) {
        showAddToPlaylistDialog(context, songs, mode);
    }

    public static void show(Context context, List<? extends Song> songs, int mode) {
        showAddToPlaylistDialog(context, songs, mode);
    }

    public static void showAddSongsDialog(Context context, List<? extends Song> songs, int mode) {
        showAddToPlaylistDialog(context, songs, mode);
    }

    public static void showSongPicker(Context context, List<? extends Song> songs, int mode) {
        showAddToPlaylistDialog(context, songs, mode);
    }

    public static void showFavorite(Context context, List<? extends Song> songs, int mode) {
        showAddToPlaylistDialog(context, songs, mode);
    }

    public static void showFavoriteDialog(Context context, List<? extends Song> songs, int mode) {
        showAddToPlaylistDialog(context, songs, mode);
    }

    /**
     * Shares the songs through the system chooser, one line each: the name and its YouTube link.
     * The source number is not used.
     */
    public static void showShareDialog(Context context, List<? extends Song> songs, int source) {
        StringBuilder text = new StringBuilder();
        for (Song song : songs) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(song.song_name).append(' ')
                    .append("https://www.youtube.com/watch?v=").append(song.youtube_id);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Shows the message with a cancel and a confirm button and returns the dialog. The buttons
     * don't close it: each listener does what it needs, dismiss included.
     */
    public static Dialog showConfirmDialog(Context context, String message, String cancelText, String confirmText,
                                           View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(confirmListener);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(cancelListener);
        return dialog;
    }

    /** An edit box filled with the given text; OK hands the entered text on, cancel the dialog. */
    public static Dialog showInputDialog(Context context, String title, String text, String okText, String cancelText,
                                         final DialogCallback callback) {
        final EditText editText = new EditText(context);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm(editText.getText().toString());
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel(dialog);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showEditDialog(Context context, String title, String text, String okText, String cancelText,
                                        DialogCallback callback) {
        return showInputDialog(context, title, text, okText, cancelText, callback);
    }

    /** Song can't be played (text 116): retry runs the first listener, close the second. */
    public static void showPlayErrorDialog(Context context, final View.OnClickListener retryListener,
                                           final View.OnClickListener closeListener) {
        new ErrorDialog(context, StringResources.getInstance().getString(116), new ErrorDialog.ErrorDialogListener() {
            @Override
            public void onRetry2() {
                retryListener.onClick(null);
            }

            @Override
            public void onClose() {
                closeListener.onClick(null);
            }
        }).show();
    }
}
