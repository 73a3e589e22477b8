/*
 * Screen for a user who is not a shareholder: it titles itself "股东", supplies its layout id, and
 * closes when the finish button is tapped.
 */
package orange.com.manage.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import orange.com.manage.R;
import orange.com.manage.activity.base.BaseActivity;

/**
 * 非股东用户页面
 */
public class UserNotPartnerActivity extends BaseActivity {
    @Override
    protected void initView() {
        setTitle("股东");
    }

    @Override
    protected void initData() {

	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_partner;
    }

    /**
     * This field is set by the generated binder's bind and set back to null by its unbind.
     */
    @Bind(R.id.finishButton)
    ImageView finishButton;

    @OnClick(R.id.finishButton)
    public void onClick() {
        // Closing the activity returns the user to whichever screen opened it.
        finish();
    }
}
