/*
 * Checks, against BackendStandIn, how an expense claim is entered from the expense tabs. The test
 * fills in a name and a price, attaches a receipt picture from the album, saves the claim, and
 * then checks the multipart request and the list reloads. The claim screen is started for a
 * result, so the test keeps the request intent and passes the claim's result back to the tabs by
 * hand.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.album.ImageActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Manager job 44: submitting an expense claim with its receipt picture from the expense tabs. */
@RunWith(RobolectricTestRunner.class)
public class ReimburseDetialActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // One pending expense, "Mats", so the pending list has a row the test can look for.
        backend = BackendStandIn.start(null)
                .reply("manager/expend/list", "{\"status\":0,\"total\":1,\"date_time\":1709251200,\"month_amount\":\"30\",\"data\":[{\"expend_id\":\"5\","
                        + "\"expend_name\":\"Mats\",\"price\":\"30\",\"status\":\"0\",\"add_time\":\"1709300000\"}]}");
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerExpenseTabActivity openExpenses() throws Exception {
        ManagerExpenseTabActivity.start(Jobs.host());
        return Jobs.openStarted();
    }

    /**
     * Counts every manager/expend/list request the backend has recorded so far.
     */
    private int listLoads() {
        return (int) backend.calls().stream().filter(c -> c.path.equals("manager/expend/list")).count();
    }

    @Test
    public void aClaimWithItsReceiptIsSentAndTheListsReload() throws Exception {
        Jobs.allowPictures();
        ManagerExpenseTabActivity tabs = openExpenses();
        AdapterView<?> pending = tabs.findViewById(R.id.mPindHeadListView);
        assertTrue(Jobs.shows(pending, "Mats"));
        // Taken after the tabs have loaded, so the later check counts only the reloads that the
        // claim's result causes.
        int loads = listLoads();

        Jobs.click(tabs, R.id.mAddButton);
        Intent request = Jobs.started();
        ReimburseDetialActivity claim = Jobs.open(request);
        ((EditText) claim.findViewById(R.id.edit_name)).setText("Taxi");
        ((EditText) claim.findViewById(R.id.edit_price)).setText("45.5");
        Jobs.click(claim, R.id.receipt_image);
        // Picks the album option by its label, and pickPicture then supplies the picture.
        Jobs.choose("从相册选择");
        Jobs.pickPicture(claim);
        // Once a picture is attached, tapping the receipt again opens ImageActivity with a URL
        // extra instead of the chooser.
        Jobs.click(claim, R.id.receipt_image);
        assertNotNull(Jobs.started().getStringExtra(ImageActivity.EXTRA_URL));
        Jobs.click(claim, R.id.radio_no);
        Jobs.click(claim, R.id.mAddProduct);
        // Saving uploads the claim off the main thread, so the test waits until the claim screen
        // finishes.
        BackendStandIn.idleUntil(claim::isFinishing);

        BackendStandIn.Call sent = backend.last("manager/expend/add");
        assertEquals("Taxi", sent.param("expend_name"));
        assertEquals("45.5", sent.param("price"));
        assertEquals("7", sent.param("shop_id"));
        // A filename= part in the body shows that the receipt was sent as a file with the form.
        assertTrue(sent.body.contains("filename="));
        shadowOf(tabs).receiveResult(request, shadowOf(claim).getResultCode(), shadowOf(claim).getResultIntent());
        Jobs.idle();
        // Passing the result back must make the tabs fetch the expense list exactly twice more.
        assertEquals(loads + 2, listLoads());
    }

    @Test
    public void aClaimWithoutNameOrAmountIsNotSent() throws Exception {
        Jobs.click(openExpenses(), R.id.mAddButton);
        ReimburseDetialActivity claim = Jobs.openStarted();

        ((EditText) claim.findViewById(R.id.edit_name)).setText("Taxi");
        // The name is filled but the price is empty, so saving must show a toast and send no
        // manager/expend/add request.
        Jobs.click(claim, R.id.mAddProduct);

        assertNotNull(ShadowToast.getLatestToast());
        assertNull(backend.last("manager/expend/add"));
    }
}
