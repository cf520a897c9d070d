/*
 * Shows a server-fetched list of drug-allergy choices plus a free-text "other" footer, lets the
 * user tick entries, and saves the choice back to the server. onCreate wires the views and reads
 * the previously saved allergy string from the "drug" intent extra. onResume fetches the list
 * once; the adapter then seeds the shared states map (item id to ticked) and pre-ticks rows whose
 * names appear in that string. Tapping a row flips its entry in states. The save button filters
 * list_all through states and posts a ChangeDrugRequest. On success it writes the joined names
 * into the cached BabyInfo, returns them with result code 300 and finishes.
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
import com.pridavio.babybook.net.ChangeDrugRequest;
import com.pridavio.babybook.net.ChangeDrugResponse;
import com.pridavio.babybook.net.DrugListRequest;
import com.pridavio.babybook.net.DrugListResponse;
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

public class DrugHistoryActivity extends BaseActivity implements View.OnClickListener{
    private  ListView listView=null;
    private DrugListAdapter drugListAdapter;

    private TextView tv_title=null;
    private TextView tv_top_right=null;
    private ImageView iv_back=null;
    private LinearLayout parent=null;
    private View footer=null;

    private LinearLayout layout;
    /**
     * Footer "other" checkbox flag, 0 or 1, flipped by the footer click listener; 1 means the
     * free-text box is shown.
     */
    private int is_other=0;
    private ImageView iv_other;
    private EditText et_othercontent=null;

    /**
     * Null until the first successful list response; onResume checks this to decide whether to
     * fetch, and the save path and click handler read it as the full list.
     */
    private List<DrugListResponse> list_all=null;
    private UserInfo userInfo;
    String drug_Name="";//返回给HealthFileActivity
    /**
     * Comma-space joined ids of the ticked items, rebuilt at save time and reset to "" when
     * nothing is ticked.
     */
    String drugIds="";
    private  Bundle bundle ;
    /**
     * Previously saved allergy text from the intent; getView pre-ticks any row whose name is a
     * substring of it, and getResultsData clears it once no row is ticked.
     */
    private  String drug;
    /**
     * Keyed by item id, not list position, so rows that share an id share one entry; every id is
     * put as false when the adapter is built.
     */
    private Map<Integer, Boolean> states = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_history);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.top_title);
        tv_top_right=(TextView)findViewById(R.id.tv_top_right);
        tv_top_right.setOnClickListener(this);
        tv_top_right.setVisibility(View.VISIBLE);
        tv_title.setText("药物过敏史");
        tv_top_right.setText("保存");
        // Without extras, drug stays null, and the TextUtils.isEmpty check in getView then skips
        // pre-ticking.
        bundle  =  getIntent().getExtras();
        if(bundle!=null) {
            if (bundle.containsKey("drug")) {
                drug = bundle.getString("drug");
            }
        }
        listView = (ListView) this.findViewById(R.id.listView);
        // The footer is inflated without a parent and added before any adapter is set; on older
        // Android versions addFooterView must come before setAdapter, and the adapter is only set
        // later in the network callback.
        footer= LayoutInflater.from(this).inflate(R.layout.layout_other_foote,null);
        listView.addFooterView(footer);
        iv_other=(ImageView)footer.findViewById(R.id.imageView);
        layout=(LinearLayout)footer.findViewById(R.id.layout);
        et_othercontent=(EditText)footer.findViewById(R.id.et_othercontent);
        // Toggles the footer checkbox. Unticking also clears the typed text, so a later save sends
        // an empty drug field for "other".
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(is_other==0){
                    is_other=1;
                    iv_other.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                    et_othercontent.setVisibility(View.VISIBLE);
                }else if(is_other==1){
                    is_other=0;
                    iv_other.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                    et_othercontent.setVisibility(View.INVISIBLE);
                    et_othercontent.setText("");
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(list_all!=null) return; //列表已显示：回到本页时保留未保存的勾选
        // Reached on the first resume, and again after a list request that did not succeed,
        // because list_all is then still null and the fetch is retried.
        is_other=0;
        iv_other.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));

        requestDrugListData(); //请求网络数据
    }



    /**
     * Reads the token from stored user info and posts the list request. A SUCCEED response becomes
     * list_all and a new adapter, whose constructor resets states. TOKEN_NOACTION opens the token
     * dialog. Any other code, error or cancel leaves the list empty.
     */
    private void requestDrugListData() {
        userInfo =SharePferenceUtil.get_UserInfo_BABY(this);
        DrugListRequest drugListRequest =new DrugListRequest();
        drugListRequest.token=userInfo.token; //请求参数
        HttpUtils.http4Post(drugListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<DrugListResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<DrugListResponse>> result) {
                Log.d("test11", "DrugListResponse " + result.toString());
                if(ServerCode.SUCCEED.equals(result.code)){
                    list_all=result.value;
                    drugListAdapter=new   DrugListAdapter(DrugHistoryActivity.this ,list_all);
                    listView.setAdapter(drugListAdapter);


                }else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
                    Utils_TokenNoAction utils_tokenNoAction=new Utils_TokenNoAction(DrugHistoryActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds drug_Name and drugIds from a list without sending anything. Each List.toString result
     * has its brackets stripped, so names ["A","B"] give "[A, B]" and then "A, B". A null name
     * becomes the text "null" through the string concatenation.
     */
    private void requestData(List<DrugListResponse> list_temp) {
        List<String> list_name = new ArrayList<String>();
        List<String> list_Ids = new ArrayList<String>();
        for (int i = 0; i < list_temp.size(); i++) {
            list_name.add("" + list_temp.get(i).name);
            list_Ids.add("" + list_temp.get(i).id);

        }
        drug_Name = list_name.toString();
        drug_Name = drug_Name.replace("[", "");
        drug_Name = drug_Name.replace("]", "");

        drugIds = list_Ids.toString();
        drugIds = drugIds.replace("[", "");
        drugIds = drugIds.replace("]", "");
    }


    /**
     * Posts the allergy change. A non-empty selection sends the joined ids and optionally the
     * "other" text. An empty or null selection sends only the "other" text, or "0" as ids when
     * nothing at all was entered. On success both branches store drug_Name in the cached BabyInfo
     * and return it to the caller.
     */
    private void requestChange_DrugListData(List<DrugListResponse> list_temp) {
        if(list_temp!=null&&list_temp.size()>0) {
        List<String> list_name = new ArrayList<String>();
        List<String> list_Ids = new ArrayList<String>();
        for (int i = 0; i < list_temp.size(); i++) {
            list_name.add("" + list_temp.get(i).name);
            list_Ids.add("" + list_temp.get(i).id);
        }
            userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
            ChangeDrugRequest changeDrugRequest = new ChangeDrugRequest();
            drug_Name = list_name.toString();
            drug_Name = drug_Name.replace("[", "");
            drug_Name = drug_Name.replace("]", "");

            drugIds = list_Ids.toString();
            drugIds = drugIds.replace("[", "");
            drugIds = drugIds.replace("]", "");
            // Sends "0" as ids when the joined string is empty or is the literal text null.
            if (TextUtils.isEmpty(drugIds) || drugIds.equals("null")) {
                changeDrugRequest.drugIds = "0";
            } else {
                changeDrugRequest.drugIds = drugIds;
            }
            changeDrugRequest.token = userInfo.token;
            changeDrugRequest.babyId = userInfo.babyid; //请求参数
            // The typed text goes in the separate drug field and is appended to the display name
            // after a bare comma. Ticked items are joined with ", ", so ticked A, B plus typed X
            // gives "A, B,X".
            String str_othercontent = et_othercontent.getText().toString().trim();
            if (!TextUtils.isEmpty(str_othercontent)) {
                changeDrugRequest.drug = str_othercontent;//保存其他String类型的药物过敏
                if (!TextUtils.isEmpty(drug_Name)) {
                    drug_Name = drug_Name + "," + str_othercontent;
                } else {
                    drug_Name = str_othercontent;
                }
            } else {
                changeDrugRequest.drug = "";
            }

            Log.d("test11", "changeDrugRequest before" + changeDrugRequest.toString());
            HttpUtils.http4Post(changeDrugRequest, true, new Callback.CommonCallback<BaseResponseParams<List<ChangeDrugResponse>>>() {
                @Override
                public void onSuccess(BaseResponseParams<List<ChangeDrugResponse>> result) {
                    Log.d("test11", "DrugListResponse " + result.toString());
                    // Updating the cached BabyInfo lets screens that read it show the new value.
                    // The caller receives drug_Name under "drug_Name" with result code 300.
                    if (ServerCode.SUCCEED.equals(result.code)) {
                        ToastUtils.showToast(result.msg);
                        BabyInfo babyInfo=SharePferenceUtil.get_mCurrentBabyInfo(DrugHistoryActivity.this);
                        babyInfo.drug=drug_Name;
                        SharePferenceUtil.set_mCurrentBabyInfo(DrugHistoryActivity.this,babyInfo);
                        Intent intent = new Intent(DrugHistoryActivity.this, HealthFileActivity.class);
                        intent.putExtra("drug_Name", drug_Name);
                        states.clear();
                        setResult(300, intent);

                        finish();
                    } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                        Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(DrugHistoryActivity.this);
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
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            //点击【其他】后，判断editText输入框是否为空
            userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
            // drug_Name is not rebuilt in this branch. On a first save it is still the initial "",
            // so the returned text is just the typed "other" content.
            ChangeDrugRequest changeDrugRequest = new ChangeDrugRequest();
            changeDrugRequest.token = userInfo.token;
            changeDrugRequest.babyId = userInfo.babyid;
            String str_othercontent = et_othercontent.getText().toString().trim();
            if (!TextUtils.isEmpty(str_othercontent)) {
                changeDrugRequest.drug = str_othercontent;//保存药物过敏
                if (!TextUtils.isEmpty(drug_Name)) {
                    drug_Name = drug_Name + "," + str_othercontent;
                } else {
                    drug_Name = str_othercontent;
                }
                // Typed text with no ticked items sends empty ids. With nothing typed either, ids
                // become "0" and drug "", the same "none" pair the other branch sends when ids are
                // empty.
                changeDrugRequest.drugIds = "";
            } else {
                changeDrugRequest.drug = "";
                changeDrugRequest.drugIds = "0";
            }

            Log.d("test11", "changeDrugRequest before" + changeDrugRequest.toString());
            HttpUtils.http4Post(changeDrugRequest, true, new Callback.CommonCallback<BaseResponseParams<List<ChangeDrugResponse>>>() {
                @Override
                public void onSuccess(BaseResponseParams<List<ChangeDrugResponse>> result) {
                    Log.d("test11", "DrugListResponse " + result.toString());
                    if (ServerCode.SUCCEED.equals(result.code)) {
                        ToastUtils.showToast(result.msg);
                        BabyInfo babyInfo=SharePferenceUtil.get_mCurrentBabyInfo(DrugHistoryActivity.this);
                        babyInfo.drug=drug_Name;
                        SharePferenceUtil.set_mCurrentBabyInfo(DrugHistoryActivity.this,babyInfo);
                        Intent intent = new Intent(DrugHistoryActivity.this, HealthFileActivity.class);
                        intent.putExtra("drug_Name", drug_Name);
                        states.clear();
                        setResult(300, intent);

                        finish();
                    } else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
                        Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(DrugHistoryActivity.this);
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
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without setting a result, so nothing is saved or returned.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right:
                // Save first turns the states map into the list of ticked items, in list_all
                // order.
                List<DrugListResponse> list = getResultsData(states, list_all);
                requestChange_DrugListData(list);//修改网络请求
                break;
            default:
                break;
        }
    }

    /**
     * 过滤选中数据
     */
    private List<DrugListResponse> getResultsData(Map<Integer , Boolean> map,List<DrugListResponse> list){
        List<DrugListResponse> listdata = new ArrayList<DrugListResponse>();
        for(int i=0;i<list.size();i++){
            if(map.get(list.get(i).id)){
                listdata.add(list.get(i));
            }else{
                if(listdata.contains(list.get(i))){
                    listdata.remove(list.get(i));
                }
            }

        }
        if(listdata==null||listdata.size()<=0){
            drugIds="";
            drug="";
        }
        return listdata;
    }

    /**
     * Inner adapter so it can read and write the activity's states map and drug string directly;
     * ticks are stored in states rather than in the item objects.
     */
    public class DrugListAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater = null;
        private List<DrugListResponse> list;//联网请求的数据集合
        public DrugListAdapter(Context context, List<DrugListResponse> list) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.list = list;
            // Registers every fetched id as unticked; a duplicate id simply overwrites the same
            // entry.
            for (int i =0 ;i<list.size();i++)
            {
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
            // Row id is the position, unrelated to the item's server id used as the states key.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent; the holder is stored as the tag so recycled rows skip
                // the findViewById lookups.
                convertView = inflater.inflate(R.layout.activity_bloodtype_list_item, null);
                holder.layout=(LinearLayout)convertView.findViewById(R.id.layout);
                holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButtonShow);
                holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                // Only recycled rows are repainted from states here, because a reused view still
                // shows the icon of the row it last displayed.
                holder = (ViewHolder) convertView.getTag();
                if (states.get(list.get(position).id)) {
                    holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                }else{
                    holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                }
            }
            //更新界面对号
            String itemname = list.get(position).name;
            // While drug is non-empty, every bind recomputes the row's state by substring match.
            // For example, drug "A, B" ticks a row named "A" and unticks a row named "C"; a name
            // that is part of a longer saved name also matches.
            if(!TextUtils.isEmpty(drug)) {
                if (drug.contains(itemname)) {
                    states.remove(list.get(position).id);//移除特定元素
                    states.put(list.get(position).id, true);
                    holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));

                } else {
                    states.remove(list.get(position).id);
                    states.put(list.get(position).id, false);
                    holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));

                }
            }
            holder.txt_name.setText(list.get(position).name);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with id 0 are not toggled in states. A row named "其他" only gets a
                    // ticked icon, so its id-0 entry stays false and it is never included on save.
                    if(list.get(position).id!=0){
                        if(states.get(list.get(position).id)) {
                            states.remove(list.get(position).id);//移除特定元素
                            states.put(list.get(position).id, false);
                            holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                        }else {
                            states.remove(list.get(position).id);
                            states.put(list.get(position).id, true);
                            holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                            }
                        // The return value is dropped; the call is made so that drug and drugIds
                        // are cleared as soon as the last tick is removed.
                        getResultsData(states, list_all);
                        if (list == null || list.size() <= 0) {
                            drug = "";
                            drugIds = "";
                        }
                    }else {
                        if (list.get(position).name.equals("其他")) {
                            holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                        } else {
                            holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                        }
                    }
                }
            });
            return convertView;
        }
        /**
         * Holds the row's views so getView and the click listener can change the checkbox icon
         * without looking views up again.
         */
        class ViewHolder {
            RadioButton radioButton = null;
            LinearLayout layout=null;
            TextView txt_name = null;
            ImageView imageView = null;
        }
    }
}
