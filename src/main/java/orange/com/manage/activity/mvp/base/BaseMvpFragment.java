/*
 * Fragment base that owns a BasePresenter. The presenter is created in onCreate, so it exists
 * before any view. The layout from getLayoutId is inflated and passed to initViews in
 * onViewCreated. The loading and error helpers skip their UI work while the fragment is not
 * attached to an activity.
 */
package orange.com.manage.activity.mvp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import orange.com.manage.activity.base.BaseFragment;
import orange.com.manage.activity.mvp.presenter.BasePresenter;

/**
 * MVP Fragment 基类：onCreate 时创建 presenter，视图建好后交给 initViews，销毁时解除 presenter
 */
public abstract class BaseMvpFragment extends BaseFragment {

    protected BasePresenter presenter;

    public abstract BasePresenter createPresenter();

    public abstract int getLayoutId();

    public abstract void initViews(View view, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed only for layout parameters; the fragment manager adds the view
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    public void showLoadingDialog() {
        // Skipped when the fragment is detached, since no activity would host the dialog.
        if (isAdded()) {
            showDefaultLoading();
        }
    }

    public void hideLoadingDialog() {
        super.hideLoading();
    }

    /**
     * 请求失败时的提示
     */
    public void showErrorView() {
        if (isAdded()) {
            checkNetwork();
        }
    }

    /**
     * 关闭弹窗后恢复页面：收起键盘和加载框
     */
    public void resetView() {
        if (isAdded()) {
            hideKeyboard();
        }
        // Runs even when detached, so a dialog already open is still hidden.
        hideLoadingDialog();
    }

    public void previewImage(String url) {
        openImage(url);
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancels the presenter's requests before the fragment goes away.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
