package com.pridavio.babybook.entity;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pridavio.babybook.R;

public class AnimationUtil {
    public AlphaAnimation alphaAnimation;//渐显动画
    public Context context;
    public Animation shake;//晃动动画
    public int  a;

    public  AnimationUtil(Context mcontext){
        context = mcontext;
        shake= AnimationUtils.loadAnimation(mcontext, R.anim.shake);

    }

    public  AlphaAnimation getAlphaAnimation(Context mcontext,int a) {
        context= mcontext;
        this.a = a;
        alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(1000);
        return alphaAnimation;
    }


}
