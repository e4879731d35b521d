/*
 * Butter Knife factory that binds TokenListActivity's views by returning a new
 * TokenListActivity_ViewBinding for the given target and source.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TokenListActivity_ViewBinder implements ViewBinder<TokenListActivity> {
  @Override public Unbinder bind(Finder finder, TokenListActivity target, Object source) {
    return new TokenListActivity_ViewBinding<>(target, finder, source);
  }
}
