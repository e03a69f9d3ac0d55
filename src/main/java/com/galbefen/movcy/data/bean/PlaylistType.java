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
    FAV_SONGS(1),
    FAV_PLAYLISTS(2),
    CREATE_PLAYLISTS(3);

    // The page number that check_show_login reports a page's status under; 0 for the other kinds.
    private final int type;

    PlaylistType() {
        this(0);
    }

    PlaylistType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
