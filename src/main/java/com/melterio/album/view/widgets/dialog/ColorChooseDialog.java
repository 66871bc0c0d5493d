/*
 * Shows a bottom sheet with a three-column grid of the builder's CategoryBean list, an empty hint
 * when the list is empty, and a close button. Tapping a cell marks it current in the adapter and
 * reports its position.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;
import com.melterio.album.adapter.CategoryAdapter;
import com.melterio.album.dto.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a category (CategoryBean) from the list; the current one is highlighted (the first when
 * none is given). The listener gets the position in the list and dismisses the dialog itself.
 */
public class ColorChooseDialog extends Dialog {

    public interface OnClickListener {
        void onClick(Dialog dialog, int which);
    }

    public ColorChooseDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        private List<CategoryBean> list = new ArrayList<>();
        private CategoryBean chooseData;
        private OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setChoosetList(List<CategoryBean> list) {
            // The list is kept by reference, not copied; null becomes an empty list so show can
            // call isEmpty and indexOf on it.
            this.list = list == null ? new ArrayList<>() : list;
            return this;
        }

        public Builder setChooseData(CategoryBean chooseData) {
            this.chooseData = chooseData;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ColorChooseDialog show() {
            ColorChooseDialog dialog = new ColorChooseDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_color_choose, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv_color_choose);
            // Three cells per row, so seven categories fill rows of 3, 3 and 1.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            CategoryAdapter adapter = new CategoryAdapter(R.layout.item_category);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(list);
            // indexOf matches by equals and gives -1 when the bean is not in the list, and that -1
            // is passed on as is; with no chooseData no current position is set here.
            if (chooseData != null) {
                adapter.setCurPosition(list.indexOf(chooseData));
            }
            adapter.setOnItemClickListener((a, v, position) -> {
                // The cell is marked before the listener runs, so the grid shows the choice even
                // if the listener keeps the dialog open.
                adapter.setCurPosition(position);
                listener.onClick(dialog, position);
            });
            view.findViewById(R.id.tv_color_choose_empty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_color_choose_close).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // Full width, wrap height and bottom gravity make the window a bottom sheet.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}
