/*
 * Integer codes that tell message kinds apart. Every constant has a distinct value, but the values
 * are sparse and do not follow declaration order: 98 comes after 102, and 114 comes before 112.
 */
package com.melterio.album.dto;

public interface MessageType {

    /**
     * Interface fields are implicitly public static final, so these are compile-time constants
     * that can serve as switch case labels.
     */
    int TYPE_START_LOGIN_ACTIVITY = 1;
    int TYPE_START_HOME_ACTIVITY = 2;
    int TYPE_FINISH_REGISTER_ACTIVITY = 3;
    int TYPE_ON_WX_CODE_RESULT = 4;
    int TYPE_ON_LOGIN_START = 5;
    int TYPE_ON_USER_UPDATE_CLICKED = 7;
    int TYPE_ON_COLLECT_CANCEL = 8;
    int TYPE_ON_SAVE_SUCCESS = 9;

    /**
     * A new code must not reuse a taken value, because two equal case labels in one switch will
     * not compile.
     */
    int TYPE_ON_DETAIL_DEL = 16;
    /**
     * 主页删除
     */
    int TYPE_ON_MAIN_DEL = 17;
    /**
     * 主页恢复
     */
    int TYPE_ON_MAIN_RECOVERY = 18;

    /**
     * Each click code sits one below its matching success code, as in 22/23 and 24/25.
     */
    int TYPE_ON_FRAGMENT_UPLOAD_MAP_CLICK = 22;
    int TYPE_ON_FRAGMENT_UPLOAD_MAP_SUCCESS = 23;
    int TYPE_ON_FEED_UPLOAD_CLICK = 24;
    int TYPE_ON_FEED_UPLOAD_SUCCESS = 25;

    /**
     * 上传编辑图片成功
     */
    int TYPE_ON_ACTIVITY_UPLOAD_MAP_SUCCESS = 32;
    int TYPE_ON_ACTIVITY_MAP_REFRESH = 33;

    /**
     * 照片长按
     */
    int TYPE_ON_PHOTO_LONG_CLICKED = 34;
    int TYPE_ON_USER_SHARE_CLICKED = 55;
    int TYPE_ON_USER_PHONE_CHANGED = 64;
    int TYPE_NOTIFY_CHANGE_TAB = 66;
    int TYPE_ON_LOGIN_SUCCESS = 73;
    int TYPE_ON_HOME_TAB_SELECTED = 80;
    /**
     * 微信支付
     */
    int TYPE_ON_WXPAY_RESULT = 85;
    /**
     * 头像更新点击
     */
    int TYPE_ON_AVATAR_CLICK = 96;
    /**
     * 头像上传成功
     */
    int TYPE_ON_AVATAR_UPLOAD_SUCCESS = 97;
    /**
     * 底图选中
     */
    int TYPE_ON_BG_SELECT_CHANGE = 99;
    /**
     * 选择相册
     */
    int TYPE_ON_GALLEY_SELECT = 100;
    /**
     * 定制完成保存图片
     */
    int TYPE_ON_CUSTOM_SAVE = 101;
    int TYPE_ON_ZONE_SHARE_SUCCESS = 102;
    /**
     * 相册分类切换
     */
    int TYPE_ON_ALBUM_CATEGORY_CHANGED = 98;
    /**
     * 足迹fragment显示
     */
    int TYPE_ON_ZONE_FRAGMENT_VISIABLE = 103;

    int TYPE_ON_ZONE_MAIN_LIST_LOAD = 104;


    /**
     * 清除详情红点
     */
    int TYPE_ON_DETAIL_RED_POINT_CLEAR = 105;

    /**
     * 首页相册内删除
     */
    int TYPE_ON_PHOTO_DEL = 114;

    /**
     * 每日浏览点击
     */
    int TYPE_ON_BROWSE_DAILY_CLICK = 112;
    /**
     * 相册列表，日期，图片模式选择点击
     */
    int TYPE_ON_LIST_TYPE_CHANGED_CLICK = 113;
}
