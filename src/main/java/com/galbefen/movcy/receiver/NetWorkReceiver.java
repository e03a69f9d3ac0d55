/*
 * Reacts to network broadcasts by restarting or pausing downloads in DownloadFileService,
 * depending on the type code from ClipboardHelper.getNetWorkType. Type 1 sends the service the
 * "ALL_START" action, and type 2 sends "NOTWORK". Any other code sends nothing. The service is
 * started in the foreground on API 26 and above and as a plain service below that. Any failure to
 * start it is logged and swallowed, so onReceive always returns normally.
 */
package com.galbefen.movcy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.galbefen.movcy.downservice.DownloadFileService;
import com.galbefen.movcy.util.ClipboardHelper;

public class NetWorkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int netWorkType = ClipboardHelper.getNetWorkType(context);
        Intent netIntent;
        switch (netWorkType) {
            case 1:
                try {
                    netIntent = new Intent(context, DownloadFileService.class);
                    netIntent.setAction("ALL_START");
                    // The "downloadType" extra here is a String, while the NOTWORK branch puts an
                    // int under the same key, so the service must read it by the type that matches
                    // the action.
                    netIntent.putExtra("downloadType", "ALL_STOP");
                    // From API 26, apps in the background must use startForegroundService instead
                    // of startService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        context.startForegroundService(netIntent);
                    } else {
                        context.startService(netIntent);
                    }
                } catch (Exception e) {
                    Log.e("NetWorkReceiver", "Could not start download service for ALL_START", e);
                }
                break;
            case 2:
                try {
                    netIntent = new Intent(context, DownloadFileService.class);
                    // An int 800 under the key that the ALL_START branch fills with a String.
                    netIntent.putExtra("downloadType", 800);
                    netIntent.setAction("NOTWORK");
                    if (Build.VERSION.SDK_INT >= 26) {
                        context.startForegroundService(netIntent);
                    } else {
                        context.startService(netIntent);
                    }
                } catch (Exception e) {
                    Log.e("NetWorkReceiver", "Could not start download service for NOTWORK", e);
                }
                break;
            default:
                break;
        }
    }
}
