/*
 * Shows a baby's growth timeline. Each time the fragment resumes, it posts a growth-record request
 * for the baby id taken from the host activity's Intent extras, and on success it fills a ListView
 * with one row per record. An empty or failed reply hides the list and shows the empty-state
 * layout, and a failed reply also shows the server message as a toast. While binding the first
 * row, the adapter copies that record's stature and weight into the stored current-baby info.
 */
package com.pridavio.babybook.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.GrowthRecordListRequest;
import com.pridavio.babybook.net.GrowthRecordListResponse;
import com.pridavio.babybook.net.StatureAndWeightListResponse;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;

import java.util.List;

import org.xutils.common.Callback;

/*
* 时光轴
* */
public class TimeZhouFragment extends Fragment implements AdapterView.OnItemClickListener {

    private ViewGroup mRoot;
    private ViewGroup mContainer;
    private LinearLayout layouy_nullshow = null;
    private Bundle bundle;
    /**
     * Stays 0 when the Intent carries no "babyId" extra, and that 0 is then sent as the request's
     * baby id.
     */
    private int babyId;
    private ListView listview ;
    private  List<StatureAndWeightListResponse> list =null;
    private StatureAndWeightListResponse statureAndWeightListResponse;



    public TimeZhouFragment() {

    }

    public static TimeZhouFragment newInstance() {
        return new TimeZhouFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the host activity's Intent, not the fragment arguments, so the activity hosting
        // this fragment must carry the babyId extra.
        bundle = getActivity().getIntent().getExtras();
        if (bundle != null) {
                if (bundle.containsKey("babyId")){
                    babyId= bundle.getInt("babyId");

                }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = (ViewGroup) inflater.inflate(R.layout.listview_maincontent, null, false);

        listview= (ListView) mRoot.findViewById(R.id.listview);
        layouy_nullshow = (LinearLayout) mRoot.findViewById(R.id.layouy_nullshow);
        // The empty-state view starts hidden until the first reply decides which of the two views
        // is shown.
        layouy_nullshow.setVisibility(View.GONE);


        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume refetches on every return to the page, so records changed
        // elsewhere appear after coming back.
        ShenGao_Request();
    }



    private void ShenGao_Request() {
        GrowthRecordListRequest growthRecordListRequest = new GrowthRecordListRequest();
        growthRecordListRequest.babyId = babyId;
        // Only the first page is ever requested; no further pages are loaded.
        growthRecordListRequest.page = "1";
        HttpUtils.http4Post(growthRecordListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<GrowthRecordListResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<GrowthRecordListResponse>> result) {
                Log.d("test11", "growthRecordListRequest " + result.toString());
                // Only code "1000" counts as success; e.g. code "0000" falls to the else branch,
                // which hides the list and shows result.msg as a toast.
                if (ServerCode.SUCCEED.equals(result.code)) {
                    List<GrowthRecordListResponse> list = result.value;
                    // A successful reply with a null or empty list shows the empty-state view like
                    // a failure, but without a toast.
                    if (list!=null&&list.size()>0){
                        listview.setVisibility(View.VISIBLE);
                        layouy_nullshow.setVisibility(View.GONE);
                        // A new adapter is set on each reply, replacing the previous one and all
                        // its rows.
                        CustomAdapter customAdapter = new CustomAdapter(getActivity(),list);
                        listview.setAdapter(customAdapter);
                    }else {
                        listview.setVisibility(View.GONE);
                        layouy_nullshow.setVisibility(View.VISIBLE);
                    }
                } else {
                    listview.setVisibility(View.GONE);
                    layouy_nullshow.setVisibility(View.VISIBLE);
                    ToastUtils.showToast(result.msg);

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Binds one growth record per row using the ViewHolder pattern: the views are looked up once
     * per inflated row and cached in its tag.
     */
    public  class  CustomAdapter extends BaseAdapter{
        private LayoutInflater mInflater;
        private List<GrowthRecordListResponse> list;
        private Context mContext;

        public CustomAdapter(Context context,List<GrowthRecordListResponse> list){
                mContext =context;
                mInflater = LayoutInflater.from(context);
                this.list =list;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final GrowthRecordListResponse temp = list.get(position);

            ViewHolder viewHolder=null;
            if (convertView == null) {
                viewHolder=new ViewHolder();
                convertView = mInflater.inflate(R.layout.layout_view_timezhou_item, null, false);

                viewHolder.tv_time_top= (TextView) convertView.findViewById(R.id.tv_time_top);
                viewHolder.tv_sg_content= (TextView) convertView.findViewById(R.id.tv_sg_content);
                viewHolder.tv_shengao_txt= (TextView) convertView.findViewById(R.id.tv_shengao_txt);
                viewHolder.tv_weight_txt= (TextView) convertView.findViewById(R.id.tv_weight_txt);
                viewHolder.tv_shengao_descri= (TextView) convertView.findViewById(R.id.tv_shengao_descri);
                viewHolder.tv_weight_descri= (TextView) convertView.findViewById(R.id.tv_weight_descri);

                // Tagging the holder lets recycled rows skip findViewById in the else branch.
                convertView.setTag(viewHolder);

            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // All six fields are set on every bind, whether the row is new or recycled, so no row
            // keeps text from an earlier record.
            viewHolder.tv_time_top.setText(temp.createtime);
            viewHolder.tv_sg_content.setText(temp.describe);
            viewHolder.tv_shengao_txt.setText(temp.stature);
            viewHolder.tv_weight_txt.setText(temp.weight);
            viewHolder.tv_shengao_descri.setText(temp.statureDescribe);
            viewHolder.tv_weight_descri.setText(temp.weightDescribe);
            // 将第一条记录的身高体重保存到当前的宝宝
            if (position == 0) {
                // Runs whenever row 0 is bound, which can happen many times as the list scrolls or
                // redraws, each time rewriting the stored info; get_mCurrentBabyInfo must return a
                // non-null object here.
                BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(getActivity());
                babyInfo.stature = temp.stature;
                babyInfo.weight =temp.weight ;
                SharePferenceUtil.set_mCurrentBabyInfo(getActivity(),babyInfo);
            }


            return convertView;
        }
        /**
         * Caches the six TextViews of one timeline row so each rebind can set them directly.
         */
        class ViewHolder{
            TextView tv_time_top=null;
            TextView tv_sg_content=null;
            TextView tv_shengao_txt=null;
            TextView tv_weight_txt=null;
            TextView tv_shengao_descri=null;
            TextView tv_weight_descri=null;

        }
    }
}
