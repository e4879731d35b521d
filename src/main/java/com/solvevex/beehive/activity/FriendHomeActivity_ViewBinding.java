/*
 * Fills FriendHomeActivity's view fields from a view source and clears them again on unbind. The
 * constructor looks up each id through the Finder, requiring the view to exist and to have the
 * declared type. The description string is the field name used in the failure message when a
 * lookup fails. The fields are written directly from this class in the same package, so they must
 * not be private. The ids and types here must stay in step with the @BindView annotations in the
 * activity. A second unbind throws, because target is cleared at the end of the first.
 */
package com.solvevex.beehive.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;
import com.solvevex.beehive.widget.StrokeTextView;

public class FriendHomeActivity_ViewBinding<T extends FriendHomeActivity> implements Unbinder {
  protected T target;

  public FriendHomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivCloud1 = finder.findRequiredViewAsType(source, R.id.iv_cloud1, "field 'ivCloud1'", ImageView.class);
    target.ivCloud2 = finder.findRequiredViewAsType(source, R.id.iv_cloud2, "field 'ivCloud2'", ImageView.class);
    target.ivCloud3 = finder.findRequiredViewAsType(source, R.id.iv_cloud3, "field 'ivCloud3'", ImageView.class);
    target.ivAccount = finder.findRequiredViewAsType(source, R.id.iv_account, "field 'ivAccount'", ImageView.class);
    target.ivDynamic = finder.findRequiredViewAsType(source, R.id.iv_dynamic, "field 'ivDynamic'", ImageView.class);
    target.ivAnnotation = finder.findRequiredViewAsType(source, R.id.iv_annotation, "field 'ivAnnotation'", ImageView.class);
    target.ivHome = finder.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    target.ivFrameBee2 = finder.findRequiredViewAsType(source, R.id.iv_frame_bee2, "field 'ivFrameBee2'", ImageView.class);
    target.ivFrameBee1 = finder.findRequiredViewAsType(source, R.id.iv_frame_bee1, "field 'ivFrameBee1'", ImageView.class);
    target.ivFloat = finder.findRequiredViewAsType(source, R.id.iv_float, "field 'ivFloat'", ImageView.class);
    target.ivBottle = finder.findRequiredViewAsType(source, R.id.iv_bottle, "field 'ivBottle'", ImageView.class);
    target.tvHoney = finder.findRequiredViewAsType(source, R.id.tv_honey, "field 'tvHoney'", StrokeTextView.class);
    target.llHoney = finder.findRequiredViewAsType(source, R.id.ll_honey, "field 'llHoney'", RelativeLayout.class);
    target.ivBeenum = finder.findRequiredViewAsType(source, R.id.iv_beenum, "field 'ivBeenum'", ImageView.class);
    target.iv_finish = finder.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.tvBeeNum = finder.findRequiredViewAsType(source, R.id.tv_bee_num, "field 'tvBeeNum'", StrokeTextView.class);
    target.relativeLayout = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.rlMain = finder.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tv_home_name = finder.findRequiredViewAsType(source, R.id.tv_home_name, "field 'tv_home_name'", TextView.class);
    target.ll_empty = finder.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity this
    // binding no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCloud1 = null;
    target.ivCloud2 = null;
    target.ivCloud3 = null;
    target.ivAccount = null;
    target.ivDynamic = null;
    target.ivAnnotation = null;
    target.ivHome = null;
    target.ivFrameBee2 = null;
    target.ivFrameBee1 = null;
    target.ivFloat = null;
    target.ivBottle = null;
    target.tvHoney = null;
    target.llHoney = null;
    target.ivBeenum = null;
    target.iv_finish = null;
    target.tvBeeNum = null;
    target.relativeLayout = null;
    target.rlMain = null;
    target.tv_home_name = null;
    target.ll_empty = null;

    // Dropping the reference lets the activity be released and marks this binding as used up.
    this.target = null;
  }
}
