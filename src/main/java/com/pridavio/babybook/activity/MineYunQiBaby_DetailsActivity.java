/*
 * Reuses the baby detail screen for a baby not yet born. The sex row is hidden, the date row edits
 * the due date, and an extra born button asks for the sex and then a birth date. bornSex records
 * which flow opened the shared date dialog, so that the confirm click sends either a due-date
 * change or a switch to born.
 */
package com.pridavio.babybook.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridavio.babybook.R;

import java.util.Calendar;

/*孕期宝宝资料: 头像、小名、预产期, 宝宝已出生*/
public class MineYunQiBaby_DetailsActivity extends MineBabyDetailsActivity {
    /*宝宝已出生时选的性别, 0为修改预产期*/
    private int bornSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        top_title.setText("孕期资料");
        layout_sex.setVisibility(View.GONE);
        TextView tv_born = (TextView) findViewById(R.id.tv_born);
        tv_born.setVisibility(View.VISIBLE);
        tv_born.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_born://宝宝已出生: 选性别, 再选生日
                new AlertDialog.Builder(this).setTitle("宝宝性别")
                        .setItems(new String[]{"男宝宝", "女宝宝"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Index 0 becomes sex 1 and index 1 sex 2, and the picker opens at
                                // today's date.
                                bornSex = which + 1;
                                Calendar calendar = Calendar.getInstance();
                                createDialog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                            }
                        }).create().show();
                // Returns so that the base class does not handle this click too.
                return;
            case R.id.layout_birthday://预产期
                // Falls through to the base handler, which opens the picker at the stored due
                // date.
                bornSex = 0;
                break;
            case R.id.register_confirm:
                dialog_birthday.cancel();
                // A positive bornSex sends isbaby 1 with that sex; 0 means the due date was
                // edited, so isbaby stays 0 and sex is unchanged.
                if (bornSex > 0) {
                    ChangeBabyInfo_Request(1, bornSex, AddBabyActivity.getFormattime(wheelMain.getTime()));
                } else {
                    ChangeBabyInfo_Request(0, babyInfo.sex, AddBabyActivity.getFormattime(wheelMain.getTime()));
                }
                return;
            default:
                break;
        }
        super.onClick(v);
    }
}
