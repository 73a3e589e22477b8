/*
 * Opens the advert detail screen the way a banner tap does and checks it against a canned detail
 * reply from BackendStandIn. The before-method registers that reply. The test reads back the
 * advert_id the screen requested, the window title and the HTML handed to the WebView, and the
 * after-method closes the backend.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 56: read a banner advert (its HTML fetched by advert id). */
@RunWith(RobolectricTestRunner.class)
public class AdvertDetailWebViewLoadHtmlActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null)
                .reply("advert/manager/detail", "{\"data\":{\"advert_content\":\"<p>Summer offer</p>\"}}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void bannerAdvertShowsItsHtml() throws Exception {
        // As the home screen's banner click opens it: no url, the advert title, type 1, the advert id.
        AdvertDetailWebViewLoadHtmlActivity.open(Jobs.host(), null, "Summer", 1, "12");
        AdvertDetailWebViewLoadHtmlActivity advert = Jobs.openStarted();

        // The id string given to open is the one sent as advert_id to the detail endpoint.
        assertEquals("12", backend.last("advert/manager/detail").param("advert_id"));
        assertEquals("Summer", advert.getTitle().toString());
        WebView web = advert.findViewById(R.id.mWebView);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, so this proves
        // the advert_content from the reply reached the WebView.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Summer offer"));
    }
}
