/*
 * Opens the coupon list the way the personal centre does, with no category, and reads what its
 * rows show. One test feeds a voucher and a used trial coupon and checks the amount, the rule text
 * and the used mark. The other feeds an empty page and checks the no-data view.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member job 12: view coupons (the list mode the personal centre opens). */
@RunWith(RobolectricTestRunner.class)
public class UserVolumeListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void couponsShowAmountRuleAndTheUsedMark() throws Exception {
        // The reply is keyed to the first page's query, offset=0, so it must be registered before
        // the list opens and sends that request.
        backend.reply("member/coupon?offset=0", "{\"status\":0,\"total\":2,\"data\":["
                + "{\"coupon_id\":\"1\",\"time_status\":0,\"use_status\":\"0\",\"coupon_type\":\"代金券\",\"money\":\"20.00\",\"coupon_name\":\"满100可用\",\"end_time\":\"1900000000\"},"
                + "{\"coupon_id\":\"2\",\"time_status\":0,\"use_status\":\"1\",\"coupon_type\":\"体验券\",\"money\":\"0\",\"coupon_name\":\"Trial\",\"end_time\":\"1900000000\"}]}");

        UserVolumeListActivity.start(Jobs.host());
        UserVolumeListActivity list = Jobs.openStarted();
        // The list loads asynchronously. Waiting for the second coupon's name makes sure both rows
        // are drawn before anything is read.
        BackendStandIn.idleUntil(() -> AppStart.texts(list.getWindow().getDecorView()).contains("Trial"));

        assertEquals("token-1", backend.last("member/coupon").param("token"));
        // A null category shows the list was requested without any category parameter.
        assertEquals(null, backend.last("member/coupon").param("category"));
        java.util.List<String> texts = AppStart.texts(list.getWindow().getDecorView());
        // The voucher's money of 20.00 shows as 20, and the trial coupon's row adds the character
        // 次. The collected texts become the failure message.
        assertTrue(texts.toString(), texts.contains("20") && texts.contains("满100可用") && texts.contains("次"));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, "Trial", View.FIND_VIEWS_WITH_TEXT);
        // The parent of the view holding the trial name is taken as its row, the coupon with
        // use_status 1, so the used icon is looked up only in that row.
        View usedRow = (View) found.get(0).getParent();
        assertEquals(View.VISIBLE, usedRow.findViewById(R.id.iconVolumeTimeOut).getVisibility());
    }

    @Test
    public void noCouponsShowsTheEmptyText() throws Exception {
        backend.reply("member/coupon?offset=0", "{\"status\":0,\"total\":0,\"data\":[]}");

        UserVolumeListActivity.start(Jobs.host());
        UserVolumeListActivity list = Jobs.openStarted();

        // A total of 0 with an empty data array shows the no-data view and its text.
        assertEquals(View.VISIBLE, list.findViewById(R.id.mNodataView).getVisibility());
        assertTrue(AppStart.texts(list.getWindow().getDecorView()).contains("没有更过优惠卷"));
    }
}
