// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): the options an XPopup.Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean hasShadowBg = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoDismiss = true;
    public View atView;
}
