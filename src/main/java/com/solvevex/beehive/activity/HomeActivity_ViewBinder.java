/*
 * Returns a new HomeActivity_ViewBinding, which binds the views and also serves as the Unbinder.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
