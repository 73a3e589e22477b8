/*
 * Checks the member notes screen as it is reached from three places: the profile's fee and class
 * buttons, a card's usage button and the private tab's member row. Each test scripts
 * BackendStandIn replies by path first, then drives the screens through Jobs. It then checks both
 * the parameters of the last request on each path and the text of the rows that were drawn. The
 * profile opens through ManagerMemberInfoActivityTest and the member list through
 * ManagerMembersActivityTest, so their fixtures set which member and card ids appear here.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.MembersAllFragment;
import orange.com.manage.activity.manager.fragment.MembersPrivateFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 43: a member's records, from the profile (fees, classes), a card (its use) and the private tab (product use). */
@RunWith(RobolectricTestRunner.class)
public class ManagerMemberNotesActivityTest {

    /**
     * Started before each test and closed after it, so replies and recorded calls never carry over
     * between tests.
     */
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
     * The fee, class and card-use views all draw into the same RecyclerView id, so one lookup
     * serves every variant.
     */
    private static RecyclerView notes(ManagerMemberNotesActivity screen) {
        return screen.findViewById(R.id.mmn_xrecyclerview);
    }

    @Test
    public void theProfileOpensTheMembersFeesAndClasses() throws Exception {
        // Both replies are set before the profile opens, because each notes screen requests its
        // data as soon as it starts.
        backend.reply("balance/list", "{\"status\":0,\"data\":[{\"name\":\"Flow\",\"coach\":\"Lily\",\"total_fee\":\"80\",\"time\":\"2024-03-02\",\"shop\":\"East\",\"type\":\"1\"}]}")
                .reply("manager/member/apply", "{\"status\":0,\"data\":[{\"course_name\":\"Core\",\"course_type\":\"1\",\"shop_name\":\"East\","
                        + "\"start_time\":\"1700000000\",\"end_time\":\"1700003600\",\"status\":2}]}");
        // The profile opened by openProfile is expected to belong to member 21, the id that both
        // requests below must carry.
        ManagerMemberInfoActivity profile = ManagerMemberInfoActivityTest.openProfile(backend);

        Jobs.click(profile, R.id.mmi_tv_pay);
        // openStarted takes the activity that the last click started. Each button therefore has to
        // be followed by its own openStarted before the next click.
        ManagerMemberNotesActivity fees = Jobs.openStarted();
        assertEquals("21", backend.last("balance/list").param("member_id"));
        assertTrue(Jobs.items(notes(fees)).contains("80元"));
        // The fee row must show the amount with its currency suffix ("80" becomes "80元") and the
        // label for a completed charge.
        assertTrue(Jobs.items(notes(fees)).contains("成功扣款"));

        Jobs.click(profile, R.id.mmi_tv_classinfo);
        ManagerMemberNotesActivity classes = Jobs.openStarted();
        assertEquals("21", backend.last("manager/member/apply").param("member_id"));
        assertTrue(Jobs.items(notes(classes)).contains("Core"));
        // A record with status 2 must be drawn with the checked-in label.
        assertTrue(Jobs.items(notes(classes)).contains("已签到"));
    }

    @Test
    public void aCardShowsWhereItWasUsed() throws Exception {
        // The All tab needs a member row to press, so it gets the shared MEMBER fixture. The card
        // reply supplies mp_id 71, which is then expected on the card-use request.
        backend.reply("shop/member", "{\"status\":0,\"data\":[" + ManagerMembersActivityTest.MEMBER + "]}")
                .reply("manager/member/card", "{\"status\":0,\"data\":[{\"mp_id\":\"71\",\"product_name\":\"Year card\",\"product_type\":\"1\"}]}")
                .reply("manager/course/card", "{\"status\":0,\"data\":[{\"course_name\":\"Flow\",\"shop_name\":\"East\",\"coach_name\":\"Lily\"}]}");
        MembersAllFragment all = ManagerMembersActivityTest.tab(ManagerMembersActivityTest.openMembers(), MembersAllFragment.class);
        // The row's more button, not the row itself, opens the member's cards.
        Jobs.click(Jobs.row((AdapterView<?>) all.getView().findViewById(R.id.single_row_grid), 0).findViewById(R.id.more_btn));
        ManagerMemberCardsActivity cards = Jobs.openStarted();

        Jobs.click(Jobs.item((RecyclerView) cards.findViewById(R.id.mmc_xrecyclerview), 0).findViewById(R.id.item_mmc_tv_notes));
        ManagerMemberNotesActivity uses = Jobs.openStarted();

        // The card's mp_id travels from the cards list into the usage request unchanged.
        assertEquals("71", backend.last("manager/course/card").param("mp_id"));
        assertTrue(Jobs.items(notes(uses)).contains("Lily"));
    }

    @Test
    public void aPrivateMemberRowShowsTheProductUse() throws Exception {
        // The row's yoga_id of 55 has to come back as the product_id of the course request, even
        // though the field names differ.
        backend.reply("shop/member/card", "{\"status\":0,\"data\":[{\"yoga_id\":\"55\",\"member_name\":\"Bob\",\"product_name\":\"Core\"}]}")
                .reply("coach/card/course", "{\"status\":0,\"data\":[{\"week\":\"Mon\",\"course_name\":\"Private core\",\"shop_name\":\"East\"}]}");
        MembersPrivateFragment tab = ManagerMembersActivityTest.tab(ManagerMembersActivityTest.openMembers(), MembersPrivateFragment.class);
        AdapterView<?> members = tab.getView().findViewById(R.id.single_row_grid);
        assertTrue(Jobs.shows(members, "Bob"));

        Jobs.click(Jobs.row(members, 0).findViewById(R.id.convert_layout));
        // A private member row opens the expense calendar detail screen, not a notes screen.
        ManagerExpenseCalendarDetailActivity detail = Jobs.openStarted();

        assertEquals("55", backend.last("coach/card/course").param("product_id"));
        assertTrue(Jobs.shows((AdapterView<?>) detail.findViewById(R.id.single_row_grid), "Private core"));
    }
}
