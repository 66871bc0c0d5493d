/*
 * Collects everything needed to create one project: category id, picked gallery images, intro,
 * remark, watermark settings and a background template. Fields are public and also exposed through
 * getters and setters. equals, hashCode and toString all read the same twelve fields through the
 * getters. Because galleryList is compared with List.equals, two beans are equal only if they hold
 * the very same NewGalleryBean instances in the same order, since that class keeps identity
 * equality.
 */
package com.melterio.album.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 创建页面接收此实体类
 */
public class NewCreateBean implements Serializable {
    /**
     * A primitive int, so it is 0 until set and cannot be null. equals compares it with != and
     * hashCode adds it in directly.
     */
    public int classID;//项目类别
    /**
     * May be null. equals treats two null lists as equal and a null list as unequal to any list,
     * and hashCode uses 43 in its place.
     */
    public List<NewGalleryBean> galleryList;//图片数组
    public String intro;//项目介绍
    public String remark;//项目名称
    /**
     * The accessor pair for this field is isShowWaterMark() and setShowWaterMark(), without the
     * "is" in the setter name.
     */
    public boolean isShowWaterMark                    ;//是否开启水印
    public String waterMark                           ;//水印内容
    public String waterMarkPosition                   ;//水印位置
    public String waterMarkColor                      ;//水印颜色
    /**
     * Boxed Integer, so unlike classID it can stay null. equals compares it with Integer.equals
     * and hashCode substitutes 43 for null.
     */
    public Integer watermarkColorPercent                ;//水印颜色透明度
    public Integer waterMarkTran                        ;//水印透明度
    public String waterMarkTextSize                   ;//水印尺寸
    /**
     * Compared and hashed through BackGroundBean's own equals and hashCode, so its semantics
     * decide this part of equality.
     */
    public BackGroundBean backGroundBean                       ;//背景模板的实体类

    /**
     * Leaves every reference field null, classID 0 and isShowWaterMark false.
     */
    public NewCreateBean() {
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * with plain NewCreateBean instances and keep equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof NewCreateBean;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut; an object is always equal to itself, whatever its fields hold.
        if (o == this) return true;
        if (!(o instanceof NewCreateBean)) return false;
        final NewCreateBean other = (NewCreateBean) o;
        // The check is made as other.canEqual(this), not this.canEqual(other), so a subclass's own
        // rule also applies when the base instance is the receiver.
        if (!other.canEqual(this)) return false;
        // Fields are checked in declaration order, and the first mismatch returns false without
        // looking further.
        if (this.getClassID() != other.getClassID()) return false;
        final Object this$galleryList = this.getGalleryList();
        final Object other$galleryList = other.getGalleryList();
        // Null-safe comparison: both null counts as equal, one null does not, and otherwise the
        // list's own equals decides.
        if (this$galleryList == null ? other$galleryList != null : !this$galleryList.equals(other$galleryList))
            return false;
        final Object this$intro = this.getIntro();
        final Object other$intro = other.getIntro();
        if (this$intro == null ? other$intro != null : !this$intro.equals(other$intro)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        if (this.isShowWaterMark() != other.isShowWaterMark()) return false;
        final Object this$waterMark = this.getWaterMark();
        final Object other$waterMark = other.getWaterMark();
        if (this$waterMark == null ? other$waterMark != null : !this$waterMark.equals(other$waterMark)) return false;
        final Object this$waterMarkPosition = this.getWaterMarkPosition();
        final Object other$waterMarkPosition = other.getWaterMarkPosition();
        if (this$waterMarkPosition == null ? other$waterMarkPosition != null : !this$waterMarkPosition.equals(other$waterMarkPosition))
            return false;
        final Object this$waterMarkColor = this.getWaterMarkColor();
        final Object other$waterMarkColor = other.getWaterMarkColor();
        if (this$waterMarkColor == null ? other$waterMarkColor != null : !this$waterMarkColor.equals(other$waterMarkColor))
            return false;
        final Object this$watermarkColorPercent = this.getWatermarkColorPercent();
        final Object other$watermarkColorPercent = other.getWatermarkColorPercent();
        if (this$watermarkColorPercent == null ? other$watermarkColorPercent != null : !this$watermarkColorPercent.equals(other$watermarkColorPercent))
            return false;
        final Object this$waterMarkTran = this.getWaterMarkTran();
        final Object other$waterMarkTran = other.getWaterMarkTran();
        if (this$waterMarkTran == null ? other$waterMarkTran != null : !this$waterMarkTran.equals(other$waterMarkTran))
            return false;
        final Object this$waterMarkTextSize = this.getWaterMarkTextSize();
        final Object other$waterMarkTextSize = other.getWaterMarkTextSize();
        if (this$waterMarkTextSize == null ? other$waterMarkTextSize != null : !this$waterMarkTextSize.equals(other$waterMarkTextSize))
            return false;
        final Object this$backGroundBean = this.getBackGroundBean();
        final Object other$backGroundBean = other.getBackGroundBean();
        if (this$backGroundBean == null ? other$backGroundBean != null : !this$backGroundBean.equals(other$backGroundBean))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and folds each field in as result * 59 + fieldHash, with 43 for null. For
        // example, classID 3 with a null galleryList gives 1*59+3 = 62, then 62*59+43 = 3701.
        // Overflow wraps silently. The field set must match equals so that equal beans hash alike.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getClassID();
        final Object $galleryList = this.getGalleryList();
        result = result * PRIME + ($galleryList == null ? 43 : $galleryList.hashCode());
        final Object $intro = this.getIntro();
        result = result * PRIME + ($intro == null ? 43 : $intro.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        // Booleans contribute 79 when true and 97 when false, not their own hashCode.
        result = result * PRIME + (this.isShowWaterMark() ? 79 : 97);
        final Object $waterMark = this.getWaterMark();
        result = result * PRIME + ($waterMark == null ? 43 : $waterMark.hashCode());
        final Object $waterMarkPosition = this.getWaterMarkPosition();
        result = result * PRIME + ($waterMarkPosition == null ? 43 : $waterMarkPosition.hashCode());
        final Object $waterMarkColor = this.getWaterMarkColor();
        result = result * PRIME + ($waterMarkColor == null ? 43 : $waterMarkColor.hashCode());
        final Object $watermarkColorPercent = this.getWatermarkColorPercent();
        result = result * PRIME + ($watermarkColorPercent == null ? 43 : $watermarkColorPercent.hashCode());
        final Object $waterMarkTran = this.getWaterMarkTran();
        result = result * PRIME + ($waterMarkTran == null ? 43 : $waterMarkTran.hashCode());
        final Object $waterMarkTextSize = this.getWaterMarkTextSize();
        result = result * PRIME + ($waterMarkTextSize == null ? 43 : $waterMarkTextSize.hashCode());
        final Object $backGroundBean = this.getBackGroundBean();
        result = result * PRIME + ($backGroundBean == null ? 43 : $backGroundBean.hashCode());
        return result;
    }

    public void setBackGroundBean(final BackGroundBean backGroundBean) {
        this.backGroundBean = backGroundBean;
    }

    public void setClassID(final int classID) {
        this.classID = classID;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list are visible
     * through this bean.
     */
    public void setGalleryList(final List<NewGalleryBean> galleryList) {
        this.galleryList = galleryList;
    }

    public void setIntro(final String intro) {
        this.intro = intro;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setShowWaterMark(final boolean isShowWaterMark) {
        this.isShowWaterMark = isShowWaterMark;
    }

    public void setWaterMark(final String waterMark) {
        this.waterMark = waterMark;
    }

    public void setWaterMarkColor(final String waterMarkColor) {
        this.waterMarkColor = waterMarkColor;
    }

    public void setWaterMarkPosition(final String waterMarkPosition) {
        this.waterMarkPosition = waterMarkPosition;
    }

    public void setWaterMarkTextSize(final String waterMarkTextSize) {
        this.waterMarkTextSize = waterMarkTextSize;
    }

    public void setWaterMarkTran(final Integer waterMarkTran) {
        this.waterMarkTran = waterMarkTran;
    }

    public void setWatermarkColorPercent(final Integer watermarkColorPercent) {
        this.watermarkColorPercent = watermarkColorPercent;
    }

    /**
     * The gallery part is printed through List.toString, which calls NewGalleryBean.toString. That
     * leaves out each image's bitmap and chosen flag.
     */
    public String toString() {
        return "NewCreateBean(classID=" + this.getClassID() + ", galleryList=" + this.getGalleryList() + ", intro=" + this.getIntro() + ", remark=" + this.getRemark() + ", isShowWaterMark=" + this.isShowWaterMark() + ", waterMark=" + this.getWaterMark() + ", waterMarkPosition=" + this.getWaterMarkPosition() + ", waterMarkColor=" + this.getWaterMarkColor() + ", watermarkColorPercent=" + this.getWatermarkColorPercent() + ", waterMarkTran=" + this.getWaterMarkTran() + ", waterMarkTextSize=" + this.getWaterMarkTextSize() + ", backGroundBean=" + this.getBackGroundBean() + ")";
    }

    public int getClassID() {
        return this.classID;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<NewGalleryBean> getGalleryList() {
        return this.galleryList;
    }

    public String getIntro() {
        return this.intro;
    }

    public String getRemark() {
        return this.remark;
    }

    public boolean isShowWaterMark() {
        return this.isShowWaterMark;
    }

    public String getWaterMark() {
        return this.waterMark;
    }

    public String getWaterMarkPosition() {
        return this.waterMarkPosition;
    }

    public String getWaterMarkColor() {
        return this.waterMarkColor;
    }

    public Integer getWatermarkColorPercent() {
        return this.watermarkColorPercent;
    }

    public Integer getWaterMarkTran() {
        return this.waterMarkTran;
    }

    public String getWaterMarkTextSize() {
        return this.waterMarkTextSize;
    }

    public BackGroundBean getBackGroundBean() {
        return this.backGroundBean;
    }
}
