/*
 * Checks that tapping the registered-count field of the first term on the school centre's first
 * tab opens RegisterNumberListActivity for that term. The test asserts the term_id sent to
 * college/term/student, and that each registrant's name appears with a review label that follows
 * from apply_status.
 */
package orange.com.manage.activity.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import java.util.List;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCenterSchoolActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** School job S3: view a term's registrants. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNumberListActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // The two registrants differ by apply_status, 1 and 0, so both review labels must appear.
        backend = BackendStandIn.start(null)
                .reply("college/term/list", "{\"data\":[]}")
                .reply("college/term/all", "{\"data\":[{\"term_id\":\"40\",\"term_name\":\"Spring term\"}]}")
                .reply("college/term/student", "{\"data\":[{\"student_name\":\"Li Na\",\"apply_status\":1,\"mobile\":\"13700000000\"},"
                        + "{\"student_name\":\"Zhao\",\"apply_status\":0,\"mobile\":\"13600000000\"}]}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void registeredCountOpensTheRegistrantsWithTheirReviewState() throws Exception {
        ManagerCenterSchoolActivity.start(Jobs.host());
        ManagerCenterSchoolActivity school = Jobs.openStarted();
        Fragment inner = school.getSupportFragmentManager().getFragments().get(0);
        AdapterView<?> terms = inner.getView().findViewById(R.id.single_row_grid);

        // The tap target is the apply_number field, not the row itself.
        Jobs.click(terms.getChildAt(0).findViewById(R.id.apply_number));
        RegisterNumberListActivity registrants = Jobs.openStarted();

        assertEquals("40", backend.last("college/term/student").param("term_id"));
        List<String> texts = AppStart.texts(registrants.findViewById(R.id.single_row_grid));
        // apply_status 1 and 0 should give 已审核 and 未审核; containsAll checks that each text is
        // present, not which row holds it.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Li Na", "已审核", "Zhao", "未审核")));
    }
}
