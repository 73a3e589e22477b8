/*
 * Binds ManagerMemberCardsActivity's recycler view and add button from the source view and sends
 * add-button clicks to onViewClicked; unbind clears both fields.
 */
package orange.com.manage.activity.manager;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import orange.com.manage.R;

public class ManagerMemberCardsActivity$$ViewBinder<T extends ManagerMemberCardsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mmcXrecyclerview = ((XRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.mmc_xrecyclerview, "field 'mmcXrecyclerview'"), R.id.mmc_xrecyclerview, "field 'mmcXrecyclerview'"));
        // One lookup serves both the field and the click listener, so its error text names both.
        View view = (View) finder.findRequiredView(source, R.id.mbc_btn_add, "field 'mbcBtnAdd' and method 'onViewClicked'");
        target.mbcBtnAdd = ((Button) finder.castView(view, R.id.mbc_btn_add, "field 'mbcBtnAdd'"));
        // DebouncingOnClickListener ignores a second tap that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mmcXrecyclerview = null;
        target.mbcBtnAdd = null;
    }
}
