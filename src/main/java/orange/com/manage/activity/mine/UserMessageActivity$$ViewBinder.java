/*
 * Connects the views of the personal-center layout to the fields of a UserMessageActivity and
 * routes clicks from seventeen views to that activity's single onClick(View). bind looks each id
 * up in source, casts it to the field's declared type, and for clickable ids attaches a listener
 * that passes the clicked view on, so onClick can switch on its id. unbind clears the eleven view
 * fields that bind assigned. The click listeners stay attached to the views after unbind.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class UserMessageActivity$$ViewBinder<T extends UserMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each cast and each setOnClickListener must come
        // right after the findRequiredView for the same id, before the next lookup replaces it.
        View view;
        // findRequiredView makes bind fail if the id is missing from source. The quoted text names
        // the field in that failure message, so a layout without any of these ids cannot be bound.
        view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
        target.userName = finder.castView(view, R.id.userName, "field 'userName'");
        // userPic gets both a field and a click listener from a single lookup. The listener is
        // attached to the same view object that was just stored in the field.
        view = finder.findRequiredView(source, R.id.userPic, "field 'userPic' and method 'onClick'");
        target.userPic = finder.castView(view, R.id.userPic, "field 'userPic'");
        // DebouncingOnClickListener drops a second click that arrives while an earlier click is
        // still being handled. Each anonymous instance captures the final target and forwards the
        // clicked view unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.shop_type, "field 'shopType'");
        target.shopType = finder.castView(view, R.id.shop_type, "field 'shopType'");
        view = finder.findRequiredView(source, R.id.shop_introduce, "field 'shopIntroduce'");
        target.shopIntroduce = finder.castView(view, R.id.shop_introduce, "field 'shopIntroduce'");
        view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
        target.scoreTv = finder.castView(view, R.id.score_tv, "field 'scoreTv'");
        view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
        target.rank = finder.castView(view, R.id.rank, "field 'rank'");
        // circleBtn and order_layout are badge layouts. They need fields so that the activity can
        // show or hide their badges later, and they are also click targets.
        view = finder.findRequiredView(source, R.id.circleBtn, "field 'circleBtn' and method 'onClick'");
        target.circleBtn = finder.castView(view, R.id.circleBtn, "field 'circleBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The field keeps the underscore name order_layout, matching the activity's declaration.
        // The cast therefore produces the activity's badge-layout type.
        view = finder.findRequiredView(source, R.id.order_layout, "field 'order_layout' and method 'onClick'");
        target.order_layout = finder.castView(view, R.id.order_layout, "field 'order_layout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
        target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
        view = finder.findRequiredView(source, R.id.yoga_card, "field 'yogaCard'");
        target.yogaCard = finder.castView(view, R.id.yoga_card, "field 'yogaCard'");
        // certification_btn is stored in a field because the activity toggles its visibility from
        // user data, and it also forwards clicks.
        view = finder.findRequiredView(source, R.id.certification_btn, "field 'certification_btn' and method 'onClick'");
        target.certification_btn = finder.castView(view, R.id.certification_btn, "field 'certification_btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // From here on, each id is looked up only to attach a listener. No field is assigned, so
        // unbind has nothing to clear for these ids.
        view = finder.findRequiredView(source, R.id.score_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.company_bounds_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // mBackButton uses the same shared onClick as every other view here. The activity tells
        // the back press apart only by the view's id.
        view = finder.findRequiredView(source, R.id.mBackButton, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.pay_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.money_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.yoga_card_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.rule_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.trade_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // open_door_layout is wired like the other ids. What happens on a tap is decided entirely
        // inside the activity's onClick.
        view = finder.findRequiredView(source, R.id.open_door_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.center_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.setting_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.sort_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.teach_accompany_layout, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    /**
     * Only the eleven fields are set to null here. Listeners set in bind keep their reference to
     * target for as long as the views exist.
     */
    @Override
    public void unbind(T target) {
        target.userName = null;
        target.userPic = null;
        target.shopType = null;
        target.shopIntroduce = null;
        target.scoreTv = null;
        target.rank = null;
        target.circleBtn = null;
        target.order_layout = null;
        target.moneyTv = null;
        target.yogaCard = null;
        target.certification_btn = null;
    }
}
