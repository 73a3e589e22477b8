/*
 * Exercises a coach's body-test screens for member 55: the setup logs in with coach id 3 and opens
 * MTTestMemberTestActivity over six listed tests, each editable and with advice. Creating goes
 * from the list to the category chooser and then the create form, while editing and checking start
 * from a list row. The form's results are handed back by hand through receiveResult so the list
 * reloads, and loads() counts list requests to show that reload. SECTION is one required section
 * with one weight item whose content is filled by String.format; other cases cover an
 * optional-only section, a camera photo, pending members, the report limit and a recreate.
 */
package orange.com.manage.activity.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** T10-T11: a member's body tests: create, edit, check, and the comparison report. */
@RunWith(RobolectricTestRunner.class)
public class MTTestMemberTestActivityTest {

    /**
     * %s is the item's stored value: empty for a new test and 60 for an existing one; the
     * coach_advise Stretch is what the edit form prefills.
     */
    private static final String SECTION = "{\"status\":0,\"coach_advise\":\"Stretch\",\"data\":[{\"parent_name\":\"Body\",\"parent_type\":\"1\","
            + "\"value_status\":\"1\",\"item\":[{\"item_id\":\"11\",\"item_name\":\"Weight\",\"item_type\":\"2\",\"value_status\":\"1\",\"item_content\":\"%s\"}]}]}";

    private BackendStandIn backend;
    private MTTestMemberTestActivity tests;

    @Before
    public void startBackend() throws Exception {
        // Builds six tests with ids 1 to 6, skipping the comma only before the first.
        StringBuilder list = new StringBuilder("{\"status\":0,\"data\":[");
        for (int i = 1; i <= 6; i++) {
            list.append(i == 1 ? "" : ",").append("{\"test_id\":\"").append(i).append("\",\"edit_status\":1,\"coach_advise\":\"Rest more\"}");
        }
        backend = BackendStandIn.start(null).reply("body/test/member/list", list.append("]}").toString());
        // The first login value, 3, is later sent as coach_id.
        Jobs.login("3", "", "", "");
        Intent intent = new Intent(Jobs.host(), MTTestMemberTestActivity.class);
        intent.putExtra("from_type", 1);
        intent.putExtra("member_id", "55");
        intent.putExtra("nick_name", "Ann");
        tests = Jobs.open(intent);
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private long loads() {
        // Counts every request to the list path; one of them comes from opening the screen in
        // setup.
        return backend.calls().stream().filter(c -> c.path.equals("body/test/member/list")).count();
    }

    /** Types value into the section's first field through the input screen, then steps to the advice page. */
    private void fillSection(MTTestCreateTestActivity create, String value) throws Exception {
        ListView fields = create.findViewById(R.id.mtfragment_nomal_listview);
        // The content field opens an input screen rather than being typed into directly.
        Jobs.click(Jobs.row(fields, 0).findViewById(R.id.item_mtcn_tv_content));
        Jobs.input(create, value);
        // next moves past the only section to the advice page.
        Jobs.click(create, R.id.mtfragment_btn_next);
    }

    @Test
    public void createdTestIsPostedAndTheListReloads() throws Exception {
        // The create form gets an empty weight item, and add replies Saved.
        backend.reply("body/test/info", String.format(SECTION, "")).reply("body/test/add", "{\"status\":0,\"info\":\"Saved\"}");
        Jobs.click(tests, R.id.mttmt_btn_create);
        // Each started intent is kept so that its result can be returned to the activity that
        // started it.
        Intent chooserIntent = Jobs.started();
        MTTestCategoryActivity chooser = Jobs.open(chooserIntent);
        Jobs.click(chooser, R.id.mttest_ll_category2);
        Intent createIntent = Jobs.started();
        MTTestCreateTestActivity create = Jobs.open(createIntent);
        // The second category sends cat_id 2.
        assertEquals("2", backend.last("body/test/info").param("cat_id"));
        fillSection(create, "61");
        ((EditText) create.findViewById(R.id.mt_advise_edit)).setText("Swim");
        Jobs.click(create, R.id.mt_advise_submit);

        BackendStandIn.Call sent = backend.last("body/test/add");
        // test_content joins the item id and value with a comma and ends each item with |: item 11
        // with value 61 gives 11,61|.
        assertEquals("11,61|", sent.param("test_content"));
        assertEquals("Swim", sent.param("coach_advise"));
        assertEquals("55", sent.param("member_id"));
        assertEquals("Saved", Jobs.toast());
        // Results travel back in order, from the create form to the chooser and then from the
        // chooser to the list, each with the code the child set.
        shadowOf(chooser).receiveResult(createIntent, shadowOf(create).getResultCode(), null);
        shadowOf(tests).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), null);
        Jobs.idle();
        // Two loads: the one from setup and the reload after the result chain.
        assertEquals(2, loads());
    }

    @Test
    public void aTestWhoseOnlySectionIsOptionalOpensAtTheAdvice() throws Exception {
        // Only the section's value_status is followed directly by ,"item", so this changes the
        // section's 1 to 0 and leaves the item's own value_status at 1.
        backend.reply("body/test/info", String.format(SECTION, "").replace("\"value_status\":\"1\",\"item\"", "\"value_status\":\"0\",\"item\""));
        Jobs.click(tests, R.id.mttmt_btn_create);
        MTTestCategoryActivity chooser = Jobs.openStarted();
        Jobs.click(chooser, R.id.mttest_ll_category2);
        MTTestCreateTestActivity create = Jobs.openStarted();

        // With no required section, the form opens on the advice page.
        assertTrue(create.findViewById(R.id.mt_advise_edit).isShown());
    }

    @Test
    public void aPhotoTakenOnceTheCameraIsAllowedIsUploadedForTheItem() throws Exception {
        // FileProvider keeps the photo folder of the first test that used it; this test has its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static map, hence the reflection, and get(null) reads the static
        // field.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // One section with a single item, id 12, whose picture grid holds the slot clicked below.
        backend.reply("body/test/info", "{\"status\":0,\"data\":[{\"parent_name\":\"Photos\",\"parent_type\":\"5\",\"value_status\":\"1\","
                + "\"item\":[{\"item_id\":\"12\",\"item_name\":\"Front\",\"item_type\":\"5\"}]}]}");
        Jobs.click(tests, R.id.mttmt_btn_create);
        MTTestCategoryActivity chooser = Jobs.openStarted();
        Jobs.click(chooser, R.id.mttest_ll_category2);
        MTTestCreateTestActivity create = Jobs.openStarted();
        View item = Jobs.row((ListView) create.findViewById(R.id.mtfragment_nomal_listview), 0);
        // The first cell of the item's picture grid opens the source choice.
        Jobs.click(Jobs.row((GridView) item.findViewById(R.id.item_mt_gv_pic), 0).findViewById(R.id.imageView));
        // Option 1 leads to a permission request, answered on the next lines.
        Jobs.choose(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        // A zero-filled result array grants every requested permission, since PERMISSION_GRANTED
        // is 0.
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
        // The camera intent's output extra is the uri where the photo is expected, so the test
        // writes an 8x8 PNG there.
        try (OutputStream out = create.getContentResolver().openOutputStream(camera.intent.getParcelableExtra("output"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The camera result carries no data; the app is left to read the file it named.
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, null);

        // The upload does not finish within the result call, so the test waits for the request.
        BackendStandIn.idleUntil(() -> backend.last("yoga/photo/upload") != null);
        assertNotNull(backend.last("yoga/photo/upload"));
    }

    @Test
    public void editedTestIsPostedAndTheListReloads() throws Exception {
        backend.reply("body/test/detail", String.format(SECTION, "60"));
        RecyclerView rows = tests.findViewById(R.id.mttmt_recyclerview);
        // Edit on the first row, which is test 1.
        Jobs.click(Jobs.item(rows, 0).findViewById(R.id.mttmt_item_tv_edit));
        Intent asked = Jobs.started();
        MTTestCreateTestActivity edit = Jobs.open(asked);
        fillSection(edit, "59");
        // The advice field is prefilled from the detail reply's coach_advise.
        assertEquals("Stretch", ((EditText) edit.findViewById(R.id.mt_advise_edit)).getText().toString());
        Jobs.click(edit, R.id.mt_advise_submit);

        BackendStandIn.Call sent = backend.last("body/test/edit");
        assertEquals("1", sent.param("test_id"));
        // 59 replaces the stored 60 for item 11.
        assertEquals("11,59|", sent.param("test_content"));
        // Only one result hop here, because the edit form was started straight from the list.
        shadowOf(tests).receiveResult(asked, shadowOf(edit).getResultCode(), null);
        Jobs.idle();
        assertEquals(2, loads());
    }

    @Test
    public void checkedTestShowsItsValuesAndAdvice() throws Exception {
        backend.reply("body/test/detail", String.format(SECTION, "60"));
        RecyclerView rows = tests.findViewById(R.id.mttmt_recyclerview);
        Jobs.click(Jobs.item(rows, 0).findViewById(R.id.mttmt_item_tv_lookall));
        MTTestCheckTestActivity check = Jobs.openStarted();

        assertEquals("1", backend.last("body/test/detail").param("test_id"));
        // Shows the item name alongside its stored value, 60.
        assertTrue(AppStart.texts(check.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Weight", "60")));
    }

    @Test
    public void memberTestsTileOpensTheChooserForAPendingMember() throws Exception {
        backend.reply("body/test/apply/list", "{\"status\":0,\"data\":[{\"member_id\":\"56\",\"nick_name\":\"Bo\"}]}");
        MTTestMembersActivity.start(Jobs.host(), 1);
        MTTestMembersActivity members = Jobs.openStarted();
        // Pending members are requested for the logged-in coach, 3.
        assertEquals("3", backend.last("body/test/apply/list").param("coach_id"));
        // Tapping a pending member starts the chooser for that member.
        Jobs.click(Jobs.row((android.widget.GridView) members.findViewById(R.id.single_row_grid), 0));

        Intent chooser = Jobs.started();
        assertEquals(MTTestCategoryActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("56", chooser.getStringExtra("member_id"));
    }

    @Test
    public void reportTakesUpToFiveTicketedTestsAndOpensTheWebPage() throws Exception {
        RecyclerView rows = tests.findViewById(R.id.mttmt_recyclerview);
        Jobs.menu(tests, 2);
        // Two presses with no tests selected end in the prompt to choose data.
        Jobs.menu(tests, 2);
        assertEquals("请选择生成报告的体测数据...", Jobs.toast());
        // Six rows are tapped; the sixth goes over the limit of five and is refused with a toast.
        for (int i = 0; i < 6; i++) {
            Jobs.click(Jobs.item(rows, i));
        }
        assertEquals("最多只能选择5条体测数据...", Jobs.toast());
        Jobs.menu(tests, 2);

        String url = Jobs.started().getStringExtra("extra_key_url");
        // Only the first five ids, joined with |, go into test_list: 1|2|3|4|5.
        assertTrue(url, url.endsWith("member_id=55&test_list=1|2|3|4|5"));
    }

    @Test
    public void theTestFormSurvivesARecreate() throws Exception {
        backend.reply("body/test/detail", String.format(SECTION, "60"));
        Jobs.click(Jobs.item((RecyclerView) tests.findViewById(R.id.mttmt_recyclerview), 0).findViewById(R.id.mttmt_item_tv_edit));
        org.robolectric.android.controller.ActivityController<MTTestCreateTestActivity> edit =
                org.robolectric.Robolectric.buildActivity(MTTestCreateTestActivity.class, Jobs.started()).setup();
        Jobs.idle();

        edit.recreate();
        Jobs.idle();

        // One detail request per instance: the recreated form fetches the test again.
        assertEquals(2, backend.calls().stream().filter(c -> c.path.equals("body/test/detail")).count());
    }
}
