/*
 * Covers signing up for an internal-training term. From the school centre's first tab, a tap on
 * the term's apply button opens InnerClassApplyActivity for a result, the name and mobile are
 * posted to college/term/apply, and the OK result makes the school screen reload its term lists
 * with type 3. Two more cases open the form directly with term_id 40 and check that an empty or
 * whitespace-only name shows the field's hint as a toast and sends nothing.
 */
package orange.com.manage.activity.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.EditText;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.manager.ManagerCenterSchoolActivity;
import orange.com.manage.activity.manager.fragment.ManagerInnerClassFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** School job S1: sign up for an internal-training term; the school tabs reload after. */
@RunWith(RobolectricTestRunner.class)
public class InnerClassApplyActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // college/term/list is empty while college/term/all holds term 40, so the first grid row
        // is that term.
        backend = BackendStandIn.start(null)
                .reply("college/term/list", "{\"data\":[]}")
                .reply("college/term/all", "{\"data\":[{\"term_id\":\"40\",\"term_name\":\"Spring term\"}]}");
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void signUpSendsNameAndMobileThenTheTermListsReload() throws Exception {
        ManagerCenterSchoolActivity.start(Jobs.host());
        ManagerCenterSchoolActivity school = Jobs.openStarted();
        Fragment inner = school.getSupportFragmentManager().getFragments().get(0);
        // The first fragment in the manager is expected to be the internal-training tab.
        assertTrue(inner instanceof ManagerInnerClassFragment);
        AdapterView<?> grid = inner.getView().findViewById(R.id.single_row_grid);
        Jobs.click(grid.getChildAt(0).findViewById(R.id.action_apply));
        // Peeking leaves the request queued; its intent is kept so the result can be delivered
        // back to the school screen later.
        Intent request = shadowOf(school).peekNextStartedActivityForResult().intent;
        InnerClassApplyActivity apply = Jobs.openStarted();
        ((EditText) apply.findViewById(R.id.edit_name)).setText("Li Na");
        ((EditText) apply.findViewById(R.id.edit_mobile)).setText("13700000000");
        // The apply reply is registered only now, just before the submit that needs it.
        backend.reply("college/term/apply", "{\"status\":0,\"info\":\"报名成功\"}");

        Jobs.click(apply, R.id.mAddOrder);

        BackendStandIn.Call sent = backend.last("college/term/apply");
        assertEquals("40", sent.param("term_id"));
        assertEquals("Li Na", sent.param("name"));
        assertEquals("13700000000", sent.param("mobile"));
        assertEquals("报名成功", Jobs.toast());
        assertTrue(apply.isFinishing());
        // Finishing with RESULT_OK is what the school screen reacts to below.
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        // Calls made so far are counted, so that only the requests made after the result are
        // examined.
        int loads = backend.calls().size();
        // The finished activity's result is delivered to the school screen by hand, using the
        // saved request intent.
        shadowOf(school).receiveResult(request, Activity.RESULT_OK, null);
        Jobs.idle();
        java.util.List<String> reloads = new java.util.ArrayList<>();
        for (BackendStandIn.Call call : backend.calls().subList(loads, backend.calls().size())) {
            // Each call is keyed as its path plus its type param, for example
            // college/term/list?type=3.
            reloads.add(call.path + "?type=" + call.param("type"));
        }
        // containsAll ignores order and any extra calls, so the check only requires both reloads
        // to happen with type 3.
        assertTrue(reloads.toString(), reloads.containsAll(java.util.Arrays.asList("college/term/list?type=3", "college/term/all?type=3")));
    }

    @Test
    public void emptyNameShowsItsHint() throws Exception {
        // Opened directly with only term_id, skipping the school screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InnerClassApplyActivity.class).putExtra("term_id", "40");
        InnerClassApplyActivity apply = Jobs.open(intent);
        EditText name = apply.findViewById(R.id.edit_name);

        Jobs.click(apply, R.id.mAddOrder);

        // The toast text equals the field's hint, so the hint itself serves as the expected
        // message.
        assertEquals(name.getHint().toString(), Jobs.toast());
        assertNull(backend.last("college/term/apply"));
    }

    @Test
    public void blankNameShowsItsHintAndSendsNothing() throws Exception {
        InnerClassApplyActivity apply = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), InnerClassApplyActivity.class).putExtra("term_id", "40"));
        EditText name = apply.findViewById(R.id.edit_name);
        // Three spaces count as a blank name; the mobile is valid, so only the name check can
        // refuse the submit.
        name.setText("   ");
        ((EditText) apply.findViewById(R.id.edit_mobile)).setText("13700000000");

        Jobs.click(apply, R.id.mAddOrder);

        assertEquals(name.getHint().toString(), Jobs.toast());
        assertNull(backend.last("college/term/apply"));
    }
}
