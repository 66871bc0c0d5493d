/*
 * Serializable list of VIP cards, where each CardDTO has an id, a name, prices, a target os and a
 * select flag.
 */
package com.melterio.album.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class VipCardBean implements Serializable {

    private List<CardDTO> card;

    @Data
    public static class CardDTO implements Serializable {
        private int id;
        private String name;
        /**
         * money and old_money are strings, so they must be parsed before they are compared.
         */
        private String money;
        private String old_money;
        /**
         * 适用系统, "安卓" for this app
         */
        private String os;
        private boolean select;
    }
}
