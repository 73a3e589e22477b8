/*
 * Declares the HTTP endpoints of a fitness and yoga service as a Retrofit interface, from which
 * Retrofit generates an implementation that turns each method's arguments into one request against
 * the configured base URL. GET methods put their arguments in the query string. @FormUrlEncoded
 * POST methods send them as form fields. @Multipart methods send image bytes as body parts and put
 * their other values in the query string. Methods returning Call need an explicit execute or
 * enqueue, while methods returning an rx Observable send their request on subscription and need an
 * RxJava call adapter registered on the Retrofit instance. The interface holds no state, so the
 * session token travels as an ordinary parameter on the methods that take it and must be supplied
 * on each request.
 */
package orange.com.orangesports_library.http;

import rx.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import orange.com.orangesports_library.model.AdvertManagerDetailModel;
import orange.com.orangesports_library.model.AdvertManagerModel;
import orange.com.orangesports_library.model.AdvertModel;
import orange.com.orangesports_library.model.AdvertPackageModel;
import orange.com.orangesports_library.model.AfterPhotoModel;
import orange.com.orangesports_library.model.AllAsanasListBean;
import orange.com.orangesports_library.model.AllShopClass;
import orange.com.orangesports_library.model.ApplyInfoModel;
import orange.com.orangesports_library.model.AppointmentResult;
import orange.com.orangesports_library.model.AppointmentTypeInfo;
import orange.com.orangesports_library.model.AsanaTagModel;
import orange.com.orangesports_library.model.AsanasPicModel;
import orange.com.orangesports_library.model.BodyTestInfoModel;
import orange.com.orangesports_library.model.BroacastPriaseListModel;
import orange.com.orangesports_library.model.BroadCastDetialModel;
import orange.com.orangesports_library.model.BrocastListModel;
import orange.com.orangesports_library.model.CPAchievementDataModel;
import orange.com.orangesports_library.model.CPCardDataModel;
import orange.com.orangesports_library.model.CPDailyDayModel;
import orange.com.orangesports_library.model.CPDailyListModel;
import orange.com.orangesports_library.model.CPEvaluatedModel;
import orange.com.orangesports_library.model.CPPrivateDataModel;
import orange.com.orangesports_library.model.CPTeacherListModel;
import orange.com.orangesports_library.model.CPValueDataModel;
import orange.com.orangesports_library.model.CardSelectModel;
import orange.com.orangesports_library.model.CircleHeaderModel;
import orange.com.orangesports_library.model.CircleId;
import orange.com.orangesports_library.model.CircleMember;
import orange.com.orangesports_library.model.CircleSelectModel;
import orange.com.orangesports_library.model.CitySite;
import orange.com.orangesports_library.model.ClassInfo;
import orange.com.orangesports_library.model.ClassTime;
import orange.com.orangesports_library.model.ClassTypeModel;
import orange.com.orangesports_library.model.CollegeListModel;
import orange.com.orangesports_library.model.CollegeScheduleModel;
import orange.com.orangesports_library.model.CollegeStudentCertificate;
import orange.com.orangesports_library.model.CourseWareDetailModel;
import orange.com.orangesports_library.model.CrowdCityModel;
import orange.com.orangesports_library.model.CrowdDetialModel;
import orange.com.orangesports_library.model.CrowdFinanceDetailModel;
import orange.com.orangesports_library.model.CrowdFinanceListModel;
import orange.com.orangesports_library.model.CrowdListModel;
import orange.com.orangesports_library.model.CrowdMineInfoModel;
import orange.com.orangesports_library.model.CrowdMineListModel;
import orange.com.orangesports_library.model.DayClassInfo;
import orange.com.orangesports_library.model.DialogVolume;
import orange.com.orangesports_library.model.ExpendModel;
import orange.com.orangesports_library.model.FeatureOrderList;
import orange.com.orangesports_library.model.FindPartnerDetailModel;
import orange.com.orangesports_library.model.FindPartnerModel;
import orange.com.orangesports_library.model.HotPrivateModel;
import orange.com.orangesports_library.model.LoginResultModel;
import orange.com.orangesports_library.model.MPrivateMemberModel;
import orange.com.orangesports_library.model.MPrivateProductModel;
import orange.com.orangesports_library.model.MTMemberTestInfo;
import orange.com.orangesports_library.model.MTMemberTestModel;
import orange.com.orangesports_library.model.MTTestUntestMember;
import orange.com.orangesports_library.model.MTTestUploadPicModel;
import orange.com.orangesports_library.model.MainTeacherModel;
import orange.com.orangesports_library.model.ManagerAccountInfo;
import orange.com.orangesports_library.model.ManagerAccountPayoutBean;
import orange.com.orangesports_library.model.ManagerAdminModel;
import orange.com.orangesports_library.model.ManagerAppraiseModel;
import orange.com.orangesports_library.model.ManagerCallBackModel;
import orange.com.orangesports_library.model.ManagerCardIndateModel;
import orange.com.orangesports_library.model.ManagerCardsModel;
import orange.com.orangesports_library.model.ManagerCheckMemberPhone;
import orange.com.orangesports_library.model.ManagerClassInfo;
import orange.com.orangesports_library.model.ManagerClassList;
import orange.com.orangesports_library.model.ManagerClassMember;
import orange.com.orangesports_library.model.ManagerClassUnconfirmModel;
import orange.com.orangesports_library.model.ManagerClockInfoModel;
import orange.com.orangesports_library.model.ManagerClockListModel;
import orange.com.orangesports_library.model.ManagerCoachModel;
import orange.com.orangesports_library.model.ManagerContainerClassModel;
import orange.com.orangesports_library.model.ManagerCourseDataDetailModel;
import orange.com.orangesports_library.model.ManagerCourseDataModel;
import orange.com.orangesports_library.model.ManagerCourseDataReserveModel;
import orange.com.orangesports_library.model.ManagerCourseWareModel;
import orange.com.orangesports_library.model.ManagerDailyListModel;
import orange.com.orangesports_library.model.ManagerDiscountModel;
import orange.com.orangesports_library.model.ManagerEditCardInfo;
import orange.com.orangesports_library.model.ManagerImportOrderModel;
import orange.com.orangesports_library.model.ManagerMemberAppointNotes;
import orange.com.orangesports_library.model.ManagerMemberCard;
import orange.com.orangesports_library.model.ManagerMemberCardModel;
import orange.com.orangesports_library.model.ManagerMemberCardNotes;
import orange.com.orangesports_library.model.ManagerMemberDiscount;
import orange.com.orangesports_library.model.ManagerMemberInfo;
import orange.com.orangesports_library.model.ManagerMemberModel;
import orange.com.orangesports_library.model.ManagerMemberPayNotes;
import orange.com.orangesports_library.model.ManagerMemberRest;
import orange.com.orangesports_library.model.ManagerMonthListBean;
import orange.com.orangesports_library.model.ManagerPrivateMemberModel;
import orange.com.orangesports_library.model.ManagerRechargeDiscount;
import orange.com.orangesports_library.model.ManagerRechargeIndateModel;
import orange.com.orangesports_library.model.ManagerRevisiteMemberModel;
import orange.com.orangesports_library.model.ManagerSelectClass;
import orange.com.orangesports_library.model.ManagerShopListModel;
import orange.com.orangesports_library.model.ManagerStoreCardInfoModel;
import orange.com.orangesports_library.model.ManagerStoreValueListModel;
import orange.com.orangesports_library.model.ManagerTimeCardInfoModel;
import orange.com.orangesports_library.model.ManagerToDoBean;
import orange.com.orangesports_library.model.MangerInfoModel;
import orange.com.orangesports_library.model.MapPrivateTeacher;
import orange.com.orangesports_library.model.MapShop;
import orange.com.orangesports_library.model.MaterialDetailModel;
import orange.com.orangesports_library.model.MaterialListModel;
import orange.com.orangesports_library.model.MemberClassPlanList;
import orange.com.orangesports_library.model.MemberOrderModel;
import orange.com.orangesports_library.model.MemberQueueModel;
import orange.com.orangesports_library.model.MemberStatueModel;
import orange.com.orangesports_library.model.MemberTagModel;
import orange.com.orangesports_library.model.MemberYogaModel;
import orange.com.orangesports_library.model.MonthClassInfo;
import orange.com.orangesports_library.model.NoticeModel;
import orange.com.orangesports_library.model.OrderClassDialogModel;
import orange.com.orangesports_library.model.OrderConfirm;
import orange.com.orangesports_library.model.OrderCreate;
import orange.com.orangesports_library.model.OrderModel;
import orange.com.orangesports_library.model.OrderTestInfoModel;
import orange.com.orangesports_library.model.PartnerActualBean;
import orange.com.orangesports_library.model.PartnerConfirmFinanceDetailModel;
import orange.com.orangesports_library.model.PartnerDividendDetailModel;
import orange.com.orangesports_library.model.PartnerDividendInfoModel;
import orange.com.orangesports_library.model.PartnerExpendDetailModel;
import orange.com.orangesports_library.model.PartnerFeeMessageModel;
import orange.com.orangesports_library.model.PartnerInfoModel;
import orange.com.orangesports_library.model.PartnerPayModel;
import orange.com.orangesports_library.model.PartnerShopModel;
import orange.com.orangesports_library.model.PerformanceRankModel;
import orange.com.orangesports_library.model.PrivateClasDetailModel;
import orange.com.orangesports_library.model.PrivateClassModel;
import orange.com.orangesports_library.model.PrivateOrderModel;
import orange.com.orangesports_library.model.PrivateProductCourseModel;
import orange.com.orangesports_library.model.PrivateProductMemberModel;
import orange.com.orangesports_library.model.PrivateProductModel;
import orange.com.orangesports_library.model.ProductNameModel;
import orange.com.orangesports_library.model.RankListModel;
import orange.com.orangesports_library.model.RechargeModel;
import orange.com.orangesports_library.model.RechargePayResult;
import orange.com.orangesports_library.model.ReplyModel;
import orange.com.orangesports_library.model.SchoolStudentModel;
import orange.com.orangesports_library.model.SchoolTrainModel;
import orange.com.orangesports_library.model.ShareListModel;
import orange.com.orangesports_library.model.ShareModel;
import orange.com.orangesports_library.model.ShopAccountIncomeDetailModel;
import orange.com.orangesports_library.model.ShopAccountModel;
import orange.com.orangesports_library.model.ShopAccountMonthModel;
import orange.com.orangesports_library.model.ShopDetailFragmentModel;
import orange.com.orangesports_library.model.ShopDetialModel;
import orange.com.orangesports_library.model.ShopListModel;
import orange.com.orangesports_library.model.ShopManagerDailyInfoModel;
import orange.com.orangesports_library.model.ShopPrivateClassBean;
import orange.com.orangesports_library.model.ShopProduct;
import orange.com.orangesports_library.model.ShopVolumeListModel;
import orange.com.orangesports_library.model.SinginModel;
import orange.com.orangesports_library.model.SummaryResultModel;
import orange.com.orangesports_library.model.SwimDetail;
import orange.com.orangesports_library.model.SwimMap;
import orange.com.orangesports_library.model.TADrillModel;
import orange.com.orangesports_library.model.TDInfoModel;
import orange.com.orangesports_library.model.TDListModel;
import orange.com.orangesports_library.model.TDPrivateClassModel;
import orange.com.orangesports_library.model.TeachAccompanyCertificateModel;
import orange.com.orangesports_library.model.TeachAccompanyInfoModel;
import orange.com.orangesports_library.model.TeachAccompanyRefresherModel;
import orange.com.orangesports_library.model.TeachAccompanyTrainingMoedl;
import orange.com.orangesports_library.model.TeachAccompanyVedioModel;
import orange.com.orangesports_library.model.TeacherClassDayModel;
import orange.com.orangesports_library.model.TeacherClassModel;
import orange.com.orangesports_library.model.TeacherClassPackageModel;
import orange.com.orangesports_library.model.TeacherCompanyCourseModel;
import orange.com.orangesports_library.model.TeacherCompanyModel;
import orange.com.orangesports_library.model.TeacherCompanyPlan;
import orange.com.orangesports_library.model.TeacherCourseFeeModel;
import orange.com.orangesports_library.model.TeacherCourseSetting;
import orange.com.orangesports_library.model.TeacherDateModel;
import orange.com.orangesports_library.model.TeacherEditTime;
import orange.com.orangesports_library.model.TeacherEvalated;
import orange.com.orangesports_library.model.TeacherExperienceInfo;
import orange.com.orangesports_library.model.TeacherExperienceList;
import orange.com.orangesports_library.model.TeacherInComeModel;
import orange.com.orangesports_library.model.TeacherInstraction;
import orange.com.orangesports_library.model.TeacherModel;
import orange.com.orangesports_library.model.TeacherMoreSalaryBean;
import orange.com.orangesports_library.model.TeacherPlanContainer;
import orange.com.orangesports_library.model.TeacherPrice;
import orange.com.orangesports_library.model.TeacherPrivateClassModel;
import orange.com.orangesports_library.model.TeacherRerveVisitModel;
import orange.com.orangesports_library.model.TeacherSalaryInfoModel;
import orange.com.orangesports_library.model.TeacherSelectMemberModel;
import orange.com.orangesports_library.model.TeacherTeamPrivate;
import orange.com.orangesports_library.model.TrainFinishedClassModel;
import orange.com.orangesports_library.model.UploadImageResultModel;
import orange.com.orangesports_library.model.UserBody;
import orange.com.orangesports_library.model.UserBroadcastListModel;
import orange.com.orangesports_library.model.UserCertificationPhotoModel;
import orange.com.orangesports_library.model.UserCompanyPayModel;
import orange.com.orangesports_library.model.UserConsumeModel;
import orange.com.orangesports_library.model.UserEntranceModel;
import orange.com.orangesports_library.model.UserModel;
import orange.com.orangesports_library.model.UserPraiseList;
import orange.com.orangesports_library.model.UserRechargeListModel;
import orange.com.orangesports_library.model.UserReplyModelList;
import orange.com.orangesports_library.model.VersionModel;
import orange.com.orangesports_library.model.VolumeDialogModel;
import orange.com.orangesports_library.model.VolumeModels;
import orange.com.orangesports_library.model.WageBasicModel;
import orange.com.orangesports_library.model.WageBoundsModel;
import orange.com.orangesports_library.model.WageCommissionModel;
import orange.com.orangesports_library.model.YogaPrivateModel;
import orange.com.orangesports_library.model.YogaWayAdvertModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation of this interface at runtime, so a method signature is
 * checked when that method is first used, not at compile time. Paths without a leading slash are
 * appended to the base URL's path. The few paths that begin with a slash resolve from the host
 * root instead. Each invocation returns a fresh Call or Observable. A Call can be executed only
 * once and must be cloned to repeat the request.
 */
public interface RestApiService {

    //登陆
    @FormUrlEncoded
    @POST("account/login")
    Call<LoginResultModel> login(@Field("mobile") String phone,
                                 @Field("code") String code);

    /**
     * Password counterpart of login. It uses the same form encoding and the same LoginResultModel
     * result, but posts mobile and password to member/login, whereas login posts mobile and code
     * to account/login. A caller can therefore parse the outcome of either sign-in path with one
     * handler. A null password is dropped from the form body by Retrofit rather than sent as an
     * empty field.
     */
    @FormUrlEncoded
    @POST("member/login")
    Call<LoginResultModel> memberPasswordLogin(@Field("mobile") String phone,
                                               @Field("password") String password);

    //需求图
    @GET("ad")
    Call<AdvertModel> getAdvertInfo();

    /**
     * Posts the mobile and code pair to push/verify and returns the generic AppointmentResult.
     * login sends the same two field names to account/login but gets a LoginResultModel back, so
     * the two cannot share a response parser. sendCode, just below, posts a mobile to push/send
     * and is the only method in this interface that also sets request headers, permission and
     * platform.
     */
    @FormUrlEncoded
    @POST("push/verify")
    Call<AppointmentResult> verifyCode(@Field("mobile") String phone,
                                       @Field("code") String code);

    //登陆接口
    @FormUrlEncoded
    @POST("push/send")
    Call<AppointmentResult> sendCode(@Header("permission") String permission,
                                     @Header("platform") String platform,
                                     @Field("mobile") String phone);

    //获取用户信息
    @GET("member/info")
    Call<UserBody> getUserInfo(@Query("token") String token);

    //获取登陆信息
    @GET("member/info")
    Observable<HttpResultModel<UserModel>> getRxUserInfo(@Query("token") String token);

    //用户验证是否登陆
    @GET("/account/check")
    Call<AppointmentResult> verifyAccount(@Query("token") String token);

    //修改登陆密码
    @FormUrlEncoded
    @POST("member/password")
    Call<AppointmentResult> postUpdatePassword(@FieldMap Map<String, String> params);

    //用户信息修改
    @FormUrlEncoded
    @POST("member/edit")
    Call<AppointmentResult> updateUserInfo(@FieldMap Map<String, String> map);

    //修改手机号码
    @FormUrlEncoded
    @POST("member/verify")
    Call<AppointmentResult> updatePhone(@FieldMap Map<String, String> map);

    //用户回复列表
    @GET("member/reply")
    Call<UserReplyModelList> getUserReplyList(@Query("token") String token,
                                              @Query("offset") int offset,
                                              @Query("size") int size);

    //用户点赞列表
    @GET("member/praise")
    Call<UserPraiseList> getUserPriseList(@Query("token") String token,
                                          @Query("offset") int offset,
                                          @Query("size") int size);

    //用户消费列表
    @GET("balance/list")
    Call<UserConsumeModel> getUserConsumeList(@Query("token") String token,
                                              @Query("member_id") String user_id,
                                              @Query("offset") int offset,
                                              @Query("size") int size);

    //用户充值列表
    @GET("recharge/list")
    Call<UserRechargeListModel> getUserRechargeList(@Query("token") String token,
                                                    @Query("offset") int offset,
                                                    @Query("size") int size);

    //用户入驻申请信息
    @GET("member/entrance/info")
    Call<UserEntranceModel> getEntranceInfo(@Query("token") String token);

    //用户公培支付列表
    @GET
    Call<UserCompanyPayModel> getUserCompanyBounds(@Url String url);

    //用户体式信息
    @GET("asana/member")
    Call<AsanasPicModel> getAsanasInfo(@Query("token") String token);

    /**
     * Bare GET on asana/list with no token and no parameters, so the request is identical for
     * every caller. The response is parsed into AsanaTagModel. By contrast, getAsanasInfo and
     * getAllAsanasList send the token and read the per-member asana paths.
     */
    @GET("asana/list")
    Call<AsanaTagModel> getTagAsanasList();

    /**
     * Paged asana list for the token holder, delivered as
     * Observable<HttpResultModel<List<AllAsanasListBean>>>. Nothing is sent until subscription,
     * and each new subscription sends the request again. Offset and size are Strings here, so the
     * caller formats them, for example "0" and "20". A null argument drops that key from the query
     * rather than sending it empty.
     */
    @GET("asana/member/list")
    Observable<HttpResultModel<List<AllAsanasListBean>>> getAllAsanasList(@Query("token") String token,
                                                                   @Query("offset") String offset,
                                                                   @Query("size") String size);

    //用户上传体式
    @Multipart
    @POST("asana/add")
    Call<AppointmentResult> postAddAsana(@QueryMap Map<String, String> params,
                                         @Part("image\";filename=\"asana_image.jpg") RequestBody file);

    //用户删除体式
    @FormUrlEncoded
    @POST("asana/del")
    Call<AppointmentResult> postDeleteAsanas(@Field("token") String token,
                                             @Field("asana_id") String asana_id);

    //获取版本更新信息
    @GET("version/manager/android")
    Call<VersionModel> getAppVersion();

    //发送意见
    @GET("member/feedback")
    Call<ResponseBody> feedback(@Query("token") String token,
                                @Query("contact") String contact,
                                @Query("content") String content);

    //获取城市
    @GET("site/list")
    Call<CitySite> getCitySity();


    //获取团课列表
    @GET("shop/course/list")
    Call<ClassInfo> getClassInfo(@Query("shop_id") String shop_id,
                                 @Query("date_time") String year_month,
                                 @Query("token") String token);

    //获取课程详情
    @GET("shop/course/info")
    Call<OrderClassDialogModel> getDialogTeacherInfo(@Query("course_id") String course_id);

    //健身卡卡种
    @GET("shop/product")
    Call<ShopProduct> getShopProdut(@Query("shop_id") String shop_id);

    //获取订单支付方式
    @GET("member/apply/option")
    Call<AppointmentTypeInfo> getPayType(@Query("shop_id") String shop_id,
                                         @Query("token") String token,
                                         @Query("course_id") String course_id);

    //获取课时类型
    @GET("shop/course/time")
    Call<ClassTime> getClassTimes();

    //个人中心可用优惠券
    @GET("coupon/list")
    Call<DialogVolume> getDialogVolume(@Query("token") String token,
                                       @Query("shop_id") String shop_id);

    //充值弹窗用户优惠券列表
    @GET("coupon/list")
    Observable<HttpResultModel<List<VolumeDialogModel>>> getDialogVolumes(@Query("token") String token,
                                                                   @Query("shop_id") String shopId);


    //充值金额获取
    @GET("recharge/option")
    Call<RechargeModel> getRechargeInfo();

    //检测是否可评价
    @GET("shop/course/appraise/check")
    Call<AppointmentResult> checkAppraise(@Query("token") String token,
                                          @Query("coach_id") String coach_id,
                                          @Query("shop_id") String shop_id);

    //场馆地图
    @GET("shop/map")
    Call<MapShop> getMapShop(@Query("token") String token,
                             @Query("east_longitude") String east_longitude,
                             @Query("north_latitude") String north_latitude,
                             @Query("current_longitude") String current_longitude,
                             @Query("current_latitude") String current_latitude);

    //瑜伽地点获取
    @GET("shop/list")
    Call<ShopListModel> getShopList(@Query("site_id") String site_id,
                                    @Query("east_longitude") String east_longitude,
                                    @Query("north_latitude") String north_latitude,
                                    @Query("offset") String offset,
                                    @Query("size") String size);

    //团课预约
    @FormUrlEncoded
    @POST("shop/course/apply")
    Call<AppointmentResult> postClassAppointment(@Field("token") String token,
                                                 @Field("shop_id") String shop_id,
                                                 @Field("course_id") String course_id,
                                                 @Field("mp_id") String mp_id,
                                                 @Field("coupon_id") String coupon_id,
                                                 @Field("apply_type") String apply_type);

    //会籍卡
    @GET("member/card")
    Call<CardSelectModel> getCardSelect(@Query("shop_id") String shop_id,
                                        @Query("token") String token);

    //广播列表
    @GET("broadcast/list")
    Call<BrocastListModel> getBrocastList(@Query("token") String token,
                                          @Query("site_id") int site_id,
                                          @Query("group_id") String group_id,
                                          @Query("offset") int offset,
                                          @Query("size") int size);

    //所有广播列表
    @GET("broadcast/site/list")
    Call<BrocastListModel> getAllBroadCastList(@Query("token") String token,
                                               @Query("offset") int offset,
                                               @Query("size") int size);

    /**
     * Fetches one broadcast by broadcast_id, sending the caller's token along with it. The result
     * type, BroadCastDetialModel, is also what postPushBroadCastText returns after creating a
     * broadcast, so a detail view can be filled from either response without a second parser.
     * Replies and praises for the same broadcast_id come from getCircleReplyList and
     * getPriaiseList.
     */
    @GET("broadcast/detail")
    Call<BroadCastDetialModel> getBroadCastDetial(@Query("token") String token,
                                                  @Query("broadcast_id") String broadcast_id);

    //广播回复列表
    @GET("broadcast/reply")
    Call<ReplyModel> getCircleReplyList(@Query("token") String token,
                                        @Query("broadcast_id") String broadcast_id,
                                        @Query("offset") int offset,
                                        @Query("size") int size);

    //广播点赞列表
    @GET("broadcast/praise/list")
    Call<BroacastPriaseListModel> getPriaiseList(@Query("token") String token,
                                                 @Query("broadcast_id") String brocastId);

    //举报广播
    @GET("broadcast/report")
    Call<AppointmentResult> postReportBroadcast(@Query("token") String token,
                                                @Query("group_id") String group_id,
                                                @Query("broadcast_id") String broadcast_id,
                                                @Query("report_type") int report_type);

    //获取用户所在圈子
    @GET("member/group")
    Call<CircleId> getCircleId(@Query("token") String token);

    //场馆详情
    @GET("shop/info")
    Call<ShopDetialModel> getShopDetailModel(@Query("shop_id") String shop_id);

    //点赞
    @FormUrlEncoded
    @POST("broadcast/praise")
    Call<AppointmentResult> postLikeBroadCast(@Field("token") String token,
                                              @Field("broadcast_id") String brocastId,
                                              @Field("reply_to_id") String reply_to);

    //删除广播
    @GET("broadcast/del")
    Call<AppointmentResult> postDeleteBroadCastItem(@Query("token") String token,
                                                    @Query("broadcast_id") String brocastId);

    //上传广播图片
    @Multipart
    @POST("broadcast/image/add")
    Call<AppointmentResult> postPushBroadCastImage(@Query("token") String token,
                                                   @Query("broadcast_id") String brocastId,
                                                   @PartMap Map<String, RequestBody> files);

    //获取教练日期
    @GET("coach/calendar")
    Call<TeacherDateModel> getTeacherDate(@Query("token") String token);

    //所有教练
    @GET("coach/list/new")
    Observable<HttpResultModel<List<MainTeacherModel>>> getTeacherList(@QueryMap Map<String, String> params);

    //广播置顶
    @GET("broadcast/top")
    Call<AppointmentResult> postToBroadcastTop(@Query("token") String token,
                                               @Query("broadcast_id") String brocastId,
                                               @Query("group_id") String group_id);

    //分享点赞
    @FormUrlEncoded
    @POST("share/praise")
    Call<AppointmentResult> sharePraise(@Field("token") String token,
                                        @Field("share_id") String share_id);

    //附近教练
    @GET("coach/map")
    Call<MapPrivateTeacher> getMapPrivateTeachers(@Query("site_id") String site_id,
                                                  @Query("east_longitude") String east_longitude,
                                                  @Query("north_latitude") String north_latitude);

    //教练详情
    @GET("coach/info")
    Call<TeacherModel> getTeacherInfo(@Query("token") String token,
                                      @Query("coach_id") String coach_id);

    //教练主页
    @GET("coach/home")
    Call<TeacherInstraction> getTeacherInstraction(@Query("coach_id") String coach_id,
                                                   @Query("token") String token);

    //教练单日课程
    @GET("coach/course/day")
    Call<TeacherClassDayModel> getTeacherCourseDay(@Query("token") String token,
                                                   @Query("coach_id") String coach_id,
                                                   @Query("date_time") String date_time,
                                                   @Query("course_status") String course_status);

    //教练课程列表
    @GET("coach/course/list")
    Call<TeacherTeamPrivate> getTeacherClass(@Query("token") String token,
                                             @Query("coach_id") String coach_id,
                                             @Query("offset") int offset,
                                             @Query("size") String size,
                                             @Query("type") int type);

    //教练教课价格
    @GET("coach/price")
    Call<TeacherPrice> getTeacherPriceList(@Query("token") String token,
                                           @Query("coach_id") String coach_id);

    //回访列表
    @GET("coach/reserve/visit/list")
    Call<TeacherRerveVisitModel> getReserveVisitList(@Query("token") String token,
                                                     @Query("reserve_id") String reserve_id,
                                                     @Query("offset") String offset,
                                                     @Query("size") String size);

    //教练评价列表
    @GET("coach/reserve/comment/list")
    Call<TeacherRerveVisitModel> getReserveCommentList(@Query("token") String token,
                                                       @Query("reserve_id") String reserve_id,
                                                       @Query("offset") String offset,
                                                       @Query("size") String size);

    //教练教课点评
    @FormUrlEncoded
    @POST("course/appraise")
    Call<ResponseBody> postTeacherEvalate(@Field("token") String token,
                                          @Field("apply_id") String apply_id,
                                          @Field("level") String level,
                                          @Field("content") String content,
                                          @Field("is_hide") int is_hide);

    //教练评价列表
    @GET("shop/course/appraise/list")
    Call<TeacherEvalated> getTeacherEvalateList(@Query("coach_id") String coach_id,
                                                @Query("shop_id") String shop_id,
                                                @Query("offset") int offset,
                                                @Query("size") String size);

    //添加教练休息日
    @FormUrlEncoded
    @POST("coach/reset/add")
    Call<AppointmentResult> postAddRestDay(@Field("token") String token,
                                           @Field("coach_id") String coach_id,
                                           @Field("date_time") String date_time);

    //教练包课
    @GET("coach/product/private")
    Call<TeacherClassPackageModel> getTeacherClassPackage(@Query("coach_id") String coach_id);

    //获取教练请假时间列表
    @GET("coach/schedule/info")
    Call<TeacherEditTime> getTeacherTimeInfo(@Query("token") String token,
                                             @Query("coach_id") String coach_id,
                                             @Query("month") String month);

    //添加教练请假时间
    @GET("coach/schedule/add")
    Call<AppointmentResult> getTeacherTime(@QueryMap Map<String, String> parmas);

    //编辑教练请假时间
    @GET("coach/schedule/edit")
    Call<AppointmentResult> getEditTeacherTime(@QueryMap Map<String, String> parmas);

    //按日获取教练列表
    @GET("coach/list/day")
    Call<TeacherClassModel> getManagerEditCoachList(@QueryMap Map<String, String> parmas);

    //教练选择
    @GET("coach/list")
    Call<TeacherClassModel> getManagerCoachList(@QueryMap Map<String, String> parmas);

    //日程
    @GET("coach/course/month")
    Call<MonthClassInfo> getTeacherClassInfo(@Query("token") String token,
                                             @Query("coach_id") String coach_id,
                                             @Query("date_time") String date_time);

    //获取所有未确认课程(月)
    @GET("coach/course/prepare/month")
    Call<MonthClassInfo> getTeacherClassMonthUnconfirm(@Query("token") String token,
                                                       @Query("date_time") String date_time);

    //获取所有未确认课程(日)
    @GET("coach/course/prepare/day")
    Call<ManagerClassUnconfirmModel> getTeacherClassDayUnconfirm(@Query("token") String token,
                                                                 @Query("date_time") String date_time);

    //获取当日课程
    @GET("coach/course/day/new")
    Call<ManagerClassList> getTeacherClassList(@Query("coach_id") String coach_id,
                                               @Query("token") String token,
                                               @Query("date_time") String date_time);

    //教练课程签到
    @GET("coach/course/sign")
    Call<AppointmentResult> getTeacherSign(@Query("token") String token,
                                           @Query("course_id") String course_id);

    //取消私教课
    @GET("coach/private/cancel")
    Call<AppointmentResult> teacherCancelClass(@Query("token") String token,
                                               @Query("income_id") String income_id);
    //完成私教课
    @GET("coach/private/verify")
    Call<AppointmentResult> teacherFinishClass(@Query("token") String token,
                                               @Query("income_id") String income_id);

    //教课未结算和本月结算
    @GET("coach/wage")
    Call<TeacherSalaryInfoModel> getTeacherCurrentSalaryData(@Query("token") String token);

    //本月更多薪资
    @GET("coach/wage/list")
    Call<TeacherMoreSalaryBean> getMoreSalaryListData(@Query("token") String token,
                                                      @Query("offset") String offset,
                                                      @Query("size") String size);

    //薪资基本细节
    @GET("manager/wage/basic")
    Call<WageBasicModel> getManagerWageBasicDetail(@Query("token") String token,
                                                   @Query("month") String month);

    //薪资基本细节
    @GET("coach/wage/basic")
    Call<WageBasicModel> getWageBasicDetail(@Query("token") String token,
                                            @Query("month") String month);

    //薪资课程细节
    @GET("coach/wage/course")
    Call<TeacherCourseFeeModel> getWageCourseData(@Query("token") String token,
                                                  @Query("month") String month,
                                                  @Query("offset") String offset,
                                                  @Query("size") String size);

    //薪资绩效细节
    @GET("manager/wage/commission")
    Call<WageCommissionModel> getManagerWageCommissionData(@Query("token") String token,
                                                           @Query("month") String month,
                                                           @Query("offset") String offset,
                                                           @Query("size") String size);

    //薪资绩效细节
    @GET("coach/wage/commission")
    Call<WageCommissionModel> getWageCommissionData(@Query("token") String token,
                                                    @Query("month") String month,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    //薪资激励细节
    @GET("manager/wage/bonus")
    Call<WageBoundsModel> getManagerWageBonusData(@Query("token") String token,
                                                  @Query("month") String month,
                                                  @Query("offset") String offset,
                                                  @Query("size") String size);

    //薪资激励细节
    @GET("coach/wage/bonus")
    Call<WageBoundsModel> getWageBoundsData(@Query("token") String token,
                                            @Query("month") String month,
                                            @Query("offset") String offset,
                                            @Query("size") String size);

    //广告图片列表
    @GET("advert/list")
    Call<YogaWayAdvertModel> getAdvertPicList(@Query("site_id") String site_id,
                                              @Query("type") String type);

    /**
     * 广告详情列表
     *
     * @param advertId
     * @return
     */
    @GET("advert/detail")
    Call<AdvertPackageModel> getPackageListData(@Query("advert_id") String advertId);

    //获取私教卡正课类型
    @GET("private/type/list")
    Call<ClassTypeModel> getClassSortInfo();

    //获取正课列表
    //根据请求来选择
    @GET("private/list")
    Call<PrivateClassModel> getPrivateClassList(@Query("type_id") int type,
                                                @Query("offset") int offset,
                                                @Query("size") int size);

    //获取场馆详情
    @GET("shop/course/product")
    Observable<HttpResultModel<ShopDetailFragmentModel>> getShopDetail(@Query("token") String token, @Query("shop_id") String shopId);

    //获取我的私教课
    @GET("coach/private/list")
    Call<TeacherPrivateClassModel> getTeacherPrivateClassList(@Query("token") String token,
                                                              @Query("coach_id") String coach_id,
                                                              @Query("offset") int offset,
                                                              @Query("size") int size,
                                                              @Query("course_status") int course_status);

    //获取私教课详情
    @GET("private/detail")
    Call<PrivateClasDetailModel> getPrivateClassDetail(@Query("course_id") String course_id);

    //私教课类型选择
    @GET("private/verify")
    Call<AppointmentResult> getVerifyClass(@Query("token") String token,
                                           @Query("price_id") String price_id);

    //私教课程预约之选择用户列表
    @GET("coach/member")
    Call<TeacherSelectMemberModel> getPrivateMemberList(@Query("token") String token,
                                                        @Query("search") String search);

    //获取用户可用优惠券列表
    @GET("member/coupon")
    Call<VolumeModels> getVolumeList(@Query("token") String token,
                                     @Query("category") String category,
                                     @Query("product_id") String product_id,
                                     @Query("fee") String fee,
                                     @Query("offset") int offset,
                                     @Query("size") int size);


    //完成又不完整获取会员卡次数
    @GET("member/product")
    Call<MemberStatueModel> getMemberOrderList(@Query("token") String token,
                                               @Query("product_cat") String product_cat,
                                               @Query("offset") int offset,
                                               @Query("size") String size,
                                               @Query("member_id") String member_id);

    //团课签到
    @GET("member/course/sign")
    Call<AppointmentResult> postSingleClass(@Query("token") String token,
                                            @Query("apply_id") String apply_id);

    //私教课程预约确认
    @FormUrlEncoded
    @POST("coach/course/apply")
    Call<AppointmentResult> postPrivateAppointment(@Field("token") String token,
                                                   @Field("course_id") String course_id,
                                                   @Field("pay_type") String pay_type,
                                                   @Field("coupon_id") String coupon_id,
                                                   @Field("apply_type") String apply_type);


    //会员订单信息
    @GET("member/order")
    Call<OrderModel> getOrderList(@Query("token") String token,
                                  @Query("order_status") String order_status,
                                  @Query("offset") String offset,
                                  @Query("size") String size);

    //新建订单接口
    @FormUrlEncoded
    @POST("order/create")
    Call<OrderCreate> postCreateOrder(@FieldMap Map<String, String> map);

    //订单确认支付
    @FormUrlEncoded
    @POST("pay/confirm")
    Call<OrderConfirm> postConfirmOrder(@Field("token") String token,
                                        @Field("order_id") String order_id,
                                        @Field("gateway") String gateway);

    //入会资格测试申请者信息 1
    @GET("body/test/apply/info")
    Call<OrderTestInfoModel> getOrderTestInfo(@Query("token") String token);


    //入会资格测试申请 2
    @FormUrlEncoded
    @POST("body/test/apply")
    Call<AppointmentResult> postApplyTest(@FieldMap Map<String, String> params);

    //入会资格测试查询用户测试状态，3
    @GET("body/test/member")
    Call<BodyTestInfoModel> getBodyTestInfo(@Query("token") String token);


    //获取签到码
    @GET("group/sign")
    Call<SinginModel> signIn(@Query("token") String token,
                             @Query("group_id") String group_id);

    //获取圈子成员
    @GET("group/member")
    Call<CircleMember> getCircleMember(@Query("token") String token,
                                       @Query("group_id") String group_id,
                                       @Query("offset") String offset,
                                       @Query("size") int size);

    //瑜伽圈设置头部
    @GET("group/info")
    Call<CircleHeaderModel> getCircleHeaderMessage(@Query("token") String token,
                                                   @Query("group_id") String group_id);

    //瑜伽圈设置选择
    @GET("group/list/new")
    Call<CircleSelectModel> getCircleListSelect(@QueryMap Map<String, String> params);

    //加入圈子
    @FormUrlEncoded
    @POST("group/join")
    Call<AppointmentResult> joinCircle(@Field("token") String token,
                                       @Field("group_id") String group_id);

    //退出圈子
    @FormUrlEncoded
    @POST("group/quit")
    Call<AppointmentResult> postExitgroup(@Field("token") String token,
                                          @Field("group_id") String group_id);

    //物料详情
    @GET("shop/material/info")
    Call<MaterialDetailModel> getMaterialDetailMessage(@Query("token") String token,
                                                       @Query("material_id") String material_id);

    //物料提交订单
    @FormUrlEncoded
    @POST("shop/material/order")
    Call<AppointmentResult> postMaterialOrder(@FieldMap Map<String, String> map);

    //物料列表
    @GET("shop/material/list")
    Call<MaterialListModel> getMaterialListData(@Query("token") String token);

    //课程日历月主页
    @GET("manager/course/month")
    Call<MonthClassInfo> getMonthClassInfo(@Query("token") String token,
                                           @Query("date_time") String date_time,
                                           @Query("shop_id") String shop_id);

    //课程日历列表
    @GET("manager/course/list")
    Call<ClassInfo> getManagerClassList(@Query("token") String token,
                                        @Query("date_time") String date_time,
                                        @Query("type") String type,
                                        @Query("shop_id") String shop_id);


    //课程日历未确认主页
    @GET("manager/course/prepare/month")
    Call<MonthClassInfo> getManagerClassMonthUnconfirm(@Query("token") String token,
                                                       @Query("shop_id") String shop_id,
                                                       @Query("date_time") String date_time);


    //课程日历日未确认主页
    @GET("manager/course/prepare/day")
    Call<ManagerClassUnconfirmModel> getManagerClassDayUnconfirm(@Query("token") String token,
                                                                 @Query("shop_id") String shop_id,
                                                                 @Query("date_time") String date_time);

    //管理者主页
    @GET("manager/todo")
    Call<ManagerToDoBean> getManagerTodoInfo(@Query("token") String token,
                                             @Query("shop_id") String shop_id);

    //教练主页
    @GET("coach/todo")
    Call<ManagerToDoBean> getTeacherTodoInfo(@Query("token") String token);

    //管理者信息
    @GET("manager/info")
    Call<MangerInfoModel> getManagerInfo(@Query("manager_id") String manager_id);

    //健身卡办理--有效次数
    @GET("manager/member/card/indate")
    Call<ManagerCardIndateModel> getManagerCardIndate(@Query("token") String token,
                                                      @Query("useful_amount") String useful_amount,
                                                      @Query("useful_type") String useful_type,
                                                      @Query("use_time") String use_time,
                                                      @Query("extra_days") String extra_days);

    //健身卡办理--优惠
    @GET("shop/discount")
    Call<ManagerRechargeDiscount> getManagerDiscount(@Query("token") String token);

    /**
     * Looks up a mobile number through member/check with the token and parses the answer into
     * ManagerCheckMemberPhone. The annotation is not marked encoded, so Retrofit URL-encodes the
     * mobile value before it goes into the query string. Characters such as a plus sign or a space
     * therefore reach the server escaped rather than altering the URL.
     */
    @GET("member/check")
    Call<ManagerCheckMemberPhone> getManagerCheckPhone(@Query("token") String token,
                                                       @Query("mobile") String mobile);

    //Shop图片删除
    @GET("shop/image/delete")
    Call<AppointmentResult> postDeleteShopPhoto(@Query("token") String token,
                                                @Query("shop_id") String shop_id,
                                                @Query("gallery_id") String gallery_id);

    //获取用户所属瑜伽馆
    @GET("member/shop")
    Call<ShopDetialModel> getMemberShop(@Query("token") String token);

    //场馆账户
    @GET("shop/account")
    Call<ShopAccountModel> getCurrentShopAccount(@Query("token") String token,
                                                 @Query("shop_id") String shop_id);

    //通过月来获取场馆账簿列表
    @GET("shop/account/list")
    Call<ShopAccountMonthModel> getShopAccountOfMonth(@Query("token") String token,
                                                      @Query("shop_id") String shop_id,
                                                      @Query("offset") String offset,
                                                      @Query("size") String size);

    //收益详情
    @GET("shop/account/income")
    Call<ShopAccountIncomeDetailModel> getShopAccountInComeDetail(@Query("token") String token,
                                                                  @Query("shop_id") String shop_id,
                                                                  @Query("offset") String offset,
                                                                  @Query("size") String size,
                                                                  @Query("month") String month);

    //支出详情
    @GET("shop/account/expend")
    Call<ShopAccountIncomeDetailModel> getShopAccountExpendDetail(@Query("token") String token,
                                                                  @Query("shop_id") String shop_id,
                                                                  @Query("offset") String offset,
                                                                  @Query("size") String size,
                                                                  @Query("month") String month);

    //会员身心测试列表
    @GET("body/test/member/list")
    Call<MTMemberTestModel> getMemberTestList(@Query("token") String token,
                                              @Query("coach_id") String coach_id,
                                              @Query("manager_id") String manager_id,
                                              @Query("member_id") String member_id,
                                              @Query("offset") String offset,
                                              @Query("size") String size);

    //运营通知列表
    @GET("shop/notice")
    Observable<HttpResultModel<List<NoticeModel>>> getNoticeList(@QueryMap Map<String, String> params);

    @GET("recharge/notice")
    Call<ResponseBody> getNoticeInfo();

    /**
     * 身心测试查询测试结果 4
     */
    @GET("body/test/detail")
    Call<MTMemberTestInfo> getMemberTestDetail(@Query("token") String token,
                                               @Query("coach_id") String coach_id,
                                               @Query("manager_id") String manager_id,
                                               @Query("member_id") String member_id,
                                               @Query("test_id") String test_id);

    /**
     * 身心测试创建评测系统条目 7
     */
    @GET("body/test/info")
    Call<MTMemberTestInfo> getCreateTestInfo(@Query("token") String token,
                                             @Query("member_id") String member_id,
                                             @Query("cat_id") String cat_id,
                                             @Query("coach_id") String coach_id);

    /**
     * 教练端查看未测评人员 8
     */
    @GET("body/test/apply/list")
    Call<MTTestUntestMember> getMTTestUntestMembers(@QueryMap Map<String, String> map);

    /**
     * 上传体测图片 9
     */
    @Multipart
    @POST("yoga/photo/upload")
    Call<MTTestUploadPicModel> upLoadMTTestPic(@Query("token") String token,
                                               @Part("image\";filename=\"avatar.jpg")
                                                       RequestBody file);

    /**
     * 添加身心测试信息 10
     */
    @FormUrlEncoded
    @POST("body/test/add")
    Call<AppointmentResult> postCreateTestInfo(@FieldMap Map<String, String> map);

    /**
     * 修改身心测试信息 11
     */
    @FormUrlEncoded
    @POST("body/test/edit")
    Call<AppointmentResult> postEditTestInfo(@FieldMap Map<String, String> map);

    /**
     * 管理者添加教练 12
     */
    @GET("manager/coach/add")
    Call<AppointmentResult> managerAddCoach(@Query("token") String token,
                                            @Query("shop_id") String shop_id,
                                            @Query("mobile") String mobile,
                                            @Query("nick_name") String nick_name);

    /**
     * 管理者删除教练 13
     */
    @GET("manager/coach/del")
    Call<AppointmentResult> managerDelTeacher(@Query("token") String token,
                                              @Query("shop_id") String shop_id,
                                              @Query("coach_id") String coach_id);

    /**
     * 管理者添加课程选择分类 5
     */
    @GET("shop/course/cat")
    Call<ManagerSelectClass> getSelectClass(@Query("type") String type);

    /**
     * 管理者创建课程 6
     */
    @FormUrlEncoded
    @POST("manager/course/add")
    Call<DayClassInfo> addClassInfo(@FieldMap Map<String, String> map);

    /**
     * 修改课程 7
     */
    @FormUrlEncoded
    @POST("manager/course/edit")
    Call<DayClassInfo> editClassInfo(@FieldMap Map<String, String> map);

    /**
     * 删除课程 8
     */
    @FormUrlEncoded
    @POST("manager/course/del")
    Call<DayClassInfo> deleteClassInfo(@Field("token") String token,
                                       @Field("course_id") String course_id);

    /**
     * 查看单日课程信息 9
     */
    @GET("manager/course/day")
    Call<DayClassInfo> getDayClassInfo(@Query("token") String token,
                                       @Query("date_time") String date_time);

    /**
     * 报名信息 10
     */
    @FormUrlEncoded
    @POST("shop/course/member")
    Call<ApplyInfoModel> postApplyInfo(@Field("token") String token,
                                       @Field("course_id") String course_id,
                                       @Field("offset") String offset,
                                       @Field("size") String size);

    /**
     * 管理者确认/取消课程 11
     */
    @FormUrlEncoded
    @POST("manager/course/verify")
    Call<AppointmentResult> postManagerSignYes(@Field("token") String token,
                                               @Field("coach_id") String coach_id,
                                               @Field("course_id") String course_id);

    /**
     * Refusal counterpart of postManagerSignYes. The same three form fields, token, coach_id and
     * course_id, go to manager/course/refuse instead of manager/course/verify. Both return
     * AppointmentResult, so the caller knows which outcome it asked for by the method it invoked,
     * not by the response type. Swapping coach_id and course_id compiles, because both are
     * Strings, but sends the wrong values under each key.
     */
    @FormUrlEncoded
    @POST("manager/course/refuse")
    Call<AppointmentResult> postManagerSignNo(@Field("token") String token,
                                              @Field("coach_id") String coach_id,
                                              @Field("course_id") String course_id);

    /**
     * 管理者教练审核信息 12
     */
    @GET("manager/course/info")
    Call<ManagerClassInfo> getManagerClass(@Query("token") String token,
                                           @Query("course_id") String course_id);

    /**
     * 管理者编辑审核课程 13
     */
    @FormUrlEncoded
    @POST("manager/course/verify/edit")
    Call<DayClassInfo> ClassInfoEdit(@FieldMap Map<String, String> map);

    /**
     * 管理者新建审核课程 14
     */
    @FormUrlEncoded
    @POST("manager/course/verify/add")
    Call<DayClassInfo> postAddManagerClass(@FieldMap Map<String, String> map);

    /**
     * 管理者删除审核课程 15
     */
    @FormUrlEncoded
    @POST("manager/course/verify/del")
    Call<AppointmentResult> deleteManagerClass(@Field("token") String token,
                                               @Field("course_id") String course_id,
                                               @Field("shop_id") String shop_id);

    /**
     * 管理者获取会员信息 16
     */
    @GET("manager/member/info")
    Call<ManagerMemberInfo> getMemberInfo(@Query("member_id") String member_id,
                                          @Query("token") String token,
                                          @Query("shop_id") String shop_id);

    /**
     * 管理者获取会员信息--会员卡 17
     */
    @GET("manager/member/card")
    Call<ManagerMemberCard> getMemberCards(@Query("member_id") String member_id,
                                           @Query("token") String token,
                                           @Query("shop_id") String shop_id);

    /**
     * 管理者获取会员信息--预约记录 18
     */
    @GET("manager/member/apply")
    Call<ManagerMemberAppointNotes> getMemberAppointmentNotes(@Query("member_id") String member_id,
                                                              @Query("token") String token,
                                                              @Query("offset") String offset,
                                                              @Query("size") String size);

    /**
     * 管理者卡种列表 19
     */
    @GET("manager/card/list")
    Call<ManagerCardsModel> getManagerCardsListData(@Query("token") String token,
                                                    @Query("shop_id") String shop_id,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    /**
     * 管理者获取会员信息--充值 20
     */
    @GET("manager/member/pay")
    Call<ManagerMemberPayNotes> getMemberPayNotes(@Query("member_id") String member_id,
                                                  @Query("token") String token,
                                                  @Query("offset") String offset,
                                                  @Query("size") String size);

    /**
     * 管理开会员卡 21
     */
    @FormUrlEncoded
    @POST("manager/member/recharge")
    Call<AppointmentResult> postManagerRecharge(@FieldMap Map<String, String> map);

    /**
     * 管理停卡 22
     */
    @FormUrlEncoded
    @POST("manager/member/card/stop")
    Call<AppointmentResult> postStopCard(@FieldMap Map<String, String> map);

    /**
     * 恢复会员卡 23
     */
    @FormUrlEncoded
    @POST("manager/member/card/start")
    Call<AppointmentResult> postReuseCard(@Field("token") String token,
                                          @Field("mp_id") String mp_id);

    /**
     * 管理者编辑会员卡 24
     */
    @GET("manager/member/card/info")
    Call<ManagerEditCardInfo> getManagerCardInfo(@Query("token") String token,
                                                 @Query("mp_id") String mp_id);

    /**
     * 管理者修改会员卡 25
     */
    @GET("manager/member/card/edit")
    Call<AppointmentResult> postManagerEditCard(@QueryMap Map<String, String> map);

    /**
     * 管理者获取卡种信息接口 26
     */
    @GET("manager/card/info")
    Call<ManagerTimeCardInfoModel> getManagerCardTimeInfo(@Query("token") String token,
                                                          @Query("product_id") String product_id);

    /**
     * 管理者创建时间卡信息接口 27
     */
    @FormUrlEncoded
    @POST("manager/card/add")
    Call<AppointmentResult> postManagerAddTimeCards(@FieldMap Map<String, String> map);

    /**
     * 管理者编辑时间卡信息接口 27
     */
    @GET("manager/card/edit")
    Call<AppointmentResult> postEditTimeCard(@QueryMap Map<String, String> map);

    /**
     * 管理者停卡时间卡 28
     */
    @GET("manager/card/market")
    Call<AppointmentResult> deleteTimeCardDel(@Query("token") String token,
                                              @Query("shop_id") String shop_id,
                                              @Query("product_id") String product_id);

    /**
     * 管理者获取会员信息--查看会员次卡/时间卡记录 30
     */
    @GET("manager/course/card")
    Call<ManagerMemberCardNotes> getMemberCardNotes(@Query("mp_id") String mp_id,
                                                    @Query("token") String token,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);
    //会员扣费
    @FormUrlEncoded
    @POST("manager/member/payment")
    Call<AppointmentResult> postManagerCut(@FieldMap Map<String, String> map);

    /**
     * 获取团课列表
     */
    @GET("manager/course/data")
    Call<ManagerCourseDataModel> getCourseDataList(@Query("token") String token,
                                                   @Query("shop_id") String shop_id,
                                                   @Query("offset") String offset,
                                                   @Query("size") String size);
    /**
     * 获取团课详情
     * @param params
     * @return
     */
    @GET("manager/course/data/normal")
    Call<ManagerCourseDataDetailModel> getCourseDataDetail(@QueryMap Map<String, String> params);
    /**
     * 获取团课详情（预约记录）
     * @param params
     * @return
     */
    @GET("manager/course/data/reserve")
    Call<ManagerCourseDataReserveModel> getCourseDetailReserve(@QueryMap Map<String, String> params);
    /**
     * 获取团课包课程
     */
    @GET("course/cat")
    Call<ManagerContainerClassModel> getContainerClass(@Query("token") String token);


    /**
     * 添加导入订单
     *
     * @param parmas
     * @return
     */
    @FormUrlEncoded
    @POST("manager/import/add")
    Call<AppointmentResult> postAddInComeOrder(@FieldMap Map<String, String> parmas);

    /**
     * Multipart overload of the form-encoded postAddInComeOrder above, used when an invoice image
     * is attached; both target manager/import/add. Because this version is multipart, the map
     * entries travel in the query string and the body carries a single part. The part name embeds
     * a filename, so the Content-Disposition header reads
     * name="invoice_image";filename="invoice_image.jpg" and the server sees a file upload. The
     * edit overload further down names its part image instead.
     */
    @Multipart
    @POST("manager/import/add")
    Call<AppointmentResult> postAddInComeOrder(@QueryMap Map<String, String> parmas,
                                               @Part("invoice_image\";filename=\"invoice_image.jpg") RequestBody file);

    /**
     * 编辑导入订单
     * @param parmas
     * @return
     */
    @FormUrlEncoded
    @POST("manager/import/edit")
    Call<AppointmentResult> postEditInComeOrder(@FieldMap Map<String, String> parmas);

    /**
     * 编辑导入订单并上传发票
     * @param parmas
     * @return
     */
    @Multipart
    @POST("manager/import/edit")
    Call<AppointmentResult> postEditInComeOrder(@QueryMap Map<String, String> parmas, @Part("image\";filename=\"invoice_image.jpg") RequestBody file);

    /**
     * 获取导入订单
     */
    @GET("manager/import/info")
    Call<ManagerImportOrderModel> getManagerImportInfo(@Query("token") String token,
                                                       @Query("order_id") String order_id);


    /**
     * 删除导入订单
     */
    @GET("manager/import/del")
    Call<AppointmentResult> deleteIncomeOrder(@Query("token") String token,
                                              @Query("order_id") String order_id);


    /**
     * 获取导入订单列表
     */
    @GET("manager/order")
    Call<PartnerPayModel> getManagerInCome(@Query("token") String token,
                                           @Query("index") int index,
                                           @Query("status") String status,
                                           @Query("shop_id") String shop_id);

    //场馆日报详情
    @GET("manager/statement/info")
    Call<ShopManagerDailyInfoModel> getManagerDailyInfo(@Query("token") String token,
                                                        @Query("shop_id") String shop_id,
                                                        @Query("date_time") String date_time,
                                                        @Query("statement_id") String statement_id);

    /**
     * Returns the raw ResponseBody for one expense, so the caller parses it. The query key sent is
     * expend_id, whatever the Java parameter is called. The body is fully buffered before delivery
     * and is consumed by the first read. getManagerImportInfo, by comparison, gets a typed model
     * for an import order.
     */
    @GET("manager/expend/info")
    Call<ResponseBody> getManagerExpendInfo(@Query("token") String token,
                                       @Query("expend_id") String exprnd_id);

    //管理者点评教练
    @FormUrlEncoded
    @POST("manager/course/appraise")
    Call<AppointmentResult> postManagerAppraise(@FieldMap Map<String, String> map);

    //管理者获取点评选项
    @GET("manager/course/appraise/option")
    Call<ManagerAppraiseModel> getManagerAppraise(@Query("token") String token);

    //管理者获取教练评论列表
    @GET("manager/course/appraise/list")
    Call<TeacherEvalated> getManagerEvaluateList(@Query("token") String token,
                                                 @Query("coach_id") String coach_id,
                                                 @Query("offset") int offset,
                                                 @Query("size") String size);

    //管理者储值列表
    @GET("manager/statement/recharge")
    Call<ManagerStoreValueListModel> getManagerStoreValueList(@Query("token") String token,
                                                              @Query("shop_id") String shop_id,
                                                              @Query("date_time") String date_time,
                                                              @Query("month") String month);

    //管理者团课列表
    @GET("manager/statement/order")
    Call<FeatureOrderList> getManagerFeatureClassList(@Query("token") String token,
                                                      @Query("shop_id") String shop_id,
                                                      @Query("date_time") String date_time,
                                                      @Query("type") int type,
                                                      @Query("month") String month);

    //管理者支出列表
    @GET("manager/expend/list")
    Call<ExpendModel> getManagerExpendList(@Query("token") String token,
                                           @Query("status") String status,
                                           @Query("index") int index,
                                           @Query("shop_id") String shop_id);

    //添加支出
    @FormUrlEncoded
    @POST("manager/expend/add")
    Call<AppointmentResult> postAddExpend(@Field("token") String token,
                                          @Field("shop_id") String shop_id,
                                          @Field("expend_name") String expend_name,
                                          @Field("price") String price,
                                          @Field("expend_type") String expend_type);

    //添加支出
    @Multipart
    @POST("manager/expend/add")
    Call<AppointmentResult> postAddExpend(@Query("token") String token,
                                          @Query("shop_id") String shop_id,
                                          @Query("expend_name") String expend_name,
                                          @Query("price") String price,
                                          @Query("expend_type") String expend_type,
                                          @Part("image\";filename=\"expend.jpg") RequestBody file);

    //编辑支出
    @Multipart
    @POST("manager/expend/edit")
    Call<AppointmentResult> postUpdateExpend(@Query("token") String token,
                                             @Query("shop_id") String shop_id,
                                             @Query("expend_id") String expend_id,
                                             @Query("expend_name") String expend_name,
                                             @Query("invoice_image") String invoice_image,
                                             @Query("price") String price,
                                             @Query("expend_type") String expend_type,
                                             @Part("image\";filename=\"expend.jpg") RequestBody file);

    //编辑支出
    @FormUrlEncoded
    @POST("manager/expend/edit")
    Call<AppointmentResult> postUpdateExpend(@Field("token") String token,
                                             @Field("shop_id") String shop_id,
                                             @Field("expend_id") String expend_id,
                                             @Field("expend_name") String expend_name,
                                             @Field("invoice_image") String invoice_image,
                                             @Field("price") String price,
                                             @Field("expend_type") String expend_type);

    /**
     * 转发获取链接
     */
    @GET("share")
    Call<ShareModel> getShareInfo(@Query("token") String token);

    /**
     * 主页教练点击，查看教练课程信息
     */
    @GET("coach/course/info")
    Observable<HttpResultModel<ShopPrivateClassBean>> getShopInfoByTeacher(@Query("token") String token,
                                                                    @Query("east_longitude") String east_longitude,
                                                                    @Query("north_latitude") String north_latitude);

    /**
     * 会员优惠券
     */
    @GET("manager/member/coupon")
    Observable<HttpResultModel<List<VolumeModels.DataBean>>> getMemberVolumeList(@QueryMap Map<String, String> map);

    /**
     * 瑜伽馆业绩排行榜
     */
    @GET("shop/account/rank")
    Call<PerformanceRankModel> getShopPerformanceRankData(@Query("token") String token,
                                                          @Query("type") String type,
                                                          @Query("offset") String offset,
                                                          @Query("size") String size);

    /**
     * 教练排行榜
     */
    @GET("coach/card/rank")
    Call<PerformanceRankModel> getTeacherPerformanceRankData(@Query("token") String token,
                                                             @Query("type") String type,
                                                             @Query("offset") String offset,
                                                             @Query("size") String size);

    /**
     * 教练课程计划
     */
    @GET("curriculum/list")
    Call<TeacherPlanContainer> getTeacherPlanContainer(@Query("token") String token);

    //课程计划排序
    @FormUrlEncoded
    @POST("curriculum/sort")
    Call<AppointmentResult> postPlanSort(@Field("token") String token,
                                         @Field("plan_sort") String plan_sort);

    //添加课程计划
    @FormUrlEncoded
    @POST("curriculum/add")
    Call<AppointmentResult> postTeacherPlanAdd(@FieldMap Map<String, String> map);

    //编辑课程计划
    @FormUrlEncoded
    @POST("curriculum/edit")
    Call<AppointmentResult> postPlanUpdate(@Field("token") String token,
                                           @Field("plan_id") String plan_id,
                                           @Field("course_name") String course_name,
                                           @Field("course_introduction") String course_introduction);

    //删除课程计划
    @FormUrlEncoded
    @POST("curriculum/del")
    Call<AppointmentResult> postPlanDelete(@Field("token") String token,
                                           @Field("plan_id") String plan_id);

    //会员课程计划列表
    @GET("curriculum/member")
    Call<MemberClassPlanList> getMemberClassPlanList(@Query("token") String token,
                                                     @Query("product_id") String product_id);

    //提交课程总结
    @FormUrlEncoded
    @POST("curriculum/summary/add")
    Call<SummaryResultModel> postCommitTextCurriculum(@FieldMap Map<String, String> map);

    //上传课程总结图片
    @Multipart
    @POST("curriculum/summary/image/add")
    Call<AppointmentResult> postCommitCurriculumImage(@Query("token") String token,
                                                      @Query("summary_id") String summary_id,
                                                      @PartMap Map<String, RequestBody> files);

    //获取课程总结
    @GET("curriculum/summary/list")
    Call<AfterPhotoModel> getAfterClassPhotoList(@Query("token") String token,
                                                 @Query("product_id") String product_id);

    //删除课程总结
    @GET("curriculum/summary/del")
    Call<AppointmentResult> deleteCurriculumItem(@Query("token") String token,
                                                 @Query("summary_id") String summary_id);

    //获取考勤信息
    @GET("attend/info")
    Call<ManagerClockInfoModel> getManagerClockInfo(@Query("token") String token,
                                                    @Query("date_time") String date,
                                                    @Query("member_id") String member_id,
                                                    @Query("shop_id") String shop_id,
                                                    @Query("coach_id") String coach_id);

    //添加考勤
    @FormUrlEncoded
    @POST("attend/add")
    Call<AppointmentResult> postClockAdd(@Field("token") String token,
                                         @Field("address") String address,
                                         @Field("front_image") String front_image,
                                         @Field("whole_image") String whole_image,
                                         @Field("classroom") String classroom,
                                         @Field("toilet") String toilet);

    //编辑考勤
    @FormUrlEncoded
    @POST("attend/edit")
    Call<AppointmentResult> postClockEdit(@Field("token") String token,
                                          @Field("address") String address,
                                          @Field("date_time") String date_time,
                                          @Field("type") String type);

    //考勤列表
    @GET("attend/list")
    Call<ManagerClockListModel> getManagerClockList(@Query("token") String token,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    //包课列表
    @GET("manager/product/list")
    Call<MPrivateProductModel> getMPrivatePriductList(@Query("token") String token,
                                                      @Query("shop_id") String shop_id,
                                                      @Query("offset") String offset,
                                                      @Query("size") String size);

    //包课购买人数列表
    @GET("manager/product/member")
    Call<MPrivateMemberModel> getMPrivateMemberList(@Query("token") String token,
                                                    @Query("shop_id") String shop_id,
                                                    @Query("search") String search,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    //包课上下架
    @GET("manager/product/market")
    Call<AppointmentResult> postPrivateMarket(@Query("token") String token,
                                              @Query("product_id") String product_id);

    //会员处理健身卡剩余

    @GET("manager/member/discount")
    Call<ManagerMemberDiscount> getMemberDiscount(@Query("token") String token,
                                                  @Query("member_id") String member_id,
                                                  @Query("shop_id") String shop_id);

    /**
     * Reads one member's remaining balance at one shop from manager/member/balance. member_id is
     * the first argument here, as in getMemberInfo and getMemberCards, whereas getMemberDiscount
     * just above takes token first. Passing the two Strings in the wrong order compiles but sends
     * each value under the other key, so the argument order needs care when copying calls between
     * these methods.
     */
    @GET("manager/member/balance")
    Call<ManagerMemberRest> getMemberRest(@Query("member_id") String member_id,
                                          @Query("token") String token,
                                          @Query("shop_id") String shop_id);

    /**
     * Posts an arbitrary field map to manager/member/balance/indate and returns AppointmentResult.
     * Retrofit form-encodes each entry as key=value in the body. A map containing a null key or a
     * null value makes Retrofit throw IllegalArgumentException while building the request, before
     * anything is sent, so callers must leave optional entries out instead of mapping them to
     * null.
     */
    @FormUrlEncoded
    @POST("manager/member/balance/indate")
    Call<AppointmentResult> postManagerRestIndate(@FieldMap Map<String, String> map);

    /**
     * Searches one shop's members by search_value and level. offset is a String while size is an
     * int, so a first page of twenty ends in offset=0&size=20, because Retrofit calls toString on
     * the int. Passing null for level or search_value omits that key, but size cannot be omitted
     * since an int cannot be null.
     */
    @GET("manager/member/search")
    Call<ManagerRevisiteMemberModel> getSerchMember(@Query("token") String token,
                                                    @Query("shop_id") String shop_id,
                                                    @Query("search_value") String search_value,
                                                    @Query("level") String level,
                                                    @Query("offset") String offset,
                                                    @Query("size") int size);

    /**
     * Lists a shop's members with paging plus level, sort and type filters. sort and type are
     * ints, so unlike level they are sent on every request, for example sort=0&type=1, and cannot
     * be switched off by passing null. offset is a String and size an int, the same mix as
     * getSerchMember.
     */
    @GET("shop/member")
    Call<ManagerRevisiteMemberModel> getManagerMembers(@Query("token") String token,
                                                       @Query("shop_id") String shop_id,
                                                       @Query("offset") String offset,
                                                       @Query("size") int size,
                                                       @Query("level") String level,
                                                       @Query("sort") int sort,
                                                       @Query("type") int type);

    /**
     * Member return-visit list as an Observable, with every filter taken from the map and placed
     * in the query string. The subscriber receives HttpResultModel<List<ManagerCallBackModel>> and
     * must unwrap it itself. Each subscription sends a new request. New return visits are
     * submitted through postSubmitReturnList, which also answers through HttpResultModel.
     */
    @GET("manager/member/return/list")
    Observable<HttpResultModel<List<ManagerCallBackModel>>> getCallBackList(@QueryMap Map<String, String> map);

    /**
     * Token-only GET on manager/member/recharge/indate, parsed into ManagerRechargeIndateModel.
     * Unlike getManagerCardIndate, it sends no amount, type, use time or extra days, so its answer
     * depends only on the server's view of the token holder.
     */
    @GET("manager/member/recharge/indate")
    Call<ManagerRechargeIndateModel> getManagerRechargeIndate(@Query("token") String token);

    //删除管理者
    @FormUrlEncoded
    @POST("manager/admin/del")
    Call<AppointmentResult> postDeleteManager(@Field("token") String token,
                                              @Field("shop_id") String shop_id,
                                              @Field("manager_id") String manager_id);

    //添加管理者
    @GET("manager/admin/add")
    Call<AppointmentResult> addManager(@QueryMap Map<String, String> map);

    //提交回访
    @FormUrlEncoded
    @POST("manager/member/return/add")
    Observable<HttpResultModel<String>> postSubmitReturnList(@FieldMap Map<String, String> map);

    //充值支付
    @FormUrlEncoded
    @POST("recharge/pay")
    Call<RechargePayResult> postRechargePayResult(@Field("token") String token,
                                                  @Field("option_id") String option_id,
                                                  @Field("pay_type") String pay_type,
                                                  @Field("fee") String fee);

    //教练日报私教课
    @GET("coach/statement/order")
    Call<TDPrivateClassModel> getTDPrivateClass(@Query("token") String token,
                                                @Query("date_time") String date_time);


    //获取管理者列表
    @GET("manager/admin/list")
    Call<ManagerAdminModel> getManagerAdminList(@Query("token") String token,
                                                @Query("shop_id") String shop_id);

    //教练删除私教课
    @FormUrlEncoded
    @POST("coach/course/private/del")
    Call<AppointmentResult> deleteTeacherClass(@Field("token") String token,
                                               @Field("course_id") String course_id);

    /**
     * Refuses a pending course identified by prepare_id, posting token and prepare_id as form
     * fields to coach/course/prepare/refuse. postTeacherClassYes below posts exactly the same two
     * fields to coach/course/prepare/verify, so the two requests differ only in their URL.
     */
    @FormUrlEncoded
    @POST("coach/course/prepare/refuse")
    Call<AppointmentResult> postTeacherClassNo(@Field("token") String token,
                                               @Field("prepare_id") String prepare_id);

    /**
     * Confirmation counterpart of postTeacherClassNo. It uses the same token and prepare_id form
     * fields, posted to coach/course/prepare/verify, and returns AppointmentResult. On the manager
     * side, the same kind of prepare_id is used by deletePrepareClass and getPrepareInfo.
     */
    @FormUrlEncoded
    @POST("coach/course/prepare/verify")
    Call<AppointmentResult> postTeacherClassYes(@Field("token") String token,
                                                @Field("prepare_id") String prepare_id);

    /**
     * Creates a private course for a coach from a free-form field map posted to
     * coach/course/private/add. The signature fixes no field names, so the caller decides which
     * keys the body carries. Any null key or value in the map makes Retrofit throw before the
     * request is sent.
     */
    @FormUrlEncoded
    @POST("coach/course/private/add")
    Call<AppointmentResult> postTeacherAddClass(@FieldMap Map<String, String> map);

    /**
     * Edit counterpart of postTeacherAddClass, with the same map-based form body sent to
     * coach/course/private/edit. Removal of such a course goes through deleteTeacherClass, which
     * posts token and course_id to coach/course/private/del instead of a map.
     */
    @FormUrlEncoded
    @POST("coach/course/private/edit")
    Call<AppointmentResult> postTeacherEditClass(@FieldMap Map<String, String> map);

    /**
     * Manager-side cancellation of one booking, identified by apply_id rather than course_id,
     * posted with the token to manager/course/cancel. apply_id is the same key that
     * postSingleClass uses for member sign-in and postTeacherEvalate uses for appraisal.
     */
    @FormUrlEncoded
    @POST("manager/course/cancel")
    Call<AppointmentResult> postCancelClass(@Field("token") String token,
                                            @Field("apply_id") String apply_id);

    /**
     * Cancellation posted to shop/course/cancel with its fields drawn entirely from a map, so
     * which identifiers it carries is decided by the caller. The manager-side postCancelClass, by
     * contrast, fixes its fields to token and apply_id.
     */
    @FormUrlEncoded
    @POST("shop/course/cancel")
    Call<AppointmentResult> cancelOrder(@FieldMap Map<String, String> map);

    //删除待确认课程
    @FormUrlEncoded
    @POST("manager/course/del")
    Call<AppointmentResult> deletePrepareClass(@Field("token") String token,
                                               @Field("prepare_id") String prepare_id,
                                               @Field("shop_id") String shop_id);


    //上传头像
    @Multipart
    @POST("member/avatar")
    Call<AppointmentResult> uploadeAwater(@Query("token") String token,
                                          @Part("image\";filename=\"avatar.jpg")
                                                  RequestBody file);


    //上传图片获取路径
    @Multipart
    @POST("upload/image")
    Call<UploadImageResultModel> uploadMultipartDataToServer(@Query("token") String token,
                                                             @Part("image\";filename=\"invoice.jpg")
                                                                     RequestBody file);


    //取消排队
    @FormUrlEncoded
    @POST("course/queue/cancel")
    Call<AppointmentResult> postQueueCancel(@Field("token") String token,
                                            @Field("course_id") String course_id);

    //上传管理者头像
    @Multipart
    @POST("manager/avatar")
    Call<AppointmentResult> upLoadManagerAvatar(@Query("token") String token,
                                                @Query("manager_id") String manager_id,
                                                @Part("image\";filename=\"avatar.jpg") RequestBody file);

    //场馆当日课程
    @GET("manager/course/day/new")
    Call<ManagerClassList> getShopClassList(@Query("shop_id") String shop_id,
                                            @Query("token") String token,
                                            @Query("date_time") String date_time);

    //场馆储值卡列表
    @GET("shop/recharge")
    Observable<HttpResultModel<List<ShopVolumeListModel>>> getShopVolumeList(@Query("token") String token,
                                                                      @Query("shop_id") String shop_id);

    //场馆置顶
    @FormUrlEncoded
    @POST("shop/top")
    Call<AppointmentResult> postShopTop(@Field("token") String token,
                                        @Field("shop_id") String shop_id);

    //管理者场馆列表
    @GET("manager/shop")
    Observable<HttpResultModel<List<ManagerShopListModel>>> getShopManagerList(@Query("token") String token);

    //积分信息
    @GET("member/integration")
    Call<ResponseBody> getScore(@Query("token") String token);

    //积分排行榜
    @GET("member/integration/rank")
    Call<RankListModel> getScoreList(@Query("token") String token,
                                     @Query("offset") int offset,
                                     @Query("size") int size);

    //过期课程和已签到课程
    @GET("member/course")
    Call<MemberOrderModel> getMemberClassOrderList(@Query("token") String token,
                                                   @Query("offset") String offset,
                                                   @Query("size") String size);

    //体验课程列表
    @GET("experience/list")
    Call<TeacherExperienceList> getTeacherExperienceList(@Query("token") String token,
                                                         @Query("coach_id") String coach_id,
                                                         @Query("shop_id") String shop_id,
                                                         @Query("offset") String offset,
                                                         @Query("size") String size,
                                                         @Query("date_time") String date_time,
                                                         @Query("search_value") String search);

    //教练课程数据
    @GET("coach/course/data")
    Call<ManagerClassList> getTCPClassList(@Query("token") String token,
                                           @Query("coach_id") String coach_id,
                                           @Query("offset") String offset,
                                           @Query("size") String size);

    //获取体验课程详情
    @GET("experience/info")
    Call<TeacherExperienceInfo> getTeacherExperienceInfo(@Query("token") String token,
                                                         @Query("experience_id") String experience_id);

    //添加体验课程
    @FormUrlEncoded
    @POST("experience/add")
    Call<AppointmentResult> postExperienceCreate(@FieldMap Map<String, String> map);

    //编辑体验课程
    @FormUrlEncoded
    @POST("experience/edit")
    Call<AppointmentResult> postExperienceEdit(@FieldMap Map<String, String> map);

    //体验预约
    @FormUrlEncoded
    @POST("manager/course/experience")
    Call<AppointmentResult> postClassReappointment(@Field("token") String token,
                                                   @Field("course_id") String course_id,
                                                   @Field("nick_name") String nickname,
                                                   @Field("mobile") String mobile);

    //获取公培列表
    @GET("corporate/list")
    Call<TeacherCompanyModel> getTeacherCompanyListData(@Query("token") String token,
                                                        @Query("offset") String offset,
                                                        @Query("size") int size);

    //获取公培课程列表
    @GET("corporate/course/list")
    Call<TeacherCompanyCourseModel> getTeacherCompanyCourseList(@QueryMap Map<String, String> map);

    //添加公培课程
    @FormUrlEncoded
    @POST("corporate/course/add")
    Call<AppointmentResult> postAddTeacherCompanyClass(@FieldMap Map<String, String> map);

    //删除公培课程
    @FormUrlEncoded
    @POST("corporate/course/del")
    Call<AppointmentResult> postDeleteTeacherCompany(@Field("token") String token,
                                                     @Field("course_id") String course_id);

    //编辑公培课程
    @FormUrlEncoded
    @POST("corporate/course/edit")
    Call<AppointmentResult> postEditTeacherCompanyClass(@FieldMap Map<String, String> map);

    //教练私教预约列表
    @GET("coach/course/private/reserve")
    Call<PrivateOrderModel> getCoachPrivateOrderList(@Query("token") String token,
                                                     @Query("offset") String offset,
                                                     @Query("size") String size);

    //获学院头部方案
    @GET("college/term/list")
    Call<SchoolTrainModel> getSchoolTrainList(@Query("token") String token,
                                              @Query("type") String type);


    //获取所有学院列表
    @GET("/college/term/all")
    Call<SchoolTrainModel> getSchoolTrainAllList(@Query("token") String token,
                                                 @Query("type") String type,
                                                 @Query("offset") String offset,
                                                 @Query("size") String size);

    //学期报名
    @FormUrlEncoded
    @POST("college/term/apply")
    Call<AppointmentResult> postUploadTerm(@FieldMap Map<String, String> parmas);

    //获取学期学生列表
    @GET("college/term/student")
    Call<SchoolStudentModel> getSchoolTermStudent(@Query("token") String token,
                                                  @Query("term_id") String term_id);

    //获取内训课程
    @GET("train/course/internal")
    Call<TADrillModel> getTADrill(@Query("token") String token,
                                  @Query("index") String index,
                                  @Query("offset") String offset,
                                  @Query("size") String size);

    //获取工作坊课程
    @GET("train/course/workshop")
    Call<TADrillModel> getTAWorkShop(@Query("token") String token,
                                     @Query("index") String index,
                                     @Query("offset") String offset,
                                     @Query("size") String size);

    //获取免费进修课程
    @GET("train/course/free")
    Call<TeachAccompanyRefresherModel> getTARefresher(@Query("token") String token,
                                                      @Query("offset") String offset,
                                                      @Query("size") String size,
                                                      @Query("index") String index);

    //获取学院视频列表
    @GET("college/video/list")
    Call<CollegeListModel> getCollegeListData(@Query("token") String token,
                                              @Query("offset") String offset,
                                              @Query("size") String size);

    //获取学期选择列表
    @GET("college/student/term")
    Call<SchoolTrainModel> getCollegeStudentTerm(@Query("token") String token,
                                                   @Query("offset") String offset,
                                                   @Query("size") String size);

    //获取学期课程表
    @GET("college/term/schedule")
    Call<CollegeScheduleModel> getCollegeScheduleData(@Query("token") String token,
                                                      @Query("offset") String offset,
                                                      @Query("size") String size,
                                                      @Query("term_id") String term_id);

    //获取课件详情
    @GET("college/courseware/detail")
    Call<CourseWareDetailModel> getCourseDetailInfo(@Query("token") String token,
                                                    @Query("courseware_id") String courseware_id);

    //获取学员证书
    @GET("college/student/certificate")
    Call<CollegeStudentCertificate> getCollegeStudentCertificate(@Query("token") String token,
                                                                 @Query("offset") String offset,
                                                                 @Query("size") String size);

    //签到
    @GET("college/student/sign")
    Call<AppointmentResult> collegeClassSign(@Query("token") String token,
                                             @Query("schedule_id") String schedule_id);

    /**
     * 获取课件列表
     */
    @GET("college/courseware/list")
    Call<ManagerCourseWareModel> getCourseWareModel(@Query("token") String token,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    //教练课程分类设置
    @GET("course/cat")
    Call<TeacherCourseSetting> getTeacherCourseSetting(@Query("token") String token,
                                                       @Query("coach_id") String coach_id);

    //教练日报列表
    @GET("coach/statement/list")
    Call<TDListModel> getTDList(@Query("token") String token,
                                @Query("offset") String offset,
                                @Query("size") String size);

    //教练日报详情
    @GET("coach/statement/info")
    Call<TDInfoModel> getTDInfo(@Query("token") String token,
                                @Query("date_time") String date_time,
                                @Query("coach_id") String coach_id);

    //教练包课标注
    @FormUrlEncoded
    @POST("coach/card/markdown")
    Call<AppointmentResult> postMarDownProduct(@Field("token") String token,
                                               @Field("product_id") String product_id,
                                               @Field("markdown") int markdown);

    //培训课程签到
    @FormUrlEncoded
    @POST("train/course/sign")
    Call<AppointmentResult> postTrainingSign(@Field("token") String token,
                                             @Field("course_id") String course_id);

    //获取学员培训证书
    @GET("train/diploma")
    Call<TeachAccompanyCertificateModel> getTACertificate(@Query("token") String token,
                                                          @Query("offset") String offset,
                                                          @Query("size") String size);

    //获取学员培训信息
    @GET("train/info")
    Call<TeachAccompanyInfoModel> getTeachAccompanyInfo(@Query("token") String token);

    //修改教练信息
    @FormUrlEncoded
    @POST("coach/info/edit")
    Call<AppointmentResult> postUpdateTeacherInfo(@FieldMap Map<String, String> mapData);

    //获取用户培训切换数据
    @GET("train/course/train")
    Call<TeachAccompanyTrainingMoedl> getTATraining(@Query("token") String token,
                                                    @Query("term_id") String term_id,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size,
                                                    @Query("index") String index);

    //获取培训视频
    @GET("train/video")
    Call<TeachAccompanyVedioModel> getTAVedio(@Query("token") String token,
                                              @Query("offset") String offset,
                                              @Query("size") String size);

    //获取已完成培训课程
    @GET("train/course/student")
    Call<TrainFinishedClassModel> getTrainFinishedClassArray(@Query("token") String token);

    //场馆执照
    @GET("shop/license")
    Call<UserCertificationPhotoModel> getUserCertificationPhoto(@Query("token") String token,
                                                                @Query("shop_id") String shop_id);

    //添加自定义课程
    @FormUrlEncoded
    @POST("custom/add")
    Call<AppointmentResult> postTeacherCoustomAdd(@Field("token") String token,
                                                  @Field("course_name") String course_name,
                                                  @Field("introduction") String introduction);

    //确认私教课完成
    @FormUrlEncoded
    @POST("coach/course/private/verify")
    Call<AppointmentResult> postCompleteClass(@Field("token") String token,
                                              @Field("reserve_id") String reserve_id,
                                              @Field("date_time") String date_time);

    //删除自定义课程
    @FormUrlEncoded
    @POST("custom/del")
    Call<AppointmentResult> postTeacherCoustomDel(@Field("token") String token,
                                                  @Field("course_id") String course_id);

    //编辑自定义课程
    @FormUrlEncoded
    @POST("custom/edit")
    Call<AppointmentResult> postTeacherCoustomUpdate(@Field("token") String token,
                                                     @Field("course_id") String course_id,
                                                     @Field("course_name") String course_name,
                                                     @Field("introduction") String introduction);

    //自定义课程列表
    @GET("custom/list")
    Call<TeacherCompanyPlan> getTeacherCustomList(@Query("token") String token);

    //课程计划课程
    @GET("curriculum/course")
    Call<TeacherCompanyPlan> getTeacherCompanyPlan(@Query("token") String token,
                                                   @Query("plan_id") String plan_id);

    //储值优惠列表
    @GET("shop/recharge/discount")
    Call<ManagerDiscountModel> getDiscountList();

    //上传教练图片
    @Multipart
    @POST("/coach/image/upload")
    Call<AppointmentResult> uploadeCoachPic(@Query("token") String token,
                                            @Query("coach_id") String coach_id,
                                            @Part("image\";filename=\"avatar.jpg")
                                                    RequestBody file);


    //上传教练头像
    @Multipart
    @POST("coach/avatar")
    Call<AppointmentResult> upLoadCoachAvatar(@Query("token") String token,
                                              @Query("coach_id") String coach_id,
                                              @Part("image\";filename=\"avatar.jpg")
                                                      RequestBody file);


    //修改教练信息
    @FormUrlEncoded
    @POST("/coach/info/edit")
    Call<AppointmentResult> postCoachInfo(@FieldMap Map<String, String> update);

    //修改场馆信息
    @GET("shop/info/edit")
    Call<AppointmentResult> postUpdateShopInfo(@QueryMap Map<String, String> mapData);

    //上传场馆图片
    @Multipart
    @POST("shop/image/upload")
    Call<AppointmentResult> uploadManagerShopImage(@Query("token") String token, @Query("shop_id") String shop_id,
                                                   @Query("type") String type,
                                                   @PartMap Map<String, RequestBody> files);

    /**
     * Private course cancellation from a field map. The path begins with a slash, so Retrofit
     * resolves it from the host root and discards any path segment in the base URL. With a base
     * URL ending in /api/, this request goes to /coach/course/cancel on that host rather than
     * /api/coach/course/cancel, unlike the neighbouring coach/course/private paths, which keep the
     * base path.
     */
    @FormUrlEncoded
    @POST("/coach/course/cancel")
    Call<AppointmentResult> cancelPrivate(@FieldMap Map<String, String> map);

    /**
     * Crowdfunding application sent as a GET, so every map entry is URL-encoded into the query
     * string instead of a body. The query map must not contain a null key or value, or Retrofit
     * throws while building the request. The response is the generic AppointmentResult.
     */
    @GET("crowdfunding/apply")
    Call<AppointmentResult> crowdApplyRequest(@QueryMap Map<String, String> map);

    /**
     * Deletes an expense through a GET on manager/expend/del, keyed by expend_id. Expenses are
     * created by postAddExpend and changed by postUpdateExpend, each of which has a form-encoded
     * overload and a multipart overload with an image. getManagerExpendInfo reads a single one by
     * the same key.
     */
    @GET("manager/expend/del")
    Call<AppointmentResult> deleteExpend(@Query("token") String token,
                                         @Query("expend_id") String expend_id);

    /**
     * Deletes one of a shop's stored-value cards by recharge_id via a GET on shop/recharge/del.
     * The same recharge_id is the key for getManagerStoreCardInfo. Cards are created by
     * postAddRecharge and edited by postEditManagerStoreCard.
     */
    @GET("shop/recharge/del")
    Call<AppointmentResult> deleteRechargeDel(@Query("token") String token,
                                              @Query("shop_id") String shop_id,
                                              @Query("recharge_id") String recharge_id);

    @GET
    Call<ResponseBody> downLoadFileWithUrl(@Url String url);

    /**
     * Pages monthly performance records from shop/performance/month with token, offset and size,
     * all as Strings. No shop_id is sent, unlike the group, private and recharge performance
     * queries below, which all take shop_id and date_time.
     */
    @GET("shop/performance/month")
    Call<CPAchievementDataModel> getAchievementData(@Query("token") String token,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    /**
     * Years that have actual-account data for one shop, delivered as an Observable of
     * HttpResultModel wrapping a plain List<String>. getManagerAccountMonthActualList takes a year
     * String, the same type this list yields. getYearList reads manager/account/year/list with the
     * same signature.
     */
    @GET("manager/actual/year/list")
    Observable<HttpResultModel<List<String>>> getActualYearList(@Query("token") String token,
                                                         @Query("shop_id") String shop_id);

    /**
     * Parameterless GET on advert/manager, parsed into AdvertManagerModel. It sends no token and
     * no site_id, unlike getAdvertPicList, which filters advert/list by site_id and type.
     */
    @GET("advert/manager")
    Call<AdvertManagerModel> getAdvertManager();

    /**
     * One manager advert looked up by advert_id on advert/manager/detail. getPackageListData sends
     * the same advert_id key to advert/detail but parses into AdvertPackageModel, so the two
     * detail paths are not interchangeable.
     */
    @GET("advert/manager/detail")
    Call<AdvertManagerDetailModel> getAdvertManagerDetail(@Query("advert_id") String advert_id);

    /**
     * Lists shop courses with nine String query parameters. Any argument passed as null is left
     * out of the URL, so a caller can pass null for shop_id and still filter by site_id, date_time
     * and coordinates. The parameter order differs from getClassInfo, so site_id and token come
     * first here.
     */
    @GET("shop/course/data")
    Call<AllShopClass> getAllShopClass(@Query("site_id") String site_id,
                                       @Query("token") String token,
                                       @Query("date_time") String date_time,
                                       @Query("shop_id") String shop_id,
                                       @Query("east_longitude") String east_longitude,
                                       @Query("north_latitude") String north_latitude,
                                       @Query("offset") String offset,
                                       @Query("size") String size,
                                       @Query("type") String type);

    /**
     * Group performance for one shop and date from shop/performance/group. offset is an int while
     * size is a String, so offset is always present, for example offset=0 on the first page, and
     * only size can be omitted with null.
     */
    @GET("shop/performance/group")
    Call<CPCardDataModel> getCPCardData(@Query("token") String token,
                                        @Query("shop_id") String shop_id,
                                        @Query("date_time") String date_time,
                                        @Query("offset") int offset,
                                        @Query("size") String size);

    /**
     * A city partner's daily statement for a single shop and date from
     * city/partner/statement/manager. getCPDailyList pages the partner's statements without any
     * shop or date filter.
     */
    @GET("city/partner/statement/manager")
    Call<CPDailyDayModel> getCPDailyDay(@Query("token") String token,
                                        @Query("shop_id") String shop_id,
                                        @Query("date_time") String date_time);

    /**
     * Pages a city partner's statements with String offset and size. Replies to one statement are
     * posted through postCityPartnerReply, keyed by the statement's statement_id.
     */
    @GET("city/partner/statement")
    Call<CPDailyListModel> getCPDailyList(@Query("token") String token,
                                          @Query("offset") String offset,
                                          @Query("size") String size);

    /**
     * Pages the appraisals visible to the token holder from city/partner/appraise, with String
     * offset and size, parsed into CPEvaluatedModel.
     */
    @GET("city/partner/appraise")
    Call<CPEvaluatedModel> getCPEvaluateList(@Query("token") String token,
                                             @Query("offset") String offset,
                                             @Query("size") String size);

    /**
     * Private-lesson performance for one shop and date from shop/performance/private. It has the
     * same parameter layout as getCPCardData and getCPValueData, namely token, shop_id, date_time,
     * an int offset and a String size, and differs from them only in path and result model.
     */
    @GET("shop/performance/private")
    Call<CPPrivateDataModel> getCPPrivateData(@Query("token") String token,
                                              @Query("shop_id") String shop_id,
                                              @Query("date_time") String date_time,
                                              @Query("offset") int offset,
                                              @Query("size") String size);

    /**
     * Pages the coaches visible to a city partner, optionally filtered by name. Passing null for
     * name drops the filter from the query. A reply to a coach's statement goes through
     * postCPTeacherReply.
     */
    @GET("city/partner/coach/list")
    Call<CPTeacherListModel> getCPTeacherList(@Query("token") String token,
                                              @Query("offset") String offset,
                                              @Query("size") String size,
                                              @Query("name") String name);

    /**
     * Stored-value performance for one shop and date from shop/performance/recharge. It has the
     * same int-offset, String-size layout as getCPCardData and getCPPrivateData.
     */
    @GET("shop/performance/recharge")
    Call<CPValueDataModel> getCPValueData(@Query("token") String token,
                                          @Query("shop_id") String shop_id,
                                          @Query("date_time") String date_time,
                                          @Query("offset") int offset,
                                          @Query("size") String size);

    /**
     * Pages the members booked into one course at a shop from manager/course/member. postApplyInfo
     * reads shop/course/member instead and sends its course_id and paging as POST form fields
     * rather than query parameters.
     */
    @GET("manager/course/member")
    Call<ManagerClassMember> getClassAppointmentMember(@Query("shop_id") String shop_id,
                                                       @Query("token") String token,
                                                       @Query("course_id") String course_id,
                                                       @Query("offset") String offset,
                                                       @Query("size") String size);

    /**
     * Parameterless GET on the bare path city, parsed into CrowdCityModel. No token is sent, so
     * the request is the same for every caller.
     */
    @GET("city")
    Call<CrowdCityModel> getCrowdCityModel();

    /**
     * Crowdfunding details for one shop, looked up by shop_id alone and sent without a token.
     * getCrowdFinanceDetailMessage instead looks up by crowdfunding_id and sends the token.
     */
    @GET("shop/crowdfunding/info")
    Call<CrowdDetialModel> getCrowdDetial(@Query("shop_id") String shop_id);

    /**
     * Details of one crowdfunding project by crowdfunding_id, sent with the token and parsed into
     * CrowdFinanceDetailModel.
     */
    @GET("crowdfunding/info")
    Call<CrowdFinanceDetailModel> getCrowdFinanceDetailMessage(@Query("token") String token,
                                                               @Query("crowdfunding_id") String crowdfunding_id);

    /**
     * Pages the crowdfunding list filtered by city_id and district_id, without a token. A null
     * filter is dropped from the query, so passing null for district_id lists a whole city.
     */
    @GET("crowdfunding/list")
    Call<CrowdFinanceListModel> getCrowdFinanceListData(@Query("offset") String offset,
                                                        @Query("size") String size,
                                                        @Query("city_id") String city_id,
                                                        @Query("district_id") String district_id);

    /**
     * Crowdfunding shops for a site near a position. site_id plus east_longitude and
     * north_latitude go in as Strings, the same coordinate keys that getShopList and
     * getMapPrivateTeachers send, followed by String offset and size.
     */
    @GET("shop/crowdfunding/list")
    Call<CrowdListModel> getCrowdList(@Query("site_id") String site_id,
                                      @Query("east_longitude") String east_longitude,
                                      @Query("north_latitude") String north_latitude,
                                      @Query("offset") String offset,
                                      @Query("size") String size);

    /**
     * Token-only GET on member/crowdfunding/info, parsed into CrowdMineInfoModel. The paged list
     * of the same user's entries comes from getCrowdMineList.
     */
    @GET("member/crowdfunding/info")
    Call<CrowdMineInfoModel> getCrowdMineInfo(@Query("token") String token);

    /**
     * Pages the token holder's crowdfunding entries filtered by apply_status. All four parameters
     * are Strings, so a null apply_status drops that filter from the query.
     */
    @GET("member/crowdfunding")
    Call<CrowdMineListModel> getCrowdMineList(@Query("token") String token,
                                              @Query("apply_status") String apply_status,
                                              @Query("offset") String offset,
                                              @Query("size") String size);

    /**
     * Pages the city partner crowdfunding list with only offset and size, sending neither a token
     * nor any filter.
     */
    @GET("city/partner/crowdfunding/list")
    Call<FindPartnerModel> getFindPartnerData(@Query("offset") String offset,
                                              @Query("size") String size);

    /**
     * One shop's partner crowdfunding detail, sent with token and shop_id. Applying is done
     * through postApplyPartner on the related path city/partner/crowdfunding/apply.
     */
    @GET("city/partner/crowdfunding/info")
    Call<FindPartnerDetailModel> getFindPartnerDetail(@Query("token") String token,
                                                      @Query("shop_id") String shop_id);

    /**
     * Reads advert/course, choosing the list by an int type. Because type is primitive, it is sent
     * on every request and cannot be omitted.
     */
    @GET("advert/course")
    Call<HotPrivateModel> getHotPrivateList(@Query("type") int type);

    /**
     * Actual-account monthly detail as an Observable of
     * HttpResultModel<List<ManagerAccountPayoutBean>>, with every filter taken from the map. It
     * shares its element type with getManagerAccountList, which reads manager/account/month/detail
     * with the same map style.
     */
    @GET("manager/actual/month/detail")
    Observable<HttpResultModel<List<ManagerAccountPayoutBean>>> getManagerAccountActualList(@QueryMap Map<String, String> map);

    /**
     * Account summary for one shop, wrapped in HttpResultModel. The request is sent when
     * subscribed, and each new subscription sends it again.
     */
    @GET("manager/account/info")
    Observable<HttpResultModel<ManagerAccountInfo>> getManagerAccountInfo(@Query("token") String token,
                                                                   @Query("shop_id") String shop_id);

    /**
     * Account monthly detail with all filters taken from the query map. It is the manager/account
     * counterpart of getManagerAccountActualList and yields the same list element type.
     */
    @GET("manager/account/month/detail")
    Observable<HttpResultModel<List<ManagerAccountPayoutBean>>> getManagerAccountList(@QueryMap Map<String, String> map);

    /**
     * Month list of the actual account for a shop and year. It returns ManagerMonthListBean
     * directly rather than inside HttpResultModel, so the converter maps the whole response onto
     * that type. The leading slash resolves from the host root, unlike manager/account/month/list
     * just below, which is appended to the base path.
     */
    @GET("/manager/actual/month/list")
    Observable<ManagerMonthListBean> getManagerAccountMonthActualList(@Query("token") String token,
                                                               @Query("shop_id") String shop_id,
                                                               @Query("year") String year);

    /**
     * Account month list for one shop and year, with the same parameters and result type as
     * getManagerAccountMonthActualList. This path has no leading slash, so it stays under the base
     * URL's path.
     */
    @GET("manager/account/month/list")
    Observable<ManagerMonthListBean> getManagerAccountMonthList(@Query("token") String token,
                                                         @Query("shop_id") String shop_id,
                                                         @Query("year") String year);

    /**
     * Uses POST with form fields on manager/course/info, the same path that getManagerClass reads
     * with a GET and query parameters. The two also differ in result type: ClassInfo here and
     * ManagerClassInfo there. The method name differs from getManagerClassInfo only in letter
     * case.
     */
    @FormUrlEncoded
    @POST("manager/course/info")
    Call<ClassInfo> getManagerClassinfo(@Field("token") String token,
                                        @Field("course_id") String course_id);

    /**
     * Pages a shop's coaches from manager/coach/list. searchManagerCoachListData returns the same
     * ManagerCoachModel but finds coaches by mobile and sends no shop_id.
     */
    @GET("manager/coach/list")
    Call<ManagerCoachModel> getManagerCoachListData(@Query("token") String token,
                                                    @Query("shop_id") String shop_id,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    /**
     * Manager salary summary from manager/wage, parsed into TeacherSalaryInfoModel, the same model
     * that getTeacherCurrentSalaryData reads from coach/wage. Only the path differs between the
     * two.
     */
    @GET("manager/wage")
    Call<TeacherSalaryInfoModel> getManagerCurrentSalaryData(@Query("token") String token);

    /**
     * Pages a shop's daily statements. offset and partner are ints, so both are present on every
     * request, while size is a String and can be dropped with null.
     */
    @GET("manager/statement/list")
    Call<ManagerDailyListModel> getManagerDailyList(@Query("token") String token,
                                                    @Query("shop_id") String shop_id,
                                                    @Query("offset") int offset,
                                                    @Query("size") String size,
                                                    @Query("partner") int partner);

    /**
     * Members linked to a shop's daily statements, selected by an int type. offset is a String and
     * size an int, the reverse of getManagerDailyList's pairing.
     */
    @GET("manager/statement/member")
    Call<ManagerRevisiteMemberModel> getManagerDailyMembers(@Query("token") String token,
                                                            @Query("shop_id") String shop_id,
                                                            @Query("offset") String offset,
                                                            @Query("size") int size,
                                                            @Query("type") int type);

    /**
     * Pages a shop's member cards from shop/card, with String offset and size, parsed into
     * ManagerMemberCardModel.
     */
    @GET("shop/card")
    Call<ManagerMemberCardModel> getManagerMemberCard(@Query("token") String token,
                                                      @Query("shop_id") String shop_id,
                                                      @Query("offset") String offset,
                                                      @Query("size") String size);

    /**
     * Manager counterpart of getMoreSalaryListData. It parses into the same TeacherMoreSalaryBean
     * but reads manager/wage/list instead of coach/wage/list.
     */
    @GET("manager/wage/list")
    Call<TeacherMoreSalaryBean> getManagerSalaryListData(@Query("token") String token,
                                                         @Query("offset") String offset,
                                                         @Query("size") String size);

    /**
     * One stored-value card of a shop by recharge_id. Changes to the card go through
     * postEditManagerStoreCard, and removal through deleteRechargeDel with the same key.
     */
    @GET("shop/recharge/info")
    Call<ManagerStoreCardInfoModel> getManagerStoreCardInfo(@Query("token") String token,
                                                            @Query("recharge_id") String recharge_id);

    /**
     * Pages the token holder's course queue from course/queue/list. Leaving a queue is done
     * through postQueueCancel, which posts the course_id.
     */
    @GET("course/queue/list")
    Call<MemberQueueModel> getMemberQueueList(@Query("token") String token,
                                              @Query("offset") String offset,
                                              @Query("size") String size);

    /**
     * Token-only tag list. postAddTagToServer creates a tag by name, and postSetMemberTag assigns
     * tags from a field map.
     */
    @GET("member/tag/list")
    Call<MemberTagModel> getMemberTagListData(@Query("token") String token);

    /**
     * Token-only GET on member/yoga, parsed into MemberYogaModel. getYogaPrivateInfo reads the
     * sub-path member/yoga/private into YogaPrivateModel.
     */
    @GET("member/yoga")
    Call<MemberYogaModel> getMemberYogaInfo(@Query("token") String token);

    /**
     * Partner actual data for one shop by an int index. shop_id is an int here, as in
     * getPartnerOrderList and getPartnerPayList, while the partner/finance queries pass it as a
     * String.
     */
    @GET("partner/actual")
    Call<PartnerActualBean> getPartnerActualList(@Query("token") String token,
                                                 @Query("shop_id") int shop_id,
                                                 @Query("index") int index);

    /**
     * Confirmed finance detail for a shop and month, paged with String offset and size. It returns
     * the same PartnerConfirmFinanceDetailModel as getPartnerFinanceListData, which reads
     * partner/finance/account with identical parameters.
     */
    @GET("partner/finance/actual")
    Call<PartnerConfirmFinanceDetailModel> getPartnerConfirmFinanceData(@Query("token") String token,
                                                                        @Query("shop_id") String shop_id,
                                                                        @Query("offset") String offset,
                                                                        @Query("size") String size,
                                                                        @Query("month") String month);

    /**
     * Pages the dividend entries of one partner at one shop. offset and size are ints, so both are
     * sent on every request.
     */
    @GET("partner/dividend/list")
    Call<PartnerDividendDetailModel> getPartnerDividendDetailList(@Query("token") String token,
                                                                  @Query("shop_id") String shop_id,
                                                                  @Query("partner_id") String partner_id,
                                                                  @Query("offset") int offset,
                                                                  @Query("size") int size);

    /**
     * Dividend summary for one partner at one shop. getPartnerDividendDetailList pages the
     * individual entries for the same shop_id and partner_id pair.
     */
    @GET("partner/dividend/info")
    Call<PartnerDividendInfoModel> getPartnerDividendInfo(@Query("token") String token,
                                                          @Query("shop_id") String shop_id,
                                                          @Query("partner_id") String partner_id);

    /**
     * A partner's monthly expense detail for one shop, paged with String offset and size and
     * filtered by month.
     */
    @GET("partner/finance/expend")
    Call<PartnerExpendDetailModel> getPartnerExpendListDetail(@Query("token") String token,
                                                              @Query("shop_id") String shop_id,
                                                              @Query("offset") String offset,
                                                              @Query("size") String size,
                                                              @Query("month") String month);

    /**
     * Finance account list for a shop and month. It shares its result model and parameter list
     * with getPartnerConfirmFinanceData and differs only in path.
     */
    @GET("partner/finance/account")
    Call<PartnerConfirmFinanceDetailModel> getPartnerFinanceListData(@Query("token") String token,
                                                                     @Query("shop_id") String shop_id,
                                                                     @Query("offset") String offset,
                                                                     @Query("size") String size,
                                                                     @Query("month") String month);

    /**
     * One partner's information at one shop. The query keys are partner_id and shop_id, in that
     * order.
     */
    @GET("partner/info")
    Call<PartnerInfoModel> getPartnerInfo(@Query("token") String token,
                                          @Query("partner_id") String partner_id,
                                          @Query("shop_id") String shop_id);

    /**
     * Pages a shop's partner finance fee messages with String offset and size.
     */
    @GET("partner/finance/list")
    Call<PartnerFeeMessageModel> getPartnerListData(@Query("token") String token,
                                                    @Query("shop_id") String shop_id,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    /**
     * Partner order list by int shop_id and index. It shares PartnerPayModel with getManagerInCome
     * and getPartnerPayList, so one parser handles all three.
     */
    @GET("partner/order")
    Call<PartnerPayModel> getPartnerOrderList(@Query("token") String token,
                                              @Query("shop_id") int shop_id,
                                              @Query("index") int index);

    /**
     * Partner expense list with the same int shop_id and index layout and the same model as
     * getPartnerOrderList. Only the path, partner/expend, differs.
     */
    @GET("partner/expend")
    Call<PartnerPayModel> getPartnerPayList(@Query("token") String token,
                                            @Query("shop_id") int shop_id,
                                            @Query("index") int index);

    /**
     * Shops belonging to one partner, looked up by partner_id and parsed into PartnerShopModel.
     */
    @GET("partner/shop/list")
    Call<PartnerShopModel> getPartnerShopList(@Query("token") String token,
                                              @Query("partner_id") String partner_id);

    /**
     * Raw ResponseBody for one pending course by prepare_id, so the caller parses it. The body is
     * fully buffered and can be read once.
     */
    @GET("manager/course/prepare/info")
    Call<ResponseBody> getPrepareInfo(@Query("token") String token,
                                      @Query("prepare_id") String prepare_id);

    /**
     * Pages a shop's private card members from shop/member/card. search_value narrows the list,
     * and null omits it.
     */
    @GET("shop/member/card")
    Call<ManagerPrivateMemberModel> getPrivateMembersData(@Query("token") String token,
                                                          @Query("shop_id") String shop_id,
                                                          @Query("offset") String offset,
                                                          @Query("size") String size,
                                                          @Query("search_value") String search_value);

    /**
     * Pages the token holder's cards from coach/card/list. Cards are created by
     * postAddPrivateProduct and changed by postEditPrivateProduct.
     */
    @GET("coach/card/list")
    Call<PrivateProductModel> getPrivateProductList(@Query("token") String token,
                                                    @Query("offset") String offset,
                                                    @Query("size") String size);

    /**
     * Pages the courses attached to one product from coach/card/course, keyed by product_id.
     */
    @GET("coach/card/course")
    Call<PrivateProductCourseModel> getProductCourseList(@Query("token") String token,
                                                         @Query("product_id") String product_id,
                                                         @Query("offset") String offset,
                                                         @Query("size") String size);

    /**
     * Pages the members holding a coach's cards, filtered by search, with null omitting the
     * filter.
     */
    @GET("coach/card/member")
    Call<PrivateProductMemberModel> getProductMemberList(@Query("token") String token,
                                                         @Query("offset") String offset,
                                                         @Query("size") String size,
                                                         @Query("search") String search);

    /**
     * Pages share records, whereas getShareInfo reads share with only the token.
     */
    @GET("share/list")
    Call<ShareListModel> getShareInfoList(@Query("token") String token,
                                          @Query("offset") String offset,
                                          @Query("size") String size);

    /**
     * Same private/list path as getPrivateClassList, but filtered by shop_id instead of type_id.
     * For shop 5 and the first page of ten, the URL ends in
     * private/list?shop_id=5&offset=0&size=10. Because offset and size are ints, both are present
     * on every request.
     */
    @GET("private/list")
    Call<PrivateClassModel> getShopPrivateClassList(@Query("shop_id") String shop_id,
                                                    @Query("offset") int offset,
                                                    @Query("size") int size);

    /**
     * Sorted members of a shop's products. sort and type are ints and so are always sent, while
     * offset and size are Strings.
     */
    @GET("shop/product/member")
    Call<ManagerRevisiteMemberModel> getShopProductMemberSort(@Query("token") String token,
                                                              @Query("shop_id") String shop_id,
                                                              @Query("offset") String offset,
                                                              @Query("size") String size,
                                                              @Query("sort") int sort,
                                                              @Query("type") int type);

    /**
     * Sorted members of a shop's stored-value cards. It has the same layout as
     * getShopProductMemberSort but without the type parameter.
     */
    @GET("shop/recharge/member")
    Call<ManagerRevisiteMemberModel> getShopRechargeMemberSort(@Query("token") String token,
                                                               @Query("shop_id") String shop_id,
                                                               @Query("offset") String offset,
                                                               @Query("size") String size,
                                                               @Query("sort") int sort);

    /**
     * Product detail on union/detail by product_id, sent without a token.
     */
    @GET("union/detail")
    Call<SwimDetail> getSwimDetail(@Query("product_id") String product_id);

    /**
     * Map points for a site and category near a coordinate, sent as Strings without a token.
     */
    @GET("union/map")
    Call<SwimMap> getSwimMap(@Query("site_id") String site_id,
                             @Query("cat_id") String cat_id,
                             @Query("east_longitude") String east_longitude,
                             @Query("north_latitude") String north_latitude);

    /**
     * A coach's income by coach_id and a String index. getPartnerOrderList and getManagerInCome
     * take their index as an int instead.
     */
    @GET("coach/income")
    Call<TeacherInComeModel> getTeacherInComeList(@Query("token") String token,
                                                  @Query("coach_id") String coach_id,
                                                  @Query("index") String index);

    /**
     * Token-only list of card names from coach/card/name, parsed into ProductNameModel.
     */
    @GET("coach/card/name")
    Call<ProductNameModel> getTeacherProductNameData(@Query("token") String token);

    /**
     * Body-test members filtered by coach, shop, search text and date, paged with String offset
     * and size. A null filter is left out of the URL.
     */
    @GET("body/test/list")
    Call<ManagerMemberModel> getTestMembers(@Query("token") String token,
                                            @Query("coach_id") String coach_id,
                                            @Query("shop_id") String shop_id,
                                            @Query("offset") String offset,
                                            @Query("size") String size,
                                            @Query("search") String search,
                                            @Query("date_time") String date_time);

    /**
     * Pages the token holder's own broadcasts with int offset and size.
     */
    @GET("member/broadcast")
    Call<UserBroadcastListModel> getUserBroadcastList(@Query("token") String token,
                                                      @Query("offset") int offset,
                                                      @Query("size") int size);

    /**
     * Years with account data for one shop. It has the same signature as getActualYearList but
     * reads manager/account/year/list.
     */
    @GET("manager/account/year/list")
    Observable<HttpResultModel<List<String>>> getYearList(@Query("token") String token,
                                                   @Query("shop_id") String shop_id);

    /**
     * Token-only GET on member/yoga/private, parsed into YogaPrivateModel.
     */
    @GET("member/yoga/private")
    Call<YogaPrivateModel> getYogaPrivateInfo(@Query("token") String token);

    /**
     * Creates a daily statement from a field map posted to manager/statement/add. A null entry in
     * the map makes Retrofit throw before sending.
     */
    @FormUrlEncoded
    @POST("manager/statement/add")
    Call<AppointmentResult> postAddDailyInfo(@FieldMap Map<String, String> map);

    /**
     * Adds a member from a field map. postEditMember posts a map to manager/member/edit for later
     * changes.
     */
    @FormUrlEncoded
    @POST("manager/member/add")
    Call<AppointmentResult> postAddMember(@FieldMap Map<String, String> map);

    /**
     * Creates a card from a field map on coach/card/add. The edit counterpart is
     * postEditPrivateProduct on coach/card/edit.
     */
    @FormUrlEncoded
    @POST("coach/card/add")
    Call<AppointmentResult> postAddPrivateProduct(@FieldMap Map<String, String> map);

    /**
     * Creates a stored-value card from a field map. Editing it is a GET with a query map, and
     * deleting it is a GET keyed by recharge_id.
     */
    @FormUrlEncoded
    @POST("shop/recharge/add")
    Call<AppointmentResult> postAddRecharge(@FieldMap Map<String, String> map);

    /**
     * Posts a comment on a reservation by reserve_id. Comments for the same reserve_id are listed
     * by getReserveCommentList.
     */
    @FormUrlEncoded
    @POST("coach/reserve/comment/add")
    Call<AppointmentResult> postAddReserveComment(@Field("token") String token,
                                                  @Field("reserve_id") String reserve_id,
                                                  @Field("content") String content);

    /**
     * Creates a tag through a GET, so tag_name is URL-encoded into the query string rather than
     * sent in a body.
     */
    @GET("member/tag/add")
    Call<AppointmentResult> postAddTagToServer(@Query("token") String token,
                                               @Query("tag_name") String tag_name);

    /**
     * Posts a number for one course as a form field. number is a String, so the caller formats the
     * value itself.
     */
    @FormUrlEncoded
    @POST("manager/course/number")
    Call<AppointmentResult> postApplyNumber(@Field("token") String token,
                                            @Field("course_id") String course_id,
                                            @Field("number") String number);

    /**
     * Applies as a partner with a field map posted to city/partner/crowdfunding/apply.
     * getFindPartnerDetail reads the same area's detail by shop_id.
     */
    @FormUrlEncoded
    @POST("city/partner/crowdfunding/apply")
    Call<AppointmentResult> postApplyPartner(@FieldMap Map<String, String> map);

    /**
     * Sends a reply to a coach's statement as a GET, so reply_content is URL-encoded into the
     * query string. postDailyReply, by contrast, posts the same three keys as form fields.
     */
    @GET("city/partner/coach/statement/reply")
    Call<AppointmentResult> postCPTeacherReply(@Query("token") String token,
                                               @Query("statement_id") String statement_id,
                                               @Query("reply_content") String reply_content);

    /**
     * City partner reply to a statement, also sent as a GET. It uses the same three query keys as
     * postCPTeacherReply but a different path.
     */
    @GET("city/partner/statement/reply")
    Call<AppointmentResult> postCityPartnerReply(@Query("token") String token,
                                                 @Query("statement_id") String statement_id,
                                                 @Query("reply_content") String reply_content);

    /**
     * Posts an appraisal for a training course by course_id. postClassEvaluate differs from
     * postTeacherEvalate, which sends apply_id, level and is_hide to course/appraise.
     */
    @FormUrlEncoded
    @POST("train/course/appraise")
    Call<AppointmentResult> postClassEvaluate(@Field("token") String token,
                                              @Field("course_id") String course_id,
                                              @Field("content") String content);

    /**
     * Deletes one coach gallery image by coach_id and gallery_id. The leading slash resolves from
     * the host root, as for uploadeCoachPic on /coach/image/upload.
     */
    @FormUrlEncoded
    @POST("/coach/image/delete")
    Call<AppointmentResult> postCoachPicDel(@Field("token") String token,
                                            @Field("coach_id") String coach_id,
                                            @Field("gallery_id") String gallery_id);

    /**
     * Manager reply to a daily statement, with token, statement_id and reply_content posted as
     * form fields.
     */
    @FormUrlEncoded
    @POST("manager/statement/reply")
    Call<AppointmentResult> postDailyManagerReply(@Field("token") String token,
                                                  @Field("statement_id") String statement_id,
                                                  @Field("reply_content") String reply_content);

    /**
     * Reply on coach/statement/reply with the same three form fields as postDailyManagerReply.
     * Only the path differs.
     */
    @FormUrlEncoded
    @POST("coach/statement/reply")
    Call<AppointmentResult> postDailyReply(@Field("token") String token,
                                           @Field("statement_id") String statement_id,
                                           @Field("reply_content") String reply_content);

    /**
     * Edits a stored-value card through a GET, so every map entry goes into the query string. A
     * null key or value in the map throws before the request is sent.
     */
    @GET("shop/recharge/edit")
    Call<AppointmentResult> postEditManagerStoreCard(@QueryMap Map<String, String> map);

    /**
     * Edits a member from a field map. postAddMember posts the create counterpart to
     * manager/member/add.
     */
    @FormUrlEncoded
    @POST("manager/member/edit")
    Call<AppointmentResult> postEditMember(@FieldMap Map<String, String> map);

    /**
     * Edit counterpart of postAddPrivateProduct, with a map-based form body sent to
     * coach/card/edit.
     */
    @FormUrlEncoded
    @POST("coach/card/edit")
    Call<AppointmentResult> postEditPrivateProduct(@FieldMap Map<String, String> map);

    /**
     * Creates a product for a manager from a field map. getMPrivatePriductList pages the products
     * that result.
     */
    @FormUrlEncoded
    @POST("manager/product/add")
    Call<AppointmentResult> postManagerAddProduct(@FieldMap Map<String, String> map);

    /**
     * Edit counterpart of postManagerAddProduct. postPrivateMarket toggles a product's market
     * status by product_id through a GET.
     */
    @FormUrlEncoded
    @POST("manager/product/edit")
    Call<AppointmentResult> postManagerEditProduct(@FieldMap Map<String, String> map);

    /**
     * Creates a broadcast from text and returns a full BroadCastDetialModel rather than a bare
     * result. postPushBroadCastImage needs a broadcast_id, so images can be attached only to a
     * broadcast that already exists.
     */
    @FormUrlEncoded
    @POST("broadcast/add")
    Call<BroadCastDetialModel> postPushBroadCastText(@Field("token") String token,
                                                     @Field("content") String content);

    /**
     * Books a training course by course_id. The matching cancellation is
     * postRefresherAppointmentCancel with the same two fields.
     */
    @FormUrlEncoded
    @POST("train/course/apply")
    Call<AppointmentResult> postRefresherAppointment(@Field("token") String token,
                                                     @Field("course_id") String course_id);

    /**
     * Cancellation counterpart of postRefresherAppointment. The same token and course_id fields
     * are posted to train/course/cancel.
     */
    @FormUrlEncoded
    @POST("train/course/cancel")
    Call<AppointmentResult> postRefresherAppointmentCancel(@Field("token") String token,
                                                           @Field("course_id") String course_id);

    /**
     * Registers a member from a field map and returns the generic AppointmentResult.
     */
    @FormUrlEncoded
    @POST("member/register")
    Call<AppointmentResult> postRegisterMember(@FieldMap Map<String, String> map);

    /**
     * Adds a reply to a broadcast from a field map. getCircleReplyList pages the replies for a
     * broadcast_id.
     */
    @FormUrlEncoded
    @POST("broadcast/reply/add")
    Call<AppointmentResult> postSendComment(@FieldMap Map<String, String> map);

    /**
     * Sends a coupon to one member, posting coupon and member_id as form fields.
     */
    @FormUrlEncoded
    @POST("coupon/send")
    Call<AppointmentResult> postSendVolume(@Field("token") String token,
                                           @Field("coupon") String coupon,
                                           @Field("member_id") String member_id);

    /**
     * Assigns tags to a member from a field map posted to member/tag/set.
     */
    @FormUrlEncoded
    @POST("member/tag/set")
    Call<AppointmentResult> postSetMemberTag(@FieldMap Map<String, String> map);

    /**
     * Books a member into a course against a card identified by mp_id at manager/course/apply.
     * postSwipingMoney books through manager/course/balance and sends no mp_id or shop_id.
     */
    @FormUrlEncoded
    @POST("manager/course/apply")
    Call<AppointmentResult> postSwipingCard(@Field("token") String token,
                                            @Field("member_id") String member_id,
                                            @Field("shop_id") String shop_id,
                                            @Field("mp_id") String mp_id,
                                            @Field("course_id") String course_id);

    /**
     * Books a member into a course through manager/course/balance, sending only token, member_id
     * and course_id.
     */
    @FormUrlEncoded
    @POST("manager/course/balance")
    Call<AppointmentResult> postSwipingMoney(@Field("token") String token,
                                             @Field("member_id") String member_id,
                                             @Field("course_id") String course_id);

    /**
     * Creates a coach statement with other_schedule and remarks as form fields. getTDList and
     * getTDInfo read the statements back.
     */
    @FormUrlEncoded
    @POST("coach/statement/add")
    Call<AppointmentResult> postTDCreate(@Field("token") String token,
                                         @Field("other_schedule") String other_schedule,
                                         @Field("remarks") String remarks);

    /**
     * POST to member/shop, the same path that getMemberShop reads with a GET.
     */
    @FormUrlEncoded
    @POST("member/shop")
    Call<AppointmentResult> postUpdateShop(@Field("token") String token,
                                           @Field("shop_id") String shop_id);

    /**
     * Finds coaches by mobile, paged with String offset and size, and returns the same
     * ManagerCoachModel as getManagerCoachListData. Unlike that method, it sends no shop_id.
     */
    @GET("manager/coach/search")
    Call<ManagerCoachModel> searchManagerCoachListData(@Query("token") String token,
                                                       @Query("mobile") String mobile,
                                                       @Query("offset") String offset,
                                                       @Query("size") String size);
}
