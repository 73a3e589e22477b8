/*
 * Follows a student from the school centre's menu into the personal centre, which shows recent
 * terms and certificates, and then into the full term and certificate lists opened from its two
 * buttons. The same college/student/term endpoint is called with size 3 for the centre and size 10
 * for the full list, and both full lists open as UserTermAndCertificateListActivity with different
 * titles.
 */
package orange.com.manage.activity.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.AdapterView;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCenterSchoolActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** School job S4: a student views their terms and certificates. */
@RunWith(RobolectricTestRunner.class)
public class SchoolAlreadyMemberInfoActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("college/term/list", "{\"data\":[]}")
                .reply("college/student/term", "{\"data\":[{\"term_id\":\"40\",\"term_name\":\"Spring term\",\"apply_status\":1}]}")
                .reply("college/student/certificate", "{\"data\":[{\"college_name\":\"Orange College\",\"certificate_num\":\"C-9\"}]}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void personalCentreShowsRecentTermsAndCertificatesThenTheFullLists() throws Exception {
        ManagerCenterSchoolActivity.start(Jobs.host());
        ManagerCenterSchoolActivity school = Jobs.openStarted();
        // Menu item 2 is the entry that opens the personal centre.
        shadowOf(school).clickMenuItem(2);
        SchoolAlreadyMemberInfoActivity centre = Jobs.openStarted();

        // The centre's preview asks for three terms.
        assertEquals("3", backend.last("college/student/term").param("size"));
        assertTrue(AppStart.texts(centre.findViewById(R.id.mTermExpandGridView)).contains("Spring term"));
        assertTrue(AppStart.texts(centre.findViewById(R.id.mCertificateExpandGridView)).contains("Orange College"));

        Jobs.click(centre, R.id.all_term_btn);
        UserTermAndCertificateListActivity terms = Jobs.openStarted();
        assertEquals("我的学期", terms.getTitle().toString());
        // The full list asks for ten under the same path, so last() now returns this newer call.
        assertEquals("10", backend.last("college/student/term").param("size"));
        assertTrue(AppStart.texts(terms.findViewById(R.id.single_row_grid)).contains("已审核"));

        // The centre activity is still usable, so its certificate button is clicked directly.
        Jobs.click(centre, R.id.all_certificate_btn);
        UserTermAndCertificateListActivity certificates = Jobs.openStarted();
        assertEquals("我的证书", certificates.getTitle().toString());
        AdapterView<?> grid = certificates.findViewById(R.id.single_row_grid);
        // Certificate rows show the college_name from the reply.
        assertTrue(AppStart.texts(grid).contains("Orange College"));
    }
}
