/*
 * Shows a horizontal bar per entry. setNewData scales each entry's bar width against the largest
 * value before handing the list to the base adapter. convert applies that width, starts the bar's
 * progress in the entry's color and shows its name and value.
 */
package com.melterio.album.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.melterio.album.R;
import com.melterio.album.dto.BrowseChartBean;
import com.melterio.album.view.base.BaseAdapter;
import com.melterio.album.view.widgets.RightToLeftProgressBar;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class BrowseChartAdapter extends BaseAdapter<BrowseChartBean.ChartDate> {
    private int maxCount;
    private Context mContext;
    public BrowseChartAdapter(Context context , List<BrowseChartBean.ChartDate> list) {
        super(context , R.layout.item_browse_chart , list);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper , BrowseChartBean.ChartDate item) {
        // Rows are marked not recyclable, so each bound row keeps its own views.
        helper.setIsRecyclable(false);
        RightToLeftProgressBar progressBar = helper.getView(R.id.tv_chart);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.width = item.widgetWidth;
        progressBar.setLayoutParams(layoutParams);
        progressBar.startProgress(item.itemStyle.color);
        helper.setText(R.id.tv_city , item.name);
        helper.setText(R.id.tv_count , String.valueOf(item.value));
    }

    private void getMaxCount(List<BrowseChartBean.ChartDate> listDates) {
        maxCount = 0;
        for (BrowseChartBean.ChartDate chartDate : listDates) {
            if (chartDate.value > maxCount) {
                maxCount = chartDate.value;
            }
        }
        float totalWidth = mContext.getResources().getDimension(R.dimen.dp_200);
        for (BrowseChartBean.ChartDate chartDate : listDates) {
            // Widths are value over the largest value, times the dp_200 dimension in pixels: if
            // that is 400 and values are 50 and 100, the widths are 200 and 400.
            chartDate.widgetWidth = (int) ((totalWidth * chartDate.value) / maxCount);
        }
    }

    @Override
    public void setNewData(List<BrowseChartBean.ChartDate> listDates) {
        getMaxCount(listDates);
        super.setNewData(listDates);
    }
}
