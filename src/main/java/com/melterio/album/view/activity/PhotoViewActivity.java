/*
 * Full-screen viewer for a single image URL. start packs the URL into an intent extra, and
 * initData loads it into a zoomable PhotoView with Glide. Tapping the photo, the back icon or the
 * root layout closes the screen. A long press posts a photo-long-clicked event on the default
 * EventBus unless checkVisitor returns true.
 */
package com.melterio.album.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.utils.Utils;
import com.melterio.album.utils.VisitorChecker;
import com.melterio.album.view.base.BaseActivity;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends BaseActivity {

    @BindView(R.id.photoview)
    PhotoView mPhotoView;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.ll_root})
    public void onClick(View view) {
        // Rapid repeat clicks return early without finishing the screen.
        if (Utils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.ll_root:
                PhotoViewActivity.this.finish();
                break;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void initView() {
        mPhotoView.setOnViewTapListener(
                (View view, float x, float y) -> PhotoViewActivity.this.finish()
        );
        mPhotoView.setOnLongClickListener(
                new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The event is posted only when checkVisitor returns false.
                        if(!VisitorChecker.checkVisitor()) {
                            EventBus.getDefault().post(new MessageEvent(MessageType.TYPE_ON_PHOTO_LONG_CLICKED));
                        }

                        // Returning false leaves the long press unconsumed, so the view system
                        // treats it as not handled.
                        return false;
                    }
                }
        );
    }

    @Override
    public void initData() {
        // A missing extra gives null, which is handed to Glide as is.
        String photo_url = getIntent().getStringExtra("url");
        Glide.with(this).load(photo_url).into(mPhotoView);
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photoview;
    }

}
