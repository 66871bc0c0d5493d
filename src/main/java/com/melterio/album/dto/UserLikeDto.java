/*
 * Describes one user's like: user id, nickname, avatar, VIP flag and like time. The fields are
 * public but also read through getters. equals, hashCode and toString all go through those getters
 * over the same five fields, so equality covers every field, including the time string.
 */
package com.melterio.album.dto;

import java.io.Serializable;

public class UserLikeDto implements Serializable {
    /**
     * Primitive, so 0 until set. equals compares it with != and hashCode adds the raw value.
     */
    public int    user_id   ;
    public String nickname  ;
    public String avatar    ;
    /**
     * Also a primitive int, compared and hashed the same way as user_id rather than through a
     * boolean's 79/97 values.
     */
    public int    is_vip     ;
    /**
     * Kept as a string, so equality is exact text equality; the same moment written in two formats
     * compares unequal.
     */
    public String createtime; //点赞时间

    public UserLikeDto() {
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UserLikeDto;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UserLikeDto)) return false;
        final UserLikeDto other = (UserLikeDto) o;
        // Asks the other object whether it accepts this one, so a subclass overriding canEqual
        // keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        if (this.getUser_id() != other.getUser_id()) return false;
        final Object this$nickname = this.getNickname();
        final Object other$nickname = other.getNickname();
        if (this$nickname == null ? other$nickname != null : !this$nickname.equals(other$nickname)) return false;
        final Object this$avatar = this.getAvatar();
        final Object other$avatar = other.getAvatar();
        if (this$avatar == null ? other$avatar != null : !this$avatar.equals(other$avatar)) return false;
        if (this.getIs_vip() != other.getIs_vip()) return false;
        final Object this$createtime = this.getCreatetime();
        final Object other$createtime = other.getCreatetime();
        if (this$createtime == null ? other$createtime != null : !this$createtime.equals(other$createtime))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field as result * 59 + value, with 43 for null strings. For example, user_id
        // 7 and a null nickname give 1*59+7 = 66, then 66*59+43 = 3937. Overflow wraps silently.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUser_id();
        final Object $nickname = this.getNickname();
        result = result * PRIME + ($nickname == null ? 43 : $nickname.hashCode());
        final Object $avatar = this.getAvatar();
        result = result * PRIME + ($avatar == null ? 43 : $avatar.hashCode());
        result = result * PRIME + this.getIs_vip();
        final Object $createtime = this.getCreatetime();
        result = result * PRIME + ($createtime == null ? 43 : $createtime.hashCode());
        return result;
    }

    public void setAvatar(final String avatar) {
        this.avatar = avatar;
    }

    public void setCreatetime(final String createtime) {
        this.createtime = createtime;
    }

    public void setIs_vip(final int is_vip) {
        this.is_vip = is_vip;
    }

    public void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(final int user_id) {
        this.user_id = user_id;
    }

    public String toString() {
        return "UserLikeDto(user_id=" + this.getUser_id() + ", nickname=" + this.getNickname() + ", avatar=" + this.getAvatar() + ", is_vip=" + this.getIs_vip() + ", createtime=" + this.getCreatetime() + ")";
    }

    public int getUser_id() {
        return this.user_id;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public int getIs_vip() {
        return this.is_vip;
    }

    public String getCreatetime() {
        return this.createtime;
    }
}
