/*
 * Binds SettingActivity's views for Butter Knife. The constructor looks up each view id in the
 * source and writes it into the matching package-visible field of the target, and unbind clears
 * them again. findRequiredViewAsType throws an exception naming the quoted field when a view is
 * missing or has the wrong type, so a layout mismatch fails at bind time rather than later.
 */
package com.solvevex.beehive.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  public SettingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvAccount = finder.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdcard = finder.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tvIdcard'", TextView.class);
    target.tvVerson = finder.findRequiredViewAsType(source, R.id.tv_verson, "field 'tvVerson'", TextView.class);
    target.rlPassword = finder.findRequiredViewAsType(source, R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    target.tvLogout = finder.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    target.rl_cardid = finder.findRequiredViewAsType(source, R.id.rl_cardid, "field 'rl_cardid'", RelativeLayout.class);
    target.rl_name = finder.findRequiredViewAsType(source, R.id.rl_name, "field 'rl_name'", RelativeLayout.class);
    target.rl_aboutus = finder.findRequiredViewAsType(source, R.id.rl_aboutus, "field 'rl_aboutus'", RelativeLayout.class);
    target.QQ = finder.findRequiredViewAsType(source, R.id.qq, "field 'QQ'", TextView.class);
    target.weChat = finder.findRequiredViewAsType(source, R.id.wechat, "field 'weChat'", TextView.class);
    target.teleGram = finder.findRequiredViewAsType(source, R.id.telegram, "field 'teleGram'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views once bindings are released.
    target.tvAccount = null;
    target.tvName = null;
    target.tvIdcard = null;
    target.tvVerson = null;
    target.rlPassword = null;
    target.tvLogout = null;
    target.rl_cardid = null;
    target.rl_name = null;
    target.rl_aboutus = null;
    target.QQ = null;
    target.weChat = null;
    target.teleGram = null;

    this.target = null;
  }
}
