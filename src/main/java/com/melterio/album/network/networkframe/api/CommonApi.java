package com.melterio.album.network.networkframe.api;

import com.melterio.album.dto.AddOrderBean;
import com.melterio.album.dto.BackGroundBean;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.BannerBean;
import com.melterio.album.dto.BrowseChartBean;
import com.melterio.album.dto.BrowseDailyDetailBean;
import com.melterio.album.dto.CategoryBean;
import com.melterio.album.dto.CommonBean;
import com.melterio.album.dto.GalleryBean;
import com.melterio.album.dto.HasNickName;
import com.melterio.album.dto.HistoryBean;
import com.melterio.album.dto.ListData;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.dto.ShareCheckBean;
import com.melterio.album.dto.UpdateBean;
import com.melterio.album.dto.UploadBean;
import com.melterio.album.dto.UserLikeDto;
import com.melterio.album.dto.VipCardBean;
import com.melterio.album.dto.VipInfoBean;
import com.melterio.album.dto.WaterMarkHistory;
import com.melterio.album.dto.WxBean;
import com.melterio.album.dto.ZoneBean;
import com.melterio.album.network.networkframe.bean.BaseResp;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's REST contract, one method per CommonService call. Every call is a POST with form
 * fields (uploads: multipart, file part "file"); paths are relative to the CommonService base
 * named above each group, and the full path is given in the comment. A base that already names
 * its endpoint uses path ".". Replies are {code, msg, data}, code 1 = success; data has the type
 * in BaseResp&lt;...&gt; (Object: nobody reads it). Calls built with createApiFor /
 * createApiUploadFor send the login token in the "token" header; a missing, invalid or expired
 * token gets HTTP 401 {code:401, msg}. Paging is 1-based page + limit. Id lists are comma-joined,
 * a trailing comma allowed ("3,7,").
 */
public interface CommonApi {

    // ---- USER_SERVER /api/user/ ----

    /** /api/user/login: mobile, password. */
    @FormUrlEncoded
    @POST("login")
    Observable<BaseResp<LoginBean>> login(@FieldMap Map<String, Object> map);

    /** /api/user/loginSms: mobile, captcha (SMS event "mobilelogin"). */
    @FormUrlEncoded
    @POST("loginSms")
    Observable<BaseResp<LoginBean>> loginSms(@FieldMap Map<String, Object> map);

    /** /api/user/loginVisitor: a new guest account. */
    @POST("loginVisitor")
    Observable<BaseResp<LoginBean>> loginVisitor();

    /** /api/user/loginWx: wx_unionid, avatar. Fails (code 0) while no phone is bound to it. */
    @FormUrlEncoded
    @POST("loginWx")
    Observable<BaseResp<LoginBean>> loginWx(@FieldMap Map<String, Object> map);

    /** /api/user/register: mobile, password, username (nickname), code (SMS event "register"), avatar, token. */
    @FormUrlEncoded
    @POST("register")
    Observable<BaseResp<LoginBean>> register(@FieldMap Map<String, Object> map);

    /** /api/user/registerWx: mobile, username, code (SMS event "thirdregister"), wx_unionid, avatar. */
    @FormUrlEncoded
    @POST("registerWx")
    Observable<BaseResp<LoginBean>> registerWx(@FieldMap Map<String, Object> map);

    /** /api/user/hasNickName: nickname; data.can "1" = free. */
    @FormUrlEncoded
    @POST("hasNickName")
    Observable<BaseResp<HasNickName>> hasNickName(@Field("nickname") String nickname);

    /** /api/user/changenickName: token (as a field), nickname. */
    @FormUrlEncoded
    @POST("changenickName")
    Observable<BaseResp<Object>> changenickName(@Field("token") String token, @Field("nickname") String nickname);

    /** /api/user/updateAvatar: avatar (an uploaded file's URL). */
    @FormUrlEncoded
    @POST("updateAvatar")
    Observable<BaseResp<Object>> updateAvatar(@Field("avatar") String avatar);

    /** /api/user/logout: ends the token. */
    @FormUrlEncoded
    @POST("logout")
    Observable<BaseResp<Object>> logout(@FieldMap Map<String, Object> map);

    /** /api/user/clearUser: deletes the account. */
    @FormUrlEncoded
    @POST("clearUser")
    Observable<BaseResp<Object>> clearUser(@FieldMap Map<String, Object> map);

    /** /api/user/changePsd: mobile, newpassword, captcha (SMS event "resetpwd"). */
    @FormUrlEncoded
    @POST("changePsd")
    Observable<BaseResp<String>> changePsd(@FieldMap Map<String, Object> map);

    /** /api/user/changePhone: oldmobile, oldcaptcha (event "changemobile"), mobile, captcha (event "changenewmobile"). */
    @FormUrlEncoded
    @POST("changePhone")
    Observable<BaseResp<String>> changePhone(@FieldMap Map<String, Object> map);

    /** VIP_INFO /api/user/vipInfo */
    @POST(".")
    Observable<BaseResp<VipInfoBean>> vipInfo();

    // ---- SMS_SERVER /api/sms/ ----

    /** /api/sms/getSmsCode: mobile, event (register, mobilelogin, resetpwd, changemobile, changenewmobile, thirdregister). */
    @FormUrlEncoded
    @POST("getSmsCode")
    Observable<BaseResp<String>> getSmsCode(@FieldMap Map<String, Object> map);

    /** /api/sms/checkSmsCode: mobile, event, captcha. For "register" data is {userinfo:{mobile, token}}. */
    @FormUrlEncoded
    @POST("checkSmsCode")
    Observable<BaseResp<Object>> checkSmsCode(@FieldMap Map<String, Object> map);

    // ---- WX_SERVER https://api.weixin.qq.com/sns/ (WeChat's own API) ----

    @GET("oauth2/access_token")
    Observable<WxBean> getWxOpenID(@Query("appid") String appid, @Query("secret") String secret,
                                   @Query("code") String code, @Query("grant_type") String grantType);

    @GET("userinfo")
    Observable<WxBean> getWxUserInfo(@Query("access_token") String accessToken, @Query("openid") String openid);

    // ---- API_SERVER /api/ ----

    /** /api/checkVersion: version (the app's version code). */
    @FormUrlEncoded
    @POST("checkVersion")
    Observable<BaseResp<UpdateBean>> checkVersion(@Field("version") int version);

    /** /api/addFeedback: content, contact. */
    @FormUrlEncoded
    @POST("addFeedback")
    Observable<BaseResp<Object>> addFeedback(@Field("content") String content, @Field("contact") String contact);

    /** /api/addMap: image (an uploaded file's URL), added to the user's own stickers. */
    @FormUrlEncoded
    @POST("addMap")
    Observable<BaseResp<Object>> addMap(@Field("image") String image);

    /** /api/readConfig: mode; data is the value stored for the user, or null. */
    @FormUrlEncoded
    @POST("readConfig")
    Observable<BaseResp<String>> readConfig(@Field("mode") String mode);

    /** /api/writeConfig: mode, value. */
    @FormUrlEncoded
    @POST("writeConfig")
    Observable<BaseResp<Object>> writeConfig(@Field("mode") String mode, @Field("value") String value);

    // ---- HOME_SERVER /api/index/ ----

    /** /api/index/getBanner: the home page banners. */
    @POST("getBanner")
    Observable<BaseResp<List<BannerBean>>> getBanner();

    /** /api/index/momentBanner: the moments page banners. */
    @POST("momentBanner")
    Observable<BaseResp<List<BannerBean>>> momentBanner();

    /** /api/index/clickBanner: id; counts a click. */
    @FormUrlEncoded
    @POST("clickBanner")
    Observable<BaseResp<Object>> clickBanner(@Field("id") String id);

    /** MEMBERSHIP_RULES /api/index/MembershipRules: data is HTML. */
    @POST(".")
    Observable<BaseResp<String>> MembershipRules();

    // ---- COMMON_SERVER /api/common/ and UPLOAD_FILE /api/common/upload ----

    /** /api/common/upload: part "file"; data {url, fullurl}, fullurl serves the bytes. */
    @Multipart
    @POST("upload")
    Observable<BaseResp<UploadBean>> uploadFile(@Part MultipartBody.Part file);

    /** UPLOAD_FILE /api/common/upload, the token also in the query. */
    @Multipart
    @POST(".")
    Observable<BaseResp<UploadBean>> UploadFile(@Query("token") String token, @Part MultipartBody.Part file);

    // ---- ALBUM /api/album/ (id = album id) ----

    /** /api/album/list: the user's albums. */
    @FormUrlEncoded
    @POST("list")
    Observable<BaseResp<List<ListData>>> list(@Field("token") String token, @Field("page") String page,
                                              @Field("limit") String limit, @Field("keyword") String keyword,
                                              @Field("category_id") String categoryId,
                                              @Field("start_date") String startDate, @Field("end_date") String endDate);

    /** /api/album/listRecycle: deleted albums (the recycle bin). */
    @FormUrlEncoded
    @POST("listRecycle")
    Observable<BaseResp<List<ListData>>> listRecycle(@Field("token") String token, @Field("page") String page,
                                                     @Field("limit") String limit, @Field("keyword") String keyword,
                                                     @Field("category_id") String categoryId,
                                                     @Field("start_date") String startDate, @Field("end_date") String endDate);

    /** /api/album/collectList: collected albums. */
    @FormUrlEncoded
    @POST("collectList")
    Observable<BaseResp<List<ListData>>> collectList(@Field("keyword") String keyword, @Field("page") String page,
                                                     @Field("limit") String limit, @Field("start_date") String startDate,
                                                     @Field("end_date") String endDate);

    /** /api/album/category: the user's album categories. */
    @POST("category")
    Observable<BaseResp<List<CategoryBean>>> category();

    /** PHOTO_CLASS /api/album/category, as NewPhotoBean. */
    @POST(".")
    Observable<BaseResp<List<NewPhotoBean>>> Category();

    /** /api/album/categoryAdd: name. */
    @FormUrlEncoded
    @POST("categoryAdd")
    Observable<BaseResp<Object>> categoryAdd(@Field("name") String name);

    /** /api/album/categoryEdit: id (category), name. */
    @FormUrlEncoded
    @POST("categoryEdit")
    Observable<BaseResp<Object>> categoryEdit(@Field("id") Integer id, @Field("name") String name);

    /** /api/album/categoryDelCheck: id (category). */
    @FormUrlEncoded
    @POST("categoryDelCheck")
    Observable<BaseResp<Object>> categoryDelCheck(@Field("id") Integer id);

    /** /api/album/categoryDel: id (category). */
    @FormUrlEncoded
    @POST("categoryDel")
    Observable<BaseResp<Object>> categoryDel(@Field("id") Integer id);

    /** /api/album/del: ids, to the recycle bin. */
    @FormUrlEncoded
    @POST("del")
    Observable<BaseResp<Object>> del(@Field("token") String token, @Field("ids") String ids);

    /** /api/album/delComplete: ids, deleted for good. */
    @FormUrlEncoded
    @POST("delComplete")
    Observable<BaseResp<Object>> delComplete(@Field("token") String token, @Field("ids") String ids);

    /** /api/album/restore: ids, back from the recycle bin. */
    @FormUrlEncoded
    @POST("restore")
    Observable<BaseResp<Object>> restore(@Field("token") String token, @Field("ids") String ids);

    /** /api/album/detail: id. */
    @FormUrlEncoded
    @POST("detail")
    Observable<BaseResp<ListData>> detail(@Field("id") int id);

    /** /api/album/preDetail: the settings to start a new album from. */
    @POST("preDetail")
    Observable<BaseResp<ListData>> preDetail();

    /** /api/album/collectAlbum: id. */
    @FormUrlEncoded
    @POST("collectAlbum")
    Observable<BaseResp<Object>> collectAlbum(@Field("id") String id);

    /** /api/album/cancelCollectAlbum: id. */
    @FormUrlEncoded
    @POST("cancelCollectAlbum")
    Observable<BaseResp<Object>> cancelCollectAlbum(@Field("id") String id);

    /** /api/album/save: id (0 = new), category_id, background_id, background_image, map_id, map_image, images,
     * choose_images, choose_image, intro, cover_image, remark, use_watermark, watermark_*. */
    @FormUrlEncoded
    @POST("save")
    Observable<BaseResp<Object>> saveAlbum(@FieldMap Map<String, Object> map);

    /** POST_SAVE /api/album/save: as saveAlbum; data is the album id. */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<String>> PostSave(@FieldMap Map<String, Object> map);

    /** CAN_ADDORDER /api/album/canAddOrder: data.can "0" = may not create (msg says why). */
    @POST(".")
    Observable<BaseResp<AddOrderBean>> canAddOrder();

    /** /api/album/getRandomBackground: type. */
    @FormUrlEncoded
    @POST("getRandomBackground")
    Observable<BaseResp<BackGroundBean>> getRandomBackground(@Field("type") String type);

    /** /api/album/shareMomentCheck: id (album). */
    @FormUrlEncoded
    @POST("shareMomentCheck")
    Observable<BaseResp<ShareCheckBean>> shareMomentCheck(@Field("id") Integer id);

    /** /api/album/shareMoment: id (album), posted as a moment. */
    @FormUrlEncoded
    @POST("shareMoment")
    Observable<BaseResp<Object>> shareMoment(@Field("id") Integer id);

    /** /api/album/cancelViewRedPoint: id. */
    @FormUrlEncoded
    @POST("cancelViewRedPoint")
    Observable<BaseResp<Object>> cancelViewRedPoint(@Field("id") int id);

    /** /api/album/showViewHistory: data.show 1 = statistics need VIP. */
    @POST("showViewHistory")
    Observable<BaseResp<CommonBean>> showViewHistory();

    /** /api/album/viewHistory: id; records a view. */
    @FormUrlEncoded
    @POST("viewHistory")
    Observable<BaseResp<Object>> viewHistory(@Field("id") int id);

    /** /api/album/viewHistoryChart: id; views by region. */
    @FormUrlEncoded
    @POST("viewHistoryChart")
    Observable<BaseResp<BrowseChartBean>> viewHistoryChart(@Field("id") int id);

    /** /api/album/viewHistoryDay: id, page, limit; views by day. */
    @FormUrlEncoded
    @POST("viewHistoryDay")
    Observable<BaseResp<BrowseChartBean>> viewHistoryDay(@Field("id") int id, @Field("page") int page,
                                                         @Field("limit") int limit);

    /** /api/album/viewHistoryDayDetail: id, date (as viewHistoryDay gave it). */
    @FormUrlEncoded
    @POST("viewHistoryDayDetail")
    Observable<BaseResp<BrowseDailyDetailBean>> viewHistoryDayDetail(@Field("id") int id, @Field("date") String date);

    // ---- album backgrounds and text history ----

    /** BACK_CATEGORY /api/album_background/category */
    @POST(".")
    Observable<BaseResp<List<NewPhotoBean>>> SelectBackClass();

    /** BACK_LIST /api/album_background/list: category_id, type ("", "free", "vip"), page, limit. */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<List<BackGroundListBean>>> SelectBackList(@Field("category_id") String categoryId,
                                                                  @Field("type") String type,
                                                                  @Field("page") int page, @Field("limit") int limit);

    /** INTRO /api/album_history/intro: page, limit, keyword; the user's earlier intro texts. */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<List<String>>> intro(@Field("page") String page, @Field("limit") String limit,
                                             @Field("keyword") String keyword);

    /** REEMARK /api/album_history/remark: page, limit, keyword. */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<List<String>>> remark(@Field("page") String page, @Field("limit") String limit,
                                              @Field("keyword") String keyword);

    /** DELETE_INTRO /api/album_history/deleteIntro: intro (the text). */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<String>> deleteIntro(@Field("intro") String intro);

    /** DELETE_REMARK /api/album_history/deleteRemark: remark (the text). */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<String>> deleteRmark(@Field("remark") String remark);

    /** ALBUM_HISTORY /api/album_history/watermarkHistory */
    @POST("watermarkHistory")
    Observable<BaseResp<List<WaterMarkHistory>>> watermarkHistory();

    // ---- CATEGORY_SYS /api/album_map/ (system stickers; id = sticker id) ----

    /** /api/album_map/category */
    @POST("category")
    Observable<BaseResp<List<CategoryBean>>> galleryCategory();

    /** /api/album_map/list: sort_field use_count / createtime / "", sort_order asc / desc / "". */
    @FormUrlEncoded
    @POST("list")
    Observable<BaseResp<List<GalleryBean>>> gallerySysList(@Field("category_id") String categoryId,
                                                           @Field("keyword") String keyword, @Field("page") String page,
                                                           @Field("limit") String limit, @Field("sort_field") String sortField,
                                                           @Field("sort_order") String sortOrder);

    /** /api/album_map/mineList: stickers the user added (addMap). */
    @POST("mineList")
    Observable<BaseResp<List<GalleryBean>>> galleryMineList();

    /** /api/album_map/collectList: collected stickers, no paging. */
    @FormUrlEncoded
    @POST("collectList")
    Observable<BaseResp<List<GalleryBean>>> galleryCollectList(@Field("category_id") String categoryId,
                                                               @Field("keyword") String keyword,
                                                               @Field("sort_field") String sortField,
                                                               @Field("sort_order") String sortOrder);

    /** /api/album_map/collect: id. */
    @FormUrlEncoded
    @POST("collect")
    Observable<BaseResp<Object>> collectMap(@Field("id") String id);

    /** /api/album_map/cancelCollect: id. */
    @FormUrlEncoded
    @POST("cancelCollect")
    Observable<BaseResp<Object>> cancelCollectMap(@Field("id") String id);

    /** /api/album_map/delMine: id, one of the user's own. */
    @FormUrlEncoded
    @POST("delMine")
    Observable<BaseResp<Object>> delMap(@Field("id") String id);

    /** ADD_USECOUNT /api/album_map/addUseCount: id. */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<Object>> addUseCount(@Field("id") String id);

    // ---- CATEGORY_CUSTOMIZE /api/album_map_customize/ (sticker templates) ----

    /** /api/album_map_customize/list: the templates. */
    @FormUrlEncoded
    @POST("list")
    Observable<BaseResp<List<GalleryBean>>> galleryCustomizeList(@Field("keyword") String keyword,
                                                                 @Field("page") String page, @Field("limit") String limit,
                                                                 @Field("sort_field") String sortField,
                                                                 @Field("sort_order") String sortOrder);

    /** /api/album_map_customize/mineList: stickers the user made from templates. */
    @FormUrlEncoded
    @POST("mineList")
    Observable<BaseResp<List<GalleryBean>>> cusMineList(@Field("page") int page, @Field("limit") int limit);

    /** /api/album_map_customize/delMine: id. */
    @FormUrlEncoded
    @POST("delMine")
    Observable<BaseResp<Object>> cusMineDel(@Field("id") String id);

    /** /api/album_map_customize/addMyMap: image (an uploaded file's URL). */
    @FormUrlEncoded
    @POST("addMyMap")
    Observable<BaseResp<Object>> addMyMap(@Field("image") String image);

    // ---- MOMENT /api/moment/ (id = moment id) ----

    /** /api/moment/list: keyword, category_id, page, limit; everyone's moments. */
    @FormUrlEncoded
    @POST("list")
    Observable<BaseResp<List<ZoneBean>>> memontList(@Field("keyword") String keyword, @Field("category_id") String categoryId, @Field("page") int page,
                                                    @Field("limit") int limit);

    /** /api/moment/otherUserList: user_id, keyword, category_id, page, limit. */
    @FormUrlEncoded
    @POST("otherUserList")
    Observable<BaseResp<List<ZoneBean>>> otherUserList(@Field("user_id") int userId, @Field("keyword") String keyword, @Field("category_id") String categoryId,
                                                       @Field("page") int page, @Field("limit") int limit);

    /** /api/moment/myList: keyword, category_id, page, limit. */
    @FormUrlEncoded
    @POST("myList")
    Observable<BaseResp<List<ZoneBean>>> myList(@Field("keyword") String keyword, @Field("category_id") String categoryId, @Field("page") int page,
                                                @Field("limit") int limit);

    /** /api/moment/myLikeList: keyword, category_id, page, limit. */
    @FormUrlEncoded
    @POST("myLikeList")
    Observable<BaseResp<List<ZoneBean>>> myLikeList(@Field("keyword") String keyword, @Field("category_id") String categoryId, @Field("page") int page,
                                                    @Field("limit") int limit);

    /** /api/moment/collectList: category_id, page, sort; collected moments as stickers (id = moment id). */
    @FormUrlEncoded
    @POST("collectList")
    Observable<BaseResp<List<GalleryBean>>> collectList(@Field("category_id") String categoryId,
                                                        @Field("page") String page, @Field("sort") String sort);

    /** /api/moment/collect: id. */
    @FormUrlEncoded
    @POST("collect")
    Observable<BaseResp<Object>> collect(@Field("id") int id);

    /** /api/moment/cancelCollect: id. */
    @FormUrlEncoded
    @POST("cancelCollect")
    Observable<BaseResp<Object>> cancelCollect(@Field("id") int id);

    /** /api/moment/like: id. */
    @FormUrlEncoded
    @POST("like")
    Observable<BaseResp<Object>> like(@Field("id") int id);

    /** /api/moment/cancelLike: id. */
    @FormUrlEncoded
    @POST("cancelLike")
    Observable<BaseResp<Object>> cancelLike(@Field("id") int id);

    /** /api/moment/delMine: id. */
    @FormUrlEncoded
    @POST("delMine")
    Observable<BaseResp<Object>> delMine(@Field("id") int id);

    /** /api/moment/complaint: id, reason. */
    @FormUrlEncoded
    @POST("complaint")
    Observable<BaseResp<Object>> complaint(@Field("id") int id, @Field("reason") String reason);

    /** /api/moment/dislike: id; hidden from the user's list. */
    @FormUrlEncoded
    @POST("dislike")
    Observable<BaseResp<Object>> dislike(@Field("id") Integer id);

    /** /api/moment/likeUserList: id, page, limit. */
    @FormUrlEncoded
    @POST("likeUserList")
    Observable<BaseResp<List<UserLikeDto>>> likeUserList(@Field("id") int id, @Field("page") int page,
                                                         @Field("limit") int limit);

    /** /api/moment/clearRedPoint: id; its new likes seen. */
    @FormUrlEncoded
    @POST("clearRedPoint")
    Observable<BaseResp<Object>> clearRedPoint(@Field("id") Integer id);

    /** /api/moment/redPoint: data {count, count_first}. */
    @POST("redPoint")
    Observable<BaseResp<CommonBean>> redPoint();

    // ---- VIP: VIP_CARD /api/pay/vipcard, HISTORY /api/pay/history, VIP_PAY /api/pay/ ----

    /** VIP_CARD /api/pay/vipcard */
    @POST(".")
    Observable<BaseResp<VipCardBean>> VipCard();

    /** HISTORY /api/pay/history: page, limit; paid orders. */
    @FormUrlEncoded
    @POST(".")
    Observable<BaseResp<List<HistoryBean>>> History(@Field("page") String page, @Field("limit") String limit);

    /** /api/pay/orderPay: card_id, type ("alipay" / "wechat"); data is the order string (WeChat: JSON text). */
    @FormUrlEncoded
    @POST("orderPay")
    Observable<BaseResp<String>> orderPay(@FieldMap Map<String, Object> map);
}
