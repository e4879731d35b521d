/*
 * Sets LoginActivity's nine annotated view fields to the views with the matching ids in the
 * source, and clears them on unbind. The bound type is generic, so a subclass of LoginActivity
 * binds the same way. Each lookup checks that the view exists and has the field's type, and a
 * failure names the field. Unbinding drops both the fields and the stored target, so one binding
 * supports a single bind and unbind.
 */
package com.solvevex.beehive.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solvevex.beehive.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every view is required, so a layout missing any of these ids fails here, during
    // ButterKnife.bind in onCreate, before any listener is attached.
    target.iv_close = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.et_phonenum = finder.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", EditText.class);
    target.iv_num_delete = finder.findRequiredViewAsType(source, R.id.iv_num_delete, "field 'iv_num_delete'", ImageView.class);
    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.iv_eye = finder.findRequiredViewAsType(source, R.id.iv_eye, "field 'iv_eye'", ImageView.class);
    target.iv_pwd_delete = finder.findRequiredViewAsType(source, R.id.iv_pwd_delete, "field 'iv_pwd_delete'", ImageView.class);
    target.tv_login = finder.findRequiredViewAsType(source, R.id.tv_login, "field 'tv_login'", TextView.class);
    target.tv_smslogin = finder.findRequiredViewAsType(source, R.id.tv_smslogin, "field 'tv_smslogin'", TextView.class);
    target.tv_regist = finder.findRequiredViewAsType(source, R.id.tv_regist, "field 'tv_regist'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the target was cleared throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any click or callback that reaches these fields finds them null.
    target.iv_close = null;
    target.et_phonenum = null;
    target.iv_num_delete = null;
    target.et_pwd = null;
    target.iv_eye = null;
    target.iv_pwd_delete = null;
    target.tv_login = null;
    target.tv_smslogin = null;
    target.tv_regist = null;
  }
}
