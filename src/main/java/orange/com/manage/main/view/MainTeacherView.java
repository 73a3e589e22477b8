/*
 * Callback contract for a screen that receives the results of several separate requests. Each
 * request has a Loaded method that carries its data and an Error method that carries no details.
 * Three of the Loaded callbacks also take a showDialog flag from the caller, and showLoading and
 * hideLoading let the caller mark the start and end of a request. Applying for a test reports only
 * success or error, with no data.
 */
package orange.com.manage.main.view;

import orange.com.orangesports_library.model.AllShopClass;
import orange.com.orangesports_library.model.AsanasPicModel;
import orange.com.orangesports_library.model.BodyTestInfoModel;
import orange.com.orangesports_library.model.MemberYogaModel;
import orange.com.orangesports_library.model.OrderTestInfoModel;
import orange.com.orangesports_library.model.YogaPrivateModel;
import orange.com.orangesports_library.model.YogaWayAdvertModel;

/**
 * 瑜伽之道首页的 view，MainTeacherPresenter 把每个请求的结果交给这里
 */
public interface MainTeacherView {

    void showLoading();

    void hideLoading();

    void onAdvertPicsLoaded(YogaWayAdvertModel model, boolean showDialog);

    void onAdvertPicsError();

    void onBodyTestInfoLoaded(BodyTestInfoModel.DataBean model, boolean showDialog);

    void onBodyTestInfoError();

    void onYogaPrivateInfoLoaded(YogaPrivateModel.DataBean model, boolean showDialog);

    void onYogaPrivateInfoError();

    void onAsanasInfoLoaded(AsanasPicModel model);

    void onAsanasInfoError();

    void onShopClassLoaded(AllShopClass.DataBean model);

    void onShopClassError();

    void onMemberYogaLoaded(MemberYogaModel.DataBean model);

    void onMemberYogaError();

    void onOrderTestInfoLoaded(OrderTestInfoModel model);

    void onOrderTestInfoError();

    void onApplyTestSuccess();

    void onApplyTestError();
}
