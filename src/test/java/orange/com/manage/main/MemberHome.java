package orange.com.manage.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.jpush.android.api.JPushInterface;
import com.android.helper.reciver.OrangeJPushReceiver;
import orange.com.manage.Jobs;
import orange.com.manage.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The member home as the app reaches it: an opened push notification starts MainActivity. */
public final class MemberHome {

    private MemberHome() {
    }

    /** Opens a push notification (the home is not running yet) and opens the screen it starts. */
    public static MainActivity open() throws Exception {
        return start().get();
    }

    /** As open, with the controller that can take the home through leaving. */
    public static ActivityController<MainActivity> start() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":3}");
        extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        new OrangeJPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, Jobs.started()).setup();
        Jobs.idle();
        return home;
    }

    /** Opens the home and taps the tab radio tabId; returns the fragment that tab shows. */
    public static <T extends Fragment> T tab(int tabId, Class<T> type) throws Exception {
        return tab(open(), tabId, type);
    }

    /** Taps the tab radio tabId of home; returns the fragment that tab shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity home, int tabId, Class<T> type) throws Exception {
        Jobs.click(home, tabId);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
