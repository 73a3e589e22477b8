/*
 * Connects the profile screen's layout to its fields and click handler, as Butter Knife's binder
 * for CPTeacherProfileActivity. bind looks up thirty views by id in the given source, casts each
 * to its field's type and stores it on the target. Fourteen of them also get a debouncing click
 * listener that forwards to target.onViewClicked. unbind sets the same thirty fields back to null.
 * bind must run before the activity reads any of these fields, and the id-to-field pairs here must
 * stay in step with the @Bind and @OnClick annotations on the activity.
 */
package orange.com.manage.activity.city_partner;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;
import orange.com.orangesports_library.utils.view.ExpandListView;
import orange.com.orangesports_library.utils.view.horizontalview.DZStickyNavLayouts;
import orange.com.orangesports_library.utils.view.horizontalview.EventScrollViewRecyclerView;

/**
 * Typed on T so one binder serves CPTeacherProfileActivity and any subclass of it; the fields it
 * writes are package-visible members declared on the activity.
 */
public class CPTeacherProfileActivity$$ViewBinder<T extends CPTeacherProfileActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds the current clickable view only between its lookup and its listener setup, then is
        // reused for the next one.
        View view;
        // findRequiredView throws when the layout has no view with this id; the quoted text names
        // the field and method in that error, so a renamed or removed id is easy to trace.
        view = (View) finder.findRequiredView(source, R.id.setting_name, "field 'settingName' and method 'onViewClicked'");
        // castView checks the found view against the field's type and fails with the same kind of
        // message if the layout uses a different widget for this id.
        target.settingName = (TextView) finder.castView(view, R.id.setting_name, "field 'settingName'");
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // current one, so a double tap cannot open two input screens. Its enabled flag is shared
        // by all such listeners, so a quick tap on a second row is dropped as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the clicked view itself, because one handler serves all fourteen rows and
                // tells them apart by view.getId().
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.nick_name, "field 'settingNickName' and method 'onViewClicked'");
        target.settingNickName = (TextView) finder.castView(view, R.id.nick_name, "field 'settingNickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_sex, "field 'settingSex' and method 'onViewClicked'");
        target.settingSex = (TextView) finder.castView(view, R.id.setting_sex, "field 'settingSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_age, "field 'settingAge' and method 'onViewClicked'");
        target.settingAge = (TextView) finder.castView(view, R.id.setting_age, "field 'settingAge'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_phone, "field 'settingPhone' and method 'onViewClicked'");
        target.settingPhone = (TextView) finder.castView(view, R.id.setting_phone, "field 'settingPhone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display only: the city row gets no listener, so tapping it does nothing.
        target.setting_city = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.setting_city, "field 'setting_city'"), R.id.setting_city, "field 'setting_city'");
        // The clickable hint row is the entry point for editing the address; the text view bound
        // next only shows the value.
        view = (View) finder.findRequiredView(source, R.id.text_home_address_hint, "field 'textHomeAddressHint' and method 'onViewClicked'");
        target.textHomeAddressHint = (TextView) finder.castView(view, R.id.text_home_address_hint, "field 'textHomeAddressHint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_address, "field 'textAddress'"), R.id.text_address, "field 'textAddress'");
        view = (View) finder.findRequiredView(source, R.id.setting_type, "field 'settingType' and method 'onViewClicked'");
        target.settingType = (TextView) finder.castView(view, R.id.setting_type, "field 'settingType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.setting_private_level = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.setting_private_level, "field 'setting_private_level'"), R.id.setting_private_level, "field 'setting_private_level'");
        view = (View) finder.findRequiredView(source, R.id.setting_from, "field 'settingFrom' and method 'onViewClicked'");
        target.settingFrom = (TextView) finder.castView(view, R.id.setting_from, "field 'settingFrom'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_canprivate, "field 'settingCanprivate' and method 'onViewClicked'");
        target.settingCanprivate = (TextView) finder.castView(view, R.id.setting_canprivate, "field 'settingCanprivate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_teachdate, "field 'settingTeachdate' and method 'onViewClicked'");
        target.settingTeachdate = (TextView) finder.castView(view, R.id.setting_teachdate, "field 'settingTeachdate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_shop, "field 'settingShop' and method 'onViewClicked'");
        target.settingShop = (TextView) finder.castView(view, R.id.setting_shop, "field 'settingShop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.settingShopContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.setting_shop_content, "field 'settingShopContent'"), R.id.setting_shop_content, "field 'settingShopContent'");
        view = (View) finder.findRequiredView(source, R.id.setting_setting, "field 'settingSetting' and method 'onViewClicked'");
        target.settingSetting = (TextView) finder.castView(view, R.id.setting_setting, "field 'settingSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.setting_detail, "field 'settingDetail' and method 'onViewClicked'");
        target.settingDetail = (TextView) finder.castView(view, R.id.setting_detail, "field 'settingDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The introduction text is bound apart from its clickable title so the activity can hide
        // it on its own when the introduction is empty.
        target.settingDetailContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.setting_detail_content, "field 'settingDetailContent'"), R.id.setting_detail_content, "field 'settingDetailContent'");
        view = (View) finder.findRequiredView(source, R.id.setting_avatar, "field 'settingAvatar' and method 'onViewClicked'");
        target.settingAvatar = (TextView) finder.castView(view, R.id.setting_avatar, "field 'settingAvatar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cast to the library's ExpandGridView; the activity sets its coach photo adapter on this
        // field.
        target.mRecyclerView = (ExpandGridView) finder.castView((View) finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mTotalGroupNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_group_num_text, "field 'mTotalGroupNumText'"), R.id.total_group_num_text, "field 'mTotalGroupNumText'");
        target.mTotalPrivateNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_private_num_text, "field 'mTotalPrivateNumText'"), R.id.total_private_num_text, "field 'mTotalPrivateNumText'");
        target.mTotalThemeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_theme_text, "field 'mTotalThemeText'"), R.id.total_theme_text, "field 'mTotalThemeText'");
        // The sticky horizontal container whose pull callback the activity uses to request the
        // next page of classes.
        target.mMoreLayout = (DZStickyNavLayouts) finder.castView((View) finder.findRequiredView(source, R.id.mMoreLayout, "field 'mMoreLayout'"), R.id.mMoreLayout, "field 'mMoreLayout'");
        target.mRecycleViewClass = (EventScrollViewRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mClassRecyclerView, "field 'mRecycleViewClass'"), R.id.mClassRecyclerView, "field 'mRecycleViewClass'");
        // Kept as a plain View with no cast, because the activity only toggles its visibility.
        target.empty_class_container = (View) finder.findRequiredView(source, R.id.empty_class_container, "field 'empty_class_container'");
        target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.mTabLayout, "field 'mTabLayout'"), R.id.mTabLayout, "field 'mTabLayout'");
        target.mEvaluateListView = (ExpandListView) finder.castView((View) finder.findRequiredView(source, R.id.mEvaluateListView, "field 'mEvaluateListView'"), R.id.mEvaluateListView, "field 'mEvaluateListView'");
        target.emptyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'");
        target.emptyContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'");
    }

    /**
     * Drops every reference bind stored so the target no longer holds these views after unbinding;
     * the click listeners set on the views themselves are not removed here.
     */
    @Override
    public void unbind(T target) {
        // Mirrors the field list in bind, so any field added there needs a matching line here.
        target.settingName = null;
        target.settingNickName = null;
        target.settingSex = null;
        target.settingAge = null;
        target.settingPhone = null;
        target.setting_city = null;
        target.textHomeAddressHint = null;
        target.textAddress = null;
        target.settingType = null;
        target.setting_private_level = null;
        target.settingFrom = null;
        target.settingCanprivate = null;
        target.settingTeachdate = null;
        target.settingShop = null;
        target.settingShopContent = null;
        target.settingSetting = null;
        target.settingDetail = null;
        target.settingDetailContent = null;
        target.settingAvatar = null;
        target.mRecyclerView = null;
        target.mTotalGroupNumText = null;
        target.mTotalPrivateNumText = null;
        target.mTotalThemeText = null;
        target.mMoreLayout = null;
        target.mRecycleViewClass = null;
        target.empty_class_container = null;
        target.mTabLayout = null;
        target.mEvaluateListView = null;
        target.emptyText = null;
        target.emptyContainer = null;
    }
}
