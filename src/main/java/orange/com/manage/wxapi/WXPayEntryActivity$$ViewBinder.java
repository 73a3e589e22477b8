/*
 * Wires the pay result screen's views into a WXPayEntryActivity: bind looks up the image and the
 * button by id, stores them in the activity's fields and routes button taps to its onClick, and
 * unbind clears both fields.
 */
package orange.com.manage.wxapi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class WXPayEntryActivity$$ViewBinder<T extends WXPayEntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pay_result, "field 'ivPayResult'");
    target.ivPayResult = finder.castView(view, R.id.iv_pay_result, "field 'ivPayResult'");
    view = finder.findRequiredView(source, R.id.btn_pay_ok, "field 'btnPayOk' and method 'onClick'");
    target.btnPayOk = finder.castView(view, R.id.btn_pay_ok, "field 'btnPayOk'");
    // The debouncing listener lets a rapid double tap reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivPayResult = null;
    target.btnPayOk = null;
  }
}
