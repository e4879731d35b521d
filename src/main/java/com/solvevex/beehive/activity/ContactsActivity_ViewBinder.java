/*
 * Creates the ContactsActivity_ViewBinding that fills the activity's bound tab and viewpager
 * fields and can later clear them.
 */
package com.solvevex.beehive.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactsActivity_ViewBinder implements ViewBinder<ContactsActivity> {
    @Override public Unbinder bind(Finder finder, ContactsActivity target, Object source) {
        return new ContactsActivity_ViewBinding<>(target, finder, source);
    }
}
