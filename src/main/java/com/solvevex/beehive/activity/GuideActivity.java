/*
 * Runs the first-launch walkthrough: the pager shows one cropped image per entry in pages, and a
 * page listener toggles the start text. Tapping that text saves the flag, opens HomeActivity and
 * finishes this screen.
 */
package com.solvevex.beehive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvevex.beehive.R;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.base.BaseActivity;
import com.solvevex.beehive.util.SpUtils;

/**
 * First-launch guide. The start button appears on the last page; tapping it stores the guide flag
 * that SplashActivity reads, so later launches go straight to the home screen.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.vp_guide)
    ViewPager vpGuide;
    @BindView(R.id.tv_guide)
    TextView tvGuide;

    /**
     * Images in page order; the array length sets both the page count and the last position, the
     * one that reveals the button.
     */
    private int[] pages = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        initAndActionBar(false);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the ImageView itself, so a view matches only the object that
                // instantiateItem returned for it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(activity);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setImageResource(pages[position]);
                // instantiateItem has to add its own view to the container, because ViewPager does
                // not add it.
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages that leave the pager's offscreen range are removed here, and
                // instantiateItem builds them again when the user swipes back to them.
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected void initListener() {
        tvGuide.setOnClickListener(this);
        // onPageSelected does not fire for the first page shown, so before any swipe the button's
        // visibility comes from the layout.
        vpGuide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button shows only on the last page and hides again when swiping back.
                if (position == pages.length - 1) {
                    show(tvGuide);
                } else {
                    hide(tvGuide);
                }
            }
        });
    }

    @Override
    protected void unRegistAll() {
    }

    @Override
    public void onClick(View v) {
        SpUtils.setBoolean(getApplicationContext(), Constant.HAS_GUIDE, true);
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing removes the guide from the back stack, so pressing back on the home screen
        // does not return here.
        finish();
    }
}
