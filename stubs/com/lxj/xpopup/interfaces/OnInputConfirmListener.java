// Stand-in for XPopup 2.x (com.lxj:xpopup, not served): the input dialog's confirm callback.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
