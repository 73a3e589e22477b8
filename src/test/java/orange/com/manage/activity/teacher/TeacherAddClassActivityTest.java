/*
 * Tests adding a private class from the teacher's schedule. The backend is scripted with one shop,
 * one course, a one-day calendar, one member and one card. The happy path fills every field
 * through pickers and popups, submits from the menu, and checks each sent parameter. It then hands
 * the result back to the schedule and expects it to reload. A second test checks the refusals for
 * missing or invalid input.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T4: the teacher adds a private class (shop, course, times, dates, member and card). */
@RunWith(RobolectricTestRunner.class)
public class TeacherAddClassActivityTest {

    /**
     * Epoch seconds one day from now. The calendar reply offers only this day, so the date sent
     * must equal it. next_month is set 31 days later, at DAY + 2678400.
     */
    private static final long DAY = System.currentTimeMillis() / 1000 + 86400;

    private BackendStandIn backend;
    private TeacherClassListActivity list;

    @Before
    public void startBackend() throws Exception {
        // Each reply has exactly one entry, so picking row 0 or the last row always picks that
        // entry. The sent ids are then shop "7", course 4, member "55" and card "66".
        backend = BackendStandIn.start(null)
                .reply("coach/course/info", "{\"status\":0,\"data\":{\"shop\":[{\"shop_id\":\"7\",\"shop_name\":\"East\"}],"
                        + "\"course\":[{\"cat_id\":4,\"cat_name\":\"Hatha\",\"coach_coat\":\"80\"}]}}")
                .reply("coach/calendar", "{\"month_calendar\":[" + DAY + "],\"next_month_calendar\":[],\"month\":" + DAY
                        + ",\"next_month\":" + (DAY + 31 * 86400) + "}")
                .reply("coach/member", "{\"status\":0,\"data\":[{\"member_id\":\"55\",\"nick_name\":\"Ann\"}]}")
                .reply("member/product", "{\"status\":0,\"data\":[{\"yoga_id\":\"66\",\"product_name\":\"Ten\"}]}");
        // The schedule list needs a logged-in teacher before it opens.
        Jobs.login("3", "", "", "");
        list = Jobs.open(new Intent(Jobs.host(), TeacherClassListActivity.class));
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** Opens the screen intent asks for, does pick there, and hands its result back to caller. */
    private static void answer(Activity caller, Intent intent, int rowId, int listId) throws Exception {
        Activity picker = Jobs.open(intent);
        // Clicks the given view in the first row of the given list, which is the only pick the
        // scripted replies offer.
        Jobs.click(Jobs.row((AdapterView<?>) picker.findViewById(listId), 0).findViewById(rowId));
        // If the pick opened another screen, for example the member pick leading to a card list,
        // that screen is answered first. Its result then reaches the picker before the picker's
        // own result reaches the caller.
        Intent next = Jobs.started();
        if (next != null) {
            answer(picker, next, R.id.convert_layout, R.id.single_row_grid);
        }
        // Results are passed by hand up the chain, from the innermost picker outward.
        shadowOf(caller).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Jobs.idle();
    }

    @Test
    public void filledClassIsAddedAndTheListReloads() throws Exception {
        Jobs.click(list, R.id.button_add_private);
        Intent asked = Jobs.started();
        TeacherAddClassActivity add = Jobs.open(asked);
        Jobs.click(add, R.id.class_shop_layout);
        answer(add, Jobs.started(), R.id.click_layout, R.id.single_row_grid);
        Jobs.click(add, R.id.class_name_layout);
        // Chooses the first dialog option, which is the only course "Hatha". This is valid only
        // because the shop was picked just before.
        Jobs.choose(0);
        ((EditText) add.findViewById(R.id.class_price)).setText("120");
        ((EditText) add.findViewById(R.id.num_tv)).setText("3");
        Jobs.click(add, R.id.classStarTime);
        // Confirms the time popup with its preset value. The end time is confirmed the same way.
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(add, R.id.classEndTime);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(add, R.id.reportLayoutClick);
        AdapterView<?> days = (AdapterView<?>) Jobs.popup().findViewById(R.id.calendarGirdView);
        // Clicks the last cell of the calendar grid, which the test expects to be DAY.
        Jobs.click(Jobs.row(days, days.getCount() - 1).findViewById(R.id.container));
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(add, R.id.member_layout);
        answer(add, Jobs.started(), R.id.convert_click, R.id.shop_listView);
        // Menu item 2 submits the form. All later assertions read the recorded add request.
        Jobs.menu(add, 2);

        BackendStandIn.Call sent = backend.last("coach/course/private/add");
        assertEquals("7", sent.param("shop_id"));
        assertEquals("4", sent.param("cat_id"));
        assertEquals("120", sent.param("course_cost"));
        assertEquals("3", sent.param("total_quantity"));
        assertEquals(String.valueOf(DAY), sent.param("date_time"));
        assertEquals("55", sent.param("member_id"));
        assertEquals("66", sent.param("yoga_id"));
        assertEquals("添加成功", Jobs.toast());
        shadowOf(list).receiveResult(asked, shadowOf(add).getResultCode(), null);
        Jobs.idle();
        // The opening load plus the reload after the result makes two day-list requests.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("coach/course/day/new")).count());
    }

    @Test
    public void incompleteFormsAreRefused() throws Exception {
        Jobs.click(list, R.id.button_add_private);
        TeacherAddClassActivity add = Jobs.openStarted();
        Jobs.click(add, R.id.class_name_layout);
        // Picking a course before a shop is refused with a toast.
        assertEquals("请先选择课程门店", Jobs.toast());
        Jobs.menu(add, 2);
        assertEquals("请填写完整资料再提交", Jobs.toast());
        EditText capacity = add.findViewById(R.id.num_tv);
        capacity.setText("0");
        // Entering "0" reads back as "1", so the capacity field never holds less than one.
        assertEquals("1", capacity.getText().toString());
        assertNull(backend.last("coach/course/private/add"));

        Jobs.click(add, R.id.class_shop_layout);
        TeacherOptionsShopListActivity shops = Jobs.openStarted();
        Jobs.click(shops, R.id.mSearch);
        // Searching the shop picker with an empty phone field shows a prompt toast instead of
        // searching.
        assertEquals("请输入老师手机号", Jobs.toast());
    }
}
