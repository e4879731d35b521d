/*
 * Assigns the six annotated views of a FriendCenterActivity by id when constructed and clears them
 * again on unbind. Each view must exist in the layout with the declared type. unbind nulls every
 * field and the stored target, so calling it twice throws IllegalStateException.
 */
package com.solvevex.beehive.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class FriendCenterActivity_ViewBinding<T extends FriendCenterActivity> implements Unbinder {
  protected T target;

  public FriendCenterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails right away, naming the quoted field, if the id is absent or the view is of
    // another type.
    target.tvShiming = finder.findRequiredViewAsType(source, R.id.tv_shiming, "field 'tvShiming'", TextView.class);
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvTanking = finder.findRequiredViewAsType(source, R.id.tv_tanking, "field 'tvTanking'", TextView.class);
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    target.tvFans = finder.findRequiredViewAsType(source, R.id.tv_fans, "field 'tvFans'", TextView.class);
    target.llTop = finder.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
  }

  /**
   * Clearing the fields drops the activity's references to its views once the binding is no longer
   * needed.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvShiming = null;
    target.ivHead = null;
    target.tvTanking = null;
    target.tvAttention = null;
    target.tvFans = null;
    target.llTop = null;

    this.target = null;
  }
}
