/*
 * Connects H5Activity to its view binding: bind creates the binding for the target and view source
 * and returns it as the Unbinder.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class H5Activity_ViewBinder implements ViewBinder<H5Activity> {
  @Override
  public Unbinder bind(Finder finder, H5Activity target, Object source) {
    return new H5Activity_ViewBinding<>(target, finder, source);
  }
}
