/*
 * Lets the user pick a baby's blood type from a server-supplied list and save it. onCreate loads
 * the cached user token and an optional preselected type name, then fetches the list, and the
 * adapter is built only on a successful reply. The adapter and the save handler share three
 * values: the current type name, the chosen list item, and an id-to-checked map. On save, the
 * chosen item's id goes to the server; on success the cached baby record is updated and the item
 * is returned to the caller as JSON.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.AnimationUtil;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.BloodChangRequest;
import com.pridavio.babybook.net.BloodChangResponse;
import com.pridavio.babybook.net.BloodtypeListRequest;
import com.pridavio.babybook.net.BloodtypeListResponse;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodtypeListActivity extends BaseActivity implements View.OnClickListener
{
	private ListView listView = null;
	private TextView tv_title = null;
	private TextView tv_top_right = null;
	private ImageView iv_back = null;
	private BloodtypeListAdapter  bloodtypeListAdapter = null;
	private Bundle bundle;
	/**
	 * Name of the selected blood type; starts from the "bloodtype" extra and is replaced on each
	 * tap, and getView checks the row whose name equals it.
	 */
	private String bloodtype;
	/**
	 * Item that will be saved; stays null until a drawn row matches the selected name or a row is
	 * tapped, and save refuses to run while it is null.
	 */
	public BloodtypeListResponse mbloodtypeListResponse;
	private UserInfo userInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bloodtype_list);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setOnClickListener(this);
		tv_top_right.setVisibility(View.VISIBLE);
		tv_title.setText("血型");
		tv_top_right.setText("保存");

		listView = (ListView) findViewById(R.id.listView);
		// The extra is optional; without it no row starts checked and the user must tap one before
		// saving.
		bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("bloodtype"))
		{
			bloodtype = bundle.getString("bloodtype");
		}
        // Both requests take their token from this cached user, so it must be loaded before
        // requestBloodtypeListData runs.
        userInfo  = SharePferenceUtil.get_UserInfo_BABY(this);
		requestBloodtypeListData();
	}
	/**
	 * 获取血型列表接口
	 */
	private void requestBloodtypeListData()
	{
			BloodtypeListRequest bloodtypeListRequest = new BloodtypeListRequest();
			bloodtypeListRequest.token = userInfo.token;
			// Only a SUCCEED code fills the list; an expired token opens the re-login dialog, and
			// any other code, error or cancel leaves the list empty.
			HttpUtils.http4Post(bloodtypeListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<BloodtypeListResponse>>>()
			{
				@Override
				public void onSuccess(BaseResponseParams<List<BloodtypeListResponse>> result)
				{
					Log.d("test11", "BloodtypeListRequest " + result.toString());
					if(ServerCode.SUCCEED.equals(result.code))
					{
						List<BloodtypeListResponse> list = result.value;
						bloodtypeListAdapter = new BloodtypeListAdapter(BloodtypeListActivity.this,list);
						listView.setAdapter(bloodtypeListAdapter);
					}else if(ServerCode.TOKEN_NOACTION.equals(result.code)){
						Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(BloodtypeListActivity.this);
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

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_top_right:
				//保存血型
				tv_top_right.startAnimation(new AnimationUtil(this).getAlphaAnimation(this,1));
				// The current baby is read from preferences to supply the babyId for the change
				// request.
				BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(BloodtypeListActivity.this);
				// Guard against saving with nothing chosen, which would otherwise send no
				// BloodtypeId.
				if(mbloodtypeListResponse != null){
					BloodChangRequest bloodChangRequest = new BloodChangRequest();
					bloodChangRequest.babyId = babyInfo.babyid;
					bloodChangRequest.BloodtypeId = mbloodtypeListResponse.id;
					bloodChangRequest.token = userInfo.token;
					Log.d("test11", "bloodChangRequest before " + bloodChangRequest.toString());
					HttpUtils.http4Post(bloodChangRequest, true, new Callback.CommonCallback<BaseResponseParams<List<BloodChangResponse>>>()
					{
						@Override
						public void onSuccess(BaseResponseParams<List<BloodChangResponse>> result)
						{
							Log.d("test11", "bloodChangRequest " + result.toString());
							if(ServerCode.SUCCEED.equals(result.code))
							{
								// The cached baby record is reread and only its bloodtype is
								// overwritten, so its other fields keep their stored values.
								BabyInfo babyInfo  = SharePferenceUtil.get_mCurrentBabyInfo(BloodtypeListActivity.this);
								babyInfo.bloodtype = mbloodtypeListResponse.name;
								SharePferenceUtil.set_mCurrentBabyInfo(BloodtypeListActivity.this, babyInfo);
								Gson gson= new Gson();
								String gson_str = gson.toJson(mbloodtypeListResponse);
								Intent intent = new Intent(BloodtypeListActivity.this,HealthFileActivity.class);
								intent.putExtra("blood_gson_str",gson_str);
								// The caller gets result code 101 and the chosen item serialized
								// with Gson under "blood_gson_str".
								setResult(101,intent);
								finish();
							}else if(ServerCode.TOKEN_NOACTION.equals(result.code))
							{
								Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(BloodtypeListActivity.this);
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
				}else{
					ToastUtils.showToast("请选择血型");
				}
				break;
		}
	}
	public class BloodtypeListAdapter extends BaseAdapter{
		private LayoutInflater inflater = null;
		private List<BloodtypeListResponse> list;
		private Context context;
		/**
		 * Every item id is seeded as unchecked in the shared states map; items with the same id
		 * share one entry.
		 */
		public BloodtypeListAdapter(Context context,List<BloodtypeListResponse> list) {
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
			// The row position is used as the id, not the server id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder	holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.activity_bloodtype_list_item, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioButtonShow);
				holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A recycled row restores its checkbox icon from the states map before the name
				// check below can overwrite it.
				if(states.get(list.get(position).id ) == true)
				{
					holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
				}else{
					holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));

				}
			}
  			String itemname = list.get(position).name;
			// When a name is selected, each drawn row recomputes its own state: for example, with
			// bloodtype "A" and rows "A" and "B", row A becomes true and the chosen item, and row
			// B becomes false.
			if(!TextUtils.isEmpty(bloodtype)) {
				if (itemname.equals(bloodtype)) {
					states.put(list.get(position).id, true);
					holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
					mbloodtypeListResponse = list.get(position);
				} else {
					states.put(list.get(position).id, false);
					holder.imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
				}
			}
			holder.txt_name.setText(list.get(position).name);


			holder.layout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					// A tap records the row's name, so the redraw that notifyDataSetChanged
					// triggers rechecks rows by name through the branch above.
					bloodtype = list.get(position).name;
					int id = list.get(position).id;
					selectOneMapValue(id,holder.imageView);
					notifyDataSetChanged();

				}
			});

			return convertView;
		}
        /**
         * Marks the given id true and all others false in the states map, and stores the item with
         * that id as the chosen one; the icon of the tapped row's ImageView is set on every pass,
         * so the redraw is what leaves each row with the right icon.
         */
        private void selectOneMapValue(int id,ImageView imageView){
            for(int i=0;i<list.size();i++){
                if(id == list.get(i).id){
                    states.put(id, true);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_pressed));
                    mbloodtypeListResponse = list.get(i);
                }else{
                    states.put(list.get(i).id, false);
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_checkbox_normal));
                }
            }
        }
		/**
		 * Cached child views of one row, kept as the row's tag so recycled rows skip the
		 * findViewById lookups.
		 */
		class ViewHolder {
			RadioButton radioButton = null;
			LinearLayout layout = null;
			TextView txt_name = null;
			ImageView imageView = null;
		}
	}

    /**
     * Checked state per item id, shared by the adapter and its click handler; a field initializer,
     * so it exists before any adapter is built.
     */
    private Map<Integer, Boolean> states = new HashMap<>();
}
