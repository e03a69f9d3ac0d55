/*
 * Search from the main screen's search bar: the search screen takes the bar's word as its hint,
 * shows the content server's hot words, suggests its words while a word is typed (and none for a
 * word it has none for), and lists and shows its songs for the searched word; an empty word
 * searches the handed-in word, or with none only asks for one; a word searched twice is listed once
 * in the history, and a long press on it shows its delete button; the best match's save button
 * saves it, a song row's icon saves the song and its "More" opens its menu. The cloud media
 * screen's search bar opens the same search home.
 */
package com.galbefen.movcy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.internal.FacebookInitProvider;
import com.galbefen.movcy.R;
import com.galbefen.movcy.data.bean.GossipResponse;
import com.galbefen.movcy.data.bean.SearchResult;
import com.galbefen.movcy.ui.activity.MainActivity;
import com.galbefen.movcy.ui.activity.MediaTabActivity;
import com.galbefen.movcy.ui.activity.SearchActivity;
import com.galbefen.movcy.ui.activity.SearchActivity2;
import com.galbefen.movcy.ui.activity.ServerTexts;
import com.galbefen.movcy.ui.adapter.SearchSongAdapter;
import com.galbefen.movcy.ui.popwindow.PlayOptionsDialog;
import com.galbefen.movcy.util.StringResources;
import com.galbefen.movcy.view.ScrollTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its own screens; openSearch is package-visible and is also used by the radio
 * tap test.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {

    /**
     * Set afresh by setUp before each test; tests read the intents started from this application
     * through its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ServerTexts.load();
        // Robolectric starts no provider of the manifest; a phone starts this one with the app.
        Robolectric.buildContentProvider(FacebookInitProvider.class).create();
    }

    @Test
    public void aWordTypedInTheSearchBarIsSearched() throws Exception {
        MainActivity main = ServerTexts.startMain(null).get();
        // The bar's ScrollTextView starts empty; waiting for any text means the word that the bar
        // hands to the search screen is known.
        ServerTexts.waitFor(() -> !"".equals(((ScrollTextView) main.findViewById(R.id.iokf)).getText()));
        // The click only records the SearchActivity2 intent, so its extra is read before the
        // screen is built from it.
        main.findViewById(R.id.ijlo).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        String barWord = opened.getStringExtra(SearchActivity2.DEFAULT_SEARCH_TEXT_KEY);
        SearchActivity2 search = openSearch(opened);
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        EditText box = search.findViewById(R.id.ikwi);
        // The bar's word becomes the box's hint, not its text.
        assertEquals("the box offers the bar's word", barWord, box.getHint().toString());
        ServerTexts.waitFor(() -> ServerTexts.shows(host.getView(), "Dream"));
        assertTrue("the server's hot words are shown", ServerTexts.shows(host.getView(), "Dream"));

        // setText alone, with no search key, fills the suggestions; suggests reads them from
        // suggestFragment's results.
        box.setText("road");
        ServerTexts.waitFor(() -> suggests(host, "Night Road"));
        assertTrue("the server's words for the typed one are suggested", suggests(host, "Night Road"));

        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // listsSong looks at the adapter's data, which can hold the song before a row is drawn, so
        // rowShown is checked on its own after it.
        ServerTexts.waitFor(() -> listsSong(host, "Night Road"));
        assertTrue("the songs tab lists the server's song for the word", listsSong(host, "Night Road"));
        assertEquals("road", box.getText().toString());
        ServerTexts.waitFor(() -> rowShown(host));
        assertTrue("the song rows show on the screen", rowShown(host));
    }

    @Test
    public void anEmptyWordSearchesTheHandedInWordOrNone() throws Exception {
        // opened as the home sections' "more" opens it, with no word
        SearchActivity2 bare = openSearch(new Intent(app, SearchActivity2.class));
        SearchHostFragment none = (SearchHostFragment) bare.getSupportFragmentManager().findFragmentById(R.id.infj);
        ((EditText) bare.findViewById(R.id.ikwi)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The condition never holds, so this only returns once waitFor stops waiting, which gives
        // queued work time to run before the toast is read.
        ServerTexts.waitFor(() -> false);
        assertEquals(app.getString(R.string.empty), ShadowToast.getTextOfLatestToast());
        // With no typed and no handed-in word, no result page is made, so resultFragment is still
        // null.
        assertNull("nothing is searched", none.resultFragment);

        // opened as the search bar opens it, with its word
        Intent withWord = new Intent(app, SearchActivity2.class).putExtra(SearchActivity2.EXTRA_SEARCH_TEXT, "road");
        SearchActivity2 search = openSearch(withWord);
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        EditText box = search.findViewById(R.id.ikwi);
        // The box is empty here; the search key falls back to the EXTRA_SEARCH_TEXT word and
        // writes it into the box, as the next assertion checks.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerTexts.waitFor(() -> listsSong(host, "Night Road"));
        assertEquals("the handed-in word is searched", "road", box.getText().toString());
        assertTrue(listsSong(host, "Night Road"));
    }

    @Test
    public void aWordSearchedTwiceIsListedOnceInTheHistory() throws Exception {
        SearchActivity2 search = openSearch(new Intent(app, SearchActivity2.class));
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        EditText box = search.findViewById(R.id.ikwi);
        // Each round waits for the songs, so both searches finish and both have their chance to
        // reach the history.
        for (int i = 0; i < 2; i++) {
            box.setText("paper");
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ServerTexts.waitFor(() -> listsSong(host, "Paper Planes"));
        }
        // Emptying the box brings the history back; count only counts shown TextViews, so the tag
        // must be visible to be counted at all.
        box.setText("");
        ServerTexts.waitFor(() -> host.historyFragment.getView() != null && ServerTexts.shows(host.historyFragment.getView(), "paper"));
        // count walks the whole history view, so a second "paper" tag anywhere in it would make
        // this 2.
        assertEquals(1, count(host.historyFragment.getView(), "paper"));

        // its delete button shows on a long press
        View word = host.historyFragment.flowLayout.getChildAt(0).findViewById(R.id.ifgy);
        // The word's parent holds both the word and its delete button, so the button found is the
        // one that belongs to this tag.
        View delete = ((View) word.getParent()).findViewById(R.id.ihui);
        // isShown is false while the button or any ancestor is not visible, so this checks that it
        // starts hidden.
        assertFalse(delete.isShown());
        word.performLongClick();
        assertTrue(delete.isShown());
    }

    @Test
    public void theBestMatchIsSavedFromItsSaveButton() throws Exception {
        SearchActivity2 search = openSearch(new Intent(app, SearchActivity2.class));
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        EditText box = search.findViewById(R.id.ikwi);
        box.setText("lanterns");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerTexts.waitFor(() -> listsSong(host, "Stone Heart"));
        // Tab 0 is brought into view first, since a touch lands at a view's place on screen and
        // the rows must be there.
        SearchTabsTest.fingerOnTab(search, host.resultFragment.mTabLayout, 0);
        // findViewById on the list returns the first view with that id, here the save button of
        // the first row that has one.
        TextView save = ((SearchSongFragment) host.resultFragment.fragments.get(0)).mRecyclerview.findViewById(R.id.ihnb);
        // Only the label matters: string 410 of StringResources before the touch and string 237
        // after it.
        assertEquals(StringResources.getInstance().getString(410), save.getText().toString());

        // a finger on the word goes to the button around it
        ServerTexts.touch(search.getWindow(), save);
        // The label changes only after the touch is handled, so the test waits for string 237
        // instead of reading it at once.
        ServerTexts.waitFor(() -> StringResources.getInstance().getString(237).contentEquals(save.getText()));
        assertEquals(StringResources.getInstance().getString(237), save.getText().toString());
        // Saving must not open a page; with no recorded start, getNextStartedActivity returns
        // null.
        assertNull("no page opens", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSongRowsIconSavesTheSongAndItsMoreOpensTheMenu() throws Exception {
        SearchActivity2 search = openSearch(new Intent(app, SearchActivity2.class));
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        EditText box = search.findViewById(R.id.ikwi);
        box.setText("road");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // rowShown waits until the first song row is on screen with some height, since the touch
        // below needs a place to land.
        ServerTexts.waitFor(() -> rowShown(host));
        SearchTabsTest.fingerOnTab(search, host.resultFragment.mTabLayout, 0);
        View row = ((SearchSongFragment) host.resultFragment.fragments.get(0)).mRecyclerview.getChildAt(0);

        // a finger on the icon, scrolled into sight, goes to the button around it
        View icon = row.findViewById(R.id.iroy);
        ServerTexts.touch(search.getWindow(), icon);
        ServerTexts.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // String 147 in a toast shows that the save ran, and no started activity shows that the
        // touch did not fall through to the row's own click.
        assertEquals(StringResources.getInstance().getString(147), ShadowToast.getTextOfLatestToast());
        assertNull("the song does not play", shadowOf(app).getNextStartedActivity());

        View more = row.findViewById(R.id.ieyh);
        assertTrue(ServerTexts.shows(more, "More"));
        // Only the listener matters here, so performClick is enough; the latest dialog shown must
        // be a PlayOptionsDialog.
        more.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PlayOptionsDialog);
    }

    @Test
    public void theCloudMediaSearchBarOpensTheSearchHome() throws Exception {
        // Built with no intent; its bar has the same id ijlo as the main screen's.
        MediaTabActivity media = Robolectric.buildActivity(MediaTabActivity.class).setup().get();
        media.findViewById(R.id.ijlo).performClick();
        // This bar starts SearchActivity, not SearchActivity2, yet the same container id infj
        // holds the home page with the hot words.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View page = search.getSupportFragmentManager().findFragmentById(R.id.infj).getView();
        ServerTexts.waitFor(() -> ServerTexts.shows(page, "Dream"));
        assertTrue("the server's hot words are shown", ServerTexts.shows(page, "Dream"));
        assertEquals("no word is searched", "", ((EditText) search.findViewById(R.id.ikwi)).getText().toString());
    }

    @Test
    public void aWordWithNoSuggestionsClearsTheEarlierOnes() throws Exception {
        SearchActivity2 search = openSearch(new Intent(app, SearchActivity2.class));
        SearchHostFragment host = (SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj);
        EditText box = search.findViewById(R.id.ikwi);
        box.setText("road");
        ServerTexts.waitFor(() -> ServerTexts.shows(host.getView(), "Night Road"));
        assertTrue(ServerTexts.shows(host.getView(), "Night Road"));

        // the server has no word for this one
        box.setText("qzx");
        // A word with no suggestions gives nothing new to wait for, so the wait is on the old
        // suggestion going away.
        ServerTexts.waitFor(() -> !ServerTexts.shows(host.getView(), "Night Road"));
        assertFalse("the earlier word's suggestions are gone", ServerTexts.shows(host.getView(), "Night Road"));
    }

    /** The search screen opened with intent, once its home shows the server's trending words, as a user sees it before typing. */
    static SearchActivity2 openSearch(Intent intent) throws InterruptedException {
        SearchActivity2 search = Robolectric.buildActivity(SearchActivity2.class, intent).setup().get();
        SearchHomeFragment home = ((SearchHostFragment) search.getSupportFragmentManager().findFragmentById(R.id.infj)).historyFragment;
        // "Pulse" is one of the server's trending words; once it shows, the home has its data and
        // the tests can start typing.
        ServerTexts.waitFor(() -> ServerTexts.shows(home.getView(), "Pulse"));
        return search;
    }

    private static int count(View view, String text) {
        // A view counts once if it is a shown TextView whose text equals text; for example, one
        // visible "paper" tag in the history gives 1.
        int n = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        // The instanceof check sits in the loop condition, so a plain View ends the loop before it
        // runs, and groups add up their children's counts at any depth.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += count(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    private static boolean suggests(SearchHostFragment host, String word) {
        // results is null before any suggestion list has arrived, which counts as no suggestion.
        if (host.suggestFragment.results == null) {
            return false;
        }
        for (GossipResponse.GossipBean.ResultsBean row : host.suggestFragment.results) {
            // Only an exact key matches: "Night Road" is the server's key for "road", not the
            // typed word.
            if (word.equals(row.getKey())) {
                return true;
            }
        }
        return false;
    }

    private static boolean rowShown(SearchHostFragment host) {
        // Only the first SearchSongFragment that has rows decides; tabs after it are not looked
        // at.
        for (Fragment tab : host.resultFragment.fragments) {
            if (tab instanceof SearchSongFragment && ((SearchSongFragment) tab).mRecyclerview.getChildCount() > 0) {
                // shown and not clipped away by the screen or the pages around it
                Rect onScreen = new Rect();
                View row = ((SearchSongFragment) tab).mRecyclerview.getChildAt(0);
                // getGlobalVisibleRect is false when the row is clipped away entirely, and a rect
                // with zero height means none of it shows; both count as not shown.
                return row.isShown() && row.getGlobalVisibleRect(onScreen) && onScreen.height() > 0;
            }
        }
        return false;
    }

    private static boolean listsSong(SearchHostFragment host, String name) {
        // resultFragment is null until the first search, so a check made earlier returns false and
        // the caller keeps waiting.
        if (host.resultFragment == null) {
            return false;
        }
        for (Fragment tab : host.resultFragment.fragments) {
            // A tab whose list or adapter does not exist yet is skipped rather than failing the
            // wait.
            if (tab instanceof SearchSongFragment && ((SearchSongFragment) tab).mRecyclerview != null
                    && ((SearchSongFragment) tab).mRecyclerview.getAdapter() != null) {
                // Songs are matched by exact name in the SearchSongAdapter's data, whether or not
                // their rows are drawn.
                for (SearchResult.SearchYoutubeBeanNew2 song
                        : ((SearchSongAdapter) ((SearchSongFragment) tab).mRecyclerview.getAdapter()).getData()) {
                    if (name.equals(song.name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
