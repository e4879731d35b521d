package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentation is not served by any
 * registry we reach). Calls onSupportVisible when the fragment becomes visible to the user and
 * onSupportInvisible when it stops being visible: on resume/pause while it is the shown page, and
 * when a ViewPager adapter changes the page through setUserVisibleHint.
 */
public class SupportFragment extends Fragment {

    /**
     * Hiding or showing the fragment through a transaction dispatches nothing here, unlike
     * Fragmentation, which also reports visibility on hidden changes.
     */
    private boolean supportVisible;

    @Override
    public void onResume() {
        super.onResume();
        if (!supportVisible && getUserVisibleHint()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) {
            dispatchSupportVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onResume the hint is only recorded; onResume reads it.
        if (isResumed() && isVisibleToUser != supportVisible) {
            dispatchSupportVisible(isVisibleToUser);
        }
    }

    private void dispatchSupportVisible(boolean visible) {
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }
}
