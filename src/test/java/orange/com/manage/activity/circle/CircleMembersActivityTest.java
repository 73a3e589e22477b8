/*
 * Tests the screen that lists the members of the member's own circle and, when opened with
 * intentType 1, the nearby shops instead. Setup logs in and stores circle id "3", which the member
 * request must carry. Shop rows open the shop detail with the shop id from the backend reply.
 */
package orange.com.manage.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.offline.ShopDetailMessageActivity;
import orange.com.orangesports_library.utils.AppPreferences;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Member job 23: the members of the own circle, and the nearby shops list. */
@RunWith(RobolectricTestRunner.class)
public class CircleMembersActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStandIn.start(null);
        Jobs.login("0", "0", "0", "0");
        AppPreferences.getInstance().setGroupId("3");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    @Test
    public void membersOfTheCircleShowWithTheirRole() throws Exception {
        // The reply claims a total of 3 but holds two members; the title must count the two
        // listed, not the total.
        backend.reply("group/member", "{\"status\":0,\"total\":3,\"data\":[{\"nick_name\":\"Mei\",\"member_level\":2},{\"nick_name\":\"Bo\",\"member_level\":0}]}");

        CircleMembersActivity members = Jobs.open(new Intent(RuntimeEnvironment.getApplication(), CircleMembersActivity.class));

        assertEquals("3", backend.last("group/member").param("group_id"));
        assertEquals("圈子成员（2）", members.getTitle().toString());
        // The role tag text must appear for Mei, whose member_level is 2, alongside both names.
        assertTrue(AppStart.texts(members.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Mei", "[老师]", "Bo")));
    }

    @Test
    public void nearbyShopsOpenTheShopDetail() throws Exception {
        backend.reply("shop/map", "{\"status\":0,\"data\":[{\"shop_id\":\"7\",\"shop_name\":\"Lake Shop\",\"address\":\"1 Lake Road\",\"mobile\":\"13900000000\",\"length\":1500}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleMembersActivity.class);
        // intentType 1 switches the same screen from members to the shop list, which is filled
        // from shop/map.
        intent.putExtra("intentType", 1);

        CircleMembersActivity shops = Jobs.open(intent);
        assertTrue(AppStart.texts(shops.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Lake Shop", "1 Lake Road")));
        Jobs.click(shops, R.id.map_ll_shopdetail);

        Intent shop = Jobs.started();
        assertEquals(ShopDetailMessageActivity.class.getName(), shop.getComponent().getClassName());
        // The shop id comes from the shop/map reply's shop_id, "7".
        assertEquals("7", shop.getStringExtra("shop_id"));
    }
}
