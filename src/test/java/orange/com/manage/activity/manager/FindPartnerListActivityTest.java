/*
 * Drives the partner-recruitment flow from the project list through the project detail to the
 * application form and its success screen, against canned replies registered per endpoint.
 * openDetail is the shared path: it launches the list, taps the first grid row and returns the
 * detail screen, after checking the shop_id it requested. pick taps a form field that opens a
 * wheel popup and confirms it without moving the wheel, so the tests fill the choice fields the
 * same way. Tests that need another outcome register a new reply for an endpoint before the action
 * and rely on it replacing the default.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Manager jobs 54-55: browse partner-recruitment projects, apply to become a partner. */
@RunWith(RobolectricTestRunner.class)
public class FindPartnerListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The list reply's shop_id 9 is what openDetail later expects in the info request. The
        // info reply's crowdfunding_status 1 is what the detail tests treat as an open project.
        backend = BackendStandIn.start(null)
                .reply("city/partner/crowdfunding/list", "{\"data\":[{\"shop_id\":\"9\",\"shop_name\":\"Lake Shop\","
                        + "\"crowdfunding_title\":\"Lake\",\"crowdfunding_gains\":\"12\",\"crowdfunding_amount\":50000}]}")
                .reply("city/partner/crowdfunding/info", "{\"data\":{\"shop_name\":\"Lake Shop\",\"area\":\"300\","
                        + "\"crowdfunding_status\":1,\"schedule\":[{\"date_time\":\"2024-05-01\",\"schedule_title\":\"Opened\"}]}}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private FindPartnerDetailMessageActivity openDetail() throws Exception {
        FindPartnerListActivity.launch(Jobs.host());
        FindPartnerListActivity list = Jobs.openStarted();
        AdapterView<?> grid = list.findViewById(R.id.single_row_grid);
        assertTrue(AppStart.texts(grid).contains("Lake Shop"));
        // The tap goes to the row's convert_layout child, so this depends on the row layout
        // keeping that id.
        Jobs.click(grid.getChildAt(0).findViewById(R.id.convert_layout));
        FindPartnerDetailMessageActivity detail = Jobs.openStarted();
        // Links list to detail: the id sent must be the tapped row's shop_id, 9 from the list
        // reply.
        assertEquals("9", backend.last("city/partner/crowdfunding/info").param("shop_id"));
        return detail;
    }

    @Test
    public void browseProjectsAndOpenOneShowsItsDetailAndSchedule() throws Exception {
        FindPartnerDetailMessageActivity detail = openDetail();

        AdapterView<?> schedule = detail.findViewById(R.id.mExpandGridView);
        assertEquals(1, schedule.getCount());
        assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("Opened"));
        // The detail's action button shows the expected label once the info reply is loaded; it is
        // the button the apply test clicks next.
        assertEquals("认购", ((android.widget.TextView) detail.findViewById(R.id.mAddProduct)).getText().toString());
    }

    private void pick(FindPartnerApplyActivity apply, int field) throws Exception {
        Jobs.click(apply, field);
        // Robolectric keeps the most recent PopupWindow the application showed, so this must run
        // right after the field click that opens it; OK is pressed with the wheel at its starting
        // item.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Jobs.click(popup.getContentView().findViewById(R.id.pop_tv_ok));
    }

    @Test
    public void applyToBecomeAPartnerSendsTheFormAndShowsTheSuccessScreen() throws Exception {
        Jobs.click(openDetail(), R.id.mAddProduct);
        FindPartnerApplyActivity apply = Jobs.openStarted();
        ((EditText) apply.findViewById(R.id.edit_name)).setText("Wang");
        ((EditText) apply.findViewById(R.id.edit_mobile)).setText("13900000000");
        pick(apply, R.id.edit_isTeacher);
        pick(apply, R.id.edit_purpose);
        pick(apply, R.id.edit_money);
        ((EditText) apply.findViewById(R.id.edit_introduce)).setText("Ten years of yoga");
        // The apply reply is registered only here, and its info text is what the toast must show
        // after sending.
        backend.reply("city/partner/crowdfunding/apply", "{\"status\":0,\"info\":\"申请已提交\"}");

        Jobs.click(apply, R.id.button_buy);

        BackendStandIn.Call sent = backend.last("city/partner/crowdfunding/apply");
        assertEquals("9", sent.param("shop_id"));
        // With every wheel left at its starting item, the form sends is_coach 1 and apply_type 1,
        // and the amount goes out as its displayed label text rather than a number.
        assertEquals("1", sent.param("is_coach"));
        assertEquals("1", sent.param("apply_type"));
        assertEquals("5万", sent.param("investment_amount"));
        assertEquals("申请已提交", Jobs.toast());
        FindPartnerApplySuccessfulActivity done = Jobs.openStarted();
        assertEquals("认购成功", done.getTitle().toString());
    }

    @Test
    public void pickingTheAmountKeepsTheChosenApplicationType() throws Exception {
        // Starts the form directly for shop id 9, skipping the list and the detail.
        FindPartnerApplyActivity.start(Jobs.host(), "9");
        FindPartnerApplyActivity apply = Jobs.openStarted();
        ((EditText) apply.findViewById(R.id.edit_name)).setText("Wang");
        ((EditText) apply.findViewById(R.id.edit_mobile)).setText("13900000000");
        pick(apply, R.id.edit_isTeacher);
        Jobs.click(apply, R.id.edit_purpose);
        // Unlike pick, this takes the popup's content view so the wheel can be moved before OK is
        // pressed.
        View purpose = Jobs.popup();
        ((com.kankan.WheelView) purpose.findViewById(R.id.pop_wheelview)).setCurrentItem(1);
        Jobs.click(purpose.findViewById(R.id.pop_tv_ok));
        pick(apply, R.id.edit_money);
        ((EditText) apply.findViewById(R.id.edit_introduce)).setText("Ten years of yoga");

        Jobs.click(apply, R.id.button_buy);

        // Moving the purpose wheel to index 1 yields apply_type 2, and picking the amount
        // afterwards must not reset it to 1.
        assertEquals("2", backend.last("city/partner/crowdfunding/apply").param("apply_type"));
    }

    @Test
    public void theFormDoesNotOpenBeforeTheProjectIsLoadedAsOpen() throws Exception {
        // A reply with status 0 and no data replaces the default info, so the detail never learns
        // that the project is open.
        backend.reply("city/partner/crowdfunding/info", "{\"status\":0}");
        FindPartnerDetailMessageActivity detail = openDetail();

        Jobs.click(detail, R.id.mAddProduct);

        // Tapping the button started no screen.
        assertNull(Jobs.started());
    }

    @Test
    public void incompleteOrBadFormsAreRefused() throws Exception {
        FindPartnerApplyActivity.start(Jobs.host(), "9");
        FindPartnerApplyActivity apply = Jobs.openStarted();
        View buy = apply.findViewById(R.id.button_buy);
        // The buy button starts unclickable on an empty form and becomes clickable once the
        // introduction has text, even while every other field is still empty.
        assertFalse(buy.isClickable());
        ((EditText) apply.findViewById(R.id.edit_introduce)).setText("Hello");
        assertTrue(buy.isClickable());

        Jobs.click(buy);
        // Being clickable does not mean the form is valid: the click is refused with the
        // completeness toast.
        assertEquals("请输入完整信息", Jobs.toast());

        ((EditText) apply.findViewById(R.id.edit_name)).setText("Wang");
        ((EditText) apply.findViewById(R.id.edit_mobile)).setText("123");
        pick(apply, R.id.edit_isTeacher);
        pick(apply, R.id.edit_purpose);
        pick(apply, R.id.edit_money);
        Jobs.click(buy);
        // With every field filled except a three-digit mobile, the mobile check refuses the form,
        // and neither refusal reached the apply endpoint.
        assertEquals("电话格式有误", Jobs.toast());
        assertNull(backend.last("city/partner/crowdfunding/apply"));
    }
}
