/*
 * Replaces the default support ActionBar content with a custom inflated layout holding a back
 * area, a title, optional text and image buttons, and a search row. The constructor only switches
 * the bar into custom-view mode. build() must run before any setter, enable method or getter that
 * touches views, because every view field is assigned there and is null until then. showSearchBar
 * hides the normal row and shows the search row; the cancel click reverses this and notifies the
 * stored listener. Clicking the back area finishes the host Activity.
 */
package com.solvevex.beehive.base;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevex.beehive.R;

public class BaseActionBar implements View.OnClickListener {

    private ActionBar actionBar;
    private Activity context;
    private TextView tv_bar_title;
    private TextView tv_back;
    private TextView textButton;
    private ImageView imageButton;
    private EditText et_sarch;
    private TextView tv_cancel;
    private LinearLayout ll_searchbar;
    private RelativeLayout rl_actionbar;
    private SearchBarDismissListener listener;
    private View backView;
    private ImageView iv_back;
    private View base_actionbar;
    private View divider;

    /**
     * actionBar may be null, and every call on it is guarded, so the object can still be created.
     * DISPLAY_SHOW_CUSTOM as the only option turns home, title and up off, and the three setters
     * state the same choice explicitly.
     */
    public BaseActionBar(Activity context, ActionBar actionBar) {
        this.context = context;
        this.actionBar = actionBar;
        if (this.actionBar != null) {
            this.actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            this.actionBar.setDisplayShowHomeEnabled(false);
            this.actionBar.setDisplayShowCustomEnabled(true);
            this.actionBar.setDisplayShowTitleEnabled(false);
        }
    }


    public void hideActionBar() {
        if (this.actionBar != null){
            this.actionBar.hide();
        }
    }

    public void build() {
        // Inflated without a parent and attached through setCustomView below. Without an action
        // bar the view is never shown, but its child views are still bound, so the other methods
        // keep working.
        View actionBarView = LayoutInflater.from(context).inflate(R.layout.actionbar_base, null);
        base_actionbar = actionBarView.findViewById(R.id.base_actionbar);
        backView = actionBarView.findViewById(R.id.v_back);
        divider = actionBarView.findViewById(R.id.divider);
        iv_back = actionBarView.findViewById(R.id.iv_back);
        tv_bar_title = actionBarView.findViewById(R.id.tv_bar_title);
        textButton = actionBarView.findViewById(R.id.text_button);
        tv_back = actionBarView.findViewById(R.id.tv_back);
        imageButton = actionBarView.findViewById(R.id.imageButton);
        ll_searchbar = actionBarView.findViewById(R.id.ll_searchbar);
        rl_actionbar = actionBarView.findViewById(R.id.rl_actionbar);
        et_sarch = actionBarView.findViewById(R.id.et_sarch);
        tv_cancel = actionBarView.findViewById(R.id.tv_cancel);

        // Only these two views are registered, so onClick handles just their two IDs.
        backView.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        if (actionBar != null) {
            actionBar.setCustomView(actionBarView);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // After setCustomView the custom view's parent is the AppCompat Toolbar. Zeroing its
            // content insets removes the default start gap, so the layout spans edge to edge.
            Toolbar parent = (Toolbar) actionBarView.getParent();
            parent.setContentInsetsAbsolute(0, 0);
        }
    }

    public void showDivider(boolean isShow){
        if (isShow){
            divider.setVisibility(View.VISIBLE);
        }
    }

    public View getBackView() {
        return backView;
    }

    public TextView enableTextButton(CharSequence text) {
        textButton.setVisibility(View.VISIBLE);
        textButton.setText(text);
        return textButton;
    }

    public TextView enableBackText(CharSequence text) {
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setText(text);
        return tv_back;
    }

    public ImageView enableImageButton(int iconResId) {
        imageButton.setVisibility(View.VISIBLE);
        // A resource ID of 0 or less keeps the image already set in the layout, so callers can
        // pass 0 to show the button with its default icon.
        if (iconResId > 0)
            imageButton.setImageResource(iconResId);
        return imageButton;
    }

    public EditText getSearchEditText() {
        return et_sarch;
    }

    public void setActionbarBackground(int clolor) {
        base_actionbar.setBackgroundColor(clolor);
    }

    public void settitleColor(int color) {
        tv_bar_title.setTextColor(color);
    }

    public void setTitle(String title) {
        if (title != null) {
            tv_bar_title.setText(title);
        }
    }

    public void setTitle(int resId) {
        // Resource IDs are positive, so 0, the usual "no resource" value, leaves the title
        // unchanged instead of reaching getString.
        if (resId > 0) {
            tv_bar_title.setText(context.getString(resId));
        }
    }

    public void setTitle(SpannableString title) {
        if (title != null) {
            tv_bar_title.setText(title);
        }
    }

    /**
     * The listener replaces any earlier one and may be null; it is called once for each cancel
     * click.
     */
    public void showSearchBar(SearchBarDismissListener listener) {
        this.rl_actionbar.setVisibility(View.GONE);
        this.ll_searchbar.setVisibility(View.VISIBLE);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
                context.finish();
                break;
            case R.id.tv_cancel:
                // The text is cleared before the rows swap back, so the next showSearchBar opens
                // an empty field.
                et_sarch.setText("");
                ll_searchbar.setVisibility(View.GONE);
                rl_actionbar.setVisibility(View.VISIBLE);
                if (listener != null)
                    listener.onDissmiss();
                break;
        }
    }

    public interface SearchBarDismissListener {
        public void onDissmiss();
    }

    public void setBackIcon(int resId) {
        iv_back.setImageResource(resId);
    }
}
