// Stand-in for Umeng's analytics SDK (com.umeng.umsdk:common, not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing in this stub, so no session is recorded, unlike Umeng's SDK, which counts app
     * sessions from the onResume and onPause calls.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
