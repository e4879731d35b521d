/*
 * Links FriendHomeActivity to its view binding: bind constructs the binding, which assigns every
 * bound view at once, and hands it back as the Unbinder used to release them.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendHomeActivity_ViewBinder implements ViewBinder<FriendHomeActivity> {
  @Override
  public Unbinder bind(Finder finder, FriendHomeActivity target, Object source) {
    return new FriendHomeActivity_ViewBinding<>(target, finder, source);
  }
}
