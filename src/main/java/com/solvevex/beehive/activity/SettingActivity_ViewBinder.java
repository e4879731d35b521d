/*
 * Butter Knife factory that binds SettingActivity's views by returning a new
 * SettingActivity_ViewBinding for the given target and source.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivity_ViewBinding<>(target, finder, source);
  }
}
