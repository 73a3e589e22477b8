/*
 * Lists the callbacks MinePresenter uses to push results, failures and loading state into the
 * personal center screen.
 */
package orange.com.manage.activity.mvp.b;

import orange.com.orangesports_library.model.TeachAccompanyInfoModel;
import orange.com.orangesports_library.model.UserModel;

/**
 * 个人中心的 view
 */
public interface MineView {

    void showUserInfo(UserModel userModel);

    void onRequestFailed(String code);

    void showTeachAccompanyInfo(TeachAccompanyInfoModel model);

    void onTeachAccompanyFailed();

    void showLoading();

    void hideLoading();
}
