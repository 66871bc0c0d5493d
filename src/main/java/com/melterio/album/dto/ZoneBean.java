/*
 * Holds one serializable space record: ids, counters, deletion flags, timestamps, place fields and
 * nested user and category records. Lombok @Data generates the accessors, but the two hand-written
 * getters take the place of the generated ones, so location falls back to city and moment_user
 * falls back to user.
 */
package com.melterio.album.dto;

import cn.hutool.core.util.ObjectUtil;

import java.io.Serializable;

import lombok.Data;

/**
 * 空间
 */
@Data
public class ZoneBean implements Serializable {


    public int id;
    public String share_id;
    public int album_id;
    public int user_id;
    public int category_id;
    public String cover_image;
    /**
     * Private, so callers read it through getLocation rather than directly.
     */
    private String location;
    public int map_id;
    public String map_image;
    public String intro;
    public String remark;
    public int like_count;
    public int collect_count;
    public int red_point_count;
    public int top_time;
    public int is_user_delete;
    public int user_delete_time;
    public int is_admin_delete;
    public int admin_delete_time;
    public String admin_delete_reason;
    public long createtime;
    public long updatetime;
    public int is_collect;
    public int is_like;

    /**
     * Private, so callers read it through getMoment_user, which can substitute the public user
     * field.
     */
    private MomentUserDTO moment_user;
    public MomentUserDTO user;
    public int is_top;

    public CategoryDTO category;

    public String top_time_text;
    public String user_delete_time_text;
    public String admin_delete_time_text;

    public String country;
    public String province;
    public String city;

    public String imagewidth;
    public String imageheight;

    @Data
    public static class MomentUserDTO implements Serializable {

        public int id;
        public String nickname;
        public String avatar;
        public int is_vip;
    }

    @Data
    public static class CategoryDTO implements Serializable {

        public int id;
        public String name;
        public int order_index;
        public String category_type;
        public int user_id;
        public int admin_id;
        public int createtime;
        public int updatetime;
    }

    /**
     * Falls back to the city when no location is set.
     */
    public String getLocation() {
        // Only null triggers the fallback, so an empty location is returned as is rather than
        // replaced by city.
        if (ObjectUtil.isNotNull(location))
            return location;
        return city;
    }

    /**
     * Falls back to the user when no moment user is set.
     */
    public MomentUserDTO getMoment_user() {
        // If both moment_user and user are null, null is returned.
        if (ObjectUtil.isNull(moment_user))
            return user;
        return moment_user;
    }

}
