/*
 * Connects a NewCreateActivity to the views of its layout. The constructor looks up each required
 * view by resource id under a root view, casts it to the declared type and stores it in the
 * activity's fields. Six views also get debounced click listeners, and each one forwards the
 * clicked view to the activity's single onClick method. unbind undoes this: it nulls every
 * activity field the constructor set, detaches the six listeners and drops its own references.
 * After that the activity no longer holds views past teardown. Each instance can be unbound once;
 * a second call throws IllegalStateException.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.view.widgets.ChooseTextSizeView;
import com.melterio.album.view.widgets.ChooseWaterMarkView;
import com.melterio.album.view.widgets.autoText.InstantAutoComplete;
import com.melterio.album.widget.DraggableCombinedImageView;

public class NewCreateActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is the marker that
   * a later unbind call tests to refuse clearing twice.
   */
  private NewCreateActivity target;

  /**
   * Holds the views that received click listeners, so unbind can detach them. For iv_back,
   * tv_new_photo_next, tv_history_desc and tv_history_mark these fields are the only references,
   * because the activity has no field for those views.
   */
  private View photoClassLayoutClickView;
  private View waterMarkCheckClickView;
  private View backClickView;
  private View newPhotoNextClickView;
  private View historyDescClickView;
  private View historyMarkClickView;

  /**
   * Searches from the window's decor view, so any view anywhere in the activity's window hierarchy
   * can be found. The layout must already be set, or the first required lookup throws.
   */
  public NewCreateActivity_ViewBinding(NewCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root for every id lookup. target is final so the anonymous click listeners below
   * can capture it and call back into the activity.
   */
  public NewCreateActivity_ViewBinding(final NewCreateActivity target, View source) {
    this.target = target;

    // Scratch slot, reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted text only labels the field in that error message. So a layout change
    // that removes or retypes any of these views fails here, at bind time.
    target.mTvSynthesisRemakeList = Utils.findRequiredViewAsType(source, R.id.tv_synthesis_remake_list, "field 'mTvSynthesisRemakeList'", TextView.class);
    target.rl_synthesis_back_layout = Utils.findRequiredViewAsType(source, R.id.rl_synthesis_back_layout, "field 'rl_synthesis_back_layout'", RelativeLayout.class);
    // Field names do not always match their ids: et_synthesis_input_j fills et_input_history and
    // et_synthesis_input_b fills et_input_remake. Renaming an id or a field needs this line
    // updated to keep the pair.
    target.et_input_history = Utils.findRequiredViewAsType(source, R.id.et_synthesis_input_j, "field 'et_input_history'", EditText.class);
    target.et_input_remake = Utils.findRequiredViewAsType(source, R.id.et_synthesis_input_b, "field 'et_input_remake'", EditText.class);
    target.tv_synthesis_input_j = Utils.findRequiredViewAsType(source, R.id.tv_synthesis_input_j, "field 'tv_synthesis_input_j'", TextView.class);
    target.tv_synthesis_input_b = Utils.findRequiredViewAsType(source, R.id.tv_synthesis_input_b, "field 'tv_synthesis_input_b'", TextView.class);
    // Under the styles container sit six groups, one to six. Group N holds N
    // DraggableCombinedImageView cells, for example group four has four_one to four_four, giving
    // 21 cells in all. The containers use different types: a LinearLayout for groups two and
    // three, a RelativeLayout for four to six.
    target.ll_synthesis_styles_layout = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_layout, "field 'll_synthesis_styles_layout'", FrameLayout.class);
    target.ll_synthesis_styles_one = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_one, "field 'll_synthesis_styles_one'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_two = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_two, "field 'll_synthesis_styles_two'", LinearLayout.class);
    target.ll_synthesis_styles_two_one = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_two_one, "field 'll_synthesis_styles_two_one'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_two_two = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_two_two, "field 'll_synthesis_styles_two_two'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_three = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_three, "field 'll_synthesis_styles_three'", LinearLayout.class);
    target.ll_synthesis_styles_three_one = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_three_one, "field 'll_synthesis_styles_three_one'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_three_two = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_three_two, "field 'll_synthesis_styles_three_two'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_three_three = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_three_three, "field 'll_synthesis_styles_three_three'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_four = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_four, "field 'll_synthesis_styles_four'", RelativeLayout.class);
    target.ll_synthesis_styles_four_one = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_four_one, "field 'll_synthesis_styles_four_one'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_four_two = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_four_two, "field 'll_synthesis_styles_four_two'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_four_three = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_four_three, "field 'll_synthesis_styles_four_three'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_four_four = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_four_four, "field 'll_synthesis_styles_four_four'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_five = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_five, "field 'll_synthesis_styles_five'", RelativeLayout.class);
    target.ll_synthesis_styles_five_one = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_five_one, "field 'll_synthesis_styles_five_one'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_five_two = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_five_two, "field 'll_synthesis_styles_five_two'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_five_three = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_five_three, "field 'll_synthesis_styles_five_three'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_five_four = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_five_four, "field 'll_synthesis_styles_five_four'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_five_five = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_five_five, "field 'll_synthesis_styles_five_five'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_six = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_six, "field 'll_synthesis_styles_six'", RelativeLayout.class);
    target.ll_synthesis_styles_six_one = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_six_one, "field 'll_synthesis_styles_six_one'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_six_two = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_six_two, "field 'll_synthesis_styles_six_two'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_six_three = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_six_three, "field 'll_synthesis_styles_six_three'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_six_four = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_six_four, "field 'll_synthesis_styles_six_four'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_six_five = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_six_five, "field 'll_synthesis_styles_six_five'", DraggableCombinedImageView.class);
    target.ll_synthesis_styles_six_six = Utils.findRequiredViewAsType(source, R.id.ll_synthesis_styles_six_six, "field 'll_synthesis_styles_six_six'", DraggableCombinedImageView.class);
    target.ll_new_synthesis_tietu_layout = Utils.findRequiredViewAsType(source, R.id.ll_new_synthesis_tietu_layout, "field 'll_new_synthesis_tietu_layout'", RelativeLayout.class);
    target.iv_synthesis_tietu = Utils.findRequiredViewAsType(source, R.id.iv_synthesis_tietu, "field 'iv_synthesis_tietu'", ImageView.class);
    target.btn_sel = Utils.findRequiredViewAsType(source, R.id.btn_sel, "field 'btn_sel'", TextView.class);
    target.tv_synthesis_watermark = Utils.findRequiredViewAsType(source, R.id.tv_synthesis_watermark, "field 'tv_synthesis_watermark'", ImageView.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.ll_water_mark_layout = Utils.findRequiredViewAsType(source, R.id.ll_water_mark_layout, "field 'll_water_mark_layout'", RelativeLayout.class);
    // Five separate TextViews, indexed 0 to 4, each with its own id. Adding a sixth needs a new
    // id, a field, a lookup here and a null in unbind.
    target.textWatcherMark0 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark0, "field 'textWatcherMark0'", TextView.class);
    target.textWatcherMark1 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark1, "field 'textWatcherMark1'", TextView.class);
    target.textWatcherMark2 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark2, "field 'textWatcherMark2'", TextView.class);
    target.textWatcherMark3 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark3, "field 'textWatcherMark3'", TextView.class);
    target.textWatcherMark4 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark4, "field 'textWatcherMark4'", TextView.class);
    // Looked up untyped first and cast in the next step, because this view needs both the field
    // and a listener from the same reference. The description names the field and the method, so a
    // missing-view error points at both.
    view = Utils.findRequiredView(source, R.id.tv_photo_class_layout, "field 'mPhotoClassLayout' and method 'onClick'");
    target.mPhotoClassLayout = Utils.castView(view, R.id.tv_photo_class_layout, "field 'mPhotoClassLayout'", RelativeLayout.class);
    // Kept so unbind can remove the listener set next.
    photoClassLayoutClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after an
    // accepted click. Its enabled state is shared by all instances, so a fast tap on another bound
    // view right after this one can also be ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor calls the same onClick with the clicked view, so the
        // activity must tell them apart by the view's id.
        target.onClick(clicked);
      }
    });
    target.mRvPhotoClass = Utils.findRequiredViewAsType(source, R.id.rv_class_photo_layout, "field 'mRvPhotoClass'", RecyclerView.class);
    target.mTvPhotoClass = Utils.findRequiredViewAsType(source, R.id.tv_photo_class, "field 'mTvPhotoClass'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mEtDesc = Utils.findRequiredViewAsType(source, R.id.et_create_desc, "field 'mEtDesc'", EditText.class);
    target.mEtMark = Utils.findRequiredViewAsType(source, R.id.et_create_mark, "field 'mEtMark'", EditText.class);
    // The watermark text field is bound as InstantAutoComplete, so the layout must declare that
    // widget class at this id or the cast check throws.
    target.mEtWaterMark = Utils.findRequiredViewAsType(source, R.id.et_create_water_mark, "field 'mEtWaterMark'", InstantAutoComplete.class);
    // Same look up, cast, keep and listen pattern as the photo class layout above, for the
    // watermark check image.
    view = Utils.findRequiredView(source, R.id.iv_water_mark_check, "field 'mIvWaterMark' and method 'onClick'");
    target.mIvWaterMark = Utils.castView(view, R.id.iv_water_mark_check, "field 'mIvWaterMark'", ImageView.class);
    waterMarkCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLLWaterMark = Utils.findRequiredViewAsType(source, R.id.ll_water_mark, "field 'mLLWaterMark'", LinearLayout.class);
    // Custom widgets are checked against their own classes here. A layout that swaps in a plain
    // view at chooser_water_view or chooser_text_size fails at bind time.
    target.chooseWaterPositionView = Utils.findRequiredViewAsType(source, R.id.chooser_water_view, "field 'chooseWaterPositionView'", ChooseWaterMarkView.class);
    target.mColorSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_color, "field 'mColorSeekBar'", SeekBar.class);
    target.mTranSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_tran, "field 'mTranSeekBar'", SeekBar.class);
    target.mSizeSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_size, "field 'mSizeSeekBar'", SeekBar.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_text_size, "field 'mTvSize'", TextView.class);
    target.chooseTextSizeView = Utils.findRequiredViewAsType(source, R.id.chooser_text_size, "field 'chooseTextSizeView'", ChooseTextSizeView.class);
    target.waterMarkLayout = Utils.findRequiredViewAsType(source, R.id.waterMarkLayout, "field 'waterMarkLayout'", RelativeLayout.class);
    // Click-only binding: the activity gets no field for the back view, and the error description
    // mentions only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Click-only binding for the next button. Its handling, like the others, goes through the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_new_photo_next, "method 'onClick'");
    newPhotoNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Click-only binding for the history description trigger.
    view = Utils.findRequiredView(source, R.id.tv_history_desc, "method 'onClick'");
    historyDescClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Click-only binding for the history mark trigger, the last of the six listeners that unbind
    // must detach.
    view = Utils.findRequiredView(source, R.id.tv_history_mark, "method 'onClick'");
    historyMarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Must run at most once per binding. It clears the activity's view fields first, then the click
   * listeners.
   */
  @Override
  public void unbind() {
    // Copied to a local, so the field can be nulled right away while the copy is still used to
    // clear the activity's fields.
    NewCreateActivity target = this.target;
    // A second unbind hits this, because the first nulled this.target. It therefore never reaches
    // the listener fields, which are already null at that point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, which marks the binding as released even though the
    // activity's fields are cleared afterwards.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to the constructor
    // needs a matching line, or the activity keeps a reference to that view.
    target.mTvSynthesisRemakeList = null;
    target.rl_synthesis_back_layout = null;
    target.et_input_history = null;
    target.et_input_remake = null;
    target.tv_synthesis_input_j = null;
    target.tv_synthesis_input_b = null;
    target.ll_synthesis_styles_layout = null;
    target.ll_synthesis_styles_one = null;
    target.ll_synthesis_styles_two = null;
    target.ll_synthesis_styles_two_one = null;
    target.ll_synthesis_styles_two_two = null;
    target.ll_synthesis_styles_three = null;
    target.ll_synthesis_styles_three_one = null;
    target.ll_synthesis_styles_three_two = null;
    target.ll_synthesis_styles_three_three = null;
    target.ll_synthesis_styles_four = null;
    target.ll_synthesis_styles_four_one = null;
    target.ll_synthesis_styles_four_two = null;
    target.ll_synthesis_styles_four_three = null;
    target.ll_synthesis_styles_four_four = null;
    target.ll_synthesis_styles_five = null;
    target.ll_synthesis_styles_five_one = null;
    target.ll_synthesis_styles_five_two = null;
    target.ll_synthesis_styles_five_three = null;
    target.ll_synthesis_styles_five_four = null;
    target.ll_synthesis_styles_five_five = null;
    target.ll_synthesis_styles_six = null;
    target.ll_synthesis_styles_six_one = null;
    target.ll_synthesis_styles_six_two = null;
    target.ll_synthesis_styles_six_three = null;
    target.ll_synthesis_styles_six_four = null;
    target.ll_synthesis_styles_six_five = null;
    target.ll_synthesis_styles_six_six = null;
    target.ll_new_synthesis_tietu_layout = null;
    target.iv_synthesis_tietu = null;
    target.btn_sel = null;
    target.tv_synthesis_watermark = null;
    target.rl_bg = null;
    target.ll_water_mark_layout = null;
    target.textWatcherMark0 = null;
    target.textWatcherMark1 = null;
    target.textWatcherMark2 = null;
    target.textWatcherMark3 = null;
    target.textWatcherMark4 = null;
    target.mPhotoClassLayout = null;
    target.mRvPhotoClass = null;
    target.mTvPhotoClass = null;
    target.tvTitle = null;
    target.mEtDesc = null;
    target.mEtMark = null;
    target.mEtWaterMark = null;
    target.mIvWaterMark = null;
    target.mLLWaterMark = null;
    target.chooseWaterPositionView = null;
    target.mColorSeekBar = null;
    target.mTranSeekBar = null;
    target.mSizeSeekBar = null;
    target.mTvSize = null;
    target.chooseTextSizeView = null;
    target.waterMarkLayout = null;

    // These are non-null on the first unbind: findRequiredView throws instead of returning null,
    // so construction either set all six or failed. Removing the listener breaks the view's
    // reference to the anonymous listener, which holds the activity.
    photoClassLayoutClickView.setOnClickListener(null);
    photoClassLayoutClickView = null;
    waterMarkCheckClickView.setOnClickListener(null);
    waterMarkCheckClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    newPhotoNextClickView.setOnClickListener(null);
    newPhotoNextClickView = null;
    historyDescClickView.setOnClickListener(null);
    historyDescClickView = null;
    // Last of the six listener views. Each view is cleared and then dropped, so this binding no
    // longer refers to any view.
    historyMarkClickView.setOnClickListener(null);
    historyMarkClickView = null;
  }
}
