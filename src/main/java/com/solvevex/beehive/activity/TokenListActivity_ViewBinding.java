/*
 * Links TokenListActivity's lvToken field to the lv_token ListView of the given source. unbind may
 * run only once: it nulls that field and the target.
 */
package com.solvevex.beehive.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

/**
 * Fills the token list of TokenListActivity and clears it on unbind.
 */
public class TokenListActivity_ViewBinding<T extends TokenListActivity> implements Unbinder {
  protected T target;

  public TokenListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.lvToken = finder.findRequiredViewAsType(source, R.id.lv_token, "field 'lvToken'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvToken = null;

    this.target = null;
  }
}
