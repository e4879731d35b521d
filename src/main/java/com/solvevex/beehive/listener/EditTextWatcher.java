/*
 * Reacts only once an edit is finished: afterTextChanged compares the new length with zero and
 * gives both optional views the same visibility.
 */
package com.solvevex.beehive.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the delete button and the eye button while the field has text and hides them when it is
 * empty. Either view may be null.
 */
public class EditTextWatcher implements TextWatcher {
    private View delete;
    private View eye;

    public EditTextWatcher(View delete, View eye) {
        this.delete = delete;
        this.eye = eye;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // GONE rather than INVISIBLE, so hidden buttons give up their space; for example, deleting
        // the last character sets both to GONE.
        int visibility = s.length() > 0 ? View.VISIBLE : View.GONE;
        if (delete != null) {
            delete.setVisibility(visibility);
        }
        if (eye != null) {
            eye.setVisibility(visibility);
        }
    }
}
