/*
 * Checks, against BackendStandIn, the two actions on a row of the all-members tab. The tag button
 * opens a multi-choice dialog that saves the ticked tags for the member. The coupon button opens a
 * dialog of the shop's coupons and sends the ticked ones, or shows a toast when the shop has none.
 * Both actions work on the first row, built from ManagerMembersActivityTest.MEMBER, whose member
 * id is "21".
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.fragment.MembersAllFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Manager jobs 29 and 30 from a member row: tagging the member and sending coupons. */
@RunWith(RobolectricTestRunner.class)
public class MembersAllFragmentTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The member list reply reuses the member JSON from ManagerMembersActivityTest, so the
        // first row is member "21".
        backend = BackendStandIn.start(null)
                .reply("shop/member", "{\"status\":0,\"data\":[" + ManagerMembersActivityTest.MEMBER + "]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Opens the members screen, switches to its MembersAllFragment tab and returns the view of the
     * first member row.
     */
    private View firstMember() throws Exception {
        MembersAllFragment all = ManagerMembersActivityTest.tab(ManagerMembersActivityTest.openMembers(), MembersAllFragment.class);
        return Jobs.row((AdapterView<?>) all.getView().findViewById(R.id.single_row_grid), 0);
    }

    @Test
    public void tickedTagsAreSavedForTheMember() throws Exception {
        // These replies are registered only in this test, because the other tests never open the
        // tag dialog.
        backend.reply("member/tag/list", "{\"status\":0,\"data\":[{\"tag_id\":\"3\",\"tag_name\":\"Early bird\"},{\"tag_id\":\"7\",\"tag_name\":\"Family\"}]}")
                .reply("member/tag/set", "{\"status\":0,\"info\":\"Saved\"}");
        AdapterView<?> tags = firstMember().findViewById(R.id.mTagListView);
        Jobs.click(Jobs.row(tags, 0).findViewById(R.id.title_button));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both items are ticked in order, tag "3" and then tag "7", so the saved value is expected
        // as "3|7": the ids in list order, joined by "|".
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(0), 0, 0);
        dialog.getListView().performItemClick(dialog.getListView().getChildAt(1), 1, 1);
        Jobs.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("21", backend.last("member/tag/set").param("member_id"));
        assertEquals("3|7", backend.last("member/tag/set").param("tag"));
        assertEquals("Saved", Jobs.toast());
        // The dialog must also close once the save succeeds.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aTickedCouponIsSentToTheMember() throws Exception {
        // A single shop coupon "41" is offered; ticking it and pressing okBtn should send it to
        // member "21".
        backend.reply("coupon/list", "{\"status\":0,\"data\":[{\"coupon_id\":\"41\",\"coupon_name\":\"Tea\",\"coupon_type\":\"D\",\"indate\":\"30\"}]}");
        Jobs.click(firstMember().findViewById(R.id.item_mm_btnpayout));

        AdapterView<?> coupons = ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        Jobs.click(Jobs.row(coupons, 0).findViewById(R.id.click_layout));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));

        assertEquals("41", backend.last("coupon/send").param("coupon"));
        assertEquals("21", backend.last("coupon/send").param("member_id"));
        assertEquals("派送成功", Jobs.toast());
    }

    @Test
    public void aShopWithoutCouponsHasNoneToSend() throws Exception {
        // With an empty coupon list the screen shows a toast instead of a dialog, and it must
        // never call coupon/send.
        backend.reply("coupon/list", "{\"status\":0,\"data\":[]}");
        Jobs.click(firstMember().findViewById(R.id.item_mm_btnpayout));

        assertEquals("暂无优惠券可派发", Jobs.toast());
        assertNull(backend.last("coupon/send"));
    }
}
