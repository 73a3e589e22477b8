/*
 * Wires the login screen's views to LoginActivity. bind looks up each required view in source,
 * casts it into the matching field, and gives the three buttons a debouncing click listener that
 * forwards to target.onClick. unbind clears the same five fields. bind must run before the
 * activity reads any of these fields.
 */
package orange.com.manage.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import orange.com.manage.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the bound layout has no view with
        // this id, so every id used here must exist in that layout.
        view = finder.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'onClick'");
        target.finishButton = finder.castView(view, R.id.finish_button, "field 'finishButton'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // reaches onClick once; all three buttons share that one onClick, which switches on the
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.phoneNumber = finder.castView(finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'"), R.id.phone_number, "field 'phoneNumber'");
        target.verCode = finder.castView(finder.findRequiredView(source, R.id.verCode, "field 'verCode'"), R.id.verCode, "field 'verCode'");
        view = finder.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onClick'");
        target.sendCode = finder.castView(view, R.id.send_code, "field 'sendCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
        target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field set in bind is reset here, so after unbind the activity holds none of the
        // views of this layout.
        target.finishButton = null;
        target.phoneNumber = null;
        target.verCode = null;
        target.sendCode = null;
        target.loginButton = null;
    }
}
