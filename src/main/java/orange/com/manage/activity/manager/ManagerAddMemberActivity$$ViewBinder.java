/*
 * Wires the member-form activity's views for ButterKnife. bind looks up each required view by
 * resource id in the given source and casts it into the matching field of the target. For twelve
 * of those views it also attaches a debouncing click listener that forwards to the target's single
 * onClick handler. unbind sets the same eighteen fields back to null. bind needs the layout to
 * exist in source already, and the fields hold views only between bind and unbind.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

/**
 * Bounded to the activity and its subclasses so the package-private view fields can be assigned
 * directly from this same package.
 */
public class ManagerAddMemberActivity$$ViewBinder<T extends ManagerAddMemberActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup goes through findRequiredView, so a missing id stops binding with an exception
     * whose message includes the quoted field description. Views bound before the missing one stay
     * assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every clickable view. Each listener captures target rather than
        // view, so reassigning view afterwards does not affect listeners already attached.
        View view;
        view = finder.findRequiredView(source, R.id.mam_tv_sex, "field 'mamTvSex' and method 'onClick'");
        target.mamTvSex = finder.castView(view, R.id.mam_tv_sex, "field 'mamTvSex'");
        // The debouncing listener drops a click that arrives in quick succession after another, so
        // a double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All clickable views share the activity's onClick, which tells them apart by view
                // id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_birthday, "field 'mamTvBirthday' and method 'onClick'");
        target.mamTvBirthday = finder.castView(view, R.id.mam_tv_birthday, "field 'mamTvBirthday'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_btn_add, "field 'mamBtnAdd' and method 'onClick'");
        target.mamBtnAdd = finder.castView(view, R.id.mam_btn_add, "field 'mamBtnAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_name, "field 'mamTvName' and method 'onClick'");
        target.mamTvName = finder.castView(view, R.id.mam_tv_name, "field 'mamTvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_nick, "field 'mamTvNick' and method 'onClick'");
        target.mamTvNick = finder.castView(view, R.id.mam_tv_nick, "field 'mamTvNick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_phone, "field 'mamTvPhone' and method 'onClick'");
        target.mamTvPhone = finder.castView(view, R.id.mam_tv_phone, "field 'mamTvPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_counselor, "field 'mamTvCounselor' and method 'onClick'");
        target.mamTvCounselor = finder.castView(view, R.id.mam_tv_counselor, "field 'mamTvCounselor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_from, "field 'mamTvFrom' and method 'onClick'");
        target.mamTvFrom = finder.castView(view, R.id.mam_tv_from, "field 'mamTvFrom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_class, "field 'mamTvClass' and method 'onClick'");
        target.mamTvClass = finder.castView(view, R.id.mam_tv_class, "field 'mamTvClass'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_teacher, "field 'mamTvTeacher' and method 'onClick'");
        target.mamTvTeacher = finder.castView(view, R.id.mam_tv_teacher, "field 'mamTvTeacher'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.mam_tv_evaluate, "field 'mamTvEvaluate' and method 'onClick'");
        target.mamTvEvaluate = finder.castView(view, R.id.mam_tv_evaluate, "field 'mamTvEvaluate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These four views get only a field and no listener, so taps on them never reach onClick.
        target.mamEtAdvise = finder.castView((View) finder.findRequiredView(source, R.id.mam_et_advise, "field 'mamEtAdvise'"), R.id.mam_et_advise, "field 'mamEtAdvise'");
        target.mamTvRegisttime = finder.castView((View) finder.findRequiredView(source, R.id.mam_tv_registtime, "field 'mamTvRegisttime'"), R.id.mam_tv_registtime, "field 'mamTvRegisttime'");
        target.mamLlContainer = finder.castView((View) finder.findRequiredView(source, R.id.mam_ll_container, "field 'mamLlContainer'"), R.id.mam_ll_container, "field 'mamLlContainer'");
        target.mamTvShop = finder.castView((View) finder.findRequiredView(source, R.id.mam_tv_shop, "field 'mamTvShop'"), R.id.mam_tv_shop, "field 'mamTvShop'");
        // The seller view does get a listener, but onClick has no case for its id. In edit mode
        // the tap does nothing, and in view mode it only shows the read-only toast.
        view = finder.findRequiredView(source, R.id.mam_tv_saller, "field 'mamTvSaller' and method 'onClick'");
        target.mamTvSaller = finder.castView(view, R.id.mam_tv_saller, "field 'mamTvSaller'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both of these are field-only. The class-advice field is looked up under the
        // mam_et_classadvise id and cast to the type the field declares.
        target.mamTvPaynum = finder.castView((View) finder.findRequiredView(source, R.id.mam_tv_paynum, "field 'mamTvPaynum'"), R.id.mam_tv_paynum, "field 'mamTvPaynum'");
        target.mamTvClassadvise = finder.castView((View) finder.findRequiredView(source, R.id.mam_et_classadvise, "field 'mamTvClassadvise'"), R.id.mam_et_classadvise, "field 'mamTvClassadvise'");
    }

    /**
     * Clears every field that bind assigned, including the non-clickable ones. The listeners
     * remain attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mamTvSex = null;
        target.mamTvBirthday = null;
        target.mamBtnAdd = null;
        target.mamTvName = null;
        target.mamTvNick = null;
        target.mamTvPhone = null;
        target.mamTvCounselor = null;
        target.mamTvFrom = null;
        target.mamTvClass = null;
        target.mamTvTeacher = null;
        target.mamTvEvaluate = null;
        target.mamEtAdvise = null;
        target.mamTvRegisttime = null;
        target.mamLlContainer = null;
        target.mamTvShop = null;
        target.mamTvSaller = null;
        target.mamTvPaynum = null;
        target.mamTvClassadvise = null;
    }
}
