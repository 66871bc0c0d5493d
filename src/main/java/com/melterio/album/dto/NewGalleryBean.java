/*
 * Holds one image picked from the album: its local path, the address returned after upload, upload
 * progress, cover and chosen flags, and a decoded bitmap kept only in memory. Fields are private
 * behind getters and setters, and every setter stores its value without checks.
 */
package com.melterio.album.dto;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 调用相册返回的图片实体类
 */
public class NewGalleryBean implements Serializable {
    /**
     * No equals override, so instances compare by identity, and that also decides NewCreateBean
     * equality over galleryList. Transient, as a Bitmap cannot be serialized.
     */
    private transient Bitmap bitmap;
    private String imgPath      ;//图片路径
    private String fullUrl      ;//上传后返回的地址
    /**
     * A plain int with no range check in the setter. It is 0 after either constructor unless
     * given.
     */
    private int    progress     ;//图片上传的进度
    /**
     * A boxed Boolean that starts false, but setSelect accepts null. getSelect may then return
     * null, and unboxing that null would throw.
     */
    private Boolean isSelect = false ;//图片上传是否成功
    private boolean isCoverImg     = false ;//是否是封面
    private boolean isChoseImg = false;//是否选择了图片

    public NewGalleryBean() {
    }

    /**
     * Sets only path, URL and progress. The bitmap stays null and the flags keep their false
     * defaults.
     */
    public NewGalleryBean(String imgPath, String fullUrl, int progress) {
        this.imgPath = imgPath;
        this.fullUrl = fullUrl;
        this.progress = progress;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isCoverImg() {
        return isCoverImg;
    }

    public void setCoverImg(boolean coverImg) {
        isCoverImg = coverImg;
    }

    public boolean isChoseImg() {
        return isChoseImg;
    }

    public void setChoseImg(boolean choseImg) {
        isChoseImg = choseImg;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Leaves out the bitmap and isChoseImg, so two images differing only in those print the
        // same.
        return "NewGalleryBean{" +
                "imgPath='" + imgPath + '\'' +
                ", fullUrl='" + fullUrl + '\'' +
                ", progress=" + progress +
                ", isSelect=" + isSelect +
                ", isCoverImg=" + isCoverImg +
                '}';
    }
}
