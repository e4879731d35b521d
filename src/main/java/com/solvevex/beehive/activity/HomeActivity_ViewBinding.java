/*
 * Sets HomeActivity's annotated view fields to the views with the matching ids in the source, and
 * clears them again on unbind. findRequiredViewAsType looks up each id and casts the view to the
 * field's type. It fails with the quoted field name when the view is missing or has another type.
 */
package com.solvevex.beehive.activity;

import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivSetting = finder.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.lvHometoken = finder.findRequiredViewAsType(source, R.id.lv_hometoken, "field 'lvHometoken'", ListView.class);
    target.ivWallet = finder.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.ivStar = finder.findRequiredViewAsType(source, R.id.iv_star, "field 'ivStar'", ImageView.class);
    target.ivLending = finder.findRequiredViewAsType(source, R.id.iv_lending, "field 'ivLending'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.lvHometoken = null;
    target.ivWallet = null;
    target.ivStar = null;
    target.ivLending = null;
  }
}
