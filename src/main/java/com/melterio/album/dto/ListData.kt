/*
 * Holds one album template record, with its category, background, images, collection state and
 * watermark settings, as parsed from JSON. Gson matches each snake_case JSON key to its camelCase
 * property through @SerializedName, so renaming a property leaves parsing unchanged but renaming a
 * key string breaks it. The class and its nested category both implement Serializable, which Java
 * serialization needs for every object reachable from a ListData instance.
 */
package com.melterio.album.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @Description 返回数据类
 */
data class ListData(
    @SerializedName("albumcategory") var albumcategory: Albumcategory,//模板信息
    @SerializedName("background_id") var backgroundId: Int,//背景数据ID
    @SerializedName("background_image") var backgroundImage: String,//背景图片
    @SerializedName("category_id") var categoryId: Int,//模板分类ID
    @SerializedName("choose_image") var chooseImage: String,
    @SerializedName("choose_images") var chooseImages: String,
    @SerializedName("collect_time") var collectTime: Int,//收藏时间
    @SerializedName("cover_image") var coverImage: String,//封面图
    @SerializedName("createtime") var createtime: Int,//创建时间
    @SerializedName("deletetime") var deletetime: Int,
    @SerializedName("id") var id: Int,//模板数据id
    @SerializedName("images") var images: String,

    @SerializedName("intro") var intro: String,//图片说明文字
    @SerializedName("is_collect") var isCollect: Int,//是否属于收藏
    @SerializedName("map_id") var mapId: Int,
    @SerializedName("map_image") var mapImage: String,
    @SerializedName("remark") var remark: String,//备注
    @SerializedName("share_id") var shareId: String,//分享的ID
    @SerializedName("status") var status: String,//状态
    @SerializedName("status_text") var statusText: String,//状态说明
    @SerializedName("updatetime") var updatetime: Int,//更新时间
    @SerializedName("red_point") var red_point: Int,
    @SerializedName("user_id") var userId: Int,//用户id

    @SerializedName("use_watermark") var userWatermark: String,//是否使用水印
    @SerializedName("watermark_content") var watermarkContent: String,// 水印内容
    @SerializedName("watermark_position") var watermarkPosition: String,// 水印位置
    @SerializedName("watermark_color") var watermarkColor: String, //水印颜色

    @SerializedName("watermark_color_percent") var watermarkColorPercent: String,//水印百分比
    @SerializedName("watermark_opacity") var watermarkOpacity: String,//水印透明百分比
    @SerializedName("watermark_font_size") var watermarkFont_Size: String,// 水印字体大小


    ) : Serializable {
    // Category nested inside each ListData, read from the "albumcategory" JSON object; it must
    // stay Serializable or serializing the outer record fails with NotSerializableException.
    data class Albumcategory(
        @SerializedName("createtime") var createtime: Int,
        @SerializedName("id") var id: Int,
        @SerializedName("name") var name: String,
        @SerializedName("order_index") var orderIndex: Int,
        @SerializedName("updatetime") var updatetime: Int
    ) : Serializable {
        /**
         * Replaces the generated data-class toString with the same field order, wrapping the name
         * in single quotes.
         */
        override fun toString(): String {
            return "Albumcategory(createtime=$createtime, id=$id, name='$name', orderIndex=$orderIndex, updatetime=$updatetime)"
        }
    }

    // Replaces the generated toString by listing fields from albumcategory through userId, leaving
    // out red_point and the watermark properties; the nested category prints through its own
    // toString. Equality and hashCode still use every constructor property, since only toString is
    // overridden.
    override fun toString(): String {
        return "ListData(albumcategory=$albumcategory, backgroundId=$backgroundId, backgroundImage='$backgroundImage', categoryId=$categoryId, chooseImage='$chooseImage', chooseImages='$chooseImages', collectTime=$collectTime, coverImage='$coverImage', createtime=$createtime, deletetime=$deletetime, id=$id, images='$images', intro='$intro', isCollect=$isCollect, mapId=$mapId, mapImage='$mapImage', remark='$remark', shareId='$shareId', status='$status', statusText='$statusText', updatetime=$updatetime, userId=$userId)"
    }
}
