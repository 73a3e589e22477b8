/*
 * Connects the nine views of the member-creation screen to the fields of a
 * ManagerCreateMemberActivity and sends each view's clicks to its onViewClicked method. bind must
 * run after the layout is set, because every lookup is required and fails when the id is absent.
 * unbind later clears the same fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * The type parameter lets the binder work with the activity or any subclass of it. The binder
 * holds no state of its own, so one instance can bind and unbind any number of targets.
 */
public class ManagerCreateMemberActivity$$ViewBinder<T extends ManagerCreateMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup in turn, and every block below follows the same
        // steps: find, cast, then attach a listener.
        View view;
        // The description string is used only in the error raised when the view is missing, so it
        // names both the field and the click method that depend on it.
        view = finder.findRequiredView(source, R.id.mcm_tv_name, "field 'mcmTvName' and method 'onViewClicked'");
        // castView checks the found view against the field's type, TextView here, and fails with a
        // similar message if the types do not match.
        target.mcmTvName = finder.castView(view, R.id.mcm_tv_name, "field 'mcmTvName'");
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first one, so a quick double tap opens an input screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine listeners call the same method with the clicked view, and that method
                // switches on the view's id.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mcm_tv_phone, "field 'mcmTvPhone' and method 'onViewClicked'");
        target.mcmTvPhone = finder.castView(view, R.id.mcm_tv_phone, "field 'mcmTvPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mcm_tv_nick, "field 'mcmTvNick' and method 'onViewClicked'");
        target.mcmTvNick = finder.castView(view, R.id.mcm_tv_nick, "field 'mcmTvNick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mcm_tv_sex, "field 'mcmTvSex' and method 'onViewClicked'");
        target.mcmTvSex = finder.castView(view, R.id.mcm_tv_sex, "field 'mcmTvSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mcm_tv_birthday, "field 'mcmTvBirthday' and method 'onViewClicked'");
        target.mcmTvBirthday = finder.castView(view, R.id.mcm_tv_birthday, "field 'mcmTvBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mcm_tv_from, "field 'mcmTvFrom' and method 'onViewClicked'");
        target.mcmTvFrom = finder.castView(view, R.id.mcm_tv_from, "field 'mcmTvFrom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mcm_tv_card, "field 'mcmTvCard' and method 'onViewClicked'");
        target.mcmTvCard = finder.castView(view, R.id.mcm_tv_card, "field 'mcmTvCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The note field is an EditText, yet it gets a click listener like the labels. Taps on it
        // also reach onViewClicked, where no case handles them and nothing happens.
        view = finder.findRequiredView(source, R.id.mcm_et_content, "field 'mcmEtContent' and method 'onViewClicked'");
        target.mcmEtContent = finder.castView(view, R.id.mcm_et_content, "field 'mcmEtContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The add button's click goes to the submit branch of onViewClicked.
        view = finder.findRequiredView(source, R.id.mcm_btn_add, "field 'mcmBtnAdd' and method 'onViewClicked'");
        target.mcmBtnAdd = finder.castView(view, R.id.mcm_btn_add, "field 'mcmBtnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.mcmTvName = null;
        target.mcmTvPhone = null;
        target.mcmTvNick = null;
        target.mcmTvSex = null;
        target.mcmTvBirthday = null;
        target.mcmTvFrom = null;
        target.mcmTvCard = null;
        target.mcmEtContent = null;
        target.mcmBtnAdd = null;
    }
}
