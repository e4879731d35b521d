/*
 * Wires MainActivity's view fields to views found in the bound source, and clears them again on
 * unbind. The constructor looks up each id through the finder and writes the result straight into
 * the target's non-private fields. Any field added, renamed or retyped in MainActivity needs a
 * matching line both here and in unbind. Only the two red-dot fields are fetched as plain View;
 * the rest are requested with their declared type.
 */
package com.solvevex.beehive.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;
import com.solvevex.beehive.widget.StrokeTextView;

/**
 * Holds the target only between construction and unbind; a null target marks the bindings as
 * cleared.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: the quoted field description names the field in the error raised
    // when the id is missing or the view has the wrong type.
    target.ivDynamic = finder.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", ImageView.class);
    target.ivAnnotation = finder.findRequiredViewAsType(source, R.id.iv_annotation, "field 'ivAnnotation'", ImageView.class);
    target.iv_account = finder.findRequiredViewAsType(source, R.id.iv_account, "field 'iv_account'", ImageView.class);
    target.ivCloud1 = finder.findRequiredViewAsType(source, R.id.iv_cloud1, "field 'ivCloud1'", ImageView.class);
    target.ivCloud2 = finder.findRequiredViewAsType(source, R.id.iv_cloud2, "field 'ivCloud2'", ImageView.class);
    target.ivCloud3 = finder.findRequiredViewAsType(source, R.id.iv_cloud3, "field 'ivCloud3'", ImageView.class);
    target.ivHome = finder.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivBottle = finder.findRequiredViewAsType(source, R.id.iv_bottle, "field 'ivBottle'", ImageView.class);
    target.tvHoney = finder.findRequiredViewAsType(source, R.id.tv_honey, "field 'tvHoney'", StrokeTextView.class);
    target.tv_bee_num = finder.findRequiredViewAsType(source, R.id.tv_bee_num, "field 'tv_bee_num'", StrokeTextView.class);
    target.llHoney = finder.findRequiredViewAsType(source, R.id.ll_honey, "field 'llHoney'", RelativeLayout.class);
    target.ivBeenum = finder.findRequiredViewAsType(source, R.id.iv_beenum, "field 'ivBeenum'", ImageView.class);
    target.ivFriend = finder.findRequiredViewAsType(source, R.id.iv_friend, "field 'ivFriend'", ImageView.class);
    target.ivBeehome = finder.findRequiredViewAsType(source, R.id.iv_beehome, "field 'ivBeehome'", ImageView.class);
    target.ivTask = finder.findRequiredViewAsType(source, R.id.iv_task, "field 'ivTask'", ImageView.class);
    target.iv_frame_bee2 = finder.findRequiredViewAsType(source, R.id.iv_frame_bee2, "field 'iv_frame_bee2'", ImageView.class);
    target.iv_frame_bee1 = finder.findRequiredViewAsType(source, R.id.iv_frame_bee1, "field 'iv_frame_bee1'", ImageView.class);
    target.rlMain = finder.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.ivFloat = finder.findRequiredViewAsType(source, R.id.iv_float, "field 'ivFloat'", ImageView.class);
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    // red_fans and red_dynamic are declared as View, so no type is requested for them.
    target.red_fans = finder.findRequiredView(source, R.id.red_fans, "field 'red_fans'");
    target.red_dynamic = finder.findRequiredView(source, R.id.red_dynamic, "field 'red_dynamic'");
    target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing, because target is cleared at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every bound field is set back to null so the activity no longer references its views after
    // unbinding.
    target.ivDynamic = null;
    target.ivAnnotation = null;
    target.iv_account = null;
    target.ivCloud1 = null;
    target.ivCloud2 = null;
    target.ivCloud3 = null;
    target.ivHome = null;
    target.ivBottle = null;
    target.tvHoney = null;
    target.tv_bee_num = null;
    target.llHoney = null;
    target.ivBeenum = null;
    target.ivFriend = null;
    target.ivBeehome = null;
    target.ivTask = null;
    target.iv_frame_bee2 = null;
    target.iv_frame_bee1 = null;
    target.rlMain = null;
    target.ivFloat = null;
    target.relativeLayout = null;
    target.red_fans = null;
    target.red_dynamic = null;
    target.ll_empty = null;

    this.target = null;
  }
}
