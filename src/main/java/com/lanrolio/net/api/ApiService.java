/*
 * Declares the client-side map of the app's HTTP backend as a Retrofit service interface: each
 * method binds one endpoint path, its verb and its parameters to a return type, and Retrofit
 * builds the implementation at runtime. A call returns a retrofit2.Call that does nothing until it
 * is executed or enqueued. Typed results arrive wrapped in BaseCallModel and are decoded by the
 * converter registered on the Retrofit instance. Methods returning ResponseBody leave the raw
 * payload for the caller to parse. Some endpoints are bound more than once, with different result
 * types or argument shapes, so callers choose the decoding by choosing the method.
 */
package com.lanrolio.net.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.lanrolio.model.AddCarSourceSucModel;
import com.lanrolio.model.AliPayModel;
import com.lanrolio.model.BrandModel;
import com.lanrolio.model.CarBrandTypeModel;
import com.lanrolio.model.CarDirectoryModel;
import com.lanrolio.model.CarPlatePrefixModel;
import com.lanrolio.model.CityModel;
import com.lanrolio.model.CityIndexModel;
import com.lanrolio.model.ConsumeDetailModel;
import com.lanrolio.model.ContractInfoDetailModel;
import com.lanrolio.model.ContractInfoModel;
import com.lanrolio.model.CouponModel;
import com.lanrolio.model.DataBoardModel;
import com.lanrolio.model.H5Model;
import com.lanrolio.model.HistoryInquiryModel;
import com.lanrolio.model.InquiryPayPrice;
import com.lanrolio.model.IntegralRecordModel;
import com.lanrolio.model.LoginModel;
import com.lanrolio.model.MaintenanceInquiryResultModel;
import com.lanrolio.model.MsgChildModel;
import com.lanrolio.model.MsgModel;
import com.lanrolio.model.MyBalanceModel;
import com.lanrolio.model.MyCarSourceDetailModel;
import com.lanrolio.model.MyCarSourceModel;
import com.lanrolio.model.MyClientModel;
import com.lanrolio.model.OneClickRefreshDatasModel;
import com.lanrolio.model.OutboundInquiryResultModel;
import com.lanrolio.model.PackageModel;
import com.lanrolio.model.PushSetModel;
import com.lanrolio.model.RechargeDetailModel;
import com.lanrolio.model.ShareContentModel;
import com.lanrolio.model.SignInModel;
import com.lanrolio.model.StoreCoverModel;
import com.lanrolio.model.ThemticCoverModel;
import com.lanrolio.model.ThemticShareDetailModel;
import com.lanrolio.model.TopicImgShareModel;
import com.lanrolio.model.UserInfoModel;
import com.lanrolio.model.VersionInfoModel;
import com.lanrolio.model.VinInquiryResultModel;
import com.lanrolio.model.ViolateHistoryInquiryModel;
import com.lanrolio.model.ViolateInquiryResultModel;
import com.lanrolio.model.basecall.BaseCallModel;
import com.lanrolio.model.request.AddCarSourceRe;
import com.lanrolio.model.request.LoginRe;
import com.lanrolio.model.request.ModifyCarSourceRe;
import com.lanrolio.model.request.MyCarSourceRe;
import com.lanrolio.model.request.RefreshCarSourceRe;
import com.lanrolio.model.request.ToolsInquiryRe;
import com.lanrolio.model.request.WechatPayModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

public interface ApiService {

    //-------------------------------公共接口
    //1.获取汽车品牌，名称,厂商链表index
    @GET(value = "Car/brand_query")
    Call<BaseCallModel<List<BrandModel>>> getBrands();

    //获取汽车品牌原始数据
    @GET("Car/brand_query")
    Call<ResponseBody> queryBrands();

    //获取系列名
    @GET("Car/series_query")
    Call<ResponseBody> getSeries(@Query("id") int brandId);

    //1.1 获取车系,车型链表
    @GET("Car/seriesname_query")
    Call<ResponseBody> getSeriesNames(@Query("list_id") int id);

    //1.2 获取车型配置
    @GET("Car/config")
    Call<ResponseBody> getCarConfig(@Query("id") int id);

    //2.根据请求token获取图片token
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("QiniuClient/image_token")
    Call<ResponseBody> getQiniuImageToken(@Body RequestBody body);

    //3.获取所有城市
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("City/cityall")
    Call<BaseCallModel<List<CityModel>>> getAllCities();

    //获取城市列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("City/index")
    Call<CityIndexModel> getCityIndex();

    //4.获取车行大名录列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarDealer/list")
    Call<BaseCallModel<CarDirectoryModel>> getCarDealerList(@Body RequestBody body);

    //5.获取二手车评估结果
    @Headers("Content-type:application/json; charset=UTF-8")
    @GET("UsedCarEvaluation/options")
    Call<ResponseBody> getUsedCarEvaluationOptions(@Query("type") String type,
                                                   @Query("province_id") String provinceId,
                                                   @Query("vehicle") String vehicle,
                                                   @Query("brand_id") String brandId,
                                                   @Query("series_id") String seriesId,
                                                   @Query("car_id") String carId);

    //-------------------------------帐号相关接口
    //6.登录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("User/login")
    Call<BaseCallModel<LoginModel>> login(@Body LoginRe loginRe);

    //7.注销
    @GET("User/loginout")
    Call<BaseCallModel> logout();

    //7.2发送登录验证短信
    @GET("User/send_loginvalidate")
    Call<BaseCallModel> sendLoginValidate(@Query("username") String mobile);

    //8.获取数据总览
    @GET("DataBoard/index")
    Call<BaseCallModel<DataBoardModel>> getDataBoard();

    //9.数据统计
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Statistic/index")
    Call<ResponseBody> getStatistics(@Body RequestBody request);

    //10.获取banner图片
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Banner/show")
    Call<BaseCallModel<List<String>>> getBanners();

    //-------------------------------我的相关接口
    //11.获取个人基本资料
    @GET("Information/show")
    Call<BaseCallModel<UserInfoModel>> getUserInfo();

    //12.更新个人基本资料
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Information/editor")
    Call<BaseCallModel> editUserInfo(@Body UserInfoModel request);

    //13.修改分享店铺主题
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Information/shop_skin")
    Call<BaseCallModel> updateShopSkin(@Body RequestBody request);

    //14.修改头像
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("/Information/avatar")
    Call<BaseCallModel> updateAvatar(@Body RequestBody request);

    //15.获取消息列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @GET("Message/index")
    Call<BaseCallModel<List<MsgModel>>> getMessages();

    //16.获取消息列表分类
    @GET("Message/list")
    Call<BaseCallModel<MsgChildModel>> getMessageList(@QueryMap Map<String,String> params);

    //17.清空消息
    @POST("Message/clear")
    Call<BaseCallModel> clearMessage(@Query("cid") int cid);

    //全部标为已读
    @GET("Message/set_all_read")
    Call<BaseCallModel> setAllMessagesRead(@Query("cid") int cid);

    //18.获取可选的店铺主题
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ShopSkin/list")
    Call<BaseCallModel<List<StoreCoverModel>>> getShopSkins();

    //19.分享店铺
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/share")
    Call<BaseCallModel<TopicImgShareModel>> shareTopicImg(@Body RequestBody request);

    //20.获取签到选项
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("UserSignin/options")
    Call<BaseCallModel<SignInModel>> getSignInOptions();

    //21.签到
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("UserSignin/signin")
    Call<BaseCallModel> signIn();

    //22.获取积分记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Integral/index")
    Call<BaseCallModel<IntegralRecordModel>> getIntegralRecords(@Body RequestBody request);

    //23.获取H5页面
    @GET("Init/wappages")
    @Headers("Content-type:application/json; charset=UTF-8")
    Call<BaseCallModel<H5Model>> getPages();

    //24.获取版本信息
    @GET("Version/last")
    Call<BaseCallModel<VersionInfoModel>> getLastVersion();

    //25.提交反馈信息
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Feedback/add")
    Call<BaseCallModel> addFeedback(@Body RequestBody request);

    //-----------------------我的钱包相关接口
    //26.获取钱包信息
    @GET("Wallet/show")
    Call<BaseCallModel<MyBalanceModel>> getWallet();

    //27.获取充值消费套餐
    @GET("{type}/config")
    Call<BaseCallModel<InquiryPayPrice>> getConfig(@Path("type") String type);

    //28.获取支付宝支付信息
    @GET("Wallet/recharge")
    Call<BaseCallModel<AliPayModel>> rechargeByAliPay(@QueryMap Map<String,String> params);

    //29.获取微信支付信息
    @GET("Wallet/recharge")
    Call<BaseCallModel<WechatPayModel>> rechargeByWechat(@QueryMap Map<String,String> params);

    //30.消费记录
    @GET("WalletLog/index")
    Call<BaseCallModel<ConsumeDetailModel>> getWalletLog(@QueryMap Map<String,String> params);


    //31.充值记录
    @GET("WalletRechargeLog/index")
    Call<BaseCallModel<RechargeDetailModel>> getRechargeLog(@Query("page") int page);

    //32.优惠券
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Coupon/list")
    Call<BaseCallModel<CouponModel>> getCoupons(@Body RequestBody request);

    //------------------------我的客户相关接口
    //33.新客户预同步到手机

    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/presync")
    Call<ResponseBody> presyncCustom(@Body RequestBody request);

    //34.同步客户信息
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/sync")
    Call<ResponseBody> syncCustom(@Body RequestBody request);

    //35.新建客户
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/add")
    Call<ResponseBody> addCustom(@Body RequestBody request);

    //36.客户列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/lists")
    Call<ResponseBody> getCustomLists(@Body RequestBody request);

    //36.1客户列表
    @POST("Custom/lists")
    Call<BaseCallModel<MyClientModel>> searchCustomers(@Query("search_name") String customerName);

    //37.客户详情
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/show")
    Call<ResponseBody> showCustom(@Body RequestBody request);

    //38.客户编辑
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/edit")
    Call<ResponseBody> editCustom(@Body RequestBody request);

    //39.客户删除
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/delete")
    Call<ResponseBody> deleteCustom(@Body RequestBody request);

    //40.选择客户
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Custom/getSizetype")
    Call<ResponseBody> getSizeTypes();

    //-------------------------我的数据相关接口
    //41.数据列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Data/lists")
    Call<BaseCallModel<ContractInfoModel>> getContractInfoList(@Body RequestBody request);

    //42.添加资料
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Data/add")
    Call<BaseCallModel> addContractInfo(@Body ContractInfoDetailModel request);

    //43.修改资料
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Data/edit")
    Call<BaseCallModel> editContractInfo(@Body ContractInfoDetailModel request);

    //44.删除资料
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Data/delete")
    Call<BaseCallModel> deleteContractInfo(@Body RequestBody request);

    //45.获取资料详情
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Data/show")
    Call<BaseCallModel<ContractInfoDetailModel>> getContractInfo(@Body RequestBody request);

    //--------------------------分享相关接口
    //46.获取分享封面
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("SubjectShare/cover")
    Call<BaseCallModel<List<ThemticCoverModel>>> getSubjectCovers();

    //47.获取分享封面内容和二维码详情
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("SubjectShare/getCover")
    Call<BaseCallModel<ThemticShareDetailModel>> getSubjectShareCover();



    //-------------------------车源管理相关接口
    //48.添加车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/add")
    Call<ResponseBody> addCar(@Body RequestBody request);

    //49.添加车源2_03
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/add_2_03")
    Call<BaseCallModel<AddCarSourceSucModel>> addCarSource(@Body AddCarSourceRe addCarSourceRe);

    //50/编辑车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/edit")
    Call<ResponseBody> editCar(@Body RequestBody request);

    //51.编辑车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/edit")
    Call<BaseCallModel> editCarSource(@Body AddCarSourceRe addCarSourceRe);

    /**
     * This overload and the AddCarSourceRe version above both POST to CarManage/edit. Java chooses
     * between them at compile time from the declared type of the argument, so the request object's
     * class decides which JSON shape the converter sends. editCar also targets this endpoint, but
     * it takes a prebuilt RequestBody and returns the raw ResponseBody. Retrofit parses each
     * overload as a separate method, so changing the annotations on only one of them makes the
     * overloads behave differently.
     */
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/edit")
    Call<BaseCallModel> editCarSource(@Body ModifyCarSourceRe modifyCarSourceRe);

    //52.获取包牌分组
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/group_sync")
    Call<BaseCallModel<List<PackageModel>>> syncCarGroups();

    //53.获取车源展示列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/lists")
    Call<BaseCallModel<MyCarSourceModel>> getMyCarSources(@Body MyCarSourceRe request);

    //54.更新车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/sync")
    Call<BaseCallModel> syncCarSource(@Body RefreshCarSourceRe refreshCarSourceRe);

    //55.分享车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/share")
    Call<BaseCallModel<ShareContentModel>> shareCarSource(@Body RequestBody request);

    //56.一键刷新车源情况
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/refresh_count")
    Call<BaseCallModel<OneClickRefreshDatasModel>> getRefreshCount();

    //57.一键刷新车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/refresh")
    Call<BaseCallModel> refreshCarSource(@Body RefreshCarSourceRe refreshCarSourceRe);

    //58..获取刷新车源列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/refresh_lists")
    Call<BaseCallModel<MyCarSourceModel>> getRefreshCarSources(@Body RequestBody request);

    //59.上架车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/up")
    Call<BaseCallModel> upCarSource(@Body RequestBody request);

    //60.下架车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/down")
    Call<BaseCallModel> downCarSource(@Body RequestBody request);

    //61.获取未下架还存在的车源列表
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/share_lists")
    Call<BaseCallModel<MyCarSourceModel>> getShareCarSources(@Body MyCarSourceRe request);

    //62.删除车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/delete")
    Call<BaseCallModel> deleteCarSource(@Body RequestBody request);

    //63.展示车源详情
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/show")
    Call<BaseCallModel<MyCarSourceDetailModel>> showCarSource(@Body RequestBody request);

    //64.添加车源分组
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("CarManage/group")
    Call<BaseCallModel<List<PackageModel>>> getCarGroups();

    //--------------------小工具相关接口
    //-小工具-VIN码

    //65.查询车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolVinQueryCardata/query")
    Call<BaseCallModel<VinInquiryResultModel>> queryVin(@Body ToolsInquiryRe request);

    //66.获取历史记录
    @GET("ToolVinQueryCardata/history")
    Call<BaseCallModel<HistoryInquiryModel>> getVinHistory(@Query("page") int id);

    //66.清空历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolVinQueryCardata/history_clear")
    Call<BaseCallModel> clearVinHistory();

    //67.删除历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolVinQueryCardata/history_delete")
    Call<BaseCallModel> deleteVinHistory(@Body ToolsInquiryRe request);

    //-小工具-出险

    //68.查询车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolInsuranceClaims/query")
    Call<BaseCallModel<OutboundInquiryResultModel>> queryInsurance(@Body ToolsInquiryRe request);

    //69.获取历史记录
    @GET("ToolInsuranceClaims/history")
    Call<BaseCallModel<HistoryInquiryModel>> getInsuranceHistory(@Query("page") int id);

    //70.清空历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolInsuranceClaims/history_clear")
    Call<BaseCallModel> clearInsuranceHistory();

    //71.删除历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolInsuranceClaims/history_delete")
    Call<BaseCallModel> deleteInsuranceHistory(@Body ToolsInquiryRe request);

    //72.展示历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolInsuranceClaims/history_show")
    Call<BaseCallModel<OutboundInquiryResultModel>> showInsuranceHistory(@Body ToolsInquiryRe request);

    //-小工具-违章

    //73.查询车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolViolateRegulations/query")
    Call<BaseCallModel<ViolateInquiryResultModel>> queryViolate(@Body ToolsInquiryRe request);

    //74.获取历史记录
    @GET("ToolViolateRegulations/history")
    Call<BaseCallModel<ViolateHistoryInquiryModel>> getViolateHistory(@Query("page") int id);

    //75.清空历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolViolateRegulations/history_clear")
    Call<BaseCallModel> clearViolateHistory();

    //76.删除历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolViolateRegulations/history_delete")
    Call<BaseCallModel> deleteViolateHistory(@Body ToolsInquiryRe request);

    //77.获取品牌篇章
    @GET("ToolViolateRegulations/options")
    Call<BaseCallModel<List<CarBrandTypeModel>>> getViolateBrandTypes(@Query("action") String action);

    //78.获取车牌类别
    @GET("ToolViolateRegulations/options")
    Call<BaseCallModel<List<CarPlatePrefixModel>>> getViolatePlatePrefixes(@Query("action") String action);

    //-小工具-保养

    //79.查询车源
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolCarMaintenance/query")
    Call<BaseCallModel<MaintenanceInquiryResultModel>> queryMaintenance(@Body ToolsInquiryRe request);

    //80.获取历史记录
    @GET("ToolCarMaintenance/history")
    Call<BaseCallModel<HistoryInquiryModel>> getMaintenanceHistory(@Query("page") int id);

    //81.清空历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolCarMaintenance/history_clear")
    Call<BaseCallModel> clearMaintenanceHistory();

    //82.删除历史记录
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("ToolCarMaintenance/history_delete")
    Call<BaseCallModel> deleteMaintenanceHistory(@Body ToolsInquiryRe request);

    //-------------------------设置相关接口

    //83.短信验证码重置登录密码，找回密码
    @GET("Safety/send_reset_pass_validate")
    Call<BaseCallModel> sendResetPassValidate(@Query("username") String mobile);

    //84.支付密码
    @GET("Safety/send_reset_paypass_validate")
    Call<BaseCallModel<WechatPayModel>> sendResetPayPassValidate();

    //85.根据验证码设置新的登录密码
    @POST("Safety/reset_pass")
    Call<BaseCallModel> resetPassword(@Body Map<String,String> params);

    //86.设置支付密码
    @POST("Safety/reset_paypass")
    Call<BaseCallModel> resetPayPassword(@Body Map<String,String> params);

    //87 获取推送设置
    @GET("UserSystem/get")
    Call<BaseCallModel<PushSetModel>> getPushSettings();

    //88 设置推送设置
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("UserSystem/set")
    Call<ResponseBody> setUserSystem(@Body RequestBody request);

    //89 获取推送设置
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("UserSystem/get")
    Call<ResponseBody> getUserSystem();

    //90 上报推送id
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Push/report_registrationid")
    Call<BaseCallModel> reportRegistrationId(@Body RequestBody request);

    //91 解绑推送id
    @Headers("Content-type:application/json; charset=UTF-8")
    @POST("Push/unbind_registrationid")
    Call<BaseCallModel> unbindRegistrationId(@Body RequestBody request);

}
