package com.galbefen.movcy.data.db;

import com.galbefen.movcy.base.App;
import com.litesuits.orm.LiteOrm;

/**
 * The app's one LiteOrm database (playlists with their songs, downloads, favourites, notices, red
 * points, history), opened on first use. It is a cascade instance, so a playlist is saved and read
 * with its songs.
 */
public class LiteOrmHelper {
    private static final String DB_NAME = "movcy_lite.db";
    private static volatile LiteOrm sLiteOrm;

    public static LiteOrm getInstance() {
        if (sLiteOrm == null) {
            synchronized (LiteOrmHelper.class) {
                if (sLiteOrm == null) {
                    sLiteOrm = LiteOrm.newCascadeInstance(App.getContext(), DB_NAME);
                }
            }
        }
        return sLiteOrm;
    }
}
