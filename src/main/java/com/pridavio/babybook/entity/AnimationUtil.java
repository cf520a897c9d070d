/*
 * Loads view animations from resources and builds a fade-in, with chainable setters for a resource
 * animation.
 */
package com.pridavio.babybook.entity;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.View;

import com.pridavio.babybook.R;

public class AnimationUtil {
    public AlphaAnimation alphaAnimation;//渐显动画
    public Context context;
    public Animation shake;//晃动动画
    public int  a;
    public Animation animation;//资源动画(链式用法)

    /**
     * Loads only shake, so animation stays null; the chained setters and startAnimation need the
     * two-argument constructor.
     */
    public  AnimationUtil(Context mcontext){
        context = mcontext;
        shake= AnimationUtils.loadAnimation(mcontext, R.anim.shake);

    }

    public  AnimationUtil(Context mcontext,int animRes){
        context = mcontext;
        animation = AnimationUtils.loadAnimation(mcontext, animRes);
    }

    /**
     * Returns this so that calls chain, e.g. new AnimationUtil(ctx,
     * res).setFillAfter(true).startAnimation(view).
     */
    public AnimationUtil setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public AnimationUtil setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    public void startAnimation(View view) {
        view.startAnimation(animation);
    }

    public  AlphaAnimation getAlphaAnimation(Context mcontext,int a) {
        context= mcontext;
        this.a = a;
        // Fades from 10% to full opacity over 1000 ms; each call builds a new instance that
        // replaces the stored field.
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        return alphaAnimation;
    }


}
