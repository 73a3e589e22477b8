package orange.com.manage.activity.manager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.AppStart;

import orange.com.manage.Jobs;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the shop-manager job tests share: a host screen, a row, a ChoiceDialog pick, a dialog button. */
final class ShopJobs {

    private ShopJobs() {
    }

    /** A plain screen, the Activity context a static starter is called with. */
    static Activity host() {
        return Robolectric.setupActivity(Activity.class);
    }

    /** A small picture file, as the camera or the gallery gives one. */
    static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    /** The row view the adapter of list builds for position. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of all rows of list, as a user reads them scrolling through it. */
    static List<String> rows(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts.addAll(AppStart.texts(row(list, i)));
        }
        return texts;
    }

    /** Taps the option with the given "::index" in the ChoiceDialog shown last. */
    static void choose(int index) throws Exception {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (Integer.valueOf(index).equals(item.getTag())) {
                list.performItemClick(item, i, i);
                Jobs.idle();
                return;
            }
        }
        throw new AssertionError("no option ::" + index);
    }

    /** Taps the item at position in the list of the dialog shown last (a picker built with setItems). */
    static void pick(int position) throws Exception {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Jobs.idle();
    }

    /** The dialog shown last (framework or support AlertDialog, or a plain Dialog). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the positive (android.R.id.button1) button of the dialog shown last. */
    static void confirm() throws Exception {
        Jobs.click(dialog().findViewById(android.R.id.button1));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
