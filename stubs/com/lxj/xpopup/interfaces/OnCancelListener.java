// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): a dialog's cancel callback.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
