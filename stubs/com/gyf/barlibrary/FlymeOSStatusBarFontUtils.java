// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary:barlibrary, not served): dark or light status
// bar icons, through the system's light-status-bar flag.
package com.gyf.barlibrary;

import android.view.View;
import android.view.Window;

public class FlymeOSStatusBarFontUtils {
    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
