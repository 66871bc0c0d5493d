/*
 * Turns each backend request the app makes into a void method. Each method builds a CommonApi
 * client for one base URL, calls one CommonApi method with the caller's arguments and hands the
 * outcome to a callback. The base URLs are instance fields built from NetworkMaster's host when
 * the single instance is constructed, and every request method reads them through the static
 * mInstance that getInstance sets. Each chain composes RxUtil.handleRestfullResult, subscribes on
 * the io scheduler and observes on the Android main thread, where onSuccess receives the data and
 * any throwable goes to handlerThrowable from BaseService. The three upload methods add a
 * multipart part named file whose body gets a listener that forwards progress to an
 * UploadCallback. No method returns anything or keeps its subscription, so results exist only in
 * the callbacks.
 */
package com.melterio.album.network.service;

import android.graphics.Bitmap;

import com.melterio.album.BuildConfig;
import com.melterio.album.dto.WxBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.callback.UploadCallback;
import com.melterio.album.network.networkframe.api.CommonApi;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.bean.BitmapRequestBody;
import com.melterio.album.network.networkframe.bean.FileRequestBody;
import com.melterio.album.network.networkframe.net.HttpsUtil;
import com.melterio.album.network.networkframe.net.rx.RxService;
import com.melterio.album.network.networkframe.net.rx.RxUtil;
import com.vachel.editor.util.BitmapManager;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonService extends BaseService {

    /**
     * Every request method reads its base URL as mInstance.FIELD rather than through this. This
     * field stays null until getInstance first runs, so getInstance must run before any request
     * method does. After that, even an object made with new CommonService() uses the singleton's
     * URLs, not its own.
     */
    private static CommonService mInstance;

    //baseurl
    public String USER_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/user/";
    /**
     * Each base URL is a field initializer, so its concatenation runs once, in the constructor,
     * with whatever host NetworkMaster reports at that moment. A host H yields H/api/user/ for
     * USER_SERVER and H/api/ here. This class never rebuilds the singleton, so a host change made
     * later does not reach these strings.
     */
    public String API_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/";
    /**
     * Within this class, SMS_SERVER is the base for getSmsCode and checkSmsCode and for nothing
     * else.
     */
    public String SMS_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/sms/";
    /**
     * HOME_SERVER is the base for the three banner calls; MEMBERSHIP_RULES below extends this same
     * path with MembershipRules/.
     */
    public String HOME_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/index/";
    public String COMPANY_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/company/";
    public String ORDER_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/order/";
    public String COLLECT_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/collect/";
    public String ORDER_SEARCH_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/order_search/";
    /**
     * COMMON_SERVER carries uploadFile and uploadBitmap. UPLOAD_FILE further down is this path
     * plus upload/ and is used by getUploadFile instead, so the two upload routes reach different
     * bases.
     */
    public String COMMON_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/common/";
    public String PRICE_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/product_price/";
    public String SALE_SEARCH_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/sale_search/";
    public String USER_BIND_SERVER = NetworkMaster.getInstance().getHostUrl() + "/api/user_bind/";

    /**
     * ALBUM serves most album, category, recycle and view-history calls. It is also the leading
     * part of PHOTO_CLASS, POST_SAVE and CAN_ADDORDER. Each method names its base field directly,
     * so moving a call to a different field changes the path it reaches even when the CommonApi
     * method stays the same.
     */
    public String ALBUM = NetworkMaster.getInstance().getHostUrl() + "/api/album/";
    /**
     * MOMENT is the base for the like, collect, complaint, list and red-point calls that take a
     * moment id or a page.
     */
    public String MOMENT = NetworkMaster.getInstance().getHostUrl() + "/api/moment/";

    /**
     * CATEGORY_SYS carries the gallery system category and list, the collect and cancel calls,
     * galleryMineList, galleryMineDel and galleryCollectList. ADD_USECOUNT is this path plus
     * addUseCount/.
     */
    public String CATEGORY_SYS = NetworkMaster.getInstance().getHostUrl() + "/api/album_map/";

    /**
     * CATEGORY_CUSTOMIZE carries galleryCustomizeList, cusMineList, cusMineDel and addMyMap.
     */
    public String CATEGORY_CUSTOMIZE = NetworkMaster.getInstance().getHostUrl() + "/api/album_map_customize/";

    /**
     * VIP_INFO extends the USER_SERVER path with vipInfo/, and getVipInfo uses it as its whole
     * base with a no-argument CommonApi call.
     */
    public String VIP_INFO = NetworkMaster.getInstance().getHostUrl() + "/api/user/vipInfo/";

    public String MEMBERSHIP_RULES = NetworkMaster.getInstance().getHostUrl() + "/api/index/MembershipRules/";

    /**
     * VIP_CARD and HISTORY sit under /api/pay/, which VIP_PAY below uses bare for orderPay.
     */
    public String VIP_CARD = NetworkMaster.getInstance().getHostUrl() + "/api/pay/vipcard/";

    public String HISTORY= NetworkMaster.getInstance().getHostUrl() + "/api/pay/history/";

    /**
     * PHOTO_CLASS is the ALBUM path plus category/ and is reached only through getClassPhoto in
     * this class.
     */
    public String PHOTO_CLASS= NetworkMaster.getInstance().getHostUrl() + "/api/album/category/";

    public String UPLOAD_FILE= NetworkMaster.getInstance().getHostUrl() + "/api/common/upload/";

    public String POST_SAVE= NetworkMaster.getInstance().getHostUrl() + "/api/album/save/";

    /**
     * BACK_CATEGORY and BACK_LIST share the album_background path; getSelectBackClass and
     * getSelectBackList are their users here.
     */
    public String BACK_CATEGORY= NetworkMaster.getInstance().getHostUrl() + "/api/album_background/category/";

    public String BACK_LIST= NetworkMaster.getInstance().getHostUrl() + "/api/album_background/list/";

    public String VIP_PAY= NetworkMaster.getInstance().getHostUrl() + "/api/pay/";

    /**
     * INTRO, REEMARK, DELETE_INTRO and DELETE_REMARK all extend the ALBUM_HISTORY path defined
     * below, while ALBUM_HISTORY itself is used by watermarkHistory. REEMARK keeps its spelling,
     * and getSelectRemark refers to it by that name.
     */
    public String INTRO= NetworkMaster.getInstance().getHostUrl() + "/api/album_history/intro/";

    public String REEMARK= NetworkMaster.getInstance().getHostUrl() + "/api/album_history/remark/";

    public String CAN_ADDORDER= NetworkMaster.getInstance().getHostUrl() + "/api/album/canAddOrder/";

    public String DELETE_INTRO= NetworkMaster.getInstance().getHostUrl() + "/api/album_history/deleteIntro/";

    public String DELETE_REMARK= NetworkMaster.getInstance().getHostUrl() + "/api/album_history/deleteRemark/";

    public String ADD_USECOUNT= NetworkMaster.getInstance().getHostUrl() +"/api/album_map/addUseCount/";

    public String ALBUM_HISTORY= NetworkMaster.getInstance().getHostUrl() + "/api/album_history/";


    //WX
    public String WX_SERVER = "https://api.weixin.qq.com/sns/";

    /**
     * Builds the instance on the first call and returns that same object afterwards. That first
     * call is also when all base URL fields are computed, so NetworkMaster must already report the
     * intended host before anything calls getInstance.
     */
    public static CommonService getInstance() {
        if (null == mInstance) {
            mInstance = new CommonService();
        }
        return mInstance;
    }


    /**
     * The map goes to CommonApi.login unchanged, so its keys and values are whatever the caller
     * put in. Sign-in and account-edit calls on USER_SERVER build their client with
     * createBasicApi, while updateAvatar, logout and clearUser use createApiFor.
     */
    public void login(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .login(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // data is what handleRestfullResult emits, and the type witness
                    // RxUtil.<BaseResp> fixes its type. The WX calls use a different witness
                    // because their CommonApi methods return another type.
                    callback.onSuccess(data);
                }, throwable -> {
                    // Whenever the class was reached through getInstance, mInstance is the same
                    // object as this. Both the throwable and the callback go to BaseService, so
                    // how a failure reaches the caller is decided there and not in this lambda.
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Differs from login only in the CommonApi method called. The map passes through untouched,
     * and this class keeps no record of an earlier getSmsCode, so nothing here ties the two
     * together.
     */
    public void loginSms(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .loginSms(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Takes the nickname as one string instead of a map. An empty or null value is not checked
     * here and goes straight to CommonApi.hasNickName.
     */
    public void hasNickName(String nickname, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .hasNickName(nickname)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Takes the token as an explicit argument yet still uses createBasicApi, like login;
     * updateAvatar next takes no token and uses createApiFor.
     */
    public void changenickName(String token, String nickname, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .changenickName(token, nickname)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Unlike the nickname calls, this one is built with createApiFor. Only avatar is sent from
     * here.
     */
    public void updateAvatar(String avatar, ServiceCallback callback) {

        RxService.createApiFor(CommonApi.class, mInstance.USER_SERVER)
                .updateAvatar(avatar)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    public void loginVisitor(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .loginVisitor()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Goes to WX_SERVER, a fixed address that does not depend on NetworkMaster, so a host change
     * never moves it. The four strings are positional, and swapping two of them still compiles but
     * sends them in the wrong slots.
     */
    public void getWxOpenID(String appid, String secret, String code, String grant_type, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.WX_SERVER)
                .getWxOpenID(appid, secret, code, grant_type)
                .compose(RxUtil.<WxBean>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Here the transformer is typed for WxBean, so the value passed to onSuccess
                    // is what handleRestfullResult emits for a WxBean response rather than a
                    // BaseResp.
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Both WX requests return at once, and nothing here orders them. A caller that takes
     * access_token and openid from getWxOpenID must start this request from that call's onSuccess.
     */
    public void getWxUserInfo(String access_token, String openid, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.WX_SERVER)
                .getWxUserInfo(access_token, openid)
                .compose(RxUtil.<WxBean>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Returns to USER_SERVER and createBasicApi; anything obtained from the WX calls reaches this
     * endpoint only if the caller puts it into the map.
     */
    public void loginWx(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .loginWx(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }


    /**
     * HttpsUtil.getCommonPostRequest() is evaluated here on the calling thread, as are the
     * RxService and CommonApi calls that build the Observable; only the subscription moves to the
     * io scheduler. clearUser builds its body the same way.
     */
    public void logout(ServiceCallback callback) {

        RxService.createApiFor(CommonApi.class, mInstance.USER_SERVER)
                .logout(HttpsUtil.getCommonPostRequest())
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * The SMS code requested here and the one checkSmsCode verifies are carried only in each
     * call's map; this class holds no state between the two calls.
     */
    public void getSmsCode(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.SMS_SERVER)
                .getSmsCode(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void checkSmsCode(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.SMS_SERVER)
                .checkSmsCode(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * register and registerWx differ only in the CommonApi method. This class stores nothing from
     * a response, so whatever the caller needs from it has to be kept in onSuccess.
     */
    public void register(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .register(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void registerWx(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .registerWx(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    /**
     * Shares the common POST body and the createApiFor client with logout; only the CommonApi
     * method differs.
     */
    public void clearUser(ServiceCallback callback) {

        RxService.createApiFor(CommonApi.class, mInstance.USER_SERVER)
                .clearUser(HttpsUtil.getCommonPostRequest())
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }


    /**
     * Sends BuildConfig.VERSION_CODE, the integer version code compiled into this build, so the
     * value varies by build and not at run time; the caller supplies only the callback.
     */
    public void checkVersion(ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.API_SERVER)
                .checkVersion(BuildConfig.VERSION_CODE)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    public void changePsd(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .changePsd(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }


    /**
     * getBanner, momentBanner and clickBanner all use HOME_SERVER and createApiFor, and the first
     * two take no arguments.
     */
    public void getBanner(ServiceCallback callback) {

        RxService.createApiFor(CommonApi.class, mInstance.HOME_SERVER)
                .getBanner()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    public void momentBanner(ServiceCallback callback) {

        RxService.createApiFor(CommonApi.class, mInstance.HOME_SERVER)
                .momentBanner()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });

    }

    /**
     * The banner id is a string and is forwarded without any check; nothing here ties it to a
     * banner returned by getBanner or momentBanner.
     */
    public void clickBanner(String id, ServiceCallback callback) {

        RxService.createApiFor(CommonApi.class, mInstance.HOME_SERVER)
                .clickBanner(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });

    }

    /**
     * Uploads a file from disk. Progress and result travel on separate paths: progress comes from
     * the request body while it is written, and the result comes from the Rx chain.
     */
    public void uploadFile(File file, UploadCallback callback) {

        // The file is not read here. OkHttp takes its length and bytes when the body is written,
        // so the file must still exist when the request runs on the io scheduler. The media type
        // given here labels this part's content.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The lambda forwards each (current, total) pair straight to callback.onProgress. It sits
        // outside the Rx chain, so observeOn does not move these calls to the main thread; they
        // run on whichever thread FileRequestBody calls the listener on.
        requestBody = new FileRequestBody(requestBody, (current, total) -> callback.onProgress(current, total));

        // The server receives the part under the form field name file, with the file's own name as
        // filename; uploadBitmap and getUploadFile use the same field name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // In this class, createApiUploadFor builds the client for the three uploads and for no
        // other call.
        RxService.createApiUploadFor(CommonApi.class, mInstance.COMMON_SERVER)
                .uploadFile(part)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * changePhone, like changePsd and register, passes a caller-built map to USER_SERVER through
     * createBasicApi; no entry of the map is checked here.
     */
    public void changePhone(Map<String, Object> map, ServiceCallback callback) {

        RxService.createBasicApi(CommonApi.class, mInstance.USER_SERVER)
                .changePhone(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * Calls CommonApi.category, lowercase, on ALBUM. getClassPhoto calls the separate Category
     * method on PHOTO_CLASS, so the two names differ only in case and are easy to swap.
     */
    public void mainCategory(ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .category()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * ids is a single string, so several ids must already be joined by the caller in the form the
     * endpoint expects; nothing here splits or checks it.
     */
    public void mainDel(String token, String ids, ServiceCallback callback) {
        // token and ids travel together. delComplete and restore take the same pair on the same
        // base.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .del(token, ids)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * mainCancelCollectAlbum undoes this with the same Id string. The two are independent
     * requests, so if both are fired in quick succession their callbacks can arrive in either
     * order.
     */
    public void mainCollectAlbum(String Id, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .collectAlbum(Id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * saveAlbum calls CommonApi.saveAlbum on ALBUM, while postNewSave calls PostSave on POST_SAVE.
     * Both take a caller-built map, so choosing between them changes the endpoint, not the
     * argument shape.
     */
    public void saveAlbum(Map<String, Object>map, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .saveAlbum(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    public void preDetail(ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .preDetail()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    public void mainCancelCollectAlbum(String Id, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .cancelCollectAlbum(Id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }



    /**
     * All four caller values are strings, so page travels as text such as "2" rather than as an
     * int, and no date format is checked for startDate or endDate.
     */
    public void mainCollectList(String keyword, String page, String startDate, String endDate, ServiceCallback callback) {
        // The third argument is a fixed "10"; callers choose keyword, page, startDate and endDate
        // but not that value.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .collectList(keyword, page, "10", startDate, endDate)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    public void gallerySysCategory(ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_SYS)
                .galleryCategory()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * categoryId narrows the list, and keyword, sort and order pass through unchanged; no sort or
     * order value is checked here.
     */
    public void gallerySysList(String categoryId, String keyword, String page, String sort, String order, ServiceCallback callback) {
        // The limit is a fixed "10", in the fourth slot.
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_SYS)
                .gallerySysList(categoryId, keyword, page, "10", sort, order)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * Has no categoryId, unlike gallerySysList, and goes to CATEGORY_CUSTOMIZE rather than
     * CATEGORY_SYS.
     */
    public void galleryCustomizeList( String keyword, String page, String sort, String order,ServiceCallback callback) {
        // The limit is a fixed "10", in the third slot.
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_CUSTOMIZE)
                .galleryCustomizeList(keyword, page, "10", sort, order)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    /**
     * Goes to CATEGORY_SYS with no arguments and therefore no paging, whereas cusMineList pages
     * with a fixed size on CATEGORY_CUSTOMIZE.
     */
    public void galleryMineList(ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_SYS)
                .galleryMineList()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void galleryCollectList(String categoryId, String keyword, String sort, String order, ServiceCallback callback) {
        // Unlike the other gallery lists, no fixed value is added and no page is sent.
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_SYS)
                .galleryCollectList(categoryId, keyword, sort, order)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * gallerySysCollectCancel reverses this with cancelCollectMap and the same id string, and
     * galleryMineDel sends an id of the same type to delMap on the same base.
     */
    public void gallerySysCollect(String id, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_SYS)
                .collectMap(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void galleryMineDel(String id, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_SYS)
                .delMap(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    public void gallerySysCollectCancel(String id, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_SYS)
                .cancelCollectMap(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });

    }



    /**
     * The fixed "10" (the limit) sits between page and keyword in the call, as the argument order
     * of CommonApi.listRecycle has it.
     */
    public void listRecycle(String token,String page, String keyword, String categoryId ,String startDate ,String endDate, ServiceCallback callback) {
        // getList sends the same argument sequence to CommonApi.list but takes the limit from its
        // caller. The two differ in the CommonApi method called and in who chooses the page size.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .listRecycle(token,page,"10",keyword, categoryId,startDate,endDate)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void delComplete(String token,String ids, ServiceCallback callback) {
        // Same token and ids pair as mainDel and restore, all on ALBUM.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .delComplete(token,ids)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * mainDel, delComplete and restore are separate requests. Calling restore right after
     * delComplete on the same ids does not wait for the first to finish, so a caller that needs an
     * order must start the second from the first's onSuccess.
     */
    public void restore(String token,String ids, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .restore(token,ids)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    /**
     * getVipInfo, getMembershipRules and getVipCard take no arguments, and each uses its own
     * endpoint-level base. Nothing is cached here, so every call is a fresh request.
     */
    public void getVipInfo(ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.VIP_INFO)
                .vipInfo()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void getMembershipRules(ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.MEMBERSHIP_RULES)
                .MembershipRules()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void getVipCard(ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.VIP_CARD)
                .VipCard()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * Unlike the album lists with a fixed size, the caller picks limit here; page "1" and limit
     * "20" reach CommonApi.History as exactly those strings.
     */
    public void getHistory(String page,String limit,ServiceCallback callback){

        // page and limit are passed as strings.
        RxService.createApiFor(CommonApi.class, mInstance.HISTORY)
                .History(page,limit)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    public void getSelectBackClass(ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.BACK_CATEGORY)
                .SelectBackClass()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * page and pageSize are ints chosen by the caller rather than a fixed size, and categoryId and
     * type are strings passed unchanged. Page 3 with pageSize 20 reaches SelectBackList as 3 and
     * 20.
     */
    public void getSelectBackList(String categoryId,String type,int page,int pageSize,ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.BACK_LIST)
                .SelectBackList(categoryId,type,page,pageSize)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * page, limit and keyword are all strings. getDeleteIntro, by contrast, takes a string named
     * intro rather than a numeric id.
     */
    public void getSelectIntro(String page,String limit,String keyword,ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.INTRO)
                .intro(page,limit,keyword)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void getSelectRemark(String page,String limit,String keyword,ServiceCallback callback){

        // Same argument shape as getSelectIntro.
        RxService.createApiFor(CommonApi.class, mInstance.REEMARK)
                .remark(page,limit,keyword)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }



    /**
     * Returns at once, so a caller that must know the answer before saving has to wait for
     * onSuccess; the result exists only there.
     */
    public void getCanAddOrder(ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.CAN_ADDORDER)
                .canAddOrder()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }







    public void getClassPhoto(ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.PHOTO_CLASS)
                .Category()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    public void getDeleteIntro(String intro,ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.DELETE_INTRO)
                .deleteIntro(intro)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * Calls CommonApi.deleteRmark, spelled as it stands, on DELETE_REMARK; the pair mirrors
     * getDeleteIntro, with a string named remark.
     */
    public void getDeleteRemark(String remark,ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.DELETE_REMARK)
                .deleteRmark(remark)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }



    public void postNewSave(Map<String,Object> map,ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.POST_SAVE)
                .PostSave(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * Same steps as uploadFile, but sent to UPLOAD_FILE with token passed beside the part.
     */
    public void getUploadFile(String token, File file, UploadCallback callback) {

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        requestBody = new FileRequestBody(requestBody, (current, total) -> callback.onProgress(current, total));

        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        // token is a separate argument to CommonApi.UploadFile, capital U, beside the part,
        // whereas uploadFile sends the part alone; the part itself carries no token.
        RxService.createApiUploadFor(CommonApi.class, mInstance.UPLOAD_FILE)
                .UploadFile(token,part)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }

    /**
     * The bitmap goes into BitmapRequestBody without being written to a file here. The anonymous
     * listener forwards progress to callback.onProgress outside the Rx chain, just as the lambdas
     * in the file uploads do.
     */
    public void uploadBitmap(Bitmap bitmap, UploadCallback callback) {
        BitmapRequestBody requestBody = new BitmapRequestBody(bitmap, new FileRequestBody.LoadingListener() {
            @Override
            public void onProgress(long current, long total) {
                callback.onProgress(current, total);
            }
        });

        // The filename is the current millisecond count followed by .png, so it changes from call
        // to call; two calls in the same millisecond produce the same name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", System.currentTimeMillis() + ".png", requestBody);

        // Posts to COMMON_SERVER through CommonApi.uploadFile, the same base and method as
        // uploadFile, so a bitmap and a disk file reach one endpoint under the same field name.
        RxService.createApiUploadFor(CommonApi.class, mInstance.COMMON_SERVER)
                .uploadFile(part)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    callback.onSuccess(data);
                }, throwable -> {
                    mInstance.handlerThrowable(throwable, callback);
                });
    }



    /**
     * All seven values are strings passed in this order. An empty keyword or categoryId goes out
     * as the caller gave it, since nothing here filters blanks.
     */
    public void getList(String token,String page, String limit,String keyword,String categoryId,String startDate,String endDate,ServiceCallback callback) {

        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .list(token,page, limit,keyword,categoryId,startDate,endDate)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * id is an int, so unlike the Integer-typed calls it can never be null; zero or a negative
     * value is not rejected here.
     */
    public void detail(int id, ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .detail(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * The payment map goes to VIP_PAY, the bare /api/pay/ base. Nothing about the order is checked
     * or kept here, so the reply in onSuccess is the caller's only record of it.
     */
    public void orderPay(Map<String, Object> map, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.VIP_PAY)
                .orderPay(map)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * Sends content and contact as two strings to API_SERVER; empty or null values are not caught
     * here.
     */
    public void addFeedback(String content,String contact, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.API_SERVER)
                .addFeedback(content,contact)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    /**
     * Looks up a bitmap by path and hands it to uploadBitmap, adding no scheduling of its own.
     */
    public void uploadPath(String path, UploadCallback callback){

        // This lookup runs synchronously on the thread that calls uploadPath, before any Rx
        // scheduling. Whatever work BitmapManager.get does therefore happens on that thread,
        // possibly the main one.
        Bitmap bitmap = BitmapManager.getInstance().get(path);
        // Whatever get returned is passed on without a check. The same callback then receives
        // progress, success and errors from uploadBitmap.
        uploadBitmap(bitmap, callback);

    }

    public void addMap(String image, ServiceCallback callback){

        // API_SERVER base; addMyMap sends its image to CATEGORY_CUSTOMIZE instead.
        RxService.createApiFor(CommonApi.class, mInstance.API_SERVER)
                .addMap(image)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * ADD_USECOUNT is the CATEGORY_SYS path plus addUseCount/, and the id is a string here, like
     * the other CATEGORY_SYS id calls.
     */
    public void getAddUseCount(String id, ServiceCallback callback){

        RxService.createApiFor(CommonApi.class, mInstance.ADD_USECOUNT)
                .addUseCount(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }







    //分类新增
    public void categoryAdd(String name,ServiceCallback callback) {
        // categoryAdd, categoryEdit, categoryDelCheck and categoryDel all use ALBUM. categoryAdd
        // sends only the name, so any id the new category gets can reach the caller only through
        // the reply in onSuccess.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .categoryAdd(name)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    //分类修改
    public void categoryEdit(Integer id,String name,ServiceCallback callback) {
        // id is a boxed Integer, so a null id compiles and is forwarded as is; int-typed calls
        // such as detail cannot receive null.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .categoryEdit(id,name)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    //分类删除检查
    public void categoryDelCheck(Integer id,ServiceCallback callback) {
        // categoryDelCheck and categoryDel are separate requests. To act on the check, a caller
        // must start categoryDel from this call's onSuccess, since nothing here chains them.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .categoryDelCheck(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    //分类删除
    public void categoryDel(Integer id,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .categoryDel(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

//时刻

    // 时刻分享检查
    public void shareMomentCheck(Integer albumId,ServiceCallback callback) {
        // Same check-then-act split as the category delete: shareMoment does not wait for this
        // answer unless the caller starts it from this onSuccess. albumId is a boxed Integer in
        // both.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .shareMomentCheck(albumId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    //时刻分享
    public void shareMoment(Integer albumId,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .shareMoment(albumId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    // 时刻列表
    public void memontList(String keyword,String categoryId,int page,ServiceCallback callback) {
        // The limit is a fixed 10. otherUserList, myList and myLikeList add the same 10,
        // while likeUserList and cusMineList add 30.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .memontList(keyword,categoryId,page,10)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    //时刻收藏
    public void collect(int momentId,ServiceCallback callback) {
        // collect and cancelCollect take an int momentId on MOMENT and mirror each other; like and
        // cancelLike below follow the same pattern.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .collect(momentId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    //时刻取消收藏
    public void cancelCollect(int momentId,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .cancelCollect(momentId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    //时刻点赞
    public void like(int momentId,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .like(momentId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    //时刻取消点赞
    public void cancelLike(int momentId,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .cancelLike(momentId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    //时刻投诉
    public void complaint(int momentId,String reason,ServiceCallback callback) {
        // Adds a free-text reason string beside the int momentId; the text is not checked or
        // trimmed here.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .complaint(momentId,reason)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

   //其他人时刻查看
    public void otherUserList(int userId,String searchKeyword ,String categoryId,int page,ServiceCallback callback) {
        // userId comes first and the fixed page size is appended last. myList and myLikeList drop
        // userId but otherwise keep this argument order.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .otherUserList(userId,searchKeyword,categoryId,page,10)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
   // 时刻查看自己的时刻（我的时刻）
    public void myList(String searchKeyword,String categoryId,int page,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .myList(searchKeyword,categoryId,page,10)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    // 时刻我点赞的时刻（我的点赞）
    public void myLikeList(String searchKeyword,String categoryId,int page,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .myLikeList(searchKeyword,categoryId,page,10)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    // 时刻删除自己的时刻（单个）
    public void delMine(int momentId,ServiceCallback callback) {
        // Removes one moment by int id. MOMENT has no batch form in this class, unlike mainDel's
        // joined ids string on ALBUM.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .delMine(momentId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    // 时刻查看点赞用户
    public void likeUserList(int id,int page, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .likeUserList(id,page,30)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    //自定义分组列表（我的分组列表）
    public void cusMineList(int page,ServiceCallback callback) {
        // page is an int here, while galleryCustomizeList on the same base takes page as a string,
        // so a caller moving between the two has to convert.
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_CUSTOMIZE)
                .cusMineList(page,30)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    //时刻收藏列表
    public void collectList(String categoryId,String page,String sort,ServiceCallback callback) {
        // Calls a three-argument CommonApi.collectList on MOMENT, while mainCollectList calls a
        // five-argument collectList on ALBUM; the argument count picks the overload. No size is
        // added here, and page and sort are strings.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .collectList(categoryId,page,sort)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    //删除我的分组
    public void cusMineDel(String id,ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_CUSTOMIZE)
                .cusMineDel(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }



    //收藏-取消点赞
    public void dislike(Integer id,ServiceCallback callback) {
        // Takes a boxed Integer id, whereas cancelLike takes an int momentId. Both go to MOMENT
        // but call different CommonApi methods.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .dislike(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }



    //清除红点
    public void clearRedPoint(Integer id,ServiceCallback callback) {
        // clearRedPoint takes an Integer id, while redPoint below takes nothing. They are separate
        // requests, so a redPoint call started right after this one is not ordered after it.
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .clearRedPoint(id)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }




    // 时刻红点
    public void redPoint(ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.MOMENT)
                .redPoint()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }




    public void addMyMap(String image, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.CATEGORY_CUSTOMIZE)
                .addMyMap(image)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    //读取配置 mode

    public void readConfig(String mode, ServiceCallback callback) {
        // mode is a plain string key. readConfig and writeConfig on API_SERVER are separate
        // requests, so a read started right after a write is not ordered after it.
        RxService.createApiFor(CommonApi.class, mInstance.API_SERVER)
                .readConfig(mode)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }




    //写入配置
    public void writeConfig(String mode,String value, ServiceCallback callback) {
        // mode and value are both strings, so any other type must be converted by the caller;
        // nothing here validates either.
        RxService.createApiFor(CommonApi.class, mInstance.API_SERVER)
                .writeConfig(mode,value)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    /**
     * cancelViewRedPoint and the view-history calls below all take an int albumId on ALBUM.
     */
    public void cancelViewRedPoint(int albumId, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .cancelViewRedPoint(albumId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void viewHistory(int albumId, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .viewHistory(albumId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void viewHistoryChart(int albumId, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .viewHistoryChart(albumId)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    public void viewHistoryDay(int albumId,int page,int limit, ServiceCallback callback) {
        // albumId, page and limit go as ints with no range check. viewHistoryDayDetail instead
        // takes albumId plus the date as one string.
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .viewHistoryDay(albumId,page,limit)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }


    /**
     * The date's format is not checked here, so the caller must supply it in the form the endpoint
     * expects.
     */
    public void viewHistoryDayDetail(int albumId,String date, ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .viewHistoryDayDetail(albumId,date)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * Takes no album id, unlike the other view-history calls on ALBUM.
     */
    public void showViewHistory( ServiceCallback callback) {
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .showViewHistory()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }

    /**
     * templateType is a string forwarded to ALBUM, not to the album_background bases used by
     * getSelectBackClass and getSelectBackList.
     */
    public void getRandomBackground(String templateType, ServiceCallback callback){
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM)
                .getRandomBackground(templateType)
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });
    }
    /**
     * The one call in this class that uses ALBUM_HISTORY directly; it takes no arguments.
     */
    public void watermarkHistory( ServiceCallback callback){
        RxService.createApiFor(CommonApi.class, mInstance.ALBUM_HISTORY)
                .watermarkHistory()
                .compose(RxUtil.<BaseResp>handleRestfullResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            callback.onSuccess(data);
                        },
                        throwable -> {
                            mInstance.handlerThrowable(throwable, callback);
                        });

    }

}
