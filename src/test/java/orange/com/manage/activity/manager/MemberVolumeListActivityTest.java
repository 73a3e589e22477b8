/*
 * Checks, against BackendStandIn, the coupons screen opened from a member profile. It first lists
 * the member's coupons, then opens a dialog of the shop's coupons from the menu and sends the
 * ticked one. The member id "21" and shop id "7" come from the profile that
 * ManagerMemberInfoActivityTest.openProfile opens.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Manager job 30 from the profile: the member's coupons, and sending the shop's coupons to the member. */
@RunWith(RobolectricTestRunner.class)
public class MemberVolumeListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Three canned replies: the member's own coupon "Spring tea", the shop's coupon "41", and
        // a successful send.
        backend = BackendStandIn.start(null)
                .reply("manager/member/coupon", "{\"status\":0,\"data\":[{\"coupon_id\":\"40\",\"coupon_type\":\"D\",\"money\":\"20\","
                        + "\"coupon_name\":\"Spring tea\",\"end_time\":\"1800000000\",\"use_status\":\"0\",\"time_status\":0}]}")
                .reply("coupon/list", "{\"status\":0,\"data\":[{\"coupon_id\":\"41\",\"coupon_name\":\"Tea\",\"coupon_type\":\"D\",\"indate\":\"30\"}]}")
                .reply("coupon/send", "{\"status\":0,\"info\":\"Sent\"}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void theProfileShowsTheMembersCouponsAndSendsATickedOne() throws Exception {
        // Reuses the profile helper from another test class, passing this backend, so the
        // profile's member "21" is the one whose coupons load.
        Jobs.click(ManagerMemberInfoActivityTest.openProfile(backend), R.id.mmi_tv_discount);
        MemberVolumeListActivity coupons = Jobs.openStarted();
        assertEquals("21", backend.last("manager/member/coupon").param("member_id"));
        assertTrue(Jobs.shows((AdapterView<?>) coupons.findViewById(R.id.mHeaderGirdView), "Spring tea"));

        // The menu text asks for the shop's coupon list for shop "7" and shows it in a dialog.
        Jobs.click(coupons, R.id.menuText);
        assertEquals("7", backend.last("coupon/list").param("shop_id"));
        AdapterView<?> shopCoupons = ShadowDialog.getLatestDialog().findViewById(R.id.mListView);
        // Ticks the first coupon in the dialog through its click_layout, and okBtn then sends the
        // ticked coupons.
        Jobs.click(Jobs.row(shopCoupons, 0).findViewById(R.id.click_layout));
        Jobs.click(ShadowDialog.getLatestDialog().findViewById(R.id.okBtn));

        // The coupon id sent is "41", the shop coupon from coupon/list and not the member's coupon
        // "40".
        assertEquals("41", backend.last("coupon/send").param("coupon"));
        assertEquals("21", backend.last("coupon/send").param("member_id"));
    }
}
