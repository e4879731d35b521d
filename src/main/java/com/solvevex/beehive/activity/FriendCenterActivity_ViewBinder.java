/*
 * Creates the FriendCenterActivity_ViewBinding that assigns the activity's six bound views and can
 * later clear them.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendCenterActivity_ViewBinder implements ViewBinder<FriendCenterActivity> {
  @Override public Unbinder bind(Finder finder, FriendCenterActivity target, Object source) {
    return new FriendCenterActivity_ViewBinding<>(target, finder, source);
  }
}
