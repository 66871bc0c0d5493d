/*
 * Collects a sticker request and sends it, together with the contact, to addFeedback. The picture
 * step goes through EventBus. Tapping the picture area posts an upload-click event. While the
 * dialog is started it listens for upload-success events and shows the returned picture. On submit
 * the picture's address is appended to the text, and a submitting flag blocks a second request
 * until the first one answers.
 */
package com.melterio.album.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melterio.album.R;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.network.NetworkMaster;
import com.melterio.album.network.callback.ServiceCallback;
import com.melterio.album.network.networkframe.bean.BaseResp;
import com.melterio.album.network.networkframe.net.exception.ApiException;
import com.melterio.album.network.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A sticker request: what is wanted, a contact and, if the user likes, a picture. The picture is
 * picked and uploaded by HomeActivity (event 24), which answers with its address (event 25); the
 * address goes with the text to addFeedback.
 */
public class FeedDialog extends Dialog {

    private EditText content;
    private EditText contact;
    private ImageView image;
    private View addText;
    /**
     * Null until an upload-success event arrives; each later event replaces it.
     */
    private String imageUrl;
    /**
     * True from sending until onSuccess or onError runs, so repeated taps do not send twice.
     */
    private boolean submitting;

    public FeedDialog(Context context) {
        super(context, R.style.AlbumDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again after onStop. EventBus throws when an already-registered
        // subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While the dialog is stopped, events posted to the bus do not reach it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // Events of other types, and success events with an empty address, are ignored.
        if (event.getType() == MessageType.TYPE_ON_FEED_UPLOAD_SUCCESS && !TextUtils.isEmpty(event.getMsg())) {
            imageUrl = event.getMsg();
            addText.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(image);
        }
    }

    private void init(View view) {
        content = view.findViewById(R.id.et_feed_content);
        contact = view.findViewById(R.id.et_feed_contact);
        image = view.findViewById(R.id.iv_feed_img);
        addText = view.findViewById(R.id.tv_feed_add);
        // The dialog does not pick the picture itself; it only announces the tap on the bus.
        view.findViewById(R.id.fl_feed_img).setOnClickListener(v ->
                EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_FEED_UPLOAD_CLICK)));
        view.findViewById(R.id.tv_feed_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_feed_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String text = content.getText().toString().trim();
        // An empty or whitespace-only description is refused before the submitting flag is
        // checked.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showCenterToast("请描述您想要的贴图");
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        // For example, "cat" with an uploaded picture is sent as "cat", a newline, then "图片："
        // followed by the address.
        if (imageUrl != null) {
            text = text + "\n图片：" + imageUrl;
        }
        NetworkMaster.getInstance().getCommonService().addFeedback(text, contact.getText().toString().trim(),
                new ServiceCallback<BaseResp>() {
                    @Override
                    public void onSuccess(BaseResp data) {
                        submitting = false;
                        // Only code 1 counts as accepted. Any other code shows the server's
                        // message and leaves the dialog open for another try.
                        if (data.getCode() == 1) {
                            ToastUtils.showCenterToast("提交成功，感谢您的反馈");
                            dismiss();
                        } else {
                            ToastUtils.showCenterToast(data.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The flag is also reset on failure, so the user can submit again.
                        submitting = false;
                        ToastUtils.showCenterToast(e.errorInfo.error);
                    }
                });
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * init runs before setContentView so the views are wired up. Taps outside the dialog do
         * not close it.
         */
        public FeedDialog show() {
            FeedDialog dialog = new FeedDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_feed, null);
            dialog.init(view);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return dialog;
        }
    }
}
