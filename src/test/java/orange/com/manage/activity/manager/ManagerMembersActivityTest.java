/*
 * Checks the member list screen: its All, Fee and Private tabs, the search in the All tab, paging
 * of the private cards, and the search bar on the screen itself. The static helpers openMembers,
 * tab and shows, along with the MEMBER fixture, are package-visible. The member notes tests reuse
 * them to get to the same rows. Tabs are found by fragment class among the fragments already
 * attached, so a tab that has not been created fails with an AssertionError rather than returning
 * null.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;


import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.MembersAllFragment;
import orange.com.manage.activity.manager.fragment.MembersFeeFragment;
import orange.com.manage.activity.manager.fragment.MembersPrivateFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Manager job 27: the member list, its three tabs and the search. */
@RunWith(RobolectricTestRunner.class)
public class ManagerMembersActivityTest {

    /**
     * Member 21 ("Ann") is shared with other tests. The search test copies it with the name
     * swapped to tell a search result apart from the first load.
     */
    static final String MEMBER = "{\"member_id\":\"21\",\"nick_name\":\"Ann\",\"mobile\":\"13900000001\","
            + "\"member_level\":\"1\",\"register_time\":\"2024-03-01\",\"tag\":[\"VIP\"],\"return_info\":{\"times\":0}}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Starts the screen from the Jobs host and returns the activity that start produced.
     */
    static ManagerMembersActivity openMembers() throws Exception {
        ManagerMembersActivity.launch(Jobs.host());
        return Jobs.openStarted();
    }

    /**
     * Returns the first attached fragment of the given type. Throws, naming the type, when none is
     * attached.
     */
    static <F extends Fragment> F tab(ManagerMembersActivity screen, Class<F> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Each member tab draws its rows into an AdapterView with the same id, so this works for all
     * three tabs.
     */
    static boolean shows(Fragment tab, String text) throws Exception {
        return Jobs.shows((AdapterView<?>) tab.getView().findViewById(R.id.single_row_grid), text);
    }

    @Test
    public void tabsListTheMembersAndASearchByPhoneShowsTheMatches() throws Exception {
        // All three replies are set up front because every tab loads when the screen opens, and
        // the search reply must already be in place when the search is sent.
        backend.reply("shop/member", "{\"status\":0,\"data\":[" + MEMBER + "]}")
                .reply("shop/member/card", "{\"status\":0,\"data\":[{\"member_name\":\"Bob\",\"member_mobile\":\"13900000002\",\"product_name\":\"Core\"}]}")
                .reply("manager/member/search", "{\"status\":0,\"data\":[" + MEMBER.replace("Ann", "Cleo") + "]}");
        ManagerMembersActivity screen = openMembers();

        MembersAllFragment all = tab(screen, MembersAllFragment.class);
        assertTrue(shows(all, "Ann"));
        assertTrue(shows(tab(screen, MembersFeeFragment.class), "Ann"));
        // The Fee tab reuses the shop/member path and is told apart only by a level parameter of
        // "2". That is why the call log is searched instead of using last().
        assertTrue(backend.calls().stream().anyMatch(c -> c.path.equals("shop/member") && "2".equals(c.param("level"))));
        assertTrue(shows(tab(screen, MembersPrivateFragment.class), "Bob"));

        // The search field only becomes usable after the search icon is tapped.
        Jobs.click(all.getView().findViewById(R.id.search_image));
        ((EditText) all.getView().findViewById(R.id.mClearEditText)).setText("1390");
        Jobs.click(all.getView().findViewById(R.id.mSearch));
        // The typed prefix "1390" is sent unchanged as search_value. The list then shows the
        // reply's "Cleo" in place of "Ann".
        assertEquals("1390", backend.last("manager/member/search").param("search_value"));
        assertTrue(shows(all, "Cleo"));
    }

    @Test
    public void aRefreshAfterTheLastCardPageLoadsMoreAgain() throws Exception {
        // Page 0 returns one card and the reply keyed with offset 1 is empty, which marks the end
        // of the list.
        backend.reply("shop/member/card", "{\"status\":0,\"data\":[{\"member_name\":\"Bob\",\"product_name\":\"Core\"}]}")
                .reply("shop/member/card?offset=1", "{\"status\":0,\"data\":[]}");
        MembersPrivateFragment cards = tab(openMembers(), MembersPrivateFragment.class);
        cards.onLoadMore();
        Jobs.idle();
        // Counts the offset-1 requests after the end was reached, so that any later request shows
        // up as an increase.
        long asked = backend.calls().stream().filter(c -> "1".equals(c.param("offset")) && c.path.equals("shop/member/card")).count();

        cards.onHeaderRefresh(null);
        Jobs.idle();

        // A header refresh has to clear the end-of-list state, so that loading more asks for
        // offset 1 again instead of staying stopped.
        assertTrue(backend.calls().stream().filter(c -> "1".equals(c.param("offset")) && c.path.equals("shop/member/card")).count() > asked);
    }

    @Test
    public void blankSearchInTheScreenBarToastsAndSendsNothing() throws Exception {
        ManagerMembersActivity screen = openMembers();

        ((EditText) screen.findViewById(R.id.mClearEditText)).setText(" ");
        Jobs.click(screen, R.id.mSearch);

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(backend.last("manager/member/search"));
    }
}
