/*
 * Looks up GuideActivity's pager and guide text by id, each required to exist and to have its
 * declared type, and nulls them on unbind. Calling unbind twice throws.
 */
package com.solvevex.beehive.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.vpGuide = finder.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.tvGuide = finder.findRequiredViewAsType(source, R.id.tv_guide, "field 'tvGuide'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpGuide = null;
    target.tvGuide = null;

    this.target = null;
  }
}
