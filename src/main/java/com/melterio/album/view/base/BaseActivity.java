/*
 * Base for the app's screens. It fixes the font scale, tints the status bar, inflates and binds
 * the subclass layout, and then runs the subclass hooks initView, initPresenter and initData in
 * that order. It stays registered on the default EventBus from onCreate to onDestroy, so app-wide
 * events can send each open screen to login or close every screen except home. It also holds
 * shared helpers that download or save images off the UI thread and show one loading popup while
 * they work. Back on the UI thread, these helpers pass the result to the WeChat or Douyin share
 * SDK and then report a use count to the server.
 */
package com.melterio.album.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import cn.hutool.core.util.ObjectUtil;

import com.melterio.album.MyApplication;
import com.melterio.album.R;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.ImageUtils;
import com.melterio.album.utils.SaveImgToLocalTool;
import com.melterio.album.utils.ShareUtils;
import com.melterio.album.utils.StatusBarUtil;
import com.melterio.album.utils.Utils;
import com.melterio.album.view.activity.HomeActivity;
import com.melterio.album.view.activity.LoginActivity;
import com.bytedance.sdk.open.aweme.base.ImageObject;
import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.gyf.barlibrary.FlymeOSStatusBarFontUtils;
import com.gyf.barlibrary.OSUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple class name of the concrete subclass, so log lines show which screen wrote them.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Created lazily by showLoading and reused for the life of the activity.
     */
    private LoadingPopupView loadingPopupView;

    protected SharedPreferences mSharedPreferences;
    //微信sdk
    protected IWXAPI iwxapi;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Message 0 starts the login screen and closes this one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 is sent only from onMessage, with a delay of 0, so the switch runs on a
            // later turn of the main loop instead of inside the EventBus delivery.
            if (msg.what == 0) {
                startActivity(new Intent(BaseActivity.this, LoginActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the incoming context before anything inflates, so every view of the activity gets
        // the fixed font scale.
        super.attachBaseContext(getConfigurationContext(newBase));
    }

    private static Context getConfigurationContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        // Sets the scale on the Configuration returned by the resources, then builds a context
        // from it. Text keeps its size whatever font size the user picks in system settings.
        configuration.fontScale = 1.0f;//1.0代表着不随系统字体大小而变化,需要随系统则设置newBase.getResources().getConfiguration().fontScale即可
        return newBase.createConfigurationContext(configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar flags are set before setContentView, so the first layout already uses them.
        initBarTVColor();
        int layoutId = getLayoutId();
        // The content must be set before ButterKnife.bind, which looks up views in it.
        setContentView(layoutId);
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy. Without the unregister, the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        // Preferences are loaded before the subclass hooks run, so initView, initPresenter,
        // initData, onResume and onPause can all read them.
        mSharedPreferences = MyApplication.getApplication().getSharedPreferences("spname",
                Context.MODE_PRIVATE);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        StatusBarUtil.immersive(this);
        initView();
        initPresenter();
        initData();
    }

    /**
     * Runs in every live subclass for each event. On a login event, each screen except the login
     * screen swaps itself for a new login screen. On a home event, each screen except home closes,
     * which leaves home on top.
     */
    @Subscribe
    public void onMessage(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case MessageType.TYPE_START_LOGIN_ACTIVITY:
                if (!(BaseActivity.this instanceof LoginActivity)) {
                    handler.sendEmptyMessageDelayed(0, 0);
                }
                break;
            case MessageType.TYPE_START_HOME_ACTIVITY:
                if (!(BaseActivity.this instanceof HomeActivity)) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initBarTVColor(){
        // API 19 and up always get LAYOUT_STABLE. On API 21 and up, except EMUI 3.1,
        // setStatusBarDarkFont may also add the light status bar flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // android 4.4以上才支持状态栏字体变色
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !OSUtils.isEMUI3_1()) {
                // android 5.0以上且非emui3.1手机才支持状态栏字体变色
                flag = setStatusBarDarkFont(flag);
            }
            BaseActivity.this.getWindow().getDecorView().setSystemUiVisibility(flag);
        }

        // Vendor ROMs use their own switches for dark status bar text. The MIUI and Flyme calls
        // are applied on top of the standard flags.
        if(OSUtils.isMIUI6Later()){
            setMIUIStatusBarDarkFont(BaseActivity.this.getWindow(), true);
        }
        if(OSUtils.isFlymeOS4Later()){
            FlymeOSStatusBarFontUtils.setStatusBarDarkIcon(BaseActivity.this.getWindow(), true);
        }
    }


    //设置Android6.0以上状态栏文字颜色为深色
    private int setStatusBarDarkFont(int flag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android6.0以后可以对状态栏文字颜色和图标进行修改
            // LIGHT_STATUS_BAR exists only from API 23, so it is ORed in only there. On API 21 and
            // 22 the flag comes back unchanged.
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return flag;
    }

    //设置MIUI6.0以上状态栏文字颜色为深色(黑色），状态栏文字默认白色
    private void setMIUIStatusBarDarkFont(Window window, boolean darkFont) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // The MIUI-only class and field are looked up by reflection. On any other ROM the
                // lookup throws, and the catch below ignores it.
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The field is static, so the object passed to getInt is ignored and the value is
                // read from the class.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                // setExtraFlags(value, mask) changes only the bits in mask. Passing the flag as
                // both value and mask sets the bit, and passing 0 with the flag as mask clears it.
                Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkFont) {
                    setExtraFlags.invoke(window, darkModeFlag, darkModeFlag);//设置状态栏黑色文字
                } else {
                    setExtraFlags.invoke(window, 0, darkModeFlag);//清除黑色文字
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Layout resource passed to setContentView in onCreate.
     */
    protected abstract int getLayoutId();

    public abstract void initView();

    protected abstract void initPresenter();

    public abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics start only after the isCheckedProtocol preference is true; it defaults to
        // false. onPause reads the same key, so each analytics resume is paired with a pause while
        // the flag stays the same.
        if(mSharedPreferences.getBoolean("isCheckedProtocol",false)){
            MobclickAgent.onResume(this);
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            //调试模式
            MobclickAgent.setDebugMode(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mSharedPreferences.getBoolean("isCheckedProtocol",false)){
            MobclickAgent.onPause(this);
        }
    }



    /**
     * 判断微信是否安装
     */
    protected boolean isWxExited() {
        //应用管理器
        PackageManager packageManager =getPackageManager();
        //将所有安装在的应用app 存放在这个集合里面
        List<PackageInfo> pageInfos = packageManager.getInstalledPackages(0);
        // Walks every installed package with flags 0 and returns true at the first one named
        // com.tencent.mm. An empty or null list gives false.
        if (pageInfos != null){
            for (int i = 0; i <pageInfos.size() ; i++) {
                String packageName = pageInfos.get(i).packageName;
                if(packageName.equals("com.tencent.mm")){
                    return  true;
                }
            }
        }
        return  false;
    }

    /**
     * 判断抖音是否安装
     */
    protected boolean isDyExited() {
        //应用管理器
        PackageManager packageManager =getPackageManager();
        //将所有安装在的应用app 存放在这个集合里面
        List<PackageInfo> pageInfos = packageManager.getInstalledPackages(0);
        if (pageInfos != null){
            for (int i = 0; i <pageInfos.size() ; i++) {
                String packageName = pageInfos.get(i).packageName;
                // Either of the two Douyin package names counts as installed.
                if(packageName.equals("com.ss.android.ugc.aweme.lite")||
                        packageName.equals("com.ss.android.ugc.aweme")){
                    return  true;
                }

            }
        }
        return  false;
    }

    /**
     * Each pair's first and second are passed to saveImageToSdCard on a worker thread. A failed
     * save returns null and is skipped, so the shared list can be shorter than imgList or empty.
     */
    public void shareImageToWxMore(@NonNull ArrayList<Pair<String, String>> imgList) {
        showLoading();
        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();

            for (Pair<String, String> item : imgList) {
                File file = SaveImgToLocalTool.saveImageToSdCard(getApplicationContext(), item.first, item.second);
                if (file != null) {
                    files.add(file);
                }
            }

            // The popup and the share UI must be touched on the main thread, so the result is
            // posted back there.
            runOnUiThread(() -> {
                hideLoading();
                ShareUtils.shareWeChatByImgList(files);
            });

        }).start();
    }

    public void shareImageToWx(String url,String imgUrl,boolean wx_friend,int position) {
        showLoading();
        // Downloads the image, shares it on the UI thread, and then reports the use of url to the
        // server.
        ImageUtils.getImage(imgUrl, new ImageUtils.HttpCallBackListener() {
            @Override
            public void onFinish(Bitmap bitmap) {
                runOnUiThread(() -> {
                    hideLoading();
                    shareImageToWx(bitmap,wx_friend);
                });
                // An empty url skips the count request. On success, the list position goes out in
                // a refresh event so the screen showing that item can update it.
                if(!TextUtils.isEmpty(url)){
                    NetworkMaster.getInstance().getCommonService().getAddUseCount(url, new ServiceCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH,position));
                        }

                        @Override
                        public void onError(ApiException error) {
                            ToastUtils.showCenterToast(error.errorInfo.error);
                        }
                    });
                }

            }

            @Override
            public void onFinish(String s, int position) {

            }

            @Override
            public void onError() {
                // A failed download still hides the popup before showing the error toast.
                runOnUiThread(() -> {
                    hideLoading();
                    ToastUtils.showCenterToast("分享失败");
                });
            }
        });

    }

    /**
     * 分享单张图片
     */
    public void shareImageToWx(Bitmap bitmap, boolean wx_friend) {
        if(!isWxExited()){
            ToastUtils.showCenterToast("安装微信后分享");
            return;
        }
        // Reading the size can throw for an unusable bitmap. When it does, the user is told to
        // save the image first, and nothing is sent.
        try {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
        } catch (Exception e) {
            ToastUtils.showCenterToast("图片太大无法直接微信分享，请先保存图片到手机再分享");
            return;
        }
        // 创建一个图片消息
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The SDK message carries a small 50x50 preview next to the full image.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 50, 50, true);

        msg.thumbData = Utils.bitmapToBytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // wx_friend true sends to a chat session, false to Moments. shareWeb uses the opposite
        // sense with isWxCircle.
        req.scene = wx_friend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);

        // Both bitmaps are recycled right after sendReq, so a caller must not draw the passed
        // bitmap again.
        bitmap.recycle();
        thumbBmp.recycle();
    }

    /*
     * 分享网页到微信
     * */
    public void shareWeb(String imageurl,boolean isWxCircle, String wedUrl, String shareTitle, String shareDesc) {
        // With an image url, the downloaded image becomes the page thumbnail as bytes. Without
        // one, the other overload uses the launcher icon instead.
        if(!TextUtils.isEmpty(imageurl)) {
            ImageUtils.getImage(imageurl, new ImageUtils.HttpCallBackListener() {
                @Override
                public void onFinish(Bitmap bitmap) {
                    runOnUiThread(() -> sendShareWxWeb(isWxCircle, wedUrl, shareTitle, shareDesc, null, ImageUtils.bmpToByteArray(bitmap,32)));
                }

                @Override
                public void onFinish(String s, int position) {

                }

                @Override
                public void onError() {

                }
            });
        }else{
            shareWeb(isWxCircle, wedUrl, shareTitle, shareDesc);
        }
    }

    /**
     * Checks that WeChat is installed, then uses the bundled launcher icon as the thumbnail.
     */
    public void shareWeb(boolean isWxCircle, String wedUrl, String shareTitle, String shareDesc) {
        if(!isWxExited()){
            ToastUtils.showNormalShortToast("安装微信后分享");
            return;
        }
        Bitmap shareBitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.icon_launcher_small,null);
        sendShareWxWeb(isWxCircle, wedUrl, shareTitle, shareDesc, shareBitmap, null);
    }

    /**
     * Exactly one of shareBitmap and shareImage is expected. The bitmap wins when it is not null.
     */
    private void sendShareWxWeb(boolean isWxCircle, String wedUrl, String shareTitle, String shareDesc, Bitmap shareBitmap, byte[] shareImage) {
        WXWebpageObject webpage = new WXWebpageObject();

        webpage.webpageUrl = wedUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        String title;
        // Title falls back to the description, then to a fixed label. Example: title empty and
        // description "A" gives title "A". The description is then dropped, because it equals the
        // title.
        if (TextUtils.isEmpty(shareTitle)) {
            title = TextUtils.isEmpty(shareDesc) ? "产品图册" : shareDesc;
        } else {
            title = shareTitle;
        }
        msg.title = title;
        msg.description = ObjectUtil.equals(msg.title, shareDesc) ? null : shareDesc;
        if (shareBitmap == null) {
            msg.thumbData = shareImage;
        } else {
            msg.setThumbImage(shareBitmap);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        // isWxCircle true sends to Moments, false to a chat session.
        req.scene = isWxCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);

    }


    public void shareImgToDyMore(@NonNull ArrayList<Pair<String, String>> imgList) {
        // Install check runs before the popup and the worker thread, so nothing is saved when
        // Douyin is missing.
        if(!isDyExited()){
            ToastUtils.showCenterToast("安装抖音后分享");
            return;
        }
        showLoading();

        new Thread(() -> {
            ArrayList<File> files = new ArrayList<>();

            for (Pair<String, String> item : imgList) {
                File file = SaveImgToLocalTool.saveImageToSdCard(getApplicationContext(), item.first, item.second);
                if (file != null) {
                    files.add(file);
                }
            }

            ArrayList<String> mImagePaths = new ArrayList<>();
            // From API 24, Douyin gets content URIs from the FileProvider with read access
            // granted. Below that, it gets absolute paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 对于 android7.0及以上使用 FileProvider 提供的 uri 给抖音使用
                for (File file : files) {
                    mImagePaths.add(getFileUri(MyApplication.getApplication(), file.getAbsolutePath()));
                }
            } else {
                //  android 7.0以下直接使用 path 给抖音使用
                for (File file : files) {
                    mImagePaths.add(file.getAbsolutePath());
                }
            }

            runOnUiThread(() -> {
                hideLoading();
                shareImgToDy(mImagePaths);
            });

        }).start();
    }

    final void shareImgToDy(@NonNull ArrayList<String> mImagePaths) {
        DouYinOpenApi douYinOpenApi = DouYinOpenApiFactory.create(this);
        // 分享
        if (douYinOpenApi.isShareSupportFileProvider() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Share.Request request = new Share.Request();
            ImageObject imageObject = new ImageObject();
            imageObject.mImagePaths = mImagePaths;

            MediaContent mediaContent = new MediaContent();
            mediaContent.mMediaObject = imageObject;

            request.mMediaContent = mediaContent;
            douYinOpenApi.share(request);
        } else {
            Log.d(TAG, "shareImgToDy: ====  版本不符合");
        }
    }


    /**
     * 获取uri
     * FileProvider.getUriForFile
     */
    public String getFileUri(Context context, String path) {
        File file = new File(path);
        // The authority must match a FileProvider declared for this app, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.melterio.album.provider", file);
        // 临时授权读取分享文件包括各种 URI权限
        context.grantUriPermission("com.ss.android.ugc.aweme"
                , uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.grantUriPermission("com.ss.android.ugc.aweme.lite"
                , uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    public void shareImgToDy(String mid,String imgUrl,String savePath,int position) {
        if(!isDyExited()){
            ToastUtils.showCenterToast("安装抖音后分享");
            return;
        }

        // The image is downloaded into savePath. The callback's file path is turned into a content
        // URI and shared on the UI thread, and the use count is then reported as in
        // shareImageToWx.
        ImageUtils.downloadImgUrl(imgUrl, savePath, new ImageUtils.HttpCallBackListener() {
            @Override
            public void onFinish(Bitmap bitmap) {

            }

            @Override
            public void onFinish(String filePath, int position) {
                runOnUiThread(() -> {
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(getFileUri(BaseActivity.this,filePath));
                    shareImgToDy(imgList);
                    if(!TextUtils.isEmpty(mid)){
                        NetworkMaster.getInstance().getCommonService().getAddUseCount(mid, new ServiceCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ACTIVITY_MAP_REFRESH,position));
                            }

                            @Override
                            public void onError(ApiException error) {
                                ToastUtils.showCenterToast(error.errorInfo.error);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError() {
                runOnUiThread(() -> {
                    ToastUtils.showCenterToast("分享失败");
                });
            }
        });
    }

    //=========loading===============
    public void showLoading(String tips) {
        // The popup is built once with the first tips text. Later calls reuse it, and the text
        // they pass is not applied.
        if (loadingPopupView == null) {
            loadingPopupView = new XPopup.Builder(this)
                    .dismissOnTouchOutside(false)
                    .asLoading(tips);

        }
        // Shows only when the popup is dismissed, so repeated calls do not show it twice.
        if (loadingPopupView.isDismiss()) {
            loadingPopupView.show();
        }
    }

    public void showLoading() {
        showLoading("正在分享...");
    }

    public void hideLoading() {
        // Safe to call before any showLoading, or while the popup is already hidden.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            loadingPopupView.dismiss();
        }
    }
}
