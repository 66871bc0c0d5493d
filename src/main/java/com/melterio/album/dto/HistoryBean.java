/*
 * Serializable record built from JSON by Gson. Each @SerializedName maps a snake_case key, such as
 * order_price, onto a camelCase field. The user key fills a nested summary object. Lombok @Data
 * generates the accessors.
 */
package com.melterio.album.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class HistoryBean implements Serializable {

    @SerializedName("id")
    private Integer id;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("pay_type")
    private Integer payType;
    /**
     * The price is kept as a string, not a number.
     */
    @SerializedName("order_price")
    private String orderPrice;
    @SerializedName("month")
    private Integer month;
    /**
     * paytime is a primitive long, so a missing key leaves 0 rather than null, unlike the boxed
     * Integer fields.
     */
    @SerializedName("paytime")
    private long paytime;
    @SerializedName("user")
    private UserDTO user;
    @SerializedName("vip_expire_time_text")
    private String vipExpireTimeText;
    @SerializedName("paytime_text")
    private String paytimeText;


    @Data
    public static class UserDTO {

        @SerializedName("id")
        private Integer id;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("mobile")
        private String mobile;

    }
}
