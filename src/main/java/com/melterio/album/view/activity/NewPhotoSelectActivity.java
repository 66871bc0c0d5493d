/*
 * Photo-picking step. It shows the incoming gallery list in a four-column grid and records the
 * chosen paths through the adapter's callback. On next, with one to six images chosen, it either
 * returns the choice directly (type 3) or opens NewPhotoBackgroundActivity2 with the chosen and
 * all paths. For type 2 that screen is opened for a result. When the background screen answers OK
 * to request 1002, this screen repackages its extras, adds imagesFullSelect and finishes with that
 * result. The two selection lists are always changed together.
 */
package com.melterio.album.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melterio.album.R;
import com.melterio.album.adapter.ClassPhotoSelectAdapter;
import com.melterio.album.dto.BackGroundListBean;
import com.melterio.album.dto.MessageEvent;
import com.melterio.album.dto.MessageType;
import com.melterio.album.dto.NewGalleryBean;
import com.melterio.album.network.utils.ToastUtils;
import com.melterio.album.utils.ImageUtils;
import com.melterio.album.utils.Utils;
import com.melterio.album.view.base.BaseActivity;
import com.melterio.album.view.widgets.staggedrv.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择照片
 */
public class NewPhotoSelectActivity extends BaseActivity {

    private ClassPhotoSelectAdapter classPhotoSelectAdapter;
    /**
     * Replaced in initView by the "gallerList" extra, with "add" entries removed before the grid
     * is filled.
     */
    private List<NewGalleryBean> newGalleryBeans = new ArrayList<>();
    /**
     * Paths passed on as the selection; next accepts 1 to 6 of them.
     */
    private ArrayList<String> imagesSelect = new ArrayList<>();

    /**
     * Kept in step with imagesSelect. Only onActivityResult returns it. In saveNetWorkImg it holds
     * full URLs while imagesSelect holds the downloaded local paths.
     */
    private ArrayList<String> imagesFullSelect = new ArrayList<>();
    /**
     * Refilled on each jumpNext and cleared in onRestart, so coming back to this screen does not
     * double its entries.
     */
    private ArrayList<String> imagesAll = new ArrayList<>();

    private Integer selectClassID;

    @BindView(R.id.tv_photo_class_layout)
    RelativeLayout mPhotoClassLayout;

    @BindView(R.id.rv_class_photo_layout)
    RecyclerView mRvPhotoClass;

    /**
     * Defaults to 1. Types 2 and 3 preselect the beans already marked as chosen.
     */
    private Integer type;

    @Override
    public void initView() {
        Intent intent = getIntent();
        newGalleryBeans = (List<NewGalleryBean>) intent.getSerializableExtra("gallerList");
        type = intent.getIntExtra("type", 1);
        // Preselection stores each chosen bean's full URL in both lists.
        if (type == 2 || type == 3) {
            for (int i = 0; i < newGalleryBeans.size(); i++) {
                if (newGalleryBeans.get(i).getSelect()) {
                    imagesSelect.add(newGalleryBeans.get(i).getFullUrl());
                    imagesFullSelect.add(newGalleryBeans.get(i).getFullUrl());
                }
            }
        }

        selectClassID = intent.getIntExtra("classID", 0);

        if (newGalleryBeans != null) {
            for (int i = 0; i < newGalleryBeans.size(); i++) {
                if ("add".equals(newGalleryBeans.get(i).getImgPath())) {
                    // The next entry moves into place i, so i is looked at again.
                    newGalleryBeans.remove(i--);
                }
            }
        }
    }

    @Override
    public void initData() {

        classPhotoSelectAdapter = new ClassPhotoSelectAdapter(this, R.layout.activity_add_photo_select);
        mRvPhotoClass.setLayoutManager(new GridLayoutManager(this, 4));
        mRvPhotoClass.addItemDecoration(new GridItemDecoration(this, 5));
        mRvPhotoClass.setAdapter(classPhotoSelectAdapter);
        classPhotoSelectAdapter.setType(type);
        classPhotoSelectAdapter.setNewData(newGalleryBeans);

        // The callback reports a path and its new state. List.remove(Object) removes only the
        // first equal entry, so a path added twice needs two deselections to leave the list.
        classPhotoSelectAdapter.setItemOnClickInterface((imgPath, select) -> {
            if (select) {
                imagesSelect.add(imgPath);
                imagesFullSelect.add(imgPath);
            } else {
                imagesSelect.remove(imgPath);
                imagesFullSelect.remove(imgPath);
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_new_photo_select_next})
    public void onClick(View v) {
        // A tap that isFastClick rejects is dropped, on top of the binding's own debouncing.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_new_photo_select_next:  //下一步
                // Zero and more than six each get their own toast; only counts 1 to 6 reach
                // jumpNext.
                if (imagesSelect.size() == 0) {
                    ToastUtils.showCenterToast("请选择图片");
                } else {
                    if (imagesSelect.size() > 6) {
                        ToastUtils.showCenterToast("最多添加6张");
                    } else {
                        jumpNext();
                    }
                }
                break;
        }
    }

    private void jumpNext() {
        // With type 3 only the selection is returned to the caller; the component in the intent is
        // not started.
        if (type == 3) {
            Intent intent = new Intent(NewPhotoSelectActivity.this, NewPhotoSynthesisActivity.class);
            // An ArrayList goes in as a Serializable extra, which matches the getSerializableExtra
            // reads on the other side.
            intent.putExtra("imagesSelect", imagesSelect);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // Gives imagesAll one entry per bean, using the full URL when present and imgPath
            // otherwise. Beans with full URL "a" and with no URL but imgPath "p" give ["a", "p"].
            for (int i = 0; i < newGalleryBeans.size(); i++) {
                if (!TextUtils.isEmpty(newGalleryBeans.get(i).getFullUrl())) {
                    imagesAll.add(newGalleryBeans.get(i).getFullUrl());
                } else {
                    imagesAll.add(newGalleryBeans.get(i).getImgPath());
                }
            }
            Intent intent = new Intent(NewPhotoSelectActivity.this, NewPhotoBackgroundActivity2.class);
            intent.putExtra("imagesSelect", imagesSelect);
            intent.putStringArrayListExtra("imagesAll", imagesAll);
            intent.putExtra("selectClassID", selectClassID);
            intent.putExtra("type", getIntent().getIntExtra("type", -1));
            intent.putExtra("detail", getIntent().getSerializableExtra("detail"));
            // Type 2 needs the answer back, which onActivityResult handles under request 1002.
            if (type == 2) {
                startActivityForResult(intent, 1002);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Finished-download counter for saveNetWorkImg; it changes only inside runOnUiThread.
     */
    int count = 0;

    /**
     * Downloads every bean that has a full URL, passing i as both name and position. Each finish
     * stores the local path on that bean. Once the count equals the whole list size, both
     * selection lists are rebuilt from the chosen beans and jumpNext runs.
     */
    private void saveNetWorkImg() {
        count = 0;
        for (int i = 0; i < newGalleryBeans.size(); i++) {
            NewGalleryBean newGalleryBean = newGalleryBeans.get(i);
            if (!TextUtils.isEmpty(newGalleryBean.getFullUrl())) {
                ImageUtils.downloadImgUrl(newGalleryBean.getFullUrl(), String.valueOf(i), i, new ImageUtils.HttpCallBackListener() {
                    @Override
                    public void onFinish(String savePath, int position) {
                        // Running on the UI thread keeps the list updates and count++ on one
                        // thread.
                        runOnUiThread(() -> {
                            newGalleryBeans.get(position).setImgPath(savePath);
                            count++;
                            if (count == newGalleryBeans.size()) {
                                imagesSelect.clear();
                                imagesFullSelect.clear();
                                for (int i = 0; i < newGalleryBeans.size(); i++) {
                                    Log.d(TAG, "onFinish: " + newGalleryBeans.get(i).toString());
                                    if (newGalleryBeans.get(i).getSelect()) {
                                        imagesSelect.add(newGalleryBeans.get(i).getImgPath());
                                        imagesFullSelect.add(newGalleryBeans.get(i).getFullUrl());
                                    }
                                }
                                jumpNext();
                            }
                        });
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish(Bitmap bitmap) {

                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1002 is handled; any other result leaves this screen open.
        if (Activity.RESULT_OK == resultCode) {
            if (1002 == requestCode) {
                ArrayList<String> imagesSelectResult = (ArrayList<String>) data.getSerializableExtra("imagesSelect");
                int selectClassIDResult = data.getIntExtra("selectClassID", 0);
                int selectBackGroundIDResult = data.getIntExtra("selectBackGroundID", 0);
                BackGroundListBean selectBackGroundBeanResult = (BackGroundListBean) data.getSerializableExtra("selectBackGroundBean");
                ArrayList<String> imagesAllResult = (ArrayList<String>) data.getSerializableExtra("imagesAll");

                Intent result = new Intent();
                result.putStringArrayListExtra("imagesSelect", imagesSelectResult);
                result.putExtra("selectClassID", selectClassIDResult);
                result.putExtra("selectBackGroundID", selectBackGroundIDResult);
                result.putExtra("selectBackGroundBean", selectBackGroundBeanResult);
                result.putStringArrayListExtra("imagesAll", imagesAllResult);
                // Adds this screen's own imagesFullSelect, which the background step never
                // received.
                result.putStringArrayListExtra("imagesFullSelect", imagesFullSelect);
                setResult(Activity.RESULT_OK, result);
                finish();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Emptied so the next jumpNext rebuilds it from scratch.
        imagesAll.clear();
    }

    @Override
    public void onMessage(MessageEvent event) {
        super.onMessage(event);
        switch (event.getType()) {
            // Save success ends the flow, so this step closes too.
            case MessageType.TYPE_ON_SAVE_SUCCESS:  //结束
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_photo_select;
    }

    @Override
    protected void initPresenter() {

    }
}
