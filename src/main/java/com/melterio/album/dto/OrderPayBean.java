/*
 * Carries three strings, a return code, an order string and an order id, through plain getters and
 * setters. It has no equals override, so instances compare by identity.
 */
package com.melterio.album.dto;

import java.io.Serializable;

public class OrderPayBean implements Serializable{
    private String return_code;
    private String orderstr;
    private String order_id;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getOrderstr() {
        return orderstr;
    }

    public void setOrderstr(String orderstr) {
        this.orderstr = orderstr;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
