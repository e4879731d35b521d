/*
 * Fills each @BindView field of UserCenterActivity from the views found in source, and clears them
 * all on unbind. The constructor runs once per bind, and unbind may be called once after it.
 */
package com.solvevex.beehive.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class UserCenterActivity_ViewBinding<T extends UserCenterActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing id or a view of another type makes ButterKnife throw
   * with the quoted field name in the message. The layout must therefore contain all fifteen ids.
   */
  public UserCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.llBack = finder.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivSetting = finder.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTanking = finder.findRequiredViewAsType(source, R.id.tv_tanking, "field 'tvTanking'", TextView.class);
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvFans = finder.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llTop = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.ivMoney = finder.findRequiredViewAsType(source, R.id.iv_money, "field 'ivMoney'", ImageView.class);
    target.llDynamic = finder.findRequiredViewAsType(source, R.id.ll_dynamic, "field 'llDynamic'", LinearLayout.class);
    target.rl_dynamic = finder.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rl_dynamic'", RelativeLayout.class);
    target.ivBee = finder.findRequiredViewAsType(source, R.id.iv_bee, "field 'ivBee'", ImageView.class);
    target.iv_modify = finder.findRequiredViewAsType(source, R.id.iv_modify, "field 'iv_modify'", ImageView.class);
    target.tvHoney = finder.findRequiredViewAsType(source, R.id.tv_honey, "field 'tvHoney'", TextView.class);
    target.tv_friend = finder.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", TextView.class);
    // red_fans is declared as a plain View, so no type is requested.
    target.red_fans = finder.findRequiredView(source, R.id.red_fans, "field 'red_fans'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llBack = null;
    target.ivSetting = null;
    target.ivHead = null;
    target.tvTanking = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.llTop = null;
    target.ivMoney = null;
    target.llDynamic = null;
    target.rl_dynamic = null;
    target.ivBee = null;
    target.iv_modify = null;
    target.tvHoney = null;
    target.tv_friend = null;
    target.red_fans = null;

    // Dropping the reference marks these bindings as cleared and stops this object from holding
    // the activity.
    this.target = null;
  }
}
