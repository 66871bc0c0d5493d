/*
 * Event carrying a type code plus an optional message pair and position. Each constructor sets
 * only the fields it takes, and nothing changes them afterwards.
 */
package com.melterio.album.dto;

/**
 * EventBus payload; the type codes are named in MessageType.
 */
public class MessageEvent {

    private final int type;
    private String msg;
    private String msg2;
    /**
     * Fields that a constructor does not set keep Java defaults: msg and msg2 are null and
     * position is 0. A position of 0 therefore looks the same as no position.
     */
    private int position;

    public MessageEvent(int type) {
        this.type = type;
    }

    public MessageEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public MessageEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public MessageEvent(int type, String msg, int position) {
        this.type = type;
        this.msg = msg;
        this.position = position;
    }

    public MessageEvent(int type, String msg, String msg2) {
        this.type = type;
        this.msg = msg;
        this.msg2 = msg2;
    }

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg2() {
        return msg2;
    }

    public int getPosition() {
        return position;
    }
}
