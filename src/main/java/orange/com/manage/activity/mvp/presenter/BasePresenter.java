/*
 * Holds the view passed to attachView and turns detachView into cancelRequests, which each
 * subclass implements.
 */
package orange.com.manage.activity.mvp.presenter;

import orange.com.manage.activity.mvp.a.MvpPresenter;

/**
 * Presenter 基类，持有页面 view
 */
public abstract class BasePresenter<V> implements MvpPresenter {

    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    /**
     * 页面销毁时取消未完成的请求；view 仍保留，被取消请求的回调照常执行
     */
    @Override
    public void detachView() {
        cancelRequests();
    }

    /**
     * Subclasses cancel every request they track here.
     */
    protected abstract void cancelRequests();
}
