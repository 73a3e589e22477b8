package orange.com.manage.activity.teacher;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import orange.com.manage.Jobs;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Steps the teacher-centre job tests share: a screen to start others from, a ChoiceDialog pick, a confirm. */
final class TeacherJobs {

    private TeacherJobs() {
    }

    /** A plain screen, the Activity context a static starter is called with. */
    static Activity host() {
        return Robolectric.setupActivity(Activity.class);
    }

    /** Taps the option with the given "::index" in the ChoiceDialog shown last. */
    static void choose(int index) throws Exception {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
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

    /** The text of the last toast's own view, "" included (the app's blank toasts); null when none showed. */
    static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null
                : ((android.widget.TextView) toast.getView().findViewById(orange.com.manage.R.id.title_text)).getText().toString();
    }

    /** Taps the item with id in the options menu of activity. */
    static void menu(Activity activity, int id) throws Exception {
        org.robolectric.Shadows.shadowOf(activity).clickMenuItem(id);
        Jobs.idle();
    }

    /** Taps the positive button of the dialog shown last (an app or support AlertDialog). */
    static void confirm() throws Exception {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.support.v7.app.AlertDialog) {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        Jobs.idle();
    }

    /** The row view the adapter of list builds for position. */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The item view the adapter of list binds for position, laid out or not. */
    @SuppressWarnings("unchecked")
    static View item(android.support.v7.widget.RecyclerView list, int position) {
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter = list.getAdapter();
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
