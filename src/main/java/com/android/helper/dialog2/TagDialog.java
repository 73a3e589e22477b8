/*
 * Loads the shop's tag list through the cache API service using the stored token, then builds a
 * multi-choice AlertDialog from it in showTags. A boolean array shared by the row listener and the
 * confirm handler records which rows are ticked. At most one load and one dialog are kept: a new
 * show() cancels the earlier load, and showing new tags closes the earlier dialog.
 */
package com.android.helper.dialog2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.helper.api.CacheApiClient;

import java.util.ArrayList;
import java.util.List;

import orange.com.manage.R;
import orange.com.orangesports_library.model.MemberTagModel;
import orange.com.orangesports_library.utils.AppPreferences;
import orange.com.orangesports_library.utils.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the manager tick tags for one member. show(memberId) loads the shop's tag list and shows
 * it; confirm hands the ticked tags (at least one) to the listener and leaves the dialog open
 * until the caller dismisses it after saving.
 */
public class TagDialog {

    private final Activity activity;
    private final TagSelectListener listener;
    private AlertDialog dialog;
    /**
     * The load that is running or ran last, kept so the next show() can cancel it.
     */
    private Call<MemberTagModel> tagCall;

    public TagDialog(Activity activity, TagSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show(final String memberId) {
        if (tagCall != null) {
            // A cancelled call ends in onFailure with isCanceled() true, which is skipped there,
            // so no stale toast or second dialog appears.
            tagCall.cancel();
        }
        tagCall = CacheApiClient.getApiService().getMemberTagListData(AppPreferences.getInstance().getToken());
        tagCall.enqueue(new Callback<MemberTagModel>() {
            @Override
            public void onResponse(Call<MemberTagModel> call, Response<MemberTagModel> response) {
                // A successful response still needs a body and data; otherwise the user gets the
                // same load-failed toast as on a network failure.
                if (response.isSuccess() && response.body() != null && response.body().getData() != null) {
                    showTags(memberId, response.body().getData());
                } else {
                    ToastUtils.showToastRes(R.string.tag_dialog_load_failed);
                }
            }

            @Override
            public void onFailure(Call<MemberTagModel> call, Throwable t) {
                if (!call.isCanceled()) {
                    ToastUtils.showToastRes(R.string.tag_dialog_load_failed);
                }
            }
        });
    }

    private void showTags(final String memberId, final List<MemberTagModel.DataBean> tags) {
        // The response can arrive after the activity has begun finishing; the dialog is then not
        // shown.
        if (activity.isFinishing()) {
            return;
        }
        dismiss();
        String[] names = new String[tags.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = tags.get(i).getTag_name();
        }
        // Starts all false, so no row is ticked; the row listener keeps it in step, because the
        // confirm handler reads only this array.
        final boolean[] checked = new boolean[names.length];
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.tag_dialog_title)
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .create();
        // getButton returns the button only once the dialog has been shown, so the listener below
        // has to come after show().
        dialog.show();
        // Set after show() so that confirm does not close the dialog by itself.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows map to tags by index; for example, ticking rows 0 and 2 passes tags 0 and
                // 2, in that order.
                ArrayList<MemberTagModel.DataBean> selected = new ArrayList<>();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i]) {
                        selected.add(tags.get(i));
                    }
                }
                // With nothing ticked, a toast appears and the dialog stays open.
                if (selected.isEmpty()) {
                    ToastUtils.showToastRes(R.string.tag_dialog_select_one);
                } else if (listener != null) {
                    listener.onTagsSelected(memberId, selected);
                }
            }
        });
    }

    /**
     * Does nothing when no dialog was built or when it is already closed.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface TagSelectListener {
        void onTagsSelected(String memberId, ArrayList<MemberTagModel.DataBean> tags);
    }
}
