/*
 * Shows the logged-in user's babies in a list and reloads them from the server each time the
 * screen resumes. requestAllBaby posts the stored token and keeps the returned list in babyInfos.
 * It then binds a new DataAdapter, which reads that shared list for its count, its rows and its
 * click targets. Pregnancy and infant entries are drawn differently. An infant avatar comes from a
 * cached file named after the baby id or is downloaded, and the handler saves a delivered bitmap
 * to that file name and redraws the list. Tapping a row opens a detail screen with the entry
 * passed as JSON, and the top-right text opens the add-baby flow.
 */
package com.pridavio.babybook.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.GetAllBabyRequest;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.IMGFileUtil;
import com.pridavio.babybook.utils.ImageLoaderHelper;
import com.pridavio.babybook.utils.NetworkBitmapUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.io.IOException;
import java.util.List;

public class MineBabyListActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ListView listview=null;
    private TextView top_title=null;
    private TextView tv_top_right=null;
    private ImageView iv_back=null;

    /**
     * Created only after a successful, non-empty response, so it stays null before then; the
     * handler checks for that.
     */
    private DataAdapter dataAdapter=null;

    /**
     * Filled from the server response and read by the adapter and by every row's click listener;
     * it is null until the first successful load.
     */
    private List<BabyInfo> babyInfos;

    /**
     * Holds the NetworkBitmapUtils built most recently in getView, replaced each time a cached
     * avatar file is missing.
     */
    private NetworkBitmapUtils networkBitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_minebaby_list_main);
        // Used later for the token lookup in requestAllBaby and for the adapter's inflater.
        mContext=MineBabyListActivity.this;
        viewInited();
    }

    private void viewInited(){
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_top_right=(TextView)findViewById(R.id.tv_top_right);
        tv_top_right.setOnClickListener(this);
        tv_top_right.setVisibility(View.VISIBLE);
        tv_top_right.setText("添加");

        top_title=(TextView)findViewById(R.id.top_title);
        top_title.setOnClickListener(this);
        top_title.setText("我的宝宝");

        listview=(ListView)findViewById(R.id.listview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate means babies added or edited in screens opened
        // from here show up when the user returns.
        requestAllBaby();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_top_right: {
                tv_top_right.startAnimation(new AnimationUtil(this).getAlphaAnimation(this,1));
                Intent intent=new Intent(this,AddBabySelectedActivity.class);
                // The value 100 under "addtag" is read by AddBabySelectedActivity; its meaning is
                // decided there.
                intent.putExtra("addtag",100);
                startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    private void requestAllBaby(){
        GetAllBabyRequest getAllBabyRequest = new GetAllBabyRequest();
        String token=SharePferenceUtil.get_UserInfo_BABY(mContext).token;
        getAllBabyRequest.token=token;
        // The response body is parsed as BaseResponseParams whose value is the list of BabyInfo.
        HttpUtils.http4Post(getAllBabyRequest, true, new Callback.CommonCallback<BaseResponseParams<List<BabyInfo>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<BabyInfo>> result) {
                Log.d("test", "requestAllBaby " + result.toString());
                // Three outcomes: the success code binds the list, the token-invalid code shows
                // the re-login dialog, and any other code shows the server's msg as a toast.
                if (ServerCode.SUCCEED.equals(result.code)) {
                    babyInfos = result.value;
                    // A null or empty list sets no new adapter, so whatever the ListView already
                    // showed stays in place.
                    if(babyInfos!=null&&babyInfos.size()>0){
                        // A new adapter is built on every successful load; it reads babyInfos
                        // directly, so it shows the list just stored.
                        dataAdapter = new DataAdapter(MineBabyListActivity.this);
                        listview.setAdapter(dataAdapter);
                    }
                }else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
                    Utils_TokenNoAction utils_tokenNoAction=new Utils_TokenNoAction(MineBabyListActivity.this);
                    utils_tokenNoAction.dialog_TokenNoAction();
                }else{
                    ToastUtils.showToast(result.msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only logged, and the list keeps its previous content.
                Log.d("test", "onError ");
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
     * Receives messages with what 100, whose obj is a Bitmap and whose arg1 becomes the file name.
     * For example, arg1 42 is saved as "42.jpg", the same name getView builds for baby id 42, so
     * later binds read the file instead of downloading.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:{
                    Bitmap mBitmap=(Bitmap)msg.obj;

                    try {
                        IMGFileUtil.saveBABYIMGFile(mBitmap,msg.arg1+".jpg");
                        // The refresh makes getView run again for the visible rows, and those rows
                        // now find the saved file.
                        if(dataAdapter!=null)
                            dataAdapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        // If saving fails, the list is not refreshed.
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    };

    /**
     * getCount and getItem read the outer babyInfos directly; the adapter is only created once
     * that list is non-null and non-empty.
     */
    private class DataAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public Context context;

        public DataAdapter(Context context) {
            this.context = context;
            // The inflater is built from the outer mContext, not from the context argument.
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return babyInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return babyInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // A recycled row reuses the holder stored in its tag, so every view it holds keeps the
            // previous row's text and visibility unless this bind sets them again.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_baobaoinfo_listitem, null);

                viewHolder.layout_details=(RelativeLayout)convertView.findViewById(R.id.layout_details);
                viewHolder.iv_head_photo=(ImageView)convertView.findViewById(R.id.iv_head_photo);
                viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
                viewHolder.tv_status=(TextView)convertView.findViewById(R.id.tv_status);
                viewHolder.tv_col=(TextView)convertView.findViewById(R.id.tv_col);
                viewHolder.tv_years=(TextView)convertView.findViewById(R.id.tv_years);
                viewHolder.tv_height=(TextView)convertView.findViewById(R.id.tv_height);
                viewHolder.tv_weight=(TextView)convertView.findViewById(R.id.tv_weight);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final BabyInfo babyInfo = babyInfos.get(position);
            viewHolder.tv_name.setText(babyInfo.nick);
            // The status text is hidden for every row.
            viewHolder.tv_status.setVisibility(View.INVISIBLE);
            // isbaby 0 is a pregnancy and 1 is an infant; for any other value only the name, age
            // and click listener are updated, and the other views keep their recycled state.
            if(babyInfo.isbaby==0){//孕期
                viewHolder.tv_col.setText("孕育期");
                viewHolder.tv_height.setVisibility(View.GONE);
                viewHolder.tv_weight.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(babyInfo.headimg)) {
                    Log.d("headimg",babyInfo.headimg);
                    // Pregnancy avatars are loaded by URL through ImageLoaderHelper as a circle
                    // image, without the per-baby file cache.
                    ImageLoaderHelper.displaycircleImage(babyInfo.headimg, viewHolder.iv_head_photo);
                } else {
                    Bitmap default_bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.yunqi);
                    viewHolder.iv_head_photo.setImageBitmap(default_bitmap);
                }
            }else if(babyInfo.isbaby==1){//婴儿
                viewHolder.tv_col.setText("星座："+babyInfo.constellation);
                if(!TextUtils.isEmpty(babyInfo.stature)){
                    viewHolder.tv_height.setText("身高："+babyInfo.stature);
                    viewHolder.tv_height.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tv_height.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(babyInfo.weight)){
                    viewHolder.tv_weight.setText("体重："+babyInfo.weight);
                    viewHolder.tv_weight.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tv_weight.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(babyInfo.headimg)) {
                    // Cache path is IMGFileUtil.BABYIMG plus the baby id plus ".jpg"; for example,
                    // baby id 7 gives BABYIMG + "7.jpg", matching what the handler saves.
                    String path= IMGFileUtil.BABYIMG+babyInfo.babyid+".jpg";
                    if(IMGFileUtil.isFileExist(path)){
                        Bitmap real_bitmap=BitmapFactory.decodeFile(path);
                        viewHolder.iv_head_photo.setImageBitmap(real_bitmap);
                    }else{
                        // Building NetworkBitmapUtils hands it this activity's handler. The
                        // download itself is started by the static call below with the URL, the
                        // target view and the baby id.
                        networkBitmapUtils=new NetworkBitmapUtils(MineBabyListActivity.this,handler);
                        NetworkBitmapUtils.getNetUrlBitmap_IMGLOADER(babyInfo.headimg,2,viewHolder.iv_head_photo,babyInfo.babyid);
                    }
                }else{
                    Bitmap default_bitmap= BitmapFactory.decodeResource(getResources(),R.mipmap.head_default);
                    viewHolder.iv_head_photo.setImageBitmap(default_bitmap);
                }
            }

            viewHolder.tv_years.setText("年龄："+babyInfo.age);

            // The listener is replaced on every bind so that it captures this row's babyInfo and
            // position rather than a recycled row's.
            viewHolder.layout_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(babyInfo.isbaby==0){//跳转孕期
                        // The total number of babies is sent along with the entry to the detail
                        // screen.
                        int babysum=babyInfos.size();
                        Intent intent=new Intent(MineBabyListActivity.this,MineYunQiBaby_DetailsActivity.class);
                        Gson gson=new Gson();
                        // The entry is serialised with Gson, and the detail screen receives it as
                        // a string under "tempOBJ".
                        String tempOBJ=gson.toJson(babyInfos.get(position));
                        intent.putExtra("tempOBJ",tempOBJ);
                        intent.putExtra("babysum",babysum);
                        startActivity(intent);
                    }else if(babyInfo.isbaby==1){//跳转育儿
                        int babysum=babyInfos.size();
                        Intent intent=new Intent(MineBabyListActivity.this,MineBabyDetailsActivity.class);
                        Gson gson=new Gson();
                        String tempOBJ=gson.toJson(babyInfos.get(position));
                        intent.putExtra("tempOBJ",tempOBJ);
                        intent.putExtra("babysum",babysum);
                        startActivity(intent);
                    }
                }
            });

            /**更新宝宝年龄*/
            BabyInfo tempbaby=SharePferenceUtil.get_mCurrentBabyInfo(MineBabyListActivity.this);
            // If this row is the stored current baby, the server's age is copied into the stored
            // copy so other screens see it; this runs on every bind of that row.
            if(tempbaby!=null&&babyInfo.babyid==tempbaby.babyid){
                tempbaby.age=babyInfo.age;
                SharePferenceUtil.set_mCurrentBabyInfo(MineBabyListActivity.this,tempbaby);
            }
            return convertView;
        }

        /**
         * Holds the row's child views, found once per inflated row and reached later through the
         * row's tag.
         */
        class ViewHolder {
            ImageView iv_head_photo=null;
            TextView tv_name=null;
            TextView tv_status=null;
            TextView tv_col=null;
            TextView tv_years=null;
            TextView tv_height=null;
            TextView tv_weight=null;
            RelativeLayout layout_details=null;
        }
    }

}
