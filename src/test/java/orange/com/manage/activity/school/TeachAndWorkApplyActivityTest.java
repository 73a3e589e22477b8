/*
 * Drives paid-term sign-up through the 教培 tab: the helpers open the school centre, pick the month
 * in the month list and tap apply on the term, which opens TeachAndWorkApplyActivity with the term
 * fee. The main case fills in the name and mobile, chooses a pay way and picks a receipt from the
 * gallery. It then checks that submit uploads the image first and posts the order with the
 * returned url. Another case returns RESULT_OK to the school screen and expects the all-terms list
 * back in the grid; the last opens the form directly to test refusals for an empty field and a
 * malformed mobile.
 */
package orange.com.manage.activity.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.AppStart;
import backend.BackendStandIn;
import java.io.File;
import java.io.FileOutputStream;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCenterSchoolActivity;
import orange.com.manage.activity.manager.fragment.ManagerTeachFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** School job S2: sign up for a paid term with pay way and receipt. */
@RunWith(RobolectricTestRunner.class)
public class TeachAndWorkApplyActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("college/term/list", "{\"data\":[{\"date_time\":\"2024-06\",\"term\":[{\"term_id\":\"51\",\"term_name\":\"June teacher term\",\"term_fee\":\"3000\"}]}]}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** The 教培 tab's term grid after the user picks its month. */
    private AdapterView<?> monthGrid(ManagerCenterSchoolActivity school) throws Exception {
        // Every fragment is checked, so the teach tab is found whatever its position in the
        // manager.
        View teach = null;
        for (Fragment f : school.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManagerTeachFragment) {
                teach = f.getView();
            }
        }
        android.support.v7.widget.RecyclerView months = teach.findViewById(R.id.sort_recyclerView);
        // The month entry at index 1 is tapped; openApply confirms the filter took effect by
        // finding June teacher term in the grid.
        Jobs.click(months.getChildAt(1).findViewById(R.id.title_button));
        // The grid is looked up after the click, inside the same teach view.
        return teach.findViewById(R.id.single_row_grid);
    }

    /** Opens the 教培 tab, picks the month and taps 报名 on its term, as a user does. */
    private TeachAndWorkApplyActivity openApply() throws Exception {
        ManagerCenterSchoolActivity.start(Jobs.host());
        AdapterView<?> grid = monthGrid(Jobs.openStarted());
        // Stops early if the month filter did not show term 51.
        assertTrue(AppStart.texts(grid).contains("June teacher term"));
        Jobs.click(grid.getChildAt(0).findViewById(R.id.action_apply));
        return Jobs.openStarted();
    }

    @Test
    public void signUpWithPayWayAndReceiptUploadsItThenSendsTheOrder() throws Exception {
        TeachAndWorkApplyActivity apply = openApply();
        // term_fee 3000 from the list reply arrives as the total price.
        assertEquals("3000", ((android.widget.TextView) apply.findViewById(R.id.total_price)).getText().toString());
        ((EditText) apply.findViewById(R.id.edit_name)).setText("Li Na");
        ((EditText) apply.findViewById(R.id.edit_mobile)).setText("13700000000");
        Jobs.click(apply, R.id.edit_pay_way);
        // Picks the second pay-way option, which is shown as 微信 and later sent as Weixin.
        Jobs.pick(1);
        assertEquals("微信", ((EditText) apply.findViewById(R.id.edit_pay_way)).getText().toString());
        // The gallery needs the storage permissions alone; the camera stays refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Jobs.click(apply, R.id.receipt_image);
        // The second image-source option starts a pick intent, which is checked below as
        // ACTION_PICK.
        Jobs.pick(1);
        // A real 8x8 PNG is written so that the picked file can be decoded.
        File png = File.createTempFile("receipt", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker request is taken off the queue and answered by hand with the file's uri.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Both replies are set after the image is attached; the order must carry the url from the
        // upload reply.
        backend.reply("upload/image", "{\"status\":0,\"url\":\"http://img.example/r.png\"}")
                .reply("college/term/apply", "{\"status\":0,\"info\":\"报名成功\"}");

        Jobs.click(apply, R.id.mAddOrder);
        // The upload and then the order post do not finish within the click, so the test idles
        // until the apply call appears.
        BackendStandIn.idleUntil(() -> backend.last("college/term/apply") != null);

        BackendStandIn.Call sent = backend.last("college/term/apply");
        assertEquals("51", sent.param("term_id"));
        assertEquals("Weixin", sent.param("pay_way"));
        // invoice holds the url from upload/image, which shows that the order was sent after the
        // upload.
        assertEquals("http://img.example/r.png", sent.param("invoice"));
        // Idling once more lets the toast and the finish from the apply reply land.
        Jobs.idle();
        assertEquals("报名成功", Jobs.toast());
        assertTrue(apply.isFinishing());
    }

    @Test
    public void afterSigningUpFromAMonthTheAllListIsShownAgain() throws Exception {
        // Adds the all-terms reply this case needs, since the setup only registered the month
        // list.
        backend.reply("college/term/all", "{\"data\":[{\"term_id\":\"40\",\"term_name\":\"Spring term\"}]}");
        ManagerCenterSchoolActivity.start(Jobs.host());
        ManagerCenterSchoolActivity school = Jobs.openStarted();
        AdapterView<?> grid = monthGrid(school);
        Jobs.click(grid.getChildAt(0).findViewById(R.id.action_apply));

        // The apply screen is never opened; its OK result is fed straight back to the school
        // screen.
        shadowOf(school).receiveResult(shadowOf(school).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Jobs.idle();

        // After the result, the grid holds term 40 from college/term/all instead of the month's
        // term 51.
        assertTrue(Jobs.rows(grid).toString(), Jobs.rows(grid).contains("Spring term"));
    }

    @Test
    public void emptyFieldOrBadMobileIsRefused() throws Exception {
        // Carries the same extras that the list passes when it opens the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeachAndWorkApplyActivity.class)
                .putExtra("term_id", "51").putExtra("total_price", "3000");
        TeachAndWorkApplyActivity apply = Jobs.open(intent);
        EditText name = apply.findViewById(R.id.edit_name);

        Jobs.click(apply, R.id.mAddOrder);
        // With the name empty, the toast is the name hint followed by 完整信息.
        assertEquals(name.getHint() + "完整信息", Jobs.toast());

        name.setText("Li Na");
        ((EditText) apply.findViewById(R.id.edit_mobile)).setText("123");
        Jobs.click(apply, R.id.edit_pay_way);
        // A pay way is chosen so that the mobile is the only field left to fail.
        Jobs.pick(0);
        Jobs.click(apply, R.id.mAddOrder);
        // The format error appears in a dialog, not a toast.
        assertTrue(Jobs.dialogTexts().contains("电话格式有误"));
        // Neither refusal posts the order.
        assertNull(backend.last("college/term/apply"));
    }
}
