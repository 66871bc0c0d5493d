/*
 * Backs a dropdown with a stock ArrayAdapter over the given strings, using the platform's one-line
 * dropdown row and the ArrayAdapter's built-in filter.
 */
package com.melterio.album.view.widgets.autoText;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 水印历史提示：按输入前缀过滤，空输入显示全部
 */
public class AutoEditTextAdapter extends ArrayAdapter<String> {

    public AutoEditTextAdapter(List<String> items, Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line, items);
    }
}
