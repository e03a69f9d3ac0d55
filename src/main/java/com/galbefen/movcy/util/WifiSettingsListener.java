/*
 * Opens the system wireless settings from the not-on-wifi warning, using the chooser's context
 * with a new-task flag; a failure to start the activity is only printed.
 */
package com.galbefen.movcy.util;

import android.content.DialogInterface;
import android.content.Intent;

class WifiSettingsListener implements DialogInterface.OnClickListener {
    final LinkSubscriber linkSubscriber;

    WifiSettingsListener(LinkSubscriber linkSubscriber) {
        this.linkSubscriber = linkSubscriber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            linkSubscriber.typeChoiceListener.context.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
