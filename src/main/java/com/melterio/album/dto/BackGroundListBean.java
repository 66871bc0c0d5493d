package com.melterio.album.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

/**
 * 底图Bean
 */
@Data
public class BackGroundListBean implements Serializable {

    //id
    @SerializedName("id")
    private String id;
    //分类id
    @SerializedName("category_id")
    private Integer categoryId;
    //名称
    @SerializedName("name")
    private String name;
    //背景图片路径
    @SerializedName("image")
    private String image;
    //创建时间
    @SerializedName("createtime")
    private Long createtime;
    //更新时间
    @SerializedName("updatetime")
    private Long updatetime;
    //会员标志
    @SerializedName("is_vip")
    private Integer isVip;

    //是否被选中
    private boolean isSelect = false;
}
