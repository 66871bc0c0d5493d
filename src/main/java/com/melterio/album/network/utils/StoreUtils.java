/*
 * Wraps one multi-process MMKV store under a fixed ID as a typed key-value cache. put picks an
 * encode overload from the value's runtime type, and get picks the matching decode call from the
 * type of the default it is given. A value should therefore be read back with a default of the
 * same type it was written with. Every method fetches the store again through getSp rather than
 * keeping it in a field.
 */
package com.melterio.album.network.utils;

import com.tencent.mmkv.MMKV;

public class StoreUtils {
    /**
     * MMKV ID used by every method; changing it sends all reads and writes to a different store,
     * and data written under the old ID is no longer seen.
     */
    private static final String NAME_SPACE = "x-localstorage";

    /**
     * @param key   关键字
     * @param value 数据
     */
    public static void put(String key, Object value) {

        // A null value is dropped without effect, so put(key, null) leaves any earlier value in
        // place; remove is the way to delete a key.
        if (value == null) return;

        MMKV sp = getSp();
        if (value instanceof String) {
            sp.encode(key, (String) value);
        } else if (value instanceof Integer) {
            sp.encode(key, (Integer) value);
        } else if (value instanceof Boolean) {
            sp.encode(key, (Boolean) value);
        } else if (value instanceof Float) {
            sp.encode(key, (Float) value);
        } else if (value instanceof Long) {
            sp.encode(key, (Long) value);
        } else {
            // Any type outside the five handled above, such as Double, is stored as its toString
            // text and can only be read back as a String; for example 2.5d is stored as "2.5".
            sp.encode(key, value.toString());
        }

    }

    /**
     * 获取保存的数据
     *
     * @param key 关键字
     */
    public static Object get(String key, Object defaultObject) {


        // With a null default the key is read as a string, and null comes back when the key is
        // absent.
        if (defaultObject == null) {
            return getSp().decodeString(key, (String) defaultObject);
        }
        if (defaultObject instanceof String) {
            return getSp().decodeString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return getSp().decodeInt(key, (int) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return getSp().decodeBool(key, (boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return getSp().decodeFloat(key, (float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return getSp().decodeLong(key, (long) defaultObject);
        }

        // A default of any other type, such as Double, yields null without reading the store.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param key 关键字
     */
    public static void remove(String key) {
        getSp().removeValueForKey(key);
    }

    /**
     * 判断是否存在对应的key
     *
     * @param key 关键字
     * @return 返回结果
     */
    public static boolean contains(String key) {
        return getSp().containsKey(key);
    }

    /**
     * 清除所有数据
     */
    public static void clear() {
        getSp().clearAll();
    }

    /**
     * 获取保存数据的文件
     *
     * @return 文件对象
     */
    public static MMKV getSp() {
        // Runs on every access; MULTI_PROCESS_MODE lets the same ID be opened from more than one
        // process.
        return MMKV.mmkvWithID(NAME_SPACE, MMKV.MULTI_PROCESS_MODE);
    }


}
