// Stand-in for Tencent's MMKV (com.tencent:mmkv): its native library can't load on the JVM.
// A real key-value store: each id is a properties file under the root dir given to initialize().
package com.tencent.mmkv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static String rootDir;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
            }
        }
    }

    public static String initialize(String dir) {
        rootDir = dir;
        new File(dir).mkdirs();
        synchronized (INSTANCES) {
            INSTANCES.clear();
        }
        return dir;
    }

    /**
     * The mode is ignored here, so an id isn't shared across processes as MMKV does in
     * MULTI_PROCESS_MODE; each id is one in-memory Properties per process.
     */
    public static MMKV mmkvWithID(String id, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        synchronized (INSTANCES) {
            MMKV kv = INSTANCES.get(id);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, id));
                INSTANCES.put(id, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, String value) {
        return set(key, value);
    }

    public boolean encode(String key, int value) {
        return set(key, String.valueOf(value));
    }

    public boolean encode(String key, boolean value) {
        return set(key, String.valueOf(value));
    }

    public boolean encode(String key, float value) {
        return set(key, String.valueOf(value));
    }

    public boolean encode(String key, long value) {
        return set(key, String.valueOf(value));
    }

    public String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    /**
     * A key whose stored text isn't a number throws NumberFormatException in this stub, unlike
     * MMKV, which reads its own binary encoding and doesn't throw on a type mismatch.
     */
    public int decodeInt(String key, int defaultValue) {
        String v = values.getProperty(key);
        return v == null ? defaultValue : Integer.parseInt(v);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = values.getProperty(key);
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public float decodeFloat(String key, float defaultValue) {
        String v = values.getProperty(key);
        return v == null ? defaultValue : Float.parseFloat(v);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = values.getProperty(key);
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public void removeValueForKey(String key) {
        synchronized (values) {
            values.remove(key);
            save();
        }
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public void clearAll() {
        synchronized (values) {
            values.clear();
            save();
        }
    }

    private boolean set(String key, String value) {
        synchronized (values) {
            values.setProperty(key, value);
            return save();
        }
    }

    private boolean save() {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
