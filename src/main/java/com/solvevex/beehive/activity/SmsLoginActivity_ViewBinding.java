/*
 * Binds SmsLoginActivity's views for Butter Knife. The constructor finds each view id in the
 * source and assigns it to the target's matching field, and it throws, naming the quoted field, if
 * a view is missing or has the wrong type. unbind nulls those fields and then the stored target,
 * so each binding can be released only once.
 */
package com.solvevex.beehive.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class SmsLoginActivity_ViewBinding<T extends SmsLoginActivity> implements Unbinder {
  protected T target;

  public SmsLoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.et_phonenum = finder.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", EditText.class);
    target.iv_num_delete = finder.findRequiredViewAsType(source, R.id.iv_num_delete, "field 'iv_num_delete'", ImageView.class);
    target.et_authcode = finder.findRequiredViewAsType(source, R.id.et_authcode, "field 'et_authcode'", EditText.class);
    target.tv_getAuthCode = finder.findRequiredViewAsType(source, R.id.tv_getAuthCode, "field 'tv_getAuthCode'", TextView.class);
    target.tv_login = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_close = null;
    target.et_phonenum = null;
    target.iv_num_delete = null;
    target.et_authcode = null;
    target.tv_getAuthCode = null;
    target.tv_login = null;

    this.target = null;
  }
}
