/*
 * Binds a RegistActivity by returning a new RegistActivity_ViewBinding, which finds its views and
 * serves as the Unbinder.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class RegistActivity_ViewBinder implements ViewBinder<RegistActivity> {
  @Override
  public Unbinder bind(Finder finder, RegistActivity target, Object source) {
    return new RegistActivity_ViewBinding<>(target, finder, source);
  }
}
