package orange.com.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.BackendStandIn;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the job tests do as a user does: log in, open a screen as its caller does, tap, read. */
public final class Jobs {

    private Jobs() {
    }

    /** Stores a logged-in user as the login screens do; roles are coach, manager, partner, city partner ids. */
    public static UserModel login(String coachId, String managerId, String partnerId, String cityPartnerId) {
        UserModel user = new UserModel();
        user.setMember_id("100");
        user.setMobile("13800000000");
        user.setGender("1");
        user.setShop_id("7");
        user.setCoach_id(coachId);
        user.setManager_id(managerId);
        user.setPartner_id(partnerId);
        user.setCity_partner_id(cityPartnerId);
        AppPreferences.getInstance().saveUser(user);
        AppPreferences.getInstance().setToken("token-1");
        AppPreferences.getInstance().setLoggedIn(true);
        return user;
    }

    /** Opens the screen of intent (created, started, resumed) and lets its first load arrive. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    public static <T extends Activity> T open(Class<T> type) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The intent of the last screen the app asked to start (and takes it off the queue). */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen the app asked to start last, with the intent the app built. */
    public static <T extends Activity> T openStarted() throws Exception {
        return open(started());
    }

    public static void click(View view) throws Exception {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    /** Runs the main looper until the requests in flight have answered (about half a second). */
    public static void idle() throws Exception {
        final long end = System.currentTimeMillis() + 500;
        BackendStandIn.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The text of the last toast; for a toast shown with its own view (ToastUtils), that view's text. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        java.util.List<String> texts = backend.AppStart.texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }
}
