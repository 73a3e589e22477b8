/*
 * Covers the crowdfunding tabs. The path runs from the project list to a project's detail and its
 * subscription form, then through filling in the form, agreeing and buying. The tests also cover
 * refusals and the member's own tab. The backend serves one project on the first list page along
 * with its detail. openForm walks through list, detail and form, so each form test starts at the
 * same point. The form's checks are seen through toasts, a dialog, and whether an apply request
 * was made.
 */
package orange.com.manage.activity.crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member jobs 32 and 33: subscribe to a crowdfunding project, and review one's own. */
@RunWith(RobolectricTestRunner.class)
public class ManageCrowdTabActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The offset-0 list reply holds the single project, while the plain list path is given an
        // empty list.
        backend = BackendStandIn.start(null)
                .reply("crowdfunding/list?offset=0", "{\"status\":0,\"data\":[{\"crowdfunding_id\":\"5\",\"crowdfunding_title\":\"Lake Studio\","
                        + "\"crowdfunding_gains\":\"8%\",\"initial_amount\":5,\"indate\":3,\"stick\":\"1\"}]}")
                .reply("crowdfunding/list", "{\"status\":0,\"data\":[]}")
                .reply("crowdfunding/info", "{\"status\":0,\"data\":{\"crowdfunding_id\":\"5\",\"crowdfunding_amount\":100000,\"initial_amount\":30000,"
                        + "\"crowdfunding_gains\":\"8%\",\"crowdfunding_days\":90,\"crowdfunding_status\":1,\"apply_fee\":\"10000\",\"introduction\":\"\","
                        + "\"shop\":{\"shop_name\":\"Lake Shop\",\"area\":\"300\",\"classroom\":\"3\",\"address\":\"1 Lake Road\"},"
                        + "\"schedule\":[{\"date_time\":\"2024-05\",\"schedule_title\":\"签约\"}]}}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /**
     * Sets a field's text directly; if the id is not an EditText, the cast throws
     * ClassCastException.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** From the home tile: the project list, the project, then the subscription form. */
    private CrowdSubscriptionActivity openForm() throws Exception {
        ManageCrowdTabActivity tabs = Jobs.open(ManageCrowdTabActivity.class);
        // The test idles until the project title appears before tapping. The click goes to the
        // title's parent, which is the row itself.
        BackendStandIn.idleUntil(() -> AppStart.texts(tabs.getWindow().getDecorView()).toString().contains("Lake Studio"));
        Jobs.click((android.view.View) tabs.findViewById(R.id.project_name).getParent());
        CrowdDetailMessageActivity detail = Jobs.openStarted();
        assertEquals("5", backend.last("crowdfunding/info").param("crowdfunding_id"));
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).toString().contains("Lake Shop"));
        Jobs.click(detail, R.id.mAddProduct);
        return Jobs.openStarted();
    }

    @Test
    public void fillTheFormAgreeAndBuyOpensTheSuccessScreen() throws Exception {
        CrowdSubscriptionActivity form = openForm();
        type(form, R.id.edit_name, "Lin");
        type(form, R.id.edit_mobile, "13800000000");
        Jobs.click(form, R.id.send_code);
        // The code button sends the typed mobile number to the push endpoint.
        assertEquals("13800000000", backend.last("push/send").param("mobile"));
        type(form, R.id.edit_vercode, "1234");
        type(form, R.id.edit_bank_number, "6222020200000000000");
        // Typing the card number fills in the opening bank by itself; the test expects the bank
        // name that matches this number.
        assertEquals("中国工商银行", ((EditText) form.findViewById(R.id.edit_open_bank)).getText().toString());
        type(form, R.id.edit_account_name, "Lin");
        type(form, R.id.edit_buy_number, "2");

        // The agreement row is ticked before buying. The apply request then carries project 5, 2
        // shares, the card number and the code.
        Jobs.click(form, R.id.mCheckBox_layout);
        Jobs.click(form, R.id.button_buy);

        BackendStandIn.Call apply = backend.last("crowdfunding/apply");
        assertEquals("5", apply.param("crowdfunding_id"));
        assertEquals("2", apply.param("buy_amount"));
        // The card number is compared with spaces removed, so digit grouping in the sent value
        // does not fail the check.
        assertEquals("6222020200000000000", apply.param("card_number").replace(" ", ""));
        assertEquals("1234", apply.param("code"));
        Intent done = Jobs.started();
        assertEquals(CrowdApplySuccessfulActivity.class.getName(), done.getComponent().getClassName());
    }

    @Test
    public void incompleteFormOrTooManySharesAreRefused() throws Exception {
        CrowdSubscriptionActivity form = openForm();

        // Ticking the agreement while the form is empty already refuses, with a toast asking for
        // the missing fields.
        Jobs.click(form, R.id.mCheckBox_layout);
        assertEquals("请填写没有填写的信息", Jobs.toast());

        // Eight shares exceed what this project allows, so a dialog appears and the field is
        // cleared. No apply request is ever sent.
        type(form, R.id.edit_buy_number, "8");
        Jobs.idle();
        assertTrue(Jobs.dialogTexts().contains("超过了可购买的份数"));
        assertEquals("", ((EditText) form.findViewById(R.id.edit_buy_number)).getText().toString());
        assertNull(backend.last("crowdfunding/apply"));
    }

    @Test
    public void mineTabShowsTotalsAndOwnProjects() throws Exception {
        // These paths are registered in this test only, ahead of opening the tabs.
        backend.reply("member/crowdfunding/info", "{\"status\":0,\"data\":{\"total_amount\":\"1234567\",\"capital_gains\":\"500\"}}")
                .reply("member/crowdfunding", "{\"status\":0,\"data\":[{\"crowdfunding_id\":\"5\",\"crowdfunding_title\":\"Lake Studio\",\"crowdfunding_gains\":\"8\","
                        + "\"crowdfunding_status\":1,\"capital_gains\":\"120\",\"total_amount\":\"30000\",\"start_time\":\"2024-01-01\",\"end_time\":\"2025-01-01\"}]}");
        ManageCrowdTabActivity tabs = Jobs.open(ManageCrowdTabActivity.class);

        Jobs.click(tabs, R.id.mMineRadio);
        BackendStandIn.idleUntil(() -> AppStart.texts(tabs.getWindow().getDecorView()).contains("收益中"));

        java.util.List<String> texts = AppStart.texts(tabs.getWindow().getDecorView());
        // Totals are formatted for display: "1234567" appears as "1,234,567", and the capital
        // gains "500" appear with a suffix.
        assertTrue(texts.toString(), texts.contains("1,234,567") && texts.contains("500元起") && texts.contains("Lake Studio"));
        // The member list request carries apply_status "0", and the text "全国" must not appear on
        // this tab.
        assertTrue(backend.calls().stream().anyMatch(c -> c.path.equals("member/crowdfunding") && "0".equals(c.param("apply_status"))));
        assertFalse(texts.contains("全国"));
        Jobs.click((android.view.View) tabs.findViewById(R.id.item_tv_projectname).getParent());
        // Tapping one of the member's own projects starts a screen with the project's id under the
        // extra crowd_id.
        assertEquals("5", Jobs.started().getStringExtra("crowd_id"));
    }

    @Test
    public void aShareCountTooLargeForANumberIsRefused() throws Exception {
        CrowdSubscriptionActivity form = openForm();

        // 99999999999 is beyond the int maximum of 2147483647, so the count cannot fit in an int.
        // The same over-limit dialog is expected anyway.
        type(form, R.id.edit_buy_number, "99999999999");
        Jobs.idle();

        assertTrue(Jobs.dialogTexts().contains("超过了可购买的份数"));
    }
}
