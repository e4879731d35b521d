/*
 * Looks up a ContactsActivity's tab and viewpager views by id on construction and assigns them to
 * its fields. unbind nulls both fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.solvevex.beehive.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
    protected T target;

    public ContactsActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // The lookup fails, naming the quoted field, if the id is absent or the view is of another
        // type.
        target.tab = finder.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tab = null;
        target.viewpager = null;

        this.target = null;
    }
}
