/*
 * The constructor builds all the views. update() copies the caller's list into shown and derives
 * the title, the total bar and the list rows from that copy. setDate and setSuccessCount can be
 * called from any thread: they only store values and post update() to the main looper. While the
 * dialog is started, the refresh runnable repeats update(), and it stops once the dialog is hidden
 * or the success count reaches the total.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melterio.album.R;
import com.melterio.album.dto.NewGalleryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The album upload: done/total, the overall share and each picture's progress. The caller's list
 * grows on the upload threads, so the dialog reads a copy of it on the main thread every 300 ms
 * until every upload has succeeded.
 */
public class UploadProgressDialog extends Dialog {

    /**
     * Delay in milliseconds between redraws while uploads are still pending.
     */
    private static final long REFRESH = 300L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A main-thread snapshot that the adapter reads; it is rebuilt on every update.
     */
    private final List<NewGalleryBean> shown = new ArrayList<>();
    private final TextView title;
    private final TextView percent;
    private final ProgressBar totalBar;
    private final ItemAdapter adapter = new ItemAdapter();
    private int total;
    /**
     * The caller's list. It is only read here, never changed, and stays empty until setDate.
     */
    private List<NewGalleryBean> liveList = new ArrayList<>();
    /**
     * Written by setSuccessCount from any thread and read on the main thread, hence volatile.
     */
    private volatile int successCount;

    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            update();
            // When total is 0 the loop stops after one pass, because 0 < 0 is false.
            if (isShowing() && successCount < total) {
                handler.postDelayed(this, REFRESH);
            }
        }
    };

    public UploadProgressDialog(Context context) {
        super(context, R.style.AlbumDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_progress, null);
        title = view.findViewById(R.id.tv_upload_title);
        percent = view.findViewById(R.id.tv_upload_percent);
        totalBar = view.findViewById(R.id.pb_upload_total);
        ((ListView) view.findViewById(R.id.lv_upload)).setAdapter(adapter);
        setContentView(view);
        // Back cannot close the dialog, so the caller has to dismiss it.
        setCancelable(false);
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param liveList filled later by the caller as uploads report progress
     */
    public void setDate(int total, List<NewGalleryBean> liveList) {
        this.total = total;
        this.liveList = liveList;
        successCount = 0;
        // Resetting to zero lets a reused dialog start fresh. The redraw is posted so it runs on
        // the main thread even when called from another thread.
        handler.post(this::update);
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
        handler.post(this::update);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing first keeps a single refresh chain if onStart runs again.
        handler.removeCallbacks(refresh);
        handler.post(refresh);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(refresh);
    }

    private void update() {
        shown.clear();
        // a copy, never iterated while the upload threads add to it
        for (Object bean : liveList.toArray()) {
            // Null entries are skipped, so they never reach the adapter.
            if (bean != null) {
                shown.add((NewGalleryBean) bean);
            }
        }
        int sum = 0;
        for (NewGalleryBean bean : shown) {
            sum += bean.getProgress();
        }
        // Capping done at total keeps the title from showing more than total.
        int done = Math.min(successCount, total);
        // Takes the larger of done*100 and the summed progress, divides by total and caps at 100.
        // For example, total 4, done 1 and progress 100+50+20+0=170 give max(100,170)/4 = 42%.
        int share = total <= 0 ? 0 : Math.min(100, Math.max(done * 100, sum) / total);
        title.setText("正在上传 (" + done + "/" + total + ")");
        totalBar.setProgress(share);
        percent.setText(share + "%");
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A given convertView is reused. Otherwise a row is inflated with the parent for its
            // layout params, without being attached.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_upload_progress_item, parent, false);
            NewGalleryBean bean = shown.get(position);
            // isCoverImg is checked before isChoseImg. Any other row uses its 1-based position, so
            // position 2 reads "图片3".
            String name = bean.isCoverImg() ? "封面" : bean.isChoseImg() ? "拼图" : "图片" + (position + 1);
            ((TextView) row.findViewById(R.id.tv_upload_item_name)).setText(name);
            ((ProgressBar) row.findViewById(R.id.pb_upload_item)).setProgress(bean.getProgress());
            ((TextView) row.findViewById(R.id.tv_upload_item_percent)).setText(bean.getProgress() + "%");
            return row;
        }
    }
}
