package orange.com.manage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.AppStart;
import backend.BackendStandIn;
import com.android.helper.loading.loadingIndicatorView.LoadingDialog;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.utils.AppPreferences;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the job tests do as a user does: log in, open a screen as its caller does, tap, read rows, pick in a dialog, type. */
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

    /** Runs the main looper until an answer the backend gives late (BackendStandIn.late) has arrived. */
    public static void idleLate() throws Exception {
        final long end = System.currentTimeMillis() + 1500;
        BackendStandIn.idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The text of the last toast; for a toast shown with its own view (ToastUtils), that view's text. */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = AppStart.texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The text of the last toast's own view, "" included (the app's blank toasts, where toast() gives null); null when none showed. */
    public static String toastText() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.title_text)).getText().toString();
    }

    /** A plain screen, the Activity context a static starter is called with. */
    public static Activity host() {
        return Robolectric.setupActivity(Activity.class);
    }

    /** Taps the item with id in the options menu of activity. */
    public static void menu(Activity activity, int id) throws Exception {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** The text of the text view id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types text in the field id under root. */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Row position of list as the user sees it, with its listeners set (built by its adapter, laid out or not). */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of all rows of list (built by its adapter, so rows scrolled out of view count). */
    public static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null) {
                texts.addAll(AppStart.texts(row));
            }
        }
        return texts;
    }

    /** Whether a row of list shows text, once the answers in flight have arrived (waits up to 20 s). */
    public static boolean shows(AdapterView<?> list, String text) throws Exception {
        BackendStandIn.idleUntil(() -> rows(list).contains(text));
        return rows(list).contains(text);
    }

    /** Item position of a RecyclerView list as the user sees it, with its listeners set (laid out or not). */
    @SuppressWarnings("unchecked")
    public static View item(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of all items of a RecyclerView list, once the answers in flight have arrived. */
    public static List<String> items(RecyclerView list) throws Exception {
        BackendStandIn.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(AppStart.texts(item(list, i)));
        }
        return texts;
    }

    /** The first view of type under view (view itself included), or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last (framework or support AlertDialog, or a plain Dialog). */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts the dialog shown last shows. */
    public static List<String> dialogTexts() {
        return AppStart.texts(dialog().getWindow().getDecorView());
    }

    /** Taps the positive (android.R.id.button1) button of the dialog shown last. */
    public static void confirm() throws Exception {
        click(dialog().findViewById(android.R.id.button1));
    }

    /** Taps OK on the app's latest prompt (PromptDialogFragment) and returns the prompt's title. */
    public static String confirmPrompt() throws Exception {
        AlertDialog prompt = (AlertDialog) dialog();
        String title = ((TextView) prompt.findViewById(R.id.title_text)).getText().toString();
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        return title;
    }

    /** Taps the option with the given "::index" in the ChoiceDialog shown last. */
    public static void choose(int index) throws Exception {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (Integer.valueOf(index).equals(item.getTag())) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option ::" + index);
    }

    /** Taps the entry labelled label in the list of the dialog shown last. */
    public static void choose(String label) throws Exception {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (item instanceof TextView && label.equals(((TextView) item).getText().toString())) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /** Taps the item at position, counted below any header, in the list of the dialog shown last (a ChoiceDialog or a picker built with setItems). */
    public static void pick(int position) throws Exception {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        int row = position + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
    }

    /** Taps the row the list of the dialog shown last shows at position, a header counted (the laid-out row, as a finger does). */
    public static void pickShown(int position) throws Exception {
        shadowOf(find(dialog().getWindow().getDecorView(), ListView.class)).performItemClick(position);
        idle();
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types text in the input screen caller opened last, taps its done button, and hands the answer back. */
    public static void input(Activity caller, String text) throws Exception {
        Intent request = started();
        Activity input = open(request);
        ((EditText) input.findViewById(R.id.mtinput_edittext)).setText(text);
        click(input, R.id.menuText);
        shadowOf(caller).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        idle();
    }

    /** A small picture file, as the camera or the gallery gives one. */
    public static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** Picks a small picture in the gallery the screen opened last (camera and storage allowed before), and hands it back. */
    public static void pickPicture(Activity screen) throws Exception {
        Intent pick = started();
        File file = File.createTempFile("receipt", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        idle();
    }

    /** Lets the screens use the camera and the pictures on the phone. */
    public static void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The app's loading dialog is one static dialog; a test closes what its screens left open. */
    public static void closeLoading() {
        new LoadingDialog(RuntimeEnvironment.getApplication()).dismiss();
    }
}
