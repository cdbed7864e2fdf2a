/*
 * A frame layout that, once its children are inflated, finds two logo image views and attaches a
 * flip animation loaded from resources to the second one. Every layout pass then starts that
 * animation again. onFinishInflate has to run before onLayout, because startAnimation uses the
 * animation field that initView sets.
 */
package com.home.playhome.main.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.playzuflix.zuflix.R;

public class AnimationLogo extends FrameLayout {

    private ImageView mLogoPart1ImgView;
    private ImageView mLogoPart2ImgView;

    private Animation mFlipAnimation;


    public AnimationLogo(Context context) {
        super(context);
    }

    public AnimationLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationLogo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AnimationLogo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void initView(){
        mLogoPart1ImgView = findViewById(R.id.imgview_logo_part1);
        mLogoPart2ImgView = findViewById(R.id.imgview_logo_part2);

        mFlipAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.flip_left_right);
        mLogoPart2ImgView.setAnimation(mFlipAnimation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onLayout runs on every layout pass, so the flip starts again each time the view is laid
        // out, not only the first time.
        startAnimation();
    }

    private void startAnimation(){
        mFlipAnimation.start();
    }
}
