/*
 * Converts request failures into ApiException for a ServiceCallback. handlerThrowable maps the
 * throwable first and handles the 401 case. Only then does it pass the exception to the callback,
 * so the login state is cleared before the caller reacts. toApiException chooses the message by
 * failure type and prefers the server's own text.
 */
package com.melterio.album.network.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.stream.MalformedJsonException;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.ConfigStorage;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.net.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class BaseService {

    /**
     * Turns a failure into an ApiException for callback.onError. HTTP 401 (no, invalid or expired
     * token) also drops the stored login and posts MessageEvent(1), which opens the login screen.
     */
    public void handlerThrowable(Throwable t, ServiceCallback callback) {
        ApiException e = toApiException(t);
        if (e.code == 401) {
            ConfigStorage.getInstance().saveUserBean(null);
            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_START_LOGIN_ACTIVITY));
        }
        if (callback != null) {
            callback.onError(e);
        }
    }

    /**
     * For HTTP failures, a "msg" field in the JSON error body wins over the status text. For
     * example, a 500 with {"msg":"x"} gives "x", while an HTML body keeps the status message.
     * Timeouts and connection failures get code 0 with a fixed network message, parse failures get
     * code 0 with a parsing message, and anything else uses the throwable's own message or a
     * fallback.
     */
    private ApiException toApiException(Throwable t) {
        if (t instanceof HttpException) {
            HttpException http = (HttpException) t;
            String msg = "服务器错误(" + http.code() + ")";
            try {
                String body = http.response().errorBody().string();
                JsonElement json = new JsonParser().parse(body);
                if (json.isJsonObject() && json.getAsJsonObject().has("msg")) {
                    msg = json.getAsJsonObject().get("msg").getAsString();
                }
            } catch (IOException | RuntimeException ignored) {
            }
            return new ApiException(http.code(), msg);
        }
        if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof UnknownHostException) {
            return new ApiException(0, "网络连接失败，请检查网络");
        }
        if (t instanceof JsonParseException || t instanceof MalformedJsonException) {
            return new ApiException(0, "数据解析错误");
        }
        return new ApiException(0, t.getMessage() == null ? "请求失败" : t.getMessage());
    }
}
