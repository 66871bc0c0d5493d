/*
 * Holds the views of one item_main_list row: image, tap area, tick overlay and checked-count text.
 * It looks them up once at construction, and the adapter reads them directly through
 * package-private fields.
 */
package com.melterio.album.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;

class MyHolder extends RecyclerView.ViewHolder {
    ImageView img;

    View rl_content;
    View rl_del;
    TextView tv_del_num;

    public MyHolder(View view){
        super(view);
        img = view.findViewById(R.id.img);

        rl_content = view.findViewById(R.id.rl_content);
        rl_del = view.findViewById(R.id.rl_del);
        tv_del_num = view.findViewById(R.id.tv_del_num);
    }
}
