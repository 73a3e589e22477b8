/*
 * Checks in to a class from a term's timetable: the first term in the personal centre opens
 * UserClassTableListActivity for term 40, whose rows come from college/term/schedule. The %d in
 * SCHEDULE sets the second class's sign_status: 0 at first, and 1 for the reload after the
 * check-in.
 */
package orange.com.manage.activity.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** School job S5: a student checks in to a class of a term's timetable. */
@RunWith(RobolectricTestRunner.class)
public class UserClassTableListActivityTest {

    /**
     * Row 81 has schedule_status 1; row 82 has no schedule_status and a sign_status filled in by
     * String.format.
     */
    private static final String SCHEDULE = "{\"data\":[{\"date_time\":\"2024-05-02\",\"schedule\":["
            + "{\"schedule_id\":\"81\",\"schedule_name\":\"Old class\",\"schedule_status\":1},"
            + "{\"schedule_id\":\"82\",\"schedule_name\":\"Breath\",\"coach_name\":\"Ms Wu\",\"sign_status\":%d}]}]}";

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("college/student/term", "{\"data\":[{\"term_id\":\"40\",\"term_name\":\"Spring term\",\"apply_status\":1}]}")
                .reply("college/term/schedule", String.format(SCHEDULE, 0));
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void checkInToAClassShowsTheServerToastAndTheRowSigned() throws Exception {
        SchoolAlreadyMemberInfoActivity.start(Jobs.host());
        SchoolAlreadyMemberInfoActivity centre = Jobs.openStarted();
        AdapterView<?> myTerms = centre.findViewById(R.id.mTermExpandGridView);
        // look_all on the first of the student's terms opens its timetable.
        Jobs.click(myTerms.getChildAt(0).findViewById(R.id.look_all));
        UserClassTableListActivity table = Jobs.openStarted();
        assertEquals("40", backend.last("college/term/schedule").param("term_id"));
        AdapterView<?> rows = table.findViewById(R.id.single_row_grid);
        TextView expired = rows.getChildAt(0).findViewById(R.id.action_button);
        // The class with schedule_status 1 shows its button as 已过期 and disabled.
        assertEquals("已过期", expired.getText().toString());
        assertFalse(expired.isEnabled());
        // The day's date_time appears in the first row's text.
        assertTrue(AppStart.texts(rows.getChildAt(0)).contains("2024-05-02"));
        // The sign reply and a schedule reply with sign_status 1 are both queued before the tap,
        // so the reload after signing sees the new state.
        backend.reply("college/student/sign", "{\"status\":0,\"info\":\"签到成功\"}")
                .reply("college/term/schedule", String.format(SCHEDULE, 1));

        Jobs.click(rows.getChildAt(1).findViewById(R.id.action_button));

        // The id sent is the tapped row's schedule_id, 82.
        assertEquals("82", backend.last("college/student/sign").param("schedule_id"));
        assertEquals("签到成功", Jobs.toast());
        // The button is looked up again because the row may be rebound after the reload.
        View signed = rows.getChildAt(1).findViewById(R.id.action_button);
        assertEquals("已签到", ((TextView) signed).getText().toString());
    }
}
