/*
 * Shows three intro slides with a fade transition and, when Done is tapped, opens the home screen,
 * the add-baby screen or the login screen based on values read through SharePferenceUtil; the
 * intro then finishes itself.
 */
package com.pridavio.babybook.activity;

import android.content.Intent;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro2;
import com.pridavio.babybook.R;
import com.pridavio.babybook.SampleSlide;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.SharePferenceUtil;

public class IntroduceActivity extends AppIntro2 {


    @Override
    public void init(Bundle savedInstanceState) {
        // All three slides use the same layout and differ only in the index argument 0, 1 and 2.
        addSlide(SampleSlide.newInstance(R.layout.fragment_introduce,0));
        addSlide(SampleSlide.newInstance(R.layout.fragment_introduce,1));
        addSlide(SampleSlide.newInstance(R.layout.fragment_introduce,2));

        setFadeAnimation();
    }

    @Override
    public void onDonePressed() {
        loadMainActivity();
    }

    @Override
    public void onNextPressed() {
    }

    @Override
    public void onSlideChanged() {
    }
    /**
     * 跳转主Activity
     */
    private void loadMainActivity(){
        boolean isFirst = SharePferenceUtil.get_isFirst(this);

        // A stored user's babyid decides the target only when the flag is true and a user exists:
        // above zero goes home, zero or below goes to adding a baby. Every other case goes to
        // login. Each branch calls finish() so Back does not return to the intro.
        if (isFirst){
            UserInfo userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
            if(userInfo!=null){
                if(userInfo.babyid > 0){
                    startActivity(new Intent(IntroduceActivity.this,Home_MainActivity.class));
                }else{
                    startActivity(new Intent(IntroduceActivity.this,AddBabySelectedActivity.class));
                }
                finish();
            }else {
                startActivity(new Intent(IntroduceActivity.this,LoginActivity.class));
                finish();
            }
        }else{
            startActivity(new Intent(IntroduceActivity.this,LoginActivity.class));
            finish();
        }
    }
}
