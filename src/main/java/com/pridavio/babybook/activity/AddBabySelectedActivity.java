/*
 * Lets the user pick one of three options and forwards the choice to AddBabyActivity as two
 * integer extras. An addtag of 100 from the launching intent is passed along. The cancel button
 * checks the stored user info. With a positive babyid it just closes. Otherwise it shows a
 * centered popup whose back and confirm buttons send the user to LoginActivity.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.SharePferenceUtil;

public class AddBabySelectedActivity extends BaseActivity implements
        View.OnClickListener {
	private LinearLayout nanbaobao = null;
	private LinearLayout nvbaobao = null;
	private LinearLayout yunqi = null;
	private ImageView cancel = null;
	private Bundle bundle;
	/**
	 * Read from the launching intent; stays 0 when there are no extras, and only the value 100 is
	 * ever forwarded.
	 */
	private int addtag;
	/**
	 * Root layout, also used as the anchor view for the popup in showData.
	 */
	private RelativeLayout parent = null;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_baby_selected);
        // getExtras returns null when the intent carries no extras, hence the null check before
        // reading addtag.
        bundle = getIntent().getExtras();
        if (null != bundle) {
            addtag = bundle.getInt("addtag");
        }
        viewInited();
    }

    private void viewInited() {
        nanbaobao = (LinearLayout) findViewById(R.id.nanbaobao);
        nanbaobao.setOnClickListener(this);

        nvbaobao = (LinearLayout) findViewById(R.id.nvbaobao);
        nvbaobao.setOnClickListener(this);

        yunqi = (LinearLayout) findViewById(R.id.yunqi);
        yunqi.setOnClickListener(this);

        cancel = (ImageView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);

        parent = (RelativeLayout) findViewById(R.id.parent);
        parent.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each option opens AddBabyActivity with intent_isbaby and intent_sex: this one sends
            // 1 and 1, the next sends 1 and 2, the third sends 0 and 0.
            case R.id.nanbaobao:
                Intent intent2 = new Intent(AddBabySelectedActivity.this,
                        AddBabyActivity.class);
                intent2.putExtra("intent_isbaby", 1);
                intent2.putExtra("intent_sex", 1);
                // addtag is copied only when it equals 100; for any other value the extra is left
                // unset and the next screen reads its own default.
                if (addtag == 100) {
                    intent2.putExtra("addtag", 100);
                }
                startActivity(intent2);
                // Finishing removes this chooser from the back stack, so pressing back in
                // AddBabyActivity does not return here.
                finish();

                break;
            case R.id.nvbaobao:
                Intent intent1 = new Intent(AddBabySelectedActivity.this,
                        AddBabyActivity.class);
                intent1.putExtra("intent_isbaby", 1);
                intent1.putExtra("intent_sex", 2);
                if (addtag == 100) {
                    intent1.putExtra("addtag", 100);
                }
                startActivity(intent1);
                finish();
                break;
            case R.id.yunqi:
                Intent intent3 = new Intent(AddBabySelectedActivity.this,
                        AddBabyActivity.class);
                intent3.putExtra("intent_isbaby", 0);
                intent3.putExtra("intent_sex", 0);
                if (addtag == 100) {
                    intent3.putExtra("addtag", 100);
                }
                startActivity(intent3);
                finish();
                break;
            case R.id.cancel:
                UserInfo userInfo = SharePferenceUtil
                        .get_UserInfo_BABY(AddBabySelectedActivity.this);
                // A stored babyid above 0 means a baby already exists and the screen just closes.
                // A value of 0 or less shows the popup instead of leaving the user with no baby.
                if (userInfo.babyid > 0) {
                    finish();
                } else {
                    showData();

                }
                break;
        }
    }


    /**
     * Inflates the popup layout and shows it centered over parent. It is focusable, so it takes
     * touches and the back key. The back and confirm buttons both dismiss it, open LoginActivity
     * and finish this activity. Cancel only dismisses, leaving the user on the chooser.
     */
    private void showData() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = mLayoutInflater.inflate(R.layout.layout_chosebaby_popdialog, null);
        TextView tv_back = (TextView) menuView.findViewById(R.id.tv_back);
        TextView tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) menuView.findViewById(R.id.tv_confirm);
        final PopupWindow window = new PopupWindow(menuView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
                Intent intent = new Intent(AddBabySelectedActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                window.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                Intent intent = new Intent(AddBabySelectedActivity.this,
                        LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                window.dismiss();
            }
        });
    }

    /**
     * Builds the same layout into an AlertDialog instead of a popup. Back and confirm open
     * LoginActivity and finish the activity without dismissing the dialog first. The cancel
     * listener has an empty body.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_chosebaby_popdialog, null);
        TextView tv_back = (TextView) view.findViewById(R.id.tv_back);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        builder.setView(view);
        
        tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddBabySelectedActivity.this, LoginActivity.class);
		    	startActivity(intent);
		    	finish();
			}
		});
        
        tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        
        tv_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddBabySelectedActivity.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
        
        builder.create().show();
    }
}
