/*
 * Google sign-in of the sign-in screens: starts the account picker for a request code, reads the
 * account from the picker's result and signs out. One instance, the last one created, is the
 * current one; a sign-in counts as running until its result is read, and the user cache cancels
 * it on sign-out.
 */
package com.galbefen.movcy.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

public class TaskManager {

    private static TaskManager instance;

    private final Activity activity;
    private final GoogleSignInClient client;
    private boolean running;

    private TaskManager(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, options);
    }

    public static TaskManager create(Activity activity) {
        instance = new TaskManager(activity);
        return instance;
    }

    public static TaskManager newInstance(Activity activity) {
        return create(activity);
    }

    /** The current instance; with a non-null activity and none yet, one is created for it. */
    public static TaskManager getInstance(Activity activity) {
        if (instance == null && activity != null) {
            create(activity);
        }
        return instance;
    }

    public boolean isSignedIn() {
        return GoogleSignIn.getLastSignedInAccount(activity) != null;
    }

    public void signIn(int requestCode) {
        running = true;
        activity.startActivityForResult(client.getSignInIntent(), requestCode);
    }

    public void startSignIn(int requestCode) {
        signIn(requestCode);
    }

    /** The account in the picker's result, or null when it holds none. */
    public GoogleSignInAccount getSignedInAccount(Intent data) {
        running = false;
        try {
            return GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
        } catch (ApiException e) {
            return null;
        }
    }

    public GoogleSignInAccount getSignInAccount(Intent data) {
        return getSignedInAccount(data);
    }

    public void signOut() {
        client.signOut();
    }

    public boolean isRunning() {
        return running;
    }

    public void cancel() {
        running = false;
        signOut();
    }
}
