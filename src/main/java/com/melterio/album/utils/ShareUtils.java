/*
 * Shares image files through the system chooser after checking that one specific package is
 * installed, and builds content URIs through FileProvider. shareWeChatByImgList calls isWxExited
 * and turns each file into a URI. From Android N that is a provider content URI from getFileUri;
 * below N it is a file URI. It then launches an ACTION_SEND_MULTIPLE chooser from the current
 * activity. WeightBean is a nested holder made only of fields.
 */
package com.melterio.album.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;

import androidx.core.content.FileProvider;

import com.melterio.album.MyApplication;
import com.melterio.album.network.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {
    //分享商品到微信
    public static void shareWeChatByImgList(ArrayList<File> files) {
        // Without the package, the method only shows a centered toast and returns, building no
        // intent.
        if (!isWxExited()) {
            ToastUtils.showCenterToast("请先安装微信！");
            return;
        }
        try {
            Intent intent = new Intent();

            Parcelable uri;
            ArrayList<Parcelable> uris = new ArrayList<>();
            // From Android N, passing a file URI to another app raises FileUriExposedException, so
            // provider content URIs are used there. getFileUri returns a string that is parsed
            // back into a Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                for (File file : files) {
                    uri = Uri.parse(getFileUri(MyApplication.getApplication(), file.getAbsolutePath()));
                    uris.add(uri);
                }
            } else {
                for (File file : files) {
                    uri = Uri.fromFile(file);
                    uris.add(uri);
                }
            }

            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");//设置分享文件类型 image/*
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);//添加分享图片内容 EXTRA_STREAM

            // Needs a current activity from MyApplication. Any exception here or during URI
            // building is only printed.
            MyApplication.getCurrentActivity().startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把content方式的uri返回
     */
    public static String getFileUri(Context context, String fileStr) {
        File file = new File(fileStr);
        // The authority must match a provider declared for the app, and getUriForFile throws
        // IllegalArgumentException for files outside that provider's configured paths. Read access
        // is then granted directly to two fixed package names, separately from the share intent's
        // flags.
        Uri imageContentUri = FileProvider.getUriForFile(context, "com.melterio.album.provider", file);

        String packageNameOne = "com.ss.android.ugc.aweme";
        context.grantUriPermission(packageNameOne, imageContentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        String packageNameTwo = "com.ss.android.ugc.aweme.lite";
        context.grantUriPermission(packageNameTwo, imageContentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        return imageContentUri.toString();
    }

    //判断是否安装微信
    public static boolean isWxExited() {
        // Scans the installed package list for one fixed package name and returns true on the
        // first match. A null list counts as not installed.
        PackageManager pm = MyApplication.getApplication().getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Holds only public mutable fields, with no logic and no defaults beyond Java's null and 0.
     */
    public static class WeightBean {
        public List<Integer> mComWeights;
        public int mTotalWeight;
        public String totalMoney;
    }
}
