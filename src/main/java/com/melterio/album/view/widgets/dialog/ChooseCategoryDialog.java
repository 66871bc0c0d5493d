/*
 * Shows a bottom sheet of the categories held by the builder. Taps on a row, its edit control or
 * its delete control reach the listener, edit or delete through the adapter's callbacks. Add, edit
 * and delete each open a small input or confirm dialog, call the common service and answer through
 * changed. The caller keeps the builder: its data list is shared with the adapter, and its dialog
 * field lets a second show reuse an open sheet.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melterio.album.R;
import com.melterio.album.adapter.ChooseCategoryAdapter;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.NewPhotoBean;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the album's category and manages the user's categories: add, rename and delete (after
 * the server's check). A change posts event 98; the caller reloads the categories and hands them
 * back through setData, which also refreshes an open dialog. The listener gets the position in
 * the list last given and dismisses the dialog itself.
 */
public class ChooseCategoryDialog extends Dialog {

    public interface OnClickListener {
        void onItemClick(Dialog dialog, int position);
    }

    public ChooseCategoryDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * The one list object passed to the adapter; setData refills it in place rather than
         * replacing it, and the row handlers read positions from it.
         */
        private final List<NewPhotoBean> data = new ArrayList<>();
        private OnClickListener listener;
        /**
         * The last dialog shown, kept so show can return it while it is still open.
         */
        private ChooseCategoryDialog dialog;
        private ChooseCategoryAdapter adapter;
        private View empty;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Before show, setData only fills the list; after show, adapter and empty are set, so it
         * also refreshes the rows and the empty hint of the open sheet.
         */
        public Builder setData(List<NewPhotoBean> list) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            }
            return this;
        }

        public Builder setOnConfirmClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ChooseCategoryDialog show() {
            // A second show while the sheet is open returns it instead of stacking another; after
            // a dismiss, a fresh dialog and adapter are built over the same list.
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            // The handlers below capture this local, not the field, so each acts on the dialog it
            // belongs to even after a later show reassigns the field.
            ChooseCategoryDialog shown = new ChooseCategoryDialog(context);
            dialog = shown;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_category, null);
            RecyclerView recyclerView = view.findViewById(R.id.rv_choose_category);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new ChooseCategoryAdapter(context, data);
            recyclerView.setAdapter(adapter);
            adapter.setOnClickListener(new ChooseCategoryAdapter.ItemClick() {
                @Override
                public void onItemDel(int position) {
                    // Positions are checked against the current list, which setData may have
                    // shrunk since the row was bound.
                    if (position >= 0 && position < data.size()) delete(data.get(position));
                }

                @Override
                public void onItemEdit(int position) {
                    if (position >= 0 && position < data.size()) edit(data.get(position));
                }

                @Override
                public void onItemClick(int position) {
                    if (position < 0 || position >= data.size()) {
                        return;
                    }
                    listener.onItemClick(shown, position);
                }
            });
            empty = view.findViewById(R.id.tv_choose_category_empty);
            empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.tv_choose_category_close).setOnClickListener(v -> shown.dismiss());
            // Adding opens the input with an empty name, so any non-empty entry passes the
            // unchanged-name check and goes to categoryAdd.
            view.findViewById(R.id.tv_choose_category_add).setOnClickListener(v ->
                    input("新建分类", "", name -> NetworkMaster.getInstance().getCommonService()
                            .categoryAdd(name, changed("添加成功"))));
            shown.setContentView(view);
            Window window = shown.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            shown.show();
            return shown;
        }

        private void edit(NewPhotoBean bean) {
            // Editing prefills the current name; an entry equal to it after trimming closes the
            // input without a request.
            input("修改分类", bean.getName(), name -> NetworkMaster.getInstance().getCommonService()
                    .categoryEdit(bean.getId(), name, changed("修改成功")));
        }

        private void delete(NewPhotoBean bean) {
            // Deleting takes two requests: categoryDelCheck first, and only when it answers code 1
            // is the user asked to confirm before categoryDel.
            NetworkMaster.getInstance().getCommonService().categoryDelCheck(bean.getId(), new ServiceCallback<BaseResp>() {
                @Override
                public void onSuccess(BaseResp data) {
                    // Here data is the check's response, shadowing the builder's list.
                    if (data.getCode() != 1) {
                        ToastUtils.showCenterToast(data.getMsg());
                        return;
                    }
                    new CommonDialog.Builder(context)
                            .setTitle("提示")
                            .setDesc("确定删除分类“" + bean.getName() + "”吗？")
                            .setButton("取消", "删除")
                            .setOnClickListener((dialog, confirm) -> {
                                // This dialog is the confirm dialog passed in, not the builder's
                                // field; it closes for both buttons, and only confirm sends the
                                // delete.
                                dialog.dismiss();
                                if (confirm) {
                                    NetworkMaster.getInstance().getCommonService()
                                            .categoryDel(bean.getId(), changed("删除成功"));
                                }
                            })
                            .show();
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            });
        }

        /**
         * The answer to a change: on success the toast and event 98, else the server's message.
         */
        private ServiceCallback<BaseResp> changed(String success) {
            return new ServiceCallback<BaseResp>() {
                @Override
                public void onSuccess(BaseResp data) {
                    if (data.getCode() == 1) {
                        ToastUtils.showCenterToast(success);
                        // Posting the event is how the caller learns to reload; no list is updated
                        // here directly.
                        EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_ALBUM_CATEGORY_CHANGED));
                    } else {
                        ToastUtils.showCenterToast(data.getMsg());
                    }
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showCenterToast(e.errorInfo.error);
                }
            };
        }

        /**
         * Opens a centred input dialog at 80% of the screen width (864 px on a 1080 px screen) and
         * passes a trimmed, non-empty, changed name to nameListener.
         */
        private void input(String title, String name, NameListener nameListener) {
            Dialog input = new Dialog(context, R.style.AlbumDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_category_input, null);
            ((TextView) view.findViewById(R.id.tv_category_input_title)).setText(title);
            EditText editText = view.findViewById(R.id.et_category_name);
            editText.setText(name);
            // Puts the cursor after the prefilled name.
            editText.setSelection(editText.getText().length());
            view.findViewById(R.id.tv_category_input_cancel).setOnClickListener(v -> input.dismiss());
            view.findViewById(R.id.tv_category_input_confirm).setOnClickListener(v -> {
                String text = editText.getText().toString().trim();
                // Blank or whitespace-only input keeps the dialog open with a hint toast.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showCenterToast("请输入分类名称");
                    return;
                }
                input.dismiss();
                // The comparison uses the trimmed text, so " abc " against an existing "abc"
                // counts as unchanged and sends nothing.
                if (!text.equals(name)) {
                    nameListener.onName(text);
                }
            });
            input.setContentView(view);
            input.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            input.show();
        }

        private interface NameListener {
            void onName(String name);
        }
    }
}
