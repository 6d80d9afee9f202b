/*
 * Declares the Retrofit contract the app uses to reach its server. Each method maps to one path
 * relative to the configured base URL. @Path values are placed into the URL, @Query values are
 * appended to GET requests, and @Field values form the body of @FormUrlEncoded POSTs. Every call
 * returns an RxJava Observable of a response bean, so the caller chooses threads and subscribes,
 * for example with DataCallback, which accepts only BaseBean subtypes. Several methods share one
 * endpoint and differ only in the fields they send, above all the profile setters that all post to
 * users.
 */
package com.pellalio.singlenoble.http;

import com.pellalio.singlenoble.base.BaseBean;
import com.pellalio.singlenoble.modol.AgreementBean;
import com.pellalio.singlenoble.modol.AppointmentListBean;
import com.pellalio.singlenoble.modol.BlackListBean;
import com.pellalio.singlenoble.modol.CommonBean;
import com.pellalio.singlenoble.modol.CustomerServiceReplyListBean;
import com.pellalio.singlenoble.modol.DefaultStringBean;
import com.pellalio.singlenoble.modol.DynamicListBean;
import com.pellalio.singlenoble.modol.GiftListBean;
import com.pellalio.singlenoble.modol.LinkBean;
import com.pellalio.singlenoble.modol.LoveBoxDetailsBean;
import com.pellalio.singlenoble.modol.LoveBoxListBean;
import com.pellalio.singlenoble.modol.MessageListBean;
import com.pellalio.singlenoble.modol.MessageWrapperBean;
import com.pellalio.singlenoble.modol.MoneyListBean;
import com.pellalio.singlenoble.modol.MovieListBean;
import com.pellalio.singlenoble.modol.OauthBean;
import com.pellalio.singlenoble.modol.PayBean;
import com.pellalio.singlenoble.modol.PhotoListBean;
import com.pellalio.singlenoble.modol.RechargeVipBean;
import com.pellalio.singlenoble.modol.RedpacketRecordListBean;
import com.pellalio.singlenoble.modol.RegionsBean;
import com.pellalio.singlenoble.modol.UpdateBean;
import com.pellalio.singlenoble.modol.UserBean;
import com.pellalio.singlenoble.modol.UserListBean;
import com.pellalio.singlenoble.modol.VipListBean;
import com.pellalio.singlenoble.modol.WalletRecordBean;
import com.pellalio.singlenoble.modol.ZfbListBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiHelper {

    /**
     * Sends the credentials as the form fields username and password. It returns the same
     * OauthBean type as registerApi, rePwdApi and codeLonginApi.
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<OauthBean> longinApi(
            @Field("username") String account,
            @Field("password") String pwd
    );

    @POST("users/logout")
    Observable<BaseBean> logoutApi();

    /**
     * Requests a code for the given mobile number. getCodeApi2 posts to the same users/code
     * endpoint and adds the is_register int.
     */
    @FormUrlEncoded
    @POST("users/code")
	Observable<DataBean> getCodeApi(@Field("mobile")String mobile);

    @GET("system/renew")
    Observable<UpdateBean> checkUpdate();

    @GET("region/province")
    Observable<RegionsBean> provinceAPi();
    @GET("region/city/{city_id}")
    Observable<RegionsBean> cityAPi(@Path("city_id")int cityId);

    @GET("region/region/{city}")
    Observable<RegionsBean> regionAPi(@Path("city")int regionId);

    /**
     * Posts nine fields to users/oauth, and codeLonginApi posts only type, external_uid,
     * external_name and token to the same endpoint. Retrofit leaves null String arguments out of
     * the form, while the int gender is always sent, including 0.
     */
    @FormUrlEncoded
    @POST("users/oauth")
    Observable<OauthBean> registerApi(
            @Field("type")String type,
            @Field("external_uid")String external_uid,
            @Field("external_name")String external_name,
            @Field("token")String token,
            @Field("password")String pwd,
            @Field("referee")String referee,
            @Field("other")String other,
            @Field("avatar")String avatar,
            @Field("gender")int gender
    );

    @GET("qiniu/token")
    Observable<DataBean> getQiniuToken();

    @GET("wantu/name/{type}")
    Observable<QiniuBean> getUniquePath(@Path("type") int type);
    /**
     * Shares users/reset-pwd with resetPsw. This variant sends mobile and code, resetPsw sends
     * old_password, and both send a type int next to the new password.
     */
    @FormUrlEncoded
    @POST("users/reset-pwd")
    Observable<OauthBean> rePwdApi(
            @Field("mobile")String mobile,
            @Field("code")String code,
            @Field("password")String pwd,
            @Field("type")int type
    );


    /**
     * lat and lng are boxed Doubles, so a null location is omitted from the form rather than sent
     * as 0. heartBeat follows the same pattern.
     */
    @FormUrlEncoded
    @POST("dynamic/create")
    Observable<BaseBean> publishDynamic(@Field("images")String images,
                                        @Field("content")String content,
                                        @Field("lat")Double lat,
                                        @Field("lng")Double lng,
                                        @Field("city")String city);


    /**
     * The argument named sort_type goes out under the query name type, and page and number drive
     * paging.
     */
    @GET("dynamic")
    Observable<DynamicListBean> getDynamic(@Query("type")int sort_type ,@Query("number") int number ,@Query("page") int page,@Query("city")String city);


    @FormUrlEncoded
    @POST("dynamic/delete")
    Observable<BaseBean> delDynamic(@Field("id")String id);

    @FormUrlEncoded
    @POST("dynamic/zan")
    Observable<BaseBean> starDynamic(@Field("id")String id,@Field("type") int type );

    /**
     * reportAppointment and reportUser send the same three fields to their own endpoints, and
     * image is a single String value in each.
     */
    @FormUrlEncoded
    @POST("dynamic/report")
    Observable<BaseBean> reportDynamic(@Field("id")String id,@Field("report_type") int reportType ,@Field("image") String images);

    /**
     * Edits the whole profile by posting eight fields to users. The single-field setters below
     * post to the same endpoint with one field each, so changing one attribute needs only its own
     * method, and every one returns a UserBean.
     */
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> modifyInformationApi(
            @Field("nickname")String nickname,
            @Field("avatar")String avatar,
            @Field("gender")int gender,
            @Field("birthday")String birthday,
            @Field("career")String career,
            @Field("dating_range")String dating_range,
            @Field("dating_expectations")String dating_expectations,
            @Field("dating_program")String dating_program
    );

    /**
     * Takes gender as a String, whereas modifyInformationApi and registerApi take an int. Form
     * encoding writes both as the same text, for example 1 and "1" both become gender=1.
     */
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> modifyGenderApi(@Field("gender") String gender);

    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateAvatar (@Field("avatar") String url);

    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateNickname(@Field("nickname") String nickname);

    /**
     * The int parameter named payData is sent as data_hidden. updatePositionHidden and
     * updateAccountHidden use the same one-int-flag pattern.
     */
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateDataHidden (@Field("data_hidden") int payData);
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateQq(@Field("qq") String qq);

    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateWx(@Field("wx") String wx);

    /**
     * In this setter and the next few, the parameter named url holds the attribute value itself
     * and is sent under the field name shown, for example body_weight or height.
     */
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updatePrograme(@Field("dating_program") String url);
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateExcept(@Field("dating_expectations") String url);
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateRange(@Field("dating_range") String url);
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateWeight(@Field("body_weight") String url);
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateHeight(@Field("height") String url);
    // age
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateBirth(@Field("birthday") String url);
    /**
     * The int goes out as the album field.
     */
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updatePhotoPay(@Field("album") int url);
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateCareer(@Field("career") String url);

    @GET("users/vip")
    Observable<VipListBean>getVipList();

    @FormUrlEncoded
    @POST("users/vip")
    Observable<RechargeVipBean> rechargeVip(@Field("vip_id") String vipId);
    @FormUrlEncoded
    @POST("users/charge")
    Observable<RechargeVipBean> rechargeMoney(@Field("charge_id") String chargeId);


    /**
     * Both ids are substituted into the path, giving pay/<orderId>/<payType>/android with an empty
     * body. Because encoded is not set, Retrofit URL-encodes each value.
     */
    @POST("pay/{orderId}/{payType}/android")
    Observable<PayBean> pay(@Path("orderId")String orderId, @Path("payType")String payType);

    @FormUrlEncoded
    @POST("gift")
    Observable<CommonBean>sendGift(@Field("user_id")String user_id,@Field("gift_id")String gift_id);
    
    // 约会
    @GET("homepage/appointment")
    Observable<AppointmentListBean> getHomeDate(@Query("page") int pageIndex,
                                                @Query("number") int pageSize,
                                                @Query("type") int type,
                                                @Query("gender") int gender,
                                                @Query("location") String location);

    @GET("homepage/movie")
    Observable<MovieListBean> getMovies(@Query("page") int pageIndex,
                                        @Query("number") int pageSize);

    //发布约会
    @FormUrlEncoded
    @POST("homepage/appointment-create")
    Observable<BaseBean>publishDate(@Field("type")int type,
                                      @Field("eat")String eat,
                                      @Field("location")String location,
                                      @Field("time")String date,
                                      @Field("spend")String price,
                                      @Field("dating_gender")String dating_gender,//约见性别
                                      @Field("description") String description,
                                      @Field("image") String image,
                                      @Field("movie") String movie,
                                      @Field("destination") String destination,
                                      @Field("length_of_travel") String length_of_travel,
                                      @Field("travel_mode") String travel_mode,
                                      @Field("motion") String motion,
                                      @Field("entertainment") String entertainment,
                                      @Field("gaming") String gaming,
                                      @Field("marriage") String marriage,
                                      @Field("current_residence") String current_residence,
                                      @Field("height") String height,
                                      @Field("body_weight") String body_weight,
                                      @Field("career") String career,
                                      @Field("income") String income,
                                      @Field("education") String education,
                                      @Field("vehicle") String vehicle,
                                      @Field("real_estate") String real_estate,
                                      @Field("hobby") String hobby,
                                      @Field("dating_method") String dating_method

    );
    /**
     * Paged like the other lists: page is the index and number the page size, and both are always
     * sent because they are ints.
     */
    @GET("appointment")
    Observable<AppointmentListBean> getAppointmentList(@Query("page") int pageIndex,
                                                       @Query("number") int pageSize);
    /*
    * 上传额外的图片
    * */
    @FormUrlEncoded
    @POST("album/create")
    Observable<PhotoListBean> addPhoto(@Field("image") String image);
    @FormUrlEncoded
    @POST("album/delete")
    Observable<PhotoListBean> deletePhoto(@Field("id") String id);
    /**
     * burnPhoto and setPhotoMoney both post to album/update with the photo id plus one setting,
     * burn or amount, and only that second field differs.
     */
    @FormUrlEncoded
    @POST("album/update")// 设置权限
    Observable<PhotoListBean> burnPhoto(@Field("id") String id,@Field("burn") int burn);
    /**
     * Unlike the other album calls, this one takes the id as an int.
     */
    @FormUrlEncoded
    @POST("album/burn")
    Observable<BaseBean> burn(@Field("id") int id);
    @FormUrlEncoded
    @POST("album/update")// 设置金额
    Observable<PhotoListBean> setPhotoMoney(@Field("id") String id,@Field("amount") String amount);
    /**
     * buyPhoto and buyPhotoByWallet post identical fields to album/unlock. They differ only in the
     * bean the body is parsed into: RechargeVipBean here, BaseBean for the wallet variant.
     */
    @FormUrlEncoded
    @POST("album/unlock")// 购买相册
    Observable<RechargeVipBean> buyPhoto(@Field("type") int type ,@Field("id") String id ,@Field("pay_type") int payType);
    @FormUrlEncoded
    @POST("album/unlock")// 购买相册
    Observable<BaseBean> buyPhotoByWallet(@Field("type") int type ,@Field("id") String id ,@Field("pay_type") int payType);

    @FormUrlEncoded
    @POST("users/comment")
    Observable<BaseBean> addComment(@Field("user_id")String uid ,@Field("comment_id")String cId);
    
    // 好友
    @GET("users/friends")
    Observable<UserListBean> getFriends(@Query("page") int index,@Query("number") int pageSize);
    //用户基本信息
    @GET("users/view")
    Observable<UserBean> getUserInfo(@Query("user_id")String uid);
    //红包记录
    @GET("red-envelope/list")
    Observable<RedpacketRecordListBean> getRedpacket(@Query("user_id")String uid, @Query("page") int index,@Query("number") int pageSize);
    //红包详情
    @GET("red-envelope/view")
    Observable<RedpacketRecordListBean.RedPacketBean> getRedpacketDetails(@Query("red_envelope_id")String uid);

    // 查询自己的信息
    @GET("users")
    Observable<UserBean> getUserInfo();
    //用户动态
    @GET("users/dynamic")
    Observable<DynamicListBean> getUserDynamic(@Query("user_id")String user_id,@Query("number") int number ,@Query("page") int page );
    @FormUrlEncoded
    @POST("users/remove-fans")
    Observable<BaseBean> removeFans(@Field("user_id")String user_id);
    // 首页列表
    @GET("homepage")
    Observable<UserListBean> getNearbyPerson(@Query("page") int currentPage,@Query("number") int pageNumber
    ,@Query("lat") double lat ,@Query("lng") double lng,@Query("keywords") String keywords,@Query("gender") int gender ,@Query("start_age") int start_age,@Query("end_age") int end_age
    ,@Query("vip") int vip,@Query("sort") int sort
    );

    //心跳包
    @FormUrlEncoded
    @POST("im/heartbeat")
    Observable<BaseBean> heartBeat(@Field("lat") Double lat, @Field("lng") Double lng, @Field("city") String city);
    /**
     * amount is a String, so the caller formats the number. The response is parsed as a UserBean,
     * not a red-envelope bean.
     */
    @FormUrlEncoded
    @POST("red-envelope")
    Observable<UserBean> sendRedpacket(@Field("amount") String amount, @Field("user_id") String user_id, @Field("content") String content);
    
    //消息
    @GET("message")
    Observable<MessageWrapperBean> getMessage();

    //消息列表
    @GET("message/view")
    Observable<MessageListBean> getMessageList(@Query("type") int type, @Query("page") int page,@Query("number") int number);
    /**
     * Posts to users/bind the same type, external_uid, external_name and token set that
     * codeLonginApi sends to users/oauth.
     */
    @FormUrlEncoded
    @POST("users/bind")
    Observable<BaseBean> resetPhone(@Field("type") int type,@Field("external_uid") String external_uid,@Field("external_name") String external_name,@Field("token") String token);
    @FormUrlEncoded
    @POST("users/black")
    Observable<BaseBean> addBlack(@Field("user_id") String user_id);
    
    // 黑名单
    @GET("users/black-list")
    Observable<BlackListBean> getBlackList(@Query("page") int currentPage,@Query("number") int pageNumber);
    @FormUrlEncoded
    @POST("users/cancel-black")
    Observable<BaseBean> cancelBlack(@Field("user_id") String user_id);

    /**
     * The user's text travels in the query string under text, and Retrofit URL-encodes it.
     */
    @GET("message/auto-service")
    Observable<CustomerServiceReplyListBean> getCustomerService(@Query("text")String content);

    //礼物列表
    @GET("gift")
    Observable<GiftListBean> getGiftList();

    /**
     * addZfb stores a zfb and zfb_username pair, getZfbList pages the stored entries, and withDraw
     * sends an amount together with the same two fields.
     */
    @FormUrlEncoded
    @POST("users/zfb")
    Observable<BaseBean> addZfb(@Field("zfb")String zfb,@Field("zfb_username")String zfb_username);
    @GET("users/zfb")
    Observable<ZfbListBean> getZfbList(@Query("page") int index,@Query("number") int pageSize);
    @FormUrlEncoded
    @POST("users/withdraw")
    Observable<BaseBean> withDraw(@Field("amount") String amount,@Field("zfb") String zfb,@Field("zfb_username") String zfb_username);
    @GET("users/charge-list")
    Observable<MoneyListBean> getMoneyList();

    /**
     * Both return_type and type are ints, so every call sends them.
     */
    @GET("protocol")
    Observable<AgreementBean> getProtocol(@Query("return_type") int return_type,@Query("type") int  type);

    @GET("users/wallet")
    Observable<WalletRecordBean> getWalletRecord(@Query("page") int index,@Query("number") int pageSize);

    /**
     * One endpoint carries the user id together with a type int.
     */
    @FormUrlEncoded
    @POST("users/attention")
    Observable<BaseBean> attention(@Field("user_id") String uid,@Field("type")int type);

    @GET("users/attention-list")
    Observable<UserListBean> getAttentionList(@Query("page") int index,@Query("number") int pageSize);

    @GET("users/fans-list")
    Observable<UserListBean> getFansList(@Query("page") int index,@Query("number") int pageSize);
	@FormUrlEncoded
    @POST("users/reset-pwd")
	Observable<BaseBean> resetPsw(@Field("type") int type,@Field("old_password") String old_password,@Field("password") String password);
    @FormUrlEncoded
    @POST("im/link")
    Observable<LinkBean> startLink(@Field("anchor_id") String anchor_id);
    @FormUrlEncoded
    @POST("users/look-data")
    Observable<UserBean> viewContact(@Field("user_id") String uid);
    /**
     * buyContactWithBalance and buyContactWithOther build identical requests to users/buy-data.
     * Only the payType value passed in changes the body, so either method sends whatever payType
     * it is given.
     */
    @FormUrlEncoded
    @POST("users/buy-data")
    Observable<UserBean> buyContactWithBalance(@Field("user_id") String uid,@Field("pay_type") int payType);
    @FormUrlEncoded
    @POST("users/buy-data")
    Observable<UserBean> buyContactWithOther(@Field("user_id") String uid,@Field("pay_type") int payType);

    //交友宣言
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateSign(@Field("sign") String sign);
    @FormUrlEncoded
    @POST("users/oauth")
    Observable<OauthBean> codeLonginApi(@Field("type")int type,@Field("external_uid") String external_uid, @Field("external_name") String external_name,@Field("token") String token );
    /**
     * Both hidden flags are ints sent to the shared users endpoint, as with updateDataHidden.
     */
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updatePositionHidden(@Field("position_hidden") int is_hidden);
    @FormUrlEncoded
    @POST("users")
    Observable<UserBean> updateAccountHidden(@Field("social_account_hidden") int is_hidden);

    //注册码登陆
    @FormUrlEncoded
    @POST("users/code")
	Observable<DataBean> getCodeApi2(@Field("mobile")String mobile,@Field("is_register") int is_register);

    //情侣安全盒
    @GET("love-safe")
	Observable<LoveBoxListBean> getLoveBox();
    @GET("love-safe/view")
    Observable<LoveBoxDetailsBean> getLoveBoxDetails(@Query("user_id") String uid);
    /**
     * The love-safe calls identify a record by love_safe_id or user_id. cancelLoveBox alone takes
     * love_safe_id as an int, while the rest use Strings.
     */
    @FormUrlEncoded
    @POST("love-safe/buy")
    Observable<PayBean> buyLoveBox(@Field("user_id") String uid,@Field("love_safe_id")String love_safe_id);
    @FormUrlEncoded
    @POST("love-safe/confirm")
    Observable<CommonBean> confirmLoveBox(@Field("love_safe_id") String love_safe_id);
    @FormUrlEncoded
    @POST("love-safe/cancel")
    Observable<BaseBean> cancelLoveBox(@Field("love_safe_id")int love_safe_id);

    //拆开红包
    @FormUrlEncoded
    @POST("red-envelope/receive")
    Observable<RedpacketRecordListBean.RedPacketBean> openRedpacket(@Field("red_envelope_id") String id);
    @FormUrlEncoded
    @POST("red-envelope/sweep")
    Observable<BaseBean> scanRedpacket(@Field("red_envelope_id") String id);
    /**
     * No parameters and no form encoding, so the POST has an empty body, like closeYomai.
     */
    @POST("album/burn-restore")
    Observable<BaseBean> recover();
    /**
     * time and gender_hidden are ints and always sent, while a null content, sound or price is
     * left out of the form.
     */
    @FormUrlEncoded
    @POST("yomai/open")
    Observable<UserBean> publishYomai(@Field("content")String content,
                                      @Field("sound")String sound,
                                      @Field("time")int time,
                                      @Field("gender_hidden")int gender_hidden,
                                      @Field("price")String price);
    @POST("yomai/close")
    Observable<UserBean> closeYomai();
    /**
     * lat and lng are primitive doubles here, so coordinates are always sent, even 0.0, unlike the
     * boxed values in heartBeat.
     */
    @GET("yomai")
    Observable<UserListBean> getTalkList(@Query("type") int type,@Query("number") int number,@Query("page") int page,@Query("lat") double lat ,@Query("lng") double lng
            ,@Query("gender") int gender,@Query("start_age") int start_age,@Query("end_age") int end_age,@Query("vip") int vip,@Query("time") int time);
    @GET("yomai/rank")
    Observable<UserListBean> getTalkRankList(@Query("type") int type,@Query("number") int number,@Query("page") int page);
    @FormUrlEncoded
    @POST("yomai/comment")
    Observable<BaseBean> yomaiComment(@Field("link_id") String id,@Field("score") int score);

    @FormUrlEncoded
    @POST("love-safe/open")
    Observable<CommonBean> openLoveBox(@Field("love_safe_id") String love_safe_id);

    @FormUrlEncoded
    @POST("appointment/report")
    Observable<BaseBean> reportAppointment(@Field("id")String id,@Field("report_type") int type ,@Field("image") String images);

    @FormUrlEncoded
    @POST("appointment/delete")
    Observable<BaseBean> delAppointment(@Field("id") String id);

    @FormUrlEncoded
    @POST("users/report")
    Observable<BaseBean> reportUser(@Field("id")String id,@Field("report_type") int type ,@Field("image") String images);
}
