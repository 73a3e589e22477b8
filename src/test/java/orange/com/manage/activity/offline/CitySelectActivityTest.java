/*
 * Checks the city switch from the manager home. Tapping the title starts the city picker for a
 * result. The picked city comes back to the home and lands in three places: the title, the stored
 * city name and the static MainActivity.siteId. The site/list reply holds two cities, so the
 * second grid cell is the one with site id 3.
 */
package orange.com.manage.activity.offline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import orange.com.manage.activity.manager.ManagerCenterActivity;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Manager job 2: switch the city from the home screen's city title. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Registered for every test, so the advert/manager request gets an empty data array.
        backend = BackendStandIn.start(null).reply("advert/manager", "{\"data\":[]}");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
        // siteId is static and this test leaves it at 3, so it is reset to 1 for any later test in
        // the same process.
        MainActivity.siteId = 1;
    }

    @Test
    public void pickedCityIsShownOnTheHomeScreenAndUsedAsTheSite() throws Exception {
        backend.reply("site/list", "{\"data\":[{\"site_id\":\"1\",\"site_name\":\"Beijing\"},"
                + "{\"site_id\":\"3\",\"site_name\":\"Hangzhou\",\"lat\":\"30.27\",\"lng\":\"120.15\"}]}");
        ManagerCenterActivity home = Jobs.open(ManagerCenterActivity.class);
        Jobs.click(home, R.id.mBackButton);
        ShadowActivity.IntentForResult toCity = shadowOf(home).getNextStartedActivityForResult();
        // 111 is the request code the home uses for the picker. receiveResult below must be given
        // the same intent.
        assertEquals(111, toCity.requestCode);
        CitySelectActivity city = Jobs.open(toCity.intent);
        GridView grid = city.findViewById(R.id.single_row_grid);
        assertEquals("Beijing", ((TextView) grid.getChildAt(0)).getText().toString());

        Jobs.click(grid.getChildAt(1));
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        // Feeds the picker's own result intent back to the home, as the framework does when the
        // picker returns.
        shadowOf(home).receiveResult(toCity.intent, Activity.RESULT_OK, shadowOf(city).getResultIntent());

        assertEquals("Hangzhou", ((TextView) home.findViewById(R.id.mBackTitle)).getText().toString());
        assertEquals("Hangzhou", AppPreferences.getInstance().getCityName());
        assertEquals(3, MainActivity.siteId);
    }
}
