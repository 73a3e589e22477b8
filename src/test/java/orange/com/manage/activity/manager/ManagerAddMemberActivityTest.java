/*
 * Covers the member basic-info form reached from a member profile, and the coach picker it opens.
 * openBasicInfo registers the member info reply with the given name, opens the profile through
 * ManagerMemberInfoActivityTest.openProfile and taps the basic-info entry. Each test then either
 * pages through coaches, picks one and saves, or saves with an empty name to see it refused.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 32: editing a member's basic info from the profile, with the coach picker. */
@RunWith(RobolectricTestRunner.class)
public class ManagerAddMemberActivityTest {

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

    private ManagerAddMemberActivity openBasicInfo(String name) throws Exception {
        // Only the name changes between tests. member_id 21 and appraise 0 from this reply are
        // expected back in the edit request.
        backend.reply("manager/member/info", "{\"status\":0,\"data\":{\"member_id\":\"21\",\"name\":\"" + name + "\",\"nick_name\":\"Ann\","
                + "\"mobile\":\"13900000001\",\"gender\":\"2\",\"birthday\":\"631152000\",\"coach_id\":\"8\",\"coach_name\":\"Lily\",\"appraise\":\"0\"}}");
        Jobs.click(ManagerMemberInfoActivityTest.openProfile(backend), R.id.mmi_tv_basicinfo);
        return Jobs.openStarted();
    }

    @Test
    public void moreCoachesLoadedAfterASearchKeepItsName() throws Exception {
        // One coach on the first page and none after it, so the list stops asking for more.
        backend.reply("coach/list/new?offset=0", "{\"status\":0,\"data\":[{\"coach_id\":\"9\",\"nick_name\":\"Zoe\",\"is_private\":\"1\"}]}")
                .reply("coach/list/new", "{\"status\":0,\"data\":[]}");
        Jobs.click(openBasicInfo("Ann Lee"), R.id.mam_tv_teacher);
        ManagerSelectCoachActivity coaches = Jobs.openStarted();
        // A page is loaded before any search, so the search below has to start paging again from
        // offset 0.
        coaches.onLoadMore();
        Jobs.idle();

        ((EditText) coaches.findViewById(R.id.et_search)).setText("Zo");
        Jobs.click(coaches, R.id.tv_search);
        // A search restarts paging at offset 0.
        assertEquals("0", backend.last("coach/list/new").param("offset"));
        coaches.onLoadMore();
        Jobs.idle();

        // The page loaded after a search must still send the typed nick_name.
        assertEquals("Zo", backend.last("coach/list/new").param("nick_name"));
    }

    @Test
    public void aNewCoachPickedFromTheListIsSavedWithTheMember() throws Exception {
        backend.reply("coach/list/new", "{\"status\":0,\"data\":[{\"coach_id\":\"9\",\"nick_name\":\"Zoe\",\"is_private\":\"1\"}]}")
                .reply("manager/member/edit", "{\"status\":0,\"info\":\"Saved\"}");
        ManagerAddMemberActivity form = openBasicInfo("Ann Lee");
        // The form is filled from the info reply, with the current coach shown by name.
        assertEquals("Ann Lee", ((TextView) form.findViewById(R.id.mam_tv_name)).getText().toString());
        assertEquals("Lily", ((TextView) form.findViewById(R.id.mam_tv_teacher)).getText().toString());

        Jobs.click(form, R.id.mam_tv_teacher);
        Intent request = Jobs.started();
        ManagerSelectCoachActivity coaches = Jobs.open(request);
        AdapterView<?> list = coaches.findViewById(R.id.single_row_grid);
        assertTrue(Jobs.shows(list, "Zoe"));
        Jobs.click(Jobs.row(list, 0).findViewById(R.id.click_layout));
        // The coach picker's result is fed to the form by hand before saving through the menu
        // text.
        shadowOf(form).receiveResult(request, shadowOf(coaches).getResultCode(), shadowOf(coaches).getResultIntent());
        Jobs.click(form, R.id.menuText);

        BackendStandIn.Call sent = backend.last("manager/member/edit");
        assertEquals("21", sent.param("member_id"));
        assertEquals("9", sent.param("coach_id"));
        assertEquals("Zoe", sent.param("coach_name"));
        assertEquals("Ann Lee", sent.param("name"));
        // Untouched fields keep their loaded values, such as appraise 0, while coach_id and
        // coach_name take the picked coach, 9 and Zoe.
        assertEquals("0", sent.param("appraise"));
        assertEquals("Saved", Jobs.toast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void aMemberWithoutANameIsNotSaved() throws Exception {
        // An empty name in the info reply leaves the name field blank.
        ManagerAddMemberActivity form = openBasicInfo("");

        Jobs.click(form, R.id.menuText);

        // The refusal toast is shown and no edit request is made.
        assertEquals("请输入姓名或手机号...", Jobs.toast());
        assertNull(backend.last("manager/member/edit"));
    }
}
