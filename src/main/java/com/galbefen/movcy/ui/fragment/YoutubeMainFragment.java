/*
 * The name under which the app's start screens set the YouTube page's home address (homeUrl): the
 * page itself is YoutubeFragment.
 */
package com.galbefen.movcy.ui.fragment;

public class YoutubeMainFragment extends YoutubeFragment {
}
