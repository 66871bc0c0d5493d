/*
 * Keeps the login result as Gson JSON in StoreUtils and derives the token and uid from it on each
 * call. Also stores the main list layout and a search history kept as a JSON string list, newest
 * first, with no duplicates and at most ten entries.
 */
package com.melterio.album.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melterio.album.dto.LoginBean;
import com.melterio.album.network.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and local settings, kept in StoreUtils (so StoreUtils.clear() signs out).
 * Nothing is cached here: every read goes to the store.
 */
public class ConfigStorage {

    private static final String KEY_USER = "user_bean";
    private static final String KEY_MAIN_LIST_TYPE = "main_list_type";
    private static final String KEY_SEARCH_HISTORY = "search_history";
    private static final int SEARCH_HISTORY_SIZE = 10;

    private static ConfigStorage mInstance;
    private final Gson gson = new Gson();

    public static ConfigStorage getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigStorage();
        }
        return mInstance;
    }

    /**
     * null when nobody is signed in.
     */
    public LoginBean getUserBean() {
        // A missing key yields the empty-string default, which maps to null instead of being
        // parsed.
        String json = (String) StoreUtils.get(KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, LoginBean.class);
    }

    public void saveUserBean(LoginBean bean) {
        // Passing null deletes the key, so getUserBean afterwards reports nobody signed in.
        if (bean == null) {
            StoreUtils.remove(KEY_USER);
        } else {
            StoreUtils.put(KEY_USER, gson.toJson(bean));
        }
    }

    /**
     * null when nobody is signed in.
     */
    public String getToken() {
        LoginBean bean = getUserBean();
        // Both the bean and its userinfo are checked, since a stored LoginBean may lack userinfo.
        return bean == null || bean.getUserinfo() == null ? null : bean.getUserinfo().getToken();
    }

    public int getUid() {
        LoginBean bean = getUserBean();
        // Gives 0 when no user or no userinfo is stored.
        return bean == null || bean.getUserinfo() == null ? 0 : bean.getUserinfo().getId();
    }

    /**
     * "0" two columns (default), "1" one column.
     */
    public String getMainListType() {
        return (String) StoreUtils.get(KEY_MAIN_LIST_TYPE, "0");
    }

    public void setMainListType(String type) {
        StoreUtils.put(KEY_MAIN_LIST_TYPE, type);
    }

    /**
     * Newest first.
     */
    public List<String> getSearchHistory() {
        String json = (String) StoreUtils.get(KEY_SEARCH_HISTORY, "");
        // Gson yields null for a stored JSON null, so both that case and an empty string become a
        // new mutable list.
        List<String> list = TextUtils.isEmpty(json) ? null
                : gson.fromJson(json, new TypeToken<List<String>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveSearchHistory(String keyword) {
        List<String> list = getSearchHistory();
        // Removing the keyword first keeps entries unique. With [a,b,c], saving b gives [b,a,c].
        // An eleventh distinct keyword pushes out the last, oldest one.
        list.remove(keyword);
        list.add(0, keyword);
        while (list.size() > SEARCH_HISTORY_SIZE) {
            list.remove(list.size() - 1);
        }
        StoreUtils.put(KEY_SEARCH_HISTORY, gson.toJson(list));
    }

    public void clearSearchHistory() {
        StoreUtils.remove(KEY_SEARCH_HISTORY);
    }
}
