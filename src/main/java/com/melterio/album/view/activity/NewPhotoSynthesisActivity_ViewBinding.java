/*
 * Connects a NewPhotoSynthesisActivity to its layout. The two-argument constructor looks up each
 * required view by id, casts it to the type of the activity's field and stores it on the activity.
 * For ten of those views it also installs a debouncing click listener that forwards to the
 * activity's single onClick(View). Those ten views are kept in this object's own fields so that
 * unbind can later detach their listeners. unbind nulls every activity field the constructor set
 * and every kept view, and may run only once per binding.
 */
package com.melterio.album.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melterio.album.R;
import com.melterio.album.widget.DraggableCombinedImageView;

/**
 * Holds only what is needed to undo the binding: the activity and the ten views that received
 * click listeners. Views bound without a listener stay reachable through the activity's fields, so
 * no copy is kept here.
 */
public class NewPhotoSynthesisActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the binding as already
   * released.
   */
  private NewPhotoSynthesisActivity target;

  /**
   * Each field below keeps the exact view whose listener was set, so unbind can pass null to
   * setOnClickListener on it. iv_back and tv_new_photo_synthesis_next have no activity field, so
   * these fields are the only references to them.
   */
  private View tvSynthesisListView;
  private View tvSynthesisRemakeListView;
  private View tvSynthesisInputJView;
  private View tvSynthesisInputBView;
  private View llSynthesisStylesLayoutView;
  private View llNewSynthesisTietuLayoutView;
  private View rlBgView;
  private View tvNewPhotoSynthesisAginView;
  private View ivBackView;
  private View tvNewPhotoSynthesisNextView;

  /**
   * Binds against the window's decor view, so lookups search the whole window. The activity's
   * content must already be set; otherwise each required lookup throws IllegalStateException
   * naming the field or method from its description string.
   */
  public NewPhotoSynthesisActivity_ViewBinding(NewPhotoSynthesisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Steps run top to bottom and stop at the first missing id or wrong type, which leaves the
   * activity partly bound with the later fields still null. target is final because the anonymous
   * listeners capture it.
   */
  public NewPhotoSynthesisActivity_ViewBinding(final NewPhotoSynthesisActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message. findRequiredView fetches the raw view
    // and castView then checks it against TextView, so changing this widget's type in the layout
    // fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.tv_synthesis_list, "field 'mTvSynthesisList' and method 'onClick'");
    target.mTvSynthesisList = Utils.castView(view, R.id.tv_synthesis_list, "field 'mTvSynthesisList'", TextView.class);
    tvSynthesisListView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs, and
    // that flag is shared by all its instances. For example, a tap on tv_synthesis_list followed
    // in the same frame by a tap on rl_bg yields a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_synthesis_remake_list, "field 'mTvSynthesisRemakeList' and method 'onClick'");
    target.mTvSynthesisRemakeList = Utils.castView(view, R.id.tv_synthesis_remake_list, "field 'mTvSynthesisRemakeList'", TextView.class);
    tvSynthesisRemakeListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are fetched and cast in one call and are not kept in this
    // object, so unbind only nulls the activity fields for them.
    target.rl_synthesis_back_layout = Utils.findRequiredViewAsType(source, R.id.rl_synthesis_back_layout, "field 'rl_synthesis_back_layout'", RelativeLayout.class);
    // The field et_input_history is bound to id et_synthesis_input_j, and et_input_remake to
    // et_synthesis_input_b; renaming either id in the layout must be matched here.
    target.et_input_history = Utils.findRequiredViewAsType(source, R.id.et_synthesis_input_j, "field 'et_input_history'", EditText.class);
    target.et_input_remake = Utils.findRequiredViewAsType(source, R.id.et_synthesis_input_b, "field 'et_input_remake'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_synthesis_input_j, "field 'tv_synthesis_input_j' and method 'onClick'");
    target.tv_synthesis_input_j = Utils.castView(view, R.id.tv_synthesis_input_j, "field 'tv_synthesis_input_j'", TextView.class);
    tvSynthesisInputJView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_synthesis_input_b, "field 'tv_synthesis_input_b' and method 'onClick'");
    target.tv_synthesis_input_b = Utils.castView(view, R.id.tv_synthesis_input_b, "field 'tv_synthesis_input_b'", TextView.class);
    tvSynthesisInputBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The styles container is cast to FrameLayout, and its own clicks route to onClick like the
    // text views above.
    view = Utils.findRequiredView(source, R.id.ll_synthesis_styles_layout, "field 'll_synthesis_styles_layout' and method 'onClick'");
    target.ll_synthesis_styles_layout = Utils.castView(view, R.id.ll_synthesis_styles_layout, "field 'll_synthesis_styles_layout'", FrameLayout.class);
    llSynthesisStylesLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The six style groups follow one pattern: a container (LinearLayout for two and three,
    // RelativeLayout for four to six) plus as many DraggableCombinedImageView slots as the group
    // number, so group three has three slots and group six has six. Group one is a single slot
    // bound directly.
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
    view = Utils.findRequiredView(source, R.id.ll_new_synthesis_tietu_layout, "field 'll_new_synthesis_tietu_layout' and method 'onClick'");
    target.ll_new_synthesis_tietu_layout = Utils.castView(view, R.id.ll_new_synthesis_tietu_layout, "field 'll_new_synthesis_tietu_layout'", RelativeLayout.class);
    llNewSynthesisTietuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_synthesis_tietu = Utils.findRequiredViewAsType(source, R.id.iv_synthesis_tietu, "field 'iv_synthesis_tietu'", ImageView.class);
    target.btn_sel = Utils.findRequiredViewAsType(source, R.id.btn_sel, "field 'btn_sel'", TextView.class);
    // ll_title is fetched without a type cast, so it is bound as a plain View.
    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.tv_synthesis_watermark = Utils.findRequiredViewAsType(source, R.id.tv_synthesis_watermark, "field 'tv_synthesis_watermark'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_bg, "field 'rl_bg' and method 'onClick'");
    target.rl_bg = Utils.castView(view, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    rlBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_new_photo_synthesis_agin, "field 'tv_new_photo_synthesis_agin' and method 'onClick'");
    target.tv_new_photo_synthesis_agin = Utils.castView(view, R.id.tv_new_photo_synthesis_agin, "field 'tv_new_photo_synthesis_agin'", TextView.class);
    tvNewPhotoSynthesisAginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_water_mark_layout = Utils.findRequiredViewAsType(source, R.id.ll_water_mark_layout, "field 'll_water_mark_layout'", RelativeLayout.class);
    target.textWatcherMark0 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark0, "field 'textWatcherMark0'", TextView.class);
    target.textWatcherMark1 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark1, "field 'textWatcherMark1'", TextView.class);
    target.textWatcherMark2 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark2, "field 'textWatcherMark2'", TextView.class);
    target.textWatcherMark3 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark3, "field 'textWatcherMark3'", TextView.class);
    target.textWatcherMark4 = Utils.findRequiredViewAsType(source, R.id.textWatcherMark4, "field 'textWatcherMark4'", TextView.class);
    // iv_back and tv_new_photo_synthesis_next are bound for clicks only; the activity gets no
    // field for them and can tell them apart only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_photo_synthesis_next, "method 'onClick'");
    tvNewPhotoSynthesisNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Runs at most once. Afterwards both the activity fields and this object's view references are
   * released, so neither keeps the view tree alive.
   */
  @Override
  public void unbind() {
    NewPhotoSynthesisActivity target = this.target;
    // A second call finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the binding counts as released while the local copy
    // is still used below.
    this.target = null;

    // Each activity field set in the constructor is reset here. A field added to the constructor
    // needs a matching line, or the activity keeps holding its view after unbinding.
    target.mTvSynthesisList = null;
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
    target.ll_title = null;
    target.tv_synthesis_watermark = null;
    target.rl_bg = null;
    target.tv_title = null;
    target.tv_new_photo_synthesis_agin = null;
    target.ll_water_mark_layout = null;
    target.textWatcherMark0 = null;
    target.textWatcherMark1 = null;
    target.textWatcherMark2 = null;
    target.textWatcherMark3 = null;
    target.textWatcherMark4 = null;

    // Listeners are removed before the references are dropped, because each listener captures the
    // activity and would otherwise keep it reachable from the views.
    tvSynthesisListView.setOnClickListener(null);
    tvSynthesisListView = null;
    tvSynthesisRemakeListView.setOnClickListener(null);
    tvSynthesisRemakeListView = null;
    tvSynthesisInputJView.setOnClickListener(null);
    tvSynthesisInputJView = null;
    tvSynthesisInputBView.setOnClickListener(null);
    tvSynthesisInputBView = null;
    llSynthesisStylesLayoutView.setOnClickListener(null);
    llSynthesisStylesLayoutView = null;
    llNewSynthesisTietuLayoutView.setOnClickListener(null);
    llNewSynthesisTietuLayoutView = null;
    rlBgView.setOnClickListener(null);
    rlBgView = null;
    tvNewPhotoSynthesisAginView.setOnClickListener(null);
    tvNewPhotoSynthesisAginView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNewPhotoSynthesisNextView.setOnClickListener(null);
    tvNewPhotoSynthesisNextView = null;
  }
}
