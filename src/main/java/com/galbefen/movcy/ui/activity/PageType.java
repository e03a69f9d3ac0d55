/*
 * The pages that PageActivity hosts, by the number callers put in its BUNDLE_KEY_PAGE extra,
 * each with the fragment that shows it.
 */
package com.galbefen.movcy.ui.activity;

import androidx.fragment.app.Fragment;

import com.galbefen.movcy.ui.fragment.AboutFragment;
import com.galbefen.movcy.ui.fragment.AgreementFragment;
import com.galbefen.movcy.ui.fragment.FeedbackFragment;
import com.galbefen.movcy.ui.fragment.PlaylistSongsFragment;
import com.galbefen.movcy.ui.fragment.TagPlaylistFragment;
import com.galbefen.movcy.ui.fragment.UserProfileFragment;

/**
 * Each constant pairs the number callers send with the fragment class that PageActivity creates by
 * name.
 */
public enum PageType {
    SETTING(1, AboutFragment.class),
    TAGDETAIL(2, TagPlaylistFragment.class),
    PLAYLIST(3, PlaylistSongsFragment.class),
    POLICY(4, AgreementFragment.class),
    FEEDBACK(5, FeedbackFragment.class),
    PROFILE(6, UserProfileFragment.class);

    /**
     * The six values 1 to 6 are distinct, so fromValue can match at most one constant.
     */
    private final int value;
    private final Class<? extends Fragment> fragmentClass;

    PageType(int value, Class<? extends Fragment> fragmentClass) {
        this.value = value;
        this.fragmentClass = fragmentClass;
    }

    public int getValue() {
        return value;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * A linear scan over the six constants. Any number with no match, such as 0 or 7, returns
     * null, and PageActivity finishes when it gets null.
     */
    public static PageType fromValue(int value) {
        for (PageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
