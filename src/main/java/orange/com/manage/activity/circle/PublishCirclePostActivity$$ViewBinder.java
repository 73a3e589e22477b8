/*
 * Binds the publish screen's views to the activity's fields and sends clicks on the publish text
 * and the back button to the activity's onClick. bind looks up each view by id in source, casts it
 * to the field's type and assigns it. unbind clears the same five fields, so the activity no
 * longer holds its views.
 */
package orange.com.manage.activity.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;
import orange.com.orangesports_library.utils.view.ExpandGridView;

public class PublishCirclePostActivity$$ViewBinder<T extends PublishCirclePostActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
        // findRequiredView fails with the given description when the id is absent, so each of
        // these views must exist in the layout that source holds.
        target.publishContent = finder.castView((EditText) finder.<EditText>findRequiredView(source, R.id.publish_content, "field 'publishContent'"), R.id.publish_content, "field 'publishContent'");
        target.publishPhoto = finder.castView((ExpandGridView) finder.<ExpandGridView>findRequiredView(source, R.id.publish_photo, "field 'publishPhoto'"), R.id.publish_photo, "field 'publishPhoto'");
        target.recordScrollview = finder.castView((ScrollView) finder.<ScrollView>findRequiredView(source, R.id.record_scrollview, "field 'recordScrollview'"), R.id.record_scrollview, "field 'recordScrollview'");
        target.mTitle = finder.castView((TextView) finder.<TextView>findRequiredView(source, R.id.mTitle, "field 'mTitle'"), R.id.mTitle, "field 'mTitle'");
        // menuText is both a field and a click target, so the view is looked up once and used for
        // both.
        View view = finder.findRequiredView(source, R.id.menuText, "field 'menuText' and method 'onClick'");
        target.menuText = finder.castView((TextView) view, R.id.menuText, "field 'menuText'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on publish
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field, so only its listener is set; both listeners call
        // target.onClick, which chooses the action by view id.
        finder.<View>findRequiredView(source, R.id.mBackButton, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

	@Override
	public void unbind(final T target) {
        // mBackButton needs no clearing because no field holds it.
        target.publishContent = null;
        target.publishPhoto = null;
        target.recordScrollview = null;
        target.mTitle = null;
        target.menuText = null;
    }

}
