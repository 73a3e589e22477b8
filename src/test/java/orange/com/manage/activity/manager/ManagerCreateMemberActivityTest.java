/*
 * Robolectric tests for the new-member form, opened from the members screen's add button. Entering
 * a phone number triggers a member/check request unless the number is malformed, and a refused
 * number is cleared. Picking a card from the popup starts the bind-card screen, which needs a pay
 * way and a buy date before it returns the card. Submitting sends manager/member/add and closes
 * the form.
 */
package orange.com.manage.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Manager job 28: registering a new member, with a shop card bound on the way. */
@RunWith(RobolectricTestRunner.class)
public class ManagerCreateMemberActivityTest {

    private BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // No replies are set here; each test registers only the paths its own flow requests.
        backend = BackendStandIn.start(null);
        Jobs.login("0", "3", "0", "0");
    }

    @After
    public void stopBackend() throws Exception {
        backend.close();
    }

    private ManagerCreateMemberActivity openForm() throws Exception {
        Jobs.click(ManagerMembersActivityTest.openMembers(), R.id.mAddButton);
        return Jobs.openStarted();
    }

    @Test
    public void newMemberWithABoundCardIsSentAndTheFormCloses() throws Exception {
        // The check reply returns register_status "0", which this flow accepts; the card list
        // offers one product, 31.
        backend.reply("member/check", "{\"status\":0,\"data\":{\"register_status\":\"0\"}}")
                .reply("shop/card", "{\"status\":0,\"data\":[{\"product_id\":\"31\",\"product_name\":\"Year card\","
                        + "\"product_price\":\"999\",\"product_type\":\"1\",\"useful_times\":\"50\"}]}");
        ManagerCreateMemberActivity form = openForm();
        Jobs.click(form, R.id.mcm_tv_phone);
        Jobs.input(form, "13900000009");
        // The check is sent as soon as the phone is entered, before any other field is filled.
        assertEquals("13900000009", backend.last("member/check").param("mobile"));
        Jobs.click(form, R.id.mcm_tv_name);
        Jobs.input(form, "Dana");
        Jobs.click(form, R.id.mcm_tv_sex);
        // The asserts show that "女" is sent as gender "2".
        Jobs.choose("女");

        Jobs.click(form, R.id.mcm_tv_card);
        // The first card in the popup starts the bind screen for result, which shows that card's
        // name.
        Jobs.click(Jobs.row((AdapterView<?>) Jobs.popup().findViewById(R.id.listview), 0));
        Intent request = Jobs.started();
        ManagerBindCardActivity bind = Jobs.open(request);
        assertEquals("Year card", ((TextView) bind.findViewById(R.id.mbc_tv_name)).getText().toString());
        // Binding is refused until both a pay way and a buy date are chosen.
        Jobs.click(bind, R.id.mbc_btn_add);
        assertEquals("请选择支付方式和购买时间...", Jobs.toast());
        Jobs.click(bind, R.id.mbc_tv_paystyle);
        Jobs.choose("现金");
        Jobs.click(bind, R.id.mbc_tv_buydate);
        Jobs.click(Jobs.popup().findViewById(R.id.mConfirm));
        Jobs.click(bind, R.id.mbc_btn_add);
        // The bind result is passed back by hand, and the form then shows the bound card.
        shadowOf(form).receiveResult(request, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertEquals("Year card", ((TextView) form.findViewById(R.id.mcm_tv_card)).getText().toString());

        Jobs.click(form, R.id.mcm_btn_add);
        BackendStandIn.Call sent = backend.last("manager/member/add");
        assertEquals("13900000009", sent.param("mobile"));
        assertEquals("Dana", sent.param("name"));
        assertEquals("2", sent.param("gender"));
        // The birthday is never set, so it is sent as an empty string.
        assertEquals("", sent.param("birthday"));
        assertEquals("31", sent.param("product_id"));
        assertEquals("Cash", sent.param("pay_way"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void aMissingOrMalformedPhoneIsRefused() throws Exception {
        ManagerCreateMemberActivity form = openForm();

        // With no phone entered, saving only shows a toast.
        Jobs.click(form, R.id.mcm_btn_add);
        assertEquals("请输入会员手机号...", Jobs.toast());
        Jobs.click(form, R.id.mcm_tv_phone);
        // "123" is rejected on input with a toast, and no check request is made.
        Jobs.input(form, "123");
        assertEquals("请输入正确的手机号...", Jobs.toast());

        assertNull(backend.last("member/check"));
        assertNull(backend.last("manager/member/add"));
    }

    @Test
    public void numberRefusedWithoutDataIsCleared() throws Exception {
        // Status 1 with no data counts as a refusal: a toast is shown and the phone field is
        // emptied.
        backend.reply("member/check", "{\"status\":1,\"info\":\"taken\"}");
        ManagerCreateMemberActivity form = openForm();
        Jobs.click(form, R.id.mcm_tv_phone);
        Jobs.input(form, "13900000009");

        assertEquals("手机号验证不通过...", Jobs.toast());
        assertEquals("", ((TextView) form.findViewById(R.id.mcm_tv_phone)).getText().toString());
    }
}
