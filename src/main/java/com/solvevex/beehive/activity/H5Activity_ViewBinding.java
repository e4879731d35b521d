/*
 * Binds H5Activity's wv_content field to the wv_content WebView found in the source. unbind nulls
 * that field and the target, and any later unbind throws.
 */
package com.solvevex.beehive.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class H5Activity_ViewBinding<T extends H5Activity> implements Unbinder {
  protected T target;

  public H5Activity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.wv_content = finder.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wv_content = null;

    this.target = null;
  }
}
