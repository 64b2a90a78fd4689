/*
 * Thin wrapper over one named SharedPreferences file: getters return fixed defaults for missing
 * keys, and every write goes through save, which picks commit or apply.
 */
package com.lanrolio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按名字区分的键值缓存（SharedPreferences），如 "login"、"location"、"carBrandCache"。
 * 写入方法的最后一个参数为 true 时同步提交（commit），否则异步保存（apply）；两种方式写入后立即可读。
 */
public class CacheStore {

    private final SharedPreferences prefs;

    private CacheStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call; Android hands back the same SharedPreferences object for
     * a name within a process, so wrappers for one name share data.
     */
    public static CacheStore getInstance(Context context, String name) {
        return new CacheStore(context, name);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * A missing key gives null, unlike getBoolean, which gives false.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value, boolean commit) {
        save(prefs.edit().putBoolean(key, value), commit);
    }

    public void putString(String key, String value, boolean commit) {
        save(prefs.edit().putString(key, value), commit);
    }

    public void putString(String key, String value) {
        save(prefs.edit().putString(key, value), false);
    }

    public void putLong(String key, long value, boolean commit) {
        save(prefs.edit().putLong(key, value), commit);
    }

    /**
     * 清空整个缓存
     */
    public void clear(boolean commit) {
        save(prefs.edit().clear(), commit);
    }

    /**
     * commit writes to disk before returning, and its success boolean is not passed back; apply
     * updates memory at once and writes in the background.
     */
    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
