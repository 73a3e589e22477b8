package orange.com.manage.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import cn.jpush.android.api.JPushInterface;
import com.android.helper.loading.loadingIndicatorView.LoadingDialog;
import com.android.helper.reciver.OrangeJPushReceiver;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import orange.com.manage.activity.MainActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The member home as the app reaches it: an opened push notification starts MainActivity. */
public final class MemberHome {

    private MemberHome() {
    }

    /** Opens a push notification (the home is not running yet) and opens the screen it starts. */
    public static MainActivity open() throws Exception {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":3}");
        extras.putInt(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        new OrangeJPushReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(extras));
        return Jobs.openStarted();
    }

    /** Opens the home and taps the tab radio tabId; returns the fragment that tab shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(int tabId, Class<T> type) throws Exception {
        MainActivity home = open();
        Jobs.click(home, tabId);
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Taps OK on the app's latest prompt (PromptDialogFragment) and returns the prompt's title. */
    public static String confirmPrompt() throws Exception {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        String title = ((TextView) prompt.findViewById(R.id.title_text)).getText().toString();
        Jobs.click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        return title;
    }

    /** Picks the entry at position of the list in the latest dialog (a ChoiceDialog). */
    public static void choose(int position) throws Exception {
        shadowOf(listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(position);
        Jobs.idle();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The app's loading dialog is one static dialog; a test closes what its screens left open. */
    public static void closeLoading() {
        new LoadingDialog(RuntimeEnvironment.getApplication()).dismiss();
    }
}
