/*
 * Connects a PersonalSettingActivity to its views by creating a
 * PersonalSettingActivity_ViewBinding, which is returned as the Unbinder that later clears them.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class PersonalSettingActivity_ViewBinder implements ViewBinder<PersonalSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonalSettingActivity target, Object source) {
    return new PersonalSettingActivity_ViewBinding<>(target, finder, source);
  }
}
