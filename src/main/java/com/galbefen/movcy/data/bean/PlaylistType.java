package com.galbefen.movcy.data.bean;

/**
 * Kinds of playlist. The constant names are the identity of each value, so renaming one changes
 * what name() and valueOf return.
 */
public enum PlaylistType {
    RECENT_PLAYED,
    FAVORITESONG,
    FAV_PLAYLIST,
    SELF_CREATED,
    // The pages whose status AppUtils.checkPageStatus refreshes after a change.
    FAV_SONGS,
    FAV_PLAYLISTS,
    CREATE_PLAYLISTS
}
