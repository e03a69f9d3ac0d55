/*
 * The music search in download mode: its result pager adds the playlists tab, which lists the
 * content server's playlists for the word, and a tapped playlist opens its page; each tab reads
 * the word of the page under it.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galbefen.movcy.data.bean.SearchPlaylistResponse;
import com.galbefen.movcy.ui.activity.PlaylistDetailActivity2;
import com.galbefen.movcy.ui.activity.SearchResultActivity;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTabsTest {

    @Test
    public void playlistsTabListsThePlaylistsForTheWord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        PrefUtils.putBoolean(app, "DOWNLOAD_MODE", true);
        Intent intent = new Intent(app, SearchResultActivity.class).putExtra("search_string", "rock");
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ServerTexts.waitFor(() -> search.resultFragment != null && search.resultFragment.fragments.size() == 3);

        // all, playlists, radio
        assertEquals(3, search.resultFragment.mViewPager.getAdapter().getCount());
        assertEquals("Playlists", String.valueOf(search.resultFragment.mViewPager.getAdapter().getPageTitle(1)));
        assertEquals("Radio", String.valueOf(search.resultFragment.mViewPager.getAdapter().getPageTitle(2)));
        SearchPlayListFragment playlists = (SearchPlayListFragment) search.resultFragment.fragments.get(1);
        ServerTexts.waitFor(() -> lists(playlists, "Rock Drive"));
        assertTrue("the tab lists the playlist named with the word", lists(playlists, "Rock Drive"));

        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) playlists.mRecyclerview.getAdapter();
        playlists.onItemClick(adapter, playlists.mRecyclerview, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaylistDetailActivity2.class.getName(), page.getComponent().getClassName());
        assertEquals("505", page.getStringExtra("key_id"));
    }

    private static boolean lists(SearchPlayListFragment tab, String name) {
        if (tab.mRecyclerview == null || tab.mRecyclerview.getAdapter() == null) {
            return false;
        }
        for (Object row : ((BaseQuickAdapter<?, ?>) tab.mRecyclerview.getAdapter()).getData()) {
            if (row instanceof SearchPlaylistResponse.DataBean.PlayListBean
                    && name.equals(((SearchPlaylistResponse.DataBean.PlayListBean) row).getName())) {
                return true;
            }
        }
        return false;
    }
}
