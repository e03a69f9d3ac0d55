/*
 * The signed-in state and what UserDataCache.checkSyncState syncs when the "mine" page hears of a
 * sign-in: a new account first sends the phone's downloaded songs to the server and takes them back
 * into its own list; once that is saved it only tells the page so; signed out and in again, the
 * account keeps its sync marks and fetches the list again instead of sending it twice.
 */
package com.galbefen.movcy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galbefen.movcy.cache.UserDataCache;
import com.galbefen.movcy.common.JsonUtils;
import com.galbefen.movcy.core.net.MovieDataManager;
import com.galbefen.movcy.data.bean.AccountBean;
import com.galbefen.movcy.data.bean.DownloadItem;
import com.galbefen.movcy.data.db.LiteOrmHelper;
import com.galbefen.movcy.database.DownloadDao;
import com.galbefen.movcy.manager.LocalBroadcastUtil;
import com.galbefen.movcy.mvc.model.UserInfo;
import com.galbefen.movcy.net.ApiCallback3;
import com.galbefen.movcy.ui.activity.ServerTexts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UserDataCacheTest {

    @Test
    public void signInSyncsDownloadsOnceAndRefetchesAfterSigningInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        File file = new File(app.getExternalFilesDir(null), "MateMusic/r1=ytbRoad Song.mp3");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        DownloadItem download = new DownloadItem();
        download.setYoutubeId("r1mp3");
        download.setFileName(file.getName());
        download.setAddress(file.getPath());
        download.setAudio(true);
        download.downStatus = 8;
        download.type = 6;
        LiteOrmHelper.getInstance().save(download);

        AccountBean.DataBean account = signUp("ada" + System.nanoTime() + "@example.com");
        // an account with no favourites playlist id is not stored, so nobody is signed in
        UserDataCache.saveUserInfo(account.uid, "", playlistsInStep());
        assertFalse(UserDataCache.isLoggedIn());
        UserDataCache.saveUserInfo(account.uid, account.fav_plid, playlistsInStep());
        assertTrue(UserDataCache.isLoggedIn());

        // a new account: the downloads go up and come back into the account's list
        UserDataCache.checkSyncState(true);
        waitUntil(() -> UserDataCache.getCurrentUser().isSuccess_SaveToDb_Mydl);
        assertEquals("[Road Song]", titles(account.uid).toString());

        // all saved: the page is only told so
        List<String> heard = new ArrayList<>();
        LocalBroadcastUtil.registerActions(new String[]{"SaveToDb_Mydl", "User_SignOut"}, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        });
        UserDataCache.checkSyncState(true);
        waitUntil(() -> heard.contains("SaveToDb_Mydl"));

        UserDataCache.signOut(true);
        waitUntil(() -> heard.contains("User_SignOut"));
        assertFalse(UserDataCache.isLoggedIn());

        // signed in again (the phone's own list gone meanwhile): the upload mark stays, so the
        // server's list is fetched, not sent again
        DownloadDao.deleteByUid(account.uid);
        UserDataCache.saveUserInfo(account.uid, account.fav_plid, playlistsInStep());
        assertTrue(UserDataCache.getCurrentUser().isSuccess_Sync_Mydl);
        assertFalse(UserDataCache.getCurrentUser().isSuccess_SaveToDb_Mydl);
        UserDataCache.checkSyncState(false);
        waitUntil(() -> UserDataCache.getCurrentUser().isSuccess_SaveToDb_Mydl);
        assertEquals("[Road Song]", titles(account.uid).toString());
    }

    private static AccountBean.DataBean signUp(String email) throws InterruptedException {
        AccountBean.DataBean[] account = new AccountBean.DataBean[1];
        MovieDataManager.loginOrSignUp(1, email, "secret-pass", 0, "", "", "", new ApiCallback3() {
            @Override
            public void onSuccess(int code, String body) {
                account[0] = JsonUtils.fromJson2(body, AccountBean.class).data;
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
        waitUntil(() -> account[0] != null);
        return account[0];
    }

    /**
     * The account as the server hands it, with its playlists and radios already in step, so that
     * only the downloads' part of the sync runs (the parts write the same stored account).
     */
    private static UserInfo playlistsInStep() {
        UserInfo user = new UserInfo();
        user.isSuccess_Sync_CollectPlaylist = true;
        user.isSuccess_SaveToDb_FavoritSC = true;
        user.isSuccess_SaveToDb_CreateAndOnlineFavorit = true;
        user.isSuccess_Sync_Radiolist = true;
        return user;
    }

    private static List<String> titles(String uid) {
        List<String> titles = new ArrayList<>();
        DownloadDao.queryByUid(uid).forEach(f -> titles.add(f.title));
        return titles;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }
}
