/*
 * Connects the clock screen's layout to a ManagerClockActivity. bind looks up each required view
 * by its ID, casts it to the type of the matching activity field and stores it there. For five of
 * those views it also attaches a click listener that forwards to the activity's single onClick
 * method. unbind later clears the stored view fields. bind has to run once the activity's layout
 * is in place, because every lookup is required and fails otherwise.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class ManagerClockActivity$$ViewBinder<T extends ManagerClockActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * target is final so the anonymous listeners below can capture it. source is the object whose
     * view tree is searched, and it is passed unchanged to each finder call.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each step overwrites it before use.
        View view;
        // findRequiredView throws if the ID is absent from source, and puts the description string
        // into the error so the missing field or method can be named. castView likewise throws
        // when the found view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.clock_tv_date, "field 'clockTvDate'");
        target.clockTvDate = (TextView) finder.castView(view, R.id.clock_tv_date, "field 'clockTvDate'");
        view = (View) finder.findRequiredView(source, R.id.clock_tv_week, "field 'clockTvWeek'");
        target.clockTvWeek = (TextView) finder.castView(view, R.id.clock_tv_week, "field 'clockTvWeek'");
        view = (View) finder.findRequiredView(source, R.id.clock_tv_morning_time, "field 'clockTvMorningTime'");
        target.clockTvMorningTime = (TextView) finder.castView(view, R.id.clock_tv_morning_time, "field 'clockTvMorningTime'");
        view = (View) finder.findRequiredView(source, R.id.clock_tv_morning_adress, "field 'clockTvMorningAdress'");
        target.clockTvMorningAdress = (TextView) finder.castView(view, R.id.clock_tv_morning_adress, "field 'clockTvMorningAdress'");
        // The two relocation buttons are both stored and clickable, so their lookup description
        // names the field and the method, while the cast names only the field.
        view = (View) finder.findRequiredView(source, R.id.clock_btn_morning_relocation, "field 'clockBtnMorningRelocation' and method 'onClick'");
        target.clockBtnMorningRelocation = (Button) finder.castView(view, R.id.clock_btn_morning_relocation, "field 'clockBtnMorningRelocation'");
        // DebouncingOnClickListener drops a click that arrives while an earlier click is still
        // pending re-enable on the next main-thread pass, so a double tap cannot fire onClick
        // twice. Every listener here calls the same target.onClick, which tells the views apart by
        // ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clock_tv_morning_now, "field 'clockTvMorningNow'");
        target.clockTvMorningNow = (TextView) finder.castView(view, R.id.clock_tv_morning_now, "field 'clockTvMorningNow'");
        view = (View) finder.findRequiredView(source, R.id.clock_ll_morning_clock, "field 'clockLlMorningClock'");
        target.clockLlMorningClock = (LinearLayout) finder.castView(view, R.id.clock_ll_morning_clock, "field 'clockLlMorningClock'");
        view = (View) finder.findRequiredView(source, R.id.clock_tv_afternoon_time, "field 'clockTvAfternoonTime'");
        target.clockTvAfternoonTime = (TextView) finder.castView(view, R.id.clock_tv_afternoon_time, "field 'clockTvAfternoonTime'");
        view = (View) finder.findRequiredView(source, R.id.clock_tv_afternoon_adress, "field 'clockTvAfternoonAdress'");
        target.clockTvAfternoonAdress = (TextView) finder.castView(view, R.id.clock_tv_afternoon_adress, "field 'clockTvAfternoonAdress'");
        view = (View) finder.findRequiredView(source, R.id.clock_btn_afternoon_relocation, "field 'clockBtnAfternoonRelocation' and method 'onClick'");
        target.clockBtnAfternoonRelocation = (Button) finder.castView(view, R.id.clock_btn_afternoon_relocation, "field 'clockBtnAfternoonRelocation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clock_tv_afternoon_ok, "field 'clockTvAfternoonOk'");
        target.clockTvAfternoonOk = (TextView) finder.castView(view, R.id.clock_tv_afternoon_ok, "field 'clockTvAfternoonOk'");
        view = (View) finder.findRequiredView(source, R.id.clock_tv_afternoon_now, "field 'clockTvAfternoonNow'");
        target.clockTvAfternoonNow = (TextView) finder.castView(view, R.id.clock_tv_afternoon_now, "field 'clockTvAfternoonNow'");
        view = (View) finder.findRequiredView(source, R.id.clock_ll_afternoon_container, "field 'clockllAfternoonContainer'");
        target.clockllAfternoonContainer = (LinearLayout) finder.castView(view, R.id.clock_ll_afternoon_container, "field 'clockllAfternoonContainer'");
        view = (View) finder.findRequiredView(source, R.id.clock_ll_morning_bg, "field 'clockllMorningBG'");
        target.clockllMorningBG = (LinearLayout) finder.castView(view, R.id.clock_ll_morning_bg, "field 'clockllMorningBG'");
        view = (View) finder.findRequiredView(source, R.id.clock_ll_afternoon_bg, "field 'clockllAfternoonBg'");
        target.clockllAfternoonBg = (LinearLayout) finder.castView(view, R.id.clock_ll_afternoon_bg, "field 'clockllAfternoonBg'");
        // The summary link and both clock buttons are bound only for clicks. No field holds them,
        // so unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.clock_tv_all, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clock_btn_morning_clock, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.clock_btn_afternoon_clock, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fifteen fields are nulled. The listeners stay attached to their views, and
        // nothing is looked up again until bind runs anew.
        target.clockTvDate = null;
        target.clockTvWeek = null;
        target.clockTvMorningTime = null;
        target.clockTvMorningAdress = null;
        target.clockBtnMorningRelocation = null;
        target.clockTvMorningNow = null;
        target.clockLlMorningClock = null;
        target.clockTvAfternoonTime = null;
        target.clockTvAfternoonAdress = null;
        target.clockBtnAfternoonRelocation = null;
        target.clockTvAfternoonOk = null;
        target.clockTvAfternoonNow = null;
        target.clockllAfternoonContainer = null;
        target.clockllMorningBG = null;
        target.clockllAfternoonBg = null;
    }
}
