/*
 * Butter Knife factory that binds SmsLoginActivity's views by returning a new
 * SmsLoginActivity_ViewBinding for the given target and source.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SmsLoginActivity_ViewBinder implements ViewBinder<SmsLoginActivity> {
  @Override public Unbinder bind(Finder finder, SmsLoginActivity target, Object source) {
    return new SmsLoginActivity_ViewBinding<>(target, finder, source);
  }
}
