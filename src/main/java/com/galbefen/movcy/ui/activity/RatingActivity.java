/*
 * The rating screen that UIHelper.openRatingScreen opens: it only hosts RateDialog, whose three
 * choices each finish this activity.
 */
package com.galbefen.movcy.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galbefen.movcy.ui.dialogs.RateDialog;

public class RatingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new RateDialog(this).show();
    }
}
