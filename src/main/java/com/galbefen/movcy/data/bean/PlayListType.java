package com.galbefen.movcy.data.bean;

/** Kind of playlist a screen shows; passed by ordinal in a Bundle (FavoritePlaylistActivity). */
public enum PlayListType {
    FAVORITESONG
}
