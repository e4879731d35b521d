/*
 * ButterKnife calls this factory to bind a UserCenterActivity, and it returns a new
 * UserCenterActivity_ViewBinding that fills the activity's view fields.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserCenterActivity_ViewBinder implements ViewBinder<UserCenterActivity> {
  @Override public Unbinder bind(Finder finder, UserCenterActivity target, Object source) {
    return new UserCenterActivity_ViewBinding<>(target, finder, source);
  }
}
