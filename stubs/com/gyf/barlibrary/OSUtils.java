// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary:barlibrary, not served) OSUtils: tells the phone
// maker's system and version from the system properties and the build's display id.
package com.gyf.barlibrary;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtils {
    public static boolean isEMUI3_1() {
        String emui = property("ro.build.version.emui");
        return emui.contains("EmotionUI_3.1") || emui.contains("EmotionUI 3.1");
    }

    public static boolean isMIUI6Later() {
        return version(property("ro.miui.ui.version.name"), "V") >= 6;
    }

    public static boolean isFlymeOS4Later() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        return display.toLowerCase().contains("flyme") && version(display, "[^0-9]*") >= 4;
    }

    /** The whole number right after prefix at the start of value; 0 if there is none. */
    private static int version(String value, String prefix) {
        Matcher m = Pattern.compile("^" + prefix + "(\\d+)").matcher(value);
        return m.find() ? Integer.parseInt(m.group(1)) : 0;
    }

    private static String property(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class)
                    .invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
