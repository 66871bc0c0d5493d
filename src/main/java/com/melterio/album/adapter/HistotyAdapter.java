/*
 * Fills purchase history rows with the pay time, the number of months bought, the buyer's mobile
 * number and the order price.
 */
package com.melterio.album.adapter;

import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.dto.HistoryBean;
import com.melterio.album.network.utils.MyDateUtils;
import com.melterio.album.utils.NumberUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Date;

public class HistotyAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {


    public HistotyAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryBean bean) {
        TextView textView = helper.getView(R.id.et_00);
        // The formatted pay time set below replaces this text.
        textView.setText("" + bean.getPaytimeText());
        Date date = new Date();
        // Pay time is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic, so
        // large values do not overflow int.
        date.setTime(bean.getPaytime() * 1000L);
        textView.setText(MyDateUtils.getDate2String3(date));

        TextView type_name_et = helper.getView(R.id.et_11);
        type_name_et.setText(bean.getMonth() + "个月");

        TextView mobile_et = helper.getView(R.id.et_22);
        mobile_et.setText(bean.getUser().getMobile());

        TextView price_et = helper.getView(R.id.et_33);
        price_et.setText("¥" + NumberUtil.getTwoDecimal(Double.valueOf(bean.getOrderPrice())));

    }
}
