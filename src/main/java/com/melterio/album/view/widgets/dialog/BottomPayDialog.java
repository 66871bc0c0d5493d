/*
 * Builds and shows a bottom sheet with the amount, a choice of two pay types, and close and pay
 * buttons. The pay button dismisses the sheet and reports the chosen type through the builder's
 * callback.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melterio.album.R;

/**
 * The pay sheet: the price, Alipay (payType 0) or WeChat (payType 1), and a pay button.
 */
public class BottomPayDialog extends Dialog {

    public BottomPayDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        private String money;
        private ItemClickListener callBack;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(String money) {
            this.money = money;
            return this;
        }

        public Builder setCallBack(ItemClickListener callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * Each call creates a new dialog; setData and setCallBack must come first, since the pay
         * handler calls the callback without a null check.
         */
        public BottomPayDialog show() {
            BottomPayDialog dialog = new BottomPayDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_pay, null);
            ((TextView) view.findViewById(R.id.tv_pay_money)).setText("¥" + (money == null ? "" : money));
            RadioGroup payType = view.findViewById(R.id.rg_pay_type);
            view.findViewById(R.id.tv_pay_close).setOnClickListener(v -> dialog.dismiss());
            view.findViewById(R.id.tv_pay_confirm).setOnClickListener(v -> {
                dialog.dismiss();
                // Only the WeChat button yields 1; any other checked id, including -1 when nothing
                // is checked, yields 0.
                callBack.onPayClick(payType.getCheckedRadioButtonId() == R.id.rb_pay_wx ? 1 : 0);
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // Bottom gravity plus full width and wrap height turn the dialog window into a sheet
            // along the screen's bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }

        public interface ItemClickListener {
            /**
             * @param payType 0 Alipay, 1 WeChat
             */
            void onPayClick(int payType);
        }
    }
}
