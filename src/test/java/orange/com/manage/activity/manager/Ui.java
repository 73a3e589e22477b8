package orange.com.manage.activity.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import backend.AppStart;
import backend.BackendStandIn;
import orange.com.manage.Jobs;
import orange.com.manage.R;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the manager screens beyond a tap: read list rows, pick in a dialog, type in the input screen. */
final class Ui {

    private Ui() {
    }

    /** The texts of all rows of list (built by its adapter, so rows scrolled out of view count). */
    static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            texts.addAll(AppStart.texts(adapter.getView(i, null, list)));
        }
        return texts;
    }

    /** Whether a row of list shows text, once the answers in flight have arrived (waits up to 20 s). */
    static boolean shows(AdapterView<?> list, String text) throws Exception {
        BackendStandIn.idleUntil(() -> rows(list).contains(text));
        return rows(list).contains(text);
    }

    /** Row position of list as the user sees it, with its listeners set. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Item position of a RecyclerView list as the user sees it, with its listeners set. */
    @SuppressWarnings("unchecked")
    static View item(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter adapter = list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The texts of all items of a RecyclerView list, once the answers in flight have arrived. */
    static List<String> items(android.support.v7.widget.RecyclerView list) throws Exception {
        BackendStandIn.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.addAll(AppStart.texts(item(list, i)));
        }
        return texts;
    }

    /** Taps the entry labelled label in the list of the dialog shown last. */
    static void choose(String label) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (item instanceof TextView && label.equals(((TextView) item).getText().toString())) {
                list.performItemClick(item, i, i);
                Jobs.idle();
                return;
            }
        }
        throw new AssertionError("no " + label + " in the dialog");
    }

    /** Taps the confirming (positive) button of the alert dialog shown last. */
    static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Jobs.click(dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
    }

    /** The texts the dialog shown last shows. */
    static List<String> dialogTexts() {
        return AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** The content of the popup window shown last. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types text in the input screen caller opened last, taps its done button, and hands the answer back. */
    static void input(Activity caller, String text) throws Exception {
        Intent request = Jobs.started();
        Activity input = Jobs.open(request);
        ((EditText) input.findViewById(R.id.mtinput_edittext)).setText(text);
        Jobs.click(input, R.id.menuText);
        shadowOf(caller).receiveResult(request, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Jobs.idle();
    }

    /** Picks a small picture in the gallery the screen opened last (camera and storage allowed before), and hands it back. */
    static void pickPicture(Activity screen) throws Exception {
        Intent pick = Jobs.started();
        java.io.File file = java.io.File.createTempFile("receipt", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        Jobs.idle();
    }

    /** Lets the screens use the camera and the pictures on the phone. */
    static void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static <V extends View> V find(View view, Class<V> type) {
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
}
