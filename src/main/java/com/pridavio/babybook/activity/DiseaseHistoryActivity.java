/*
 * Lets the user pick a baby's genetic-disease history from a list sent by the server, plus a
 * free-text "other" entry, and saves the choice. onResume loads the list once using the stored
 * token. The adapter marks every item id as unchecked in the shared states map, then checks rows
 * whose name appears in the geneticdisease string passed in the launching intent. Row clicks flip
 * entries in states. The Save button turns states into the checked items and posts their ids with
 * the free text; on success it writes the joined names into the stored current baby info and
 * finishes with result code 301.
 */
package com.pridavio.babybook.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.ChangeGeneticdiseaseRequest;
import com.pridavio.babybook.net.ChangeGeneticdiseaseResponse;
import com.pridavio.babybook.net.GeneticdiseaseListRequest;
import com.pridavio.babybook.net.GeneticeiseaListResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 遗传病史
 */
public class DiseaseHistoryActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView = null;
    private TextView tv_title = null;
    private TextView tv_top_right = null;
    private ImageView iv_back = null;
    private LinearLayout parent = null;
    private View footer = null;
    private ImageView iv_other;
    /**
     * Check state of the footer's "other" row: 0 is unchecked and 1 is checked. Only the footer
     * click listener and onResume change it.
     */
    private int is_other = 0;
    private LinearLayout layout;
    private EditText et_othercontent = null;
    private GeneticeiseaListAdapter geneticeiseaListAdapter = null;
    private UserInfo userInfo;
    private GeneticeiseaListResponse geneticeiseaListResponse = null;
    private Bundle bundle;
    /**
     * Names saved earlier, passed in by the caller. getView tests each row's name against it by
     * substring, and getResultsData empties it when nothing is checked, which turns that
     * pre-checking off.
     */
    private String geneticdisease;
    /**
     * Display text built during save: the checked names joined with ", ", then the trimmed free
     * text after a comma. It is written into the stored baby info only when a save succeeds.
     */
    private String Str_Name;
    private String geneticdiseaseIds;
    /**
     * Stays null until the first successful list load; onResume uses that to load the list only
     * once.
     */
    private List<GeneticeiseaListResponse> listResponses;
    /**
     * Maps each item id to its checked flag. The adapter constructor fills it and the save path
     * reads it. Every listed id needs an entry, because getResultsData and getView unbox the value
     * directly.
     */
    private Map<Integer, Boolean> states = new HashMap<Integer, Boolean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_history);
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) this.findViewById(R.id.top_title);
        tv_top_right = (TextView) findViewById(R.id.tv_top_right);
        tv_top_right.setOnClickListener(this);
        tv_top_right.setVisibility(View.VISIBLE);

        tv_title.setText("遗传病史");
        tv_top_right.setText("保存");

        //通过Intent取Bundle
        bundle = this.getIntent().getExtras();
        // Extras may be absent; geneticdisease then stays null and no row is pre-checked.
        if (bundle != null) {
            if (bundle.containsKey("geneticdisease")) {
                geneticdisease = bundle.getString("geneticdisease");
            }
        }

        parent = (LinearLayout) this.findViewById(R.id.parent);
        listView = (ListView) this.findViewById(R.id.listView);

        footer = LayoutInflater.from(this).inflate(R.layout.layout_other_foote, null);
        // The footer holds the "other" checkbox and its text box. It sits after the last list row
        // and is not part of the adapter's items.
        listView.addFooterView(footer);


        iv_other = (ImageView) footer.findViewById(R.id.imageView);

        layout = (LinearLayout) footer.findViewById(R.id.layout);
        et_othercontent = (EditText) footer.findViewById(R.id.et_othercontent);

        //"其他"选项的点击事件监听
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking also clears the text. Save reads the text box whatever is_other says,
                // so an unchecked "other" then sends an empty value.
                if (is_other == 0) {
                    is_other = 1;
                    iv_other.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                    et_othercontent.setVisibility(View.VISIBLE);
                } else if (is_other == 1) {
                    is_other = 0;
                    iv_other.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                    // INVISIBLE rather than GONE keeps the footer's height while the box is
                    // hidden.
                    et_othercontent.setVisibility(View.INVISIBLE);
                    et_othercontent.setText("");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (listResponses != null) return; //列表已显示：回到本页时保留未保存的勾选
        // Runs on the first visit only: resets the footer flag and image before the list loads.
        is_other = 0;
        iv_other.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
        //调查遗传病史
        requestGeneticeiseaListData();
    }

    //调查遗传病史
    private void requestGeneticeiseaListData() {
        // Reads the stored user for its token, which is the only field this request carries.
        userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
        GeneticdiseaseListRequest geneticdiseaseListRequest = new GeneticdiseaseListRequest();
        geneticdiseaseListRequest.token = userInfo.token;
        HttpUtils.http4Post(geneticdiseaseListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<GeneticeiseaListResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<GeneticeiseaListResponse>> result) {
                Log.d("test11", "GeneticeiseaListResponse " + result.toString());
                // Only a success code replaces listResponses. An empty list leaves the list view
                // without an adapter but still counts as loaded for onResume. A null value keeps
                // listResponses null, so the next onResume loads again.
                if (ServerCode.SUCCEED.equals(result.code)) {
                    listResponses = result.value;
                    if (listResponses != null && listResponses.size() > 0) {
                        geneticeiseaListAdapter = new GeneticeiseaListAdapter(DiseaseHistoryActivity.this, listResponses);
                        listView.setAdapter(geneticeiseaListAdapter);
                    }
                } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                    Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(DiseaseHistoryActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right:  //保存
                // Collects the checked items before posting. getResultsData reads listResponses,
                // so this expects the list to have loaded.
                List<GeneticeiseaListResponse> list = getResultsData(states, listResponses);
                requestChange_geneticdiseaseData(list);
                break;
        }
    }

    /**
     * Joins names and ids into comma-separated text by stripping the brackets from List.toString.
     * For ids 3 and 7 this gives "[3, 7]", then "3, 7", with a space after each comma.
     */
    private void requestData(List<GeneticeiseaListResponse> list_temp) {
        List<String> list_name = new ArrayList<>();
        List<String> list_Ids = new ArrayList<>();
        for (int i = 0; i < list_temp.size(); i++) {
            list_name.add(list_temp.get(i).name + "");
            list_Ids.add(list_temp.get(i).id + "");
        }
        Str_Name = list_name.toString();
        Str_Name = Str_Name.replace("[", "");
        Str_Name = Str_Name.replace("]", "");

        geneticdiseaseIds = list_Ids.toString();
        geneticdiseaseIds = geneticdiseaseIds.replace("[", "");
        geneticdiseaseIds = geneticdiseaseIds.replace("]", "");
    }

    /**
     * Returns the items whose flag in map is true, in list order. For example, ids 1, 2 and 5 with
     * flags true, false, true give items 1 and 5.
     */
    private List<GeneticeiseaListResponse> getResultsData(Map<Integer, Boolean> map, List<GeneticeiseaListResponse> list) {
        List<GeneticeiseaListResponse> listdata = new ArrayList<GeneticeiseaListResponse>();
        for (int i = 0; i < list.size(); i++) {
            if (map.get(list.get(i).id)) { //如果是check装态
                listdata.add(list.get(i));
            } else if (listdata.contains(list.get(i))) {
                listdata.remove(list.get(i));
            }
        }

        // An empty result clears the stored id and name strings, which also turns off the
        // name-based pre-checking in getView.
        if (listdata == null || listdata.size() <= 0) {
            geneticdiseaseIds = "";
            geneticdisease = "";
        }
        return listdata;
    }


    private void requestChange_geneticdiseaseData(List<GeneticeiseaListResponse> list_temp) {
        // Two branches. With checked items, their ids are sent as joined text. With none, only the
        // free text decides what is sent.
        if (list_temp != null && list_temp.size() > 0) {
            List<String> list_name = new ArrayList<>();
            List<String> list_Ids = new ArrayList<>();
            for (int i = 0; i < list_temp.size(); i++) {
                list_name.add(list_temp.get(i).name + "");
                list_Ids.add(list_temp.get(i).id + "");
            }
            // The token and baby id are read again from the stored user each time a save runs.
            userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
            final ChangeGeneticdiseaseRequest changeGeneticdiseaseRequest = new ChangeGeneticdiseaseRequest();
            changeGeneticdiseaseRequest.babyId = userInfo.babyid;

            Str_Name = list_name.toString();
            Str_Name = Str_Name.replace("[", "");
            Str_Name = Str_Name.replace("]", "");

            // The request's geneticdisease field carries only the free text; the checked names go
            // into Str_Name for local storage. With names "A" and "B" and text "x", Str_Name
            // becomes "A, B,x".
            String str_othercontent = et_othercontent.getText().toString().trim();
            if (!TextUtils.isEmpty(str_othercontent)) {
                changeGeneticdiseaseRequest.geneticdisease = str_othercontent;
                if (!TextUtils.isEmpty(Str_Name)) {
                    Str_Name = Str_Name + "," + str_othercontent;
                } else {
                    Str_Name = str_othercontent;
                }
            } else {
                changeGeneticdiseaseRequest.geneticdisease = "";
            }

            geneticdiseaseIds = list_Ids.toString();
            geneticdiseaseIds = geneticdiseaseIds.replace("[", "");
            geneticdiseaseIds = geneticdiseaseIds.replace("]", "");

            // Falls back to "0" when the joined ids are empty or read "null". A single null id
            // turns into that text through string concatenation.
            if (TextUtils.isEmpty(geneticdiseaseIds) || geneticdiseaseIds.equals("null")) {
                changeGeneticdiseaseRequest.geneticdiseaseIds = "0";
            } else {
                changeGeneticdiseaseRequest.geneticdiseaseIds = geneticdiseaseIds;
            }
            changeGeneticdiseaseRequest.token = userInfo.token;
            Log.d("test11", "DrugListResponse before" + changeGeneticdiseaseRequest.toString());
            HttpUtils.http4Post(changeGeneticdiseaseRequest, true, new Callback.CommonCallback<BaseResponseParams<List<ChangeGeneticdiseaseResponse>>>() {
                @Override
                public void onSuccess(BaseResponseParams<List<ChangeGeneticdiseaseResponse>> result) {
                    Log.d("test11", "DrugListResponse " + result.toString());
                    // On success, the joined names replace geneticdisease in the stored current
                    // baby info, the map is cleared, and the activity returns result 301. The
                    // Intent only carries that result back.
                    if (ServerCode.SUCCEED.equals(result.code)) {
                        ToastUtils.showToast(result.msg);
                        BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(DiseaseHistoryActivity.this);
                        babyInfo.geneticdisease = Str_Name;
                        SharePferenceUtil.set_mCurrentBabyInfo(DiseaseHistoryActivity.this, babyInfo);
                        Intent intent = new Intent(DiseaseHistoryActivity.this, HealthFileActivity.class);
                        states.clear();
                        setResult(301, intent);
                        finish();
                    } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                        Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(DiseaseHistoryActivity.this);
                        utils_tokenNoAction.dialog_TokenNoAction();
                    } else {
                        states.clear();
                        ToastUtils.showToast(result.msg);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } else {
            // No item is checked. Free text alone is sent with an empty id string; with no free
            // text either, the request sends empty text and id "0".
            userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
            final ChangeGeneticdiseaseRequest changeGeneticdiseaseRequest = new ChangeGeneticdiseaseRequest();
            changeGeneticdiseaseRequest.babyId = userInfo.babyid;

            String str_othercontent = et_othercontent.getText().toString().trim();
            if (!TextUtils.isEmpty(str_othercontent)) {
                changeGeneticdiseaseRequest.geneticdisease = str_othercontent;
                if (!TextUtils.isEmpty(Str_Name)) {
                    Str_Name = Str_Name + "," + str_othercontent;
                } else {
                    Str_Name = str_othercontent;
                }
                changeGeneticdiseaseRequest.geneticdiseaseIds = "";
            } else {
                changeGeneticdiseaseRequest.geneticdisease = "";
                changeGeneticdiseaseRequest.geneticdiseaseIds = "0";
            }
            changeGeneticdiseaseRequest.token = userInfo.token;
            Log.d("test11", "DrugListResponse before" + changeGeneticdiseaseRequest.toString());
            HttpUtils.http4Post(changeGeneticdiseaseRequest, true, new Callback.CommonCallback<BaseResponseParams<List<ChangeGeneticdiseaseResponse>>>() {
                @Override
                public void onSuccess(BaseResponseParams<List<ChangeGeneticdiseaseResponse>> result) {
                    Log.d("test11", "DrugListResponse " + result.toString());
                    // Same result handling as in the branch above.
                    if (ServerCode.SUCCEED.equals(result.code)) {
                        ToastUtils.showToast(result.msg);
                        BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(DiseaseHistoryActivity.this);
                        babyInfo.geneticdisease = Str_Name;
                        SharePferenceUtil.set_mCurrentBabyInfo(DiseaseHistoryActivity.this, babyInfo);
                        Intent intent = new Intent(DiseaseHistoryActivity.this, HealthFileActivity.class);
                        states.clear();
                        setResult(301, intent);
                        finish();
                    } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                        Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(DiseaseHistoryActivity.this);
                        utils_tokenNoAction.dialog_TokenNoAction();
                    } else {
                        states.clear();
                        ToastUtils.showToast(result.msg);
                        finish();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    //遗传病史数据绑定
    public class GeneticeiseaListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater = null;
        private List<GeneticeiseaListResponse> list;

        /**
         * Sets false for every id in the activity's shared states map, so building a new adapter
         * resets all checks before getView applies the name match.
         */
        public GeneticeiseaListAdapter(Context context, List<GeneticeiseaListResponse> list) {
            super();
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.list = list;
            for (int i = 0; i < list.size(); i++) {
                states.put(list.get(i).id, false);

            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; item ids are tracked in states instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows take their image from states. New rows keep the layout's default image
            // unless the name match below sets it.
            final ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_other_list_item, null);
                viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButtonShow);
                viewHolder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                if (states.get(list.get(position).id)) {
                    viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                } else {
                    viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                }
            }

            String itemname = list.get(position).name;
            //更新核对记录//如果当前项存在核对列表，则设置为选中
            if (!TextUtils.isEmpty(geneticdisease)) {//当前更新项存在核对选项表，则设置状态为true
                if (geneticdisease.contains(itemname)) {
                    states.remove(list.get(position).id);
                    states.put(list.get(position).id, true);
                    viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                } else {
                    states.remove(list.get(position).id);
                    states.put(list.get(position).id, false);
                    viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                }
            }


            viewHolder.txt_name.setText(list.get(position).name);

            // A new listener is set on each bind so that it captures the current position and
            // holder.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with id 0 are not toggled. The one named "其他" only shows the checked
                    // image, others show the unchecked one, and states is not changed for either.
                    if (list.get(position).id != 0) {//如果点击项不是其他
                        if (states.get(list.get(position).id)) {
                            states.remove(list.get(position).id);
                            states.put(list.get(position).id, false);
                            viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                        } else {
                            states.remove(list.get(position).id);
                            states.put(list.get(position).id, true);
                            viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                        }
                        // The result is ignored. The call is made so that unchecking the last item
                        // clears geneticdisease and geneticdiseaseIds, which stops the name match
                        // from re-checking rows.
                        getResultsData(states, listResponses);
                        if (list == null || list.size() <= 0) {
                            geneticdisease = "";
                            geneticdiseaseIds = "";
                        }
                    } else if (list.get(position).name.equals("其他")) {
                        viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                    } else {
                        viewHolder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a row's child views in the row tag, so findViewById runs only when a row is first
         * inflated.
         */
        class ViewHolder {
            RadioButton radioButton = null;
            LinearLayout layout = null;
            TextView txt_name = null;
            ImageView imageView = null;
        }
    }
}
