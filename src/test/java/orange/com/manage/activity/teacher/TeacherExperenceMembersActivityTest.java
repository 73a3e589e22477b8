/*
 * Covers the trial-member list, opened from the host, and the info screen that adds or edits one
 * member. The helper type() fills a field of the info screen by opening the text input screen,
 * typing, saving, and handing the result back by hand. The shop comes from the coach course info
 * and is chosen from a picker. Tests check the add request's fields and the count of first-page
 * list reloads. They also check that an opened record fills its fields and, when saved, is sent as
 * an edit carrying its shop.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** T24: trial-class members (tile 6): the list, adding one, opening one. */
@RunWith(RobolectricTestRunner.class)
public class TeacherExperenceMembersActivityTest {

    private BackendStandIn backend;
    private TeacherExperenceMembersActivity members;

    @Before
    public void startBackend() throws Exception {
        // Replies for the member list (one member, 91), the coach's shops (one shop, 7) and a
        // member record whose from_way is "1".
        backend = BackendStandIn.start(null)
                .reply("experience/list", "{\"status\":0,\"data\":[{\"experience_id\":\"91\",\"nick_name\":\"Ann\",\"mobile\":\"13900000000\"}]}")
                .reply("coach/course/info", "{\"status\":0,\"data\":{\"shop\":[{\"shop_id\":\"7\",\"shop_name\":\"East\"}]}}")
                .reply("experience/info", "{\"status\":0,\"data\":{\"nick_name\":\"Ann\",\"mobile\":\"13900000000\",\"code\":\"8812\",\"from_way\":\"1\"}}");
        Jobs.login("3", "", "", "");
        // The list opens straight from the host intent, and its first load counts as one offset-0
        // list request.
        members = Jobs.open(new Intent(Jobs.host(), TeacherExperenceMembersActivity.class));
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    /** Types value into the info screen's field through the input screen. */
    private static void type(TeacherExperenceInfoActivity info, int field, String value) throws Exception {
        // Tapping the field starts the input screen; the started intent is kept so that its result
        // can be routed back to the same request.
        Jobs.click(info, field);
        Intent asked = Jobs.started();
        MTTestInputActivity input = Jobs.open(asked);
        ((EditText) input.findViewById(R.id.mtinput_edittext)).setText(value);
        Jobs.click(input, R.id.menuText);
        // Passes the input screen's result code and intent back to the info screen, which writes
        // the typed value into the tapped field.
        shadowOf(info).receiveResult(asked, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    @Test
    public void addedTrialMemberIsSentAndTheListReloads() throws Exception {
        Jobs.click(members, R.id.mAddProduct);
        Intent asked = Jobs.started();
        TeacherExperenceInfoActivity info = Jobs.open(asked);
        // Adding with nothing filled in shows an empty toast and sends no add request.
        Jobs.click(info, R.id.teacher_btn_add);
        assertEquals("", Jobs.toastText());
        assertNull(backend.last("experience/add"));

        type(info, R.id.teacher_tv_phone, "13700000000");
        type(info, R.id.teacher_tv_paynum, "5521");
        Jobs.click(info, R.id.teacher_tv_shop);
        // Chooses picker entry 0, which is shop 7, the only shop in the course info reply.
        Jobs.choose(0);
        ((EditText) info.findViewById(R.id.teacher_et_advise)).setText("Wants flexibility");
        Jobs.click(info, R.id.teacher_btn_add);

        BackendStandIn.Call sent = backend.last("experience/add");
        assertEquals("13700000000", sent.param("mobile"));
        assertEquals("5521", sent.param("code"));
        assertEquals("7", sent.param("shop_id"));
        assertEquals("Wants flexibility", sent.param("need"));
        // The coach_id "3" in the request comes from the login, not from any field.
        assertEquals("3", sent.param("coach_id"));
        // Hands the info screen's result back to the list; this makes the list reload from offset
        // 0, so the count reaches 2.
        shadowOf(members).receiveResult(asked, shadowOf(info).getResultCode(), null);
        Jobs.idle();
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("experience/list") && "0".equals(c.param("offset"))).count());
    }

    @Test
    public void openedTrialMemberShowsItsRecord() throws Exception {
        Jobs.click(Jobs.row((GridView) members.findViewById(R.id.single_row_grid), 0));
        TeacherExperenceInfoActivity info = Jobs.openStarted();

        assertEquals("91", backend.last("experience/info").param("experience_id"));
        assertEquals("8812", ((TextView) info.findViewById(R.id.teacher_tv_paynum)).getText().toString());
        // from_way "1" is shown as entry 0 of the member_from array, so the code is one-based and
        // the array index zero-based.
        assertEquals(info.getResources().getStringArray(R.array.member_from)[0],
                ((TextView) info.findViewById(R.id.teacher_tv_from)).getText().toString());
    }

    @Test
    public void anOpenedRecordIsSavedWithItsShop() throws Exception {
        // The record carries shop 7 and its name, so saving it unchanged must send an edit with
        // that shop_id.
        backend.reply("experience/info", "{\"status\":0,\"data\":{\"nick_name\":\"Ann\",\"mobile\":\"13900000000\",\"shop_id\":\"7\","
                + "\"shop_name\":\"East\",\"code\":\"8812\",\"need\":\"Flexibility\"}}");
        Jobs.click(Jobs.row((GridView) members.findViewById(R.id.single_row_grid), 0));
        TeacherExperenceInfoActivity info = Jobs.openStarted();
        Jobs.click(info, R.id.teacher_btn_add);

        assertEquals("7", backend.last("experience/edit").param("shop_id"));
    }
}
