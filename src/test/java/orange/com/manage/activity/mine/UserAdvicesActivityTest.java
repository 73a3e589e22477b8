/*
 * Drives the feedback screen and the about screen: feedback goes to member/feedback only when both
 * content and contact are filled, and the screen closes after a success toast.
 */
package orange.com.manage.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/** Member job 40: send feedback, and read About. */
@RunWith(RobolectricTestRunner.class)
public class UserAdvicesActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void feedbackWithContactIsSentAndTheScreenCloses() throws Exception {
        UserAdvicesActivity advices = Jobs.open(UserAdvicesActivity.class);
        ((EditText) advices.findViewById(R.id.content)).setText("More evening classes, please");
        ((EditText) advices.findViewById(R.id.contact)).setText("13800000000");

        // The menuText item is the submit action, and the request carries content and contact as
        // typed.
        Jobs.click(advices, R.id.menuText);

        assertEquals("More evening classes, please", backend.last("member/feedback").param("content"));
        assertEquals("13800000000", backend.last("member/feedback").param("contact"));
        assertEquals("意见反馈提交成功，我们会尽快处理", Jobs.toast());
        // isFinishing shows that the screen closed itself after sending.
        assertTrue(advices.isFinishing());
    }

    @Test
    public void feedbackWithoutContactIsNotSent() throws Exception {
        UserAdvicesActivity advices = Jobs.open(UserAdvicesActivity.class);
        ((EditText) advices.findViewById(R.id.content)).setText("More evening classes, please");

        // With contact left empty, the toast asks for both fields and no feedback request is
        // recorded.
        Jobs.click(advices, R.id.menuText);

        assertEquals("请输入内容和联系方式", Jobs.toast());
        assertNull(backend.last("member/feedback"));
    }

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        UserAboutUsActivity about = Jobs.open(UserAboutUsActivity.class);

        // The about screen shows the version as 版本号 followed by 1.0.
        assertEquals("版本号1.0", ((TextView) about.findViewById(R.id.verson)).getText().toString());
    }
}
