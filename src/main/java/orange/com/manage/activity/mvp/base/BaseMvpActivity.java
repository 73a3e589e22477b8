/*
 * Base for MVP screens. The presenter is created before super.onCreate, so anything the base setup
 * runs can already use it. refreshData runs once that setup returns. onDestroy detaches the
 * presenter, which cancels its requests.
 */
package orange.com.manage.activity.mvp.base;

import android.os.Bundle;

import orange.com.manage.activity.base.BaseActivity;
import orange.com.manage.activity.mvp.a.MvpPresenter;

/**
 * MVP 页面基类：创建 presenter，首次加载时先 initData 再 refreshData，销毁时解除 presenter
 */
public abstract class BaseMvpActivity extends BaseActivity {

    protected MvpPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        refreshData();
    }

    public abstract MvpPresenter createPresenter();

    protected abstract void refreshData();

    @Override
    protected void initView() {
    }

    public void hideDefaultLoading() {
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detaching is what cancels the presenter's outstanding requests.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
