package orange.com.manage.activity.mvp.a;

/**
 * MVP 中 Presenter 的公共类型，页面销毁时调用 detachView
 */
public interface MvpPresenter {

    void detachView();
}
