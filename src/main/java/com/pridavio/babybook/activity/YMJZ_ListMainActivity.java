/*
 * Shows a baby's vaccination records in a RecyclerView with pull-to-refresh, loading them from the
 * server through HttpUtils.http4Post. onCreate picks the babyId (the current baby from shared
 * preferences, overridden by any Intent extras) and binds the views. onResume re-reads user and
 * baby info and requests type-0 records for page_num; on success the callback builds a fresh
 * VaccineListAdapter and attaches LoadDataScrollController for scroll and refresh events. The "添加"
 * button and the popup rows open Add_YIMIAO_MainActivity with request code 2, and a returned
 * result code of 1 reloads page 1. A separate path fetches type-1 records and shows them in a
 * full-screen PopupWindow through StringListAdapter.
 */
package com.pridavio.babybook.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.textureviewdemo.VaccineListAdapter;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.activity.LoadDataScrollController.OnRecycleRefreshListener;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.UserInfo;
import com.pridavio.babybook.net.VaccineListRequest;
import com.pridavio.babybook.net.VaccineResponse;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.Utils_TokenNoAction;
import com.pridavio.babybook.view.DividerItemDecoration;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

import java.util.List;

public class YMJZ_ListMainActivity extends BaseActivity implements
		OnClickListener, OnRecycleRefreshListener {
	private ImageView img_top_back = null;
	private TextView top_title = null;
	private TextView tv_top_right = null;
	private LinearLayout list_footer;

	private StringListAdapter stringListAdapter = null;

	/**
	 * Page sent by onResume, refresh() and the add-result reload; onActivityResult is the only
	 * place that assigns it, resetting it to 1.
	 */
	private int page_num = 1;

	/**
	 * Holds only the latest page returned by the server, replaced on each successful response;
	 * accumulated rows live in vaccineListAdapter.
	 */
	private List<VaccineResponse> list_all = null;

	private RecyclerView rlVaccineList = null;
	private SwipeRefreshLayout swipe_refresh = null;
	private LoadDataScrollController mController = null;

	private VaccineListAdapter vaccineListAdapter = null;

	private ProgressDialog pd;
	private UserInfo userInfo = null;
	private BabyInfo babyInfo = null;
	// 当前界面的babyId
	private int babyId;
	// 请求时缓存的babyId
	private int temp_babyId;

	private int page = 1;

	private ProgressBar pb_progressBar;
	private TextView tv_msg;

	/**
	 * Set to true when a response carried rows and false when it came back empty.
	 */
	private boolean has_loadMore = false;
	private boolean is_divPage;

	private PopupWindow mPopupWindow;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mPopupWindowWidth;
	private int mPopupWindowHeight;

	/**
	 * Type-1 records from ZDY_DataList_Request, used as the rows of the popup list.
	 */
	private List<VaccineResponse> zdy_list_all;

	/**
	 * Builds the popup without showing it. StringListAdapter keeps the reference zdy_list_all
	 * holds at this moment, and its getCount calls size() on it, so the list must be filled before
	 * the popup list is drawn.
	 */
	private void initPopuptWindow() {
		// 获取弹窗布局的视图
		View popupWindow_view = LayoutInflater.from(this).inflate(
				R.layout.popup_window_show_listview, null);
		ListView listView = (ListView) popupWindow_view
				.findViewById(R.id.listview);
		ImageView iv_dismiss = (ImageView) popupWindow_view
				.findViewById(R.id.iv_dismiss);
		stringListAdapter = new StringListAdapter(this, zdy_list_all);
		listView.setAdapter(stringListAdapter);
		// Both sizes are MATCH_PARENT, so the popup covers the window, and getWidth/getHeight
		// below return that constant rather than a pixel size.
		mPopupWindow = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		
		
		//获取屏幕和PopupWindow的width和height
		mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
		mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
		mPopupWindowWidth = mPopupWindow.getWidth();
		mPopupWindowHeight = mPopupWindow.getHeight();
		
		// The close icon only dismisses; a tap on a row also dismisses, then opens the add screen.
		iv_dismiss.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_ymjz_main_view);
		/**
		 * 默认取当前宝贝，Intent传入的babyId优先
		 */
		babyId = SharePferenceUtil.get_mCurrentBabyInfo(this).babyid;

		if (getIntent().getExtras() != null)
			babyId = getIntent().getExtras().getInt("babyId");

		viewInided();
	}

	@Override
	protected void onResume() {
		super.onResume();

		userInfo = SharePferenceUtil.get_UserInfo_BABY(this);
		babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(this);
		// A guest (游客) has both flags at 0. viewInided made the add button visible earlier, and
		// nothing here makes it visible again once hidden.
		if (userInfo.isBaby == 0 && babyInfo.isbaby == 0)// 游客
			tv_top_right.setVisibility(View.INVISIBLE);
		// Runs on every resume, including the return from the add screen. In that case
		// onActivityResult runs first, so a result code of 1 leads to two page requests.
		DataList_Request(0, page_num);

	}

	private void viewInided() {
		img_top_back = (ImageView) findViewById(R.id.iv_back);
		img_top_back.setOnClickListener(this);
		top_title = (TextView) findViewById(R.id.top_title);
		tv_top_right = (TextView) findViewById(R.id.tv_top_right);
		tv_top_right.setOnClickListener(this);

		top_title.setText("疫苗接种");

		tv_top_right.setVisibility(View.VISIBLE);
		tv_top_right.setText("添加");

		rlVaccineList = (RecyclerView) findViewById(R.id.listview);
		// viewInided runs only from onCreate, so the divider is added once, not on each reload.
		rlVaccineList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), LinearLayoutManager.VERTICAL));
		swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		swipe_refresh
				.setColorSchemeColors(getResources().getColor(R.color.color_red));

		// The controller calls back into refresh() and loadMore(). It only receives events after
		// the first non-empty response registers it on the list and the refresh layout.
		mController = new LoadDataScrollController(this);

	}

	@Override
	public void refresh() {

		// After 2000 ms the request is sent, and the spinner and loading flag are cleared right
		// away, before the response arrives; the success handler clears them again.
		swipe_refresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 更新数据
				// 更新完后调用该方法结束刷新
				DataList_Request(0, page_num);

				swipe_refresh.setRefreshing(false);
				mController.setLoadDataStatus(false);
			}
		}, 2000);

	}

	/**
	 * Scroll-to-end callbacks from the controller take no action here.
	 */
	@Override
	public void loadMore() {
	}

	/*
	 * 第一次请求数据
	 */
	private void DataList_Request(int type, int page) {

		VaccineListRequest vaccineListRequest = new VaccineListRequest();
		// The id is snapshotted per request; the adapter and the add screen receive this copy.
		temp_babyId = babyId;
		vaccineListRequest.babyId = temp_babyId;
		vaccineListRequest.page = page;
		vaccineListRequest.type = type;

		HttpUtils
				.http4Post(
						vaccineListRequest,
						true,
						new Callback.CommonCallback<BaseResponseParams<List<VaccineResponse>>>() {
							@Override
							public void onSuccess(
									BaseResponseParams<List<VaccineResponse>> result) {
								Log.d("test11", "vaccineListRequest "
										+ result.toString());
								// Only SUCCEED and TOKEN_NOACTION are handled; any other code, and
								// every onError or onCancelled, leaves the screen as it was.
								if (ServerCode.SUCCEED.equals(result.code)) {
									list_all = result.value;
									// Each non-empty page gets a new layout manager and adapter,
									// replacing the previous ones, so a reload shows only this
									// page's rows.
									if (list_all != null && list_all.size() > 0) {
										has_loadMore = true; // 初始化上拉加载更多是否可使用
										rlVaccineList
												.setVisibility(View.VISIBLE);
										LinearLayoutManager layoutManager = new LinearLayoutManager(
												YMJZ_ListMainActivity.this);
										layoutManager
												.setOrientation(LinearLayoutManager.VERTICAL);
										rlVaccineList
												.setLayoutManager(layoutManager);
										rlVaccineList
												.setItemAnimator(new DefaultItemAnimator());

										vaccineListAdapter = new VaccineListAdapter(
												YMJZ_ListMainActivity.this,
												list_all,
												YMJZ_ListMainActivity.this,temp_babyId);
										rlVaccineList
												.setAdapter(vaccineListAdapter);

										// From here the controller gets scroll events and
										// pull-to-refresh gestures.
										rlVaccineList.addOnScrollListener(mController);
										swipe_refresh
												.setOnRefreshListener(mController);
									} else {
										has_loadMore = false; // 禁止加载更多
										// On an empty result the list is hidden, but the previous
										// adapter is kept, and refresh() below still runs on it.
										rlVaccineList.setVisibility(View.GONE);
									}

									// vaccineListAdapter stays null until the first non-empty
									// page, so a first empty response skips this.
									if (vaccineListAdapter != null)
										vaccineListAdapter.refresh();

									swipe_refresh.setRefreshing(false);
									// Clearing the controller's loading flag lets it trigger
									// another refresh.
									mController.setLoadDataStatus(false);
								} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
									// On an expired token a dialog handles the session, and the
									// list and spinner are left as they were.
									Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(
											YMJZ_ListMainActivity.this);
									utils_tokenNoAction.dialog_TokenNoAction();
								}
							}

							@Override
							public void onFinished() {

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {

							}

							@Override
							public void onCancelled(CancelledException cex) {

							}
						});

	}

	/*
	 * 加载更多数据
	 */
	private void DataList_Request_More(int type, int temppage) {

		VaccineListRequest vaccineListRequest = new VaccineListRequest();
		// Same snapshot as in DataList_Request, so later clicks use the id of the latest request.
		temp_babyId = babyId;
		vaccineListRequest.babyId = temp_babyId;
		vaccineListRequest.page = temppage;
		vaccineListRequest.type = type;

		Log.d("test11", "vaccineListRequest " + vaccineListRequest.toString());
		HttpUtils
				.http4Post(
						vaccineListRequest,
						true,
						new Callback.CommonCallback<BaseResponseParams<List<VaccineResponse>>>() {
							@Override
							public void onSuccess(
									BaseResponseParams<List<VaccineResponse>> result) {
								Log.d("test11", "vaccineListRequest "
										+ result.toString());
								if (ServerCode.SUCCEED.equals(result.code)) {
									// Only the new page is kept in list_all; adapter.add appends
									// it to the rows already shown. This needs vaccineListAdapter,
									// which only DataList_Request creates.
									list_all = result.value;
									if (result.value != null
											&& result.value.size() > 0) {

										has_loadMore = true;

										rlVaccineList
												.setVisibility(View.VISIBLE);

										vaccineListAdapter.add(list_all);
										vaccineListAdapter
												.notifyDataSetChanged();

									} else {
										has_loadMore = false;
										// An empty page means no further records, so has_loadMore
										// is cleared and a "全部加载完成" toast is shown.
										ToastUtils.showToast("全部加载完成");
									}

									mController.setLoadDataStatus(false);
									pd.dismiss();
								} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
									Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(
											YMJZ_ListMainActivity.this);
									utils_tokenNoAction.dialog_TokenNoAction();
								}
							}

							@Override
							public void onFinished() {

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {

							}

							@Override
							public void onCancelled(CancelledException cex) {

							}
						});

	}
	
	/**
	 * Requests type-1 records. When rows come back, it builds the same popup as initPopuptWindow
	 * with those rows and shows it at once. An empty result shows nothing, and an unknown code
	 * shows the server's msg as a toast.
	 */
	private void ZDY_DataList_Request(int page) {

		VaccineListRequest vaccineListRequest = new VaccineListRequest();
		temp_babyId = babyId;
		vaccineListRequest.babyId = temp_babyId;
		vaccineListRequest.page = page;
		vaccineListRequest.type = 1;

		HttpUtils
				.http4Post(
						vaccineListRequest,
						true,
						new Callback.CommonCallback<BaseResponseParams<List<VaccineResponse>>>() {
							@Override
							public void onSuccess(
									BaseResponseParams<List<VaccineResponse>> result) {
								Log.d("test11", "vaccineListRequest "
										+ result.toString());
								if (ServerCode.SUCCEED.equals(result.code)) {
									// Replaced before the adapter is built, so the popup always
									// reflects this response.
									zdy_list_all = result.value;
									if (zdy_list_all != null && zdy_list_all.size() > 0) {
										
										// 获取弹窗布局的视图
										View popupWindow_view = LayoutInflater.from(
												YMJZ_ListMainActivity.this).inflate(
												R.layout.popup_window_show_listview, null);
										ListView listView = (ListView) popupWindow_view
												.findViewById(R.id.listview);
										ImageView iv_dismiss = (ImageView) popupWindow_view
												.findViewById(R.id.iv_dismiss);
										stringListAdapter = new StringListAdapter(YMJZ_ListMainActivity.this, zdy_list_all);
										listView.setAdapter(stringListAdapter);
										mPopupWindow = new PopupWindow(popupWindow_view,
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.MATCH_PARENT);
										
										
										
										//获取屏幕和PopupWindow的width和height
										mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
										mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
										mPopupWindowWidth = mPopupWindow.getWidth();
										mPopupWindowHeight = mPopupWindow.getHeight();
										
										iv_dismiss.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												mPopupWindow.dismiss();
											}
										});
										
										// Anchored on the view with id layout, centred. The
										// MATCH_PARENT constant is passed here as the x and y
										// offsets.
										mPopupWindow.showAtLocation((View) findViewById(R.id.layout), Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
									} 

								} else if (ServerCode.TOKEN_NOACTION.equals(result.code)) {
									Utils_TokenNoAction utils_tokenNoAction = new Utils_TokenNoAction(
											YMJZ_ListMainActivity.this);
									utils_tokenNoAction.dialog_TokenNoAction();
								}else{
									//失败
									ToastUtils.showToast(result.msg);
								}
							}

							@Override
							public void onFinished() {

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {

							}

							@Override
							public void onCancelled(CancelledException cex) {

							}
						});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_top_right:
			Intent intent = new Intent(this,
					Add_YIMIAO_MainActivity.class);
			// Passes the id snapshotted by the last request, not babyId directly, with request
			// code 2, which onActivityResult does not check.
			intent.putExtra("babyId", temp_babyId);
			startActivityForResult(intent, 2);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Switches on resultCode, so a result of 1 from any launched screen resets to page 1 and
		// reloads.
		switch (resultCode) {
		case 1:
			page_num = 1;
			DataList_Request(0, page_num);
			break;

		default:
			break;
		}
	}

	/**
	 * 自定义项
	 */

	public class StringListAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List<VaccineResponse> list;

		public StringListAdapter(Context context, List<VaccineResponse> list) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			// The count comes straight from the list handed to the constructor; nothing here
			// copies it.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since the records expose no id used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a new view and holder are inflated only when convertView is null,
			// otherwise the holder stored in the tag is reused.
			ViewHolder viewHolder = null;

			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflating with a null parent means the root layout params from the row XML are
				// not applied.
				convertView = inflater.inflate(R.layout.layout_listitem, null);
				viewHolder.tv_showname = (TextView) convertView
						.findViewById(R.id.tv_showname);
				viewHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Only vaccinename is shown; the rest of the record is not used in the row.
			viewHolder.tv_showname.setText(list.get(position).vaccinename);
			// A new listener is set on every bind. Every row does the same thing: it closes the
			// popup and opens the add screen for temp_babyId, without passing the chosen record or
			// its position.
			viewHolder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 关闭窗口
					mPopupWindow.dismiss();
					Intent intent = new Intent(YMJZ_ListMainActivity.this,
							Add_YIMIAO_MainActivity.class);
					intent.putExtra("babyId", temp_babyId);
					startActivityForResult(intent, 2);
				}
			});

			return convertView;
		}

		/**
		 * Caches the two row views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView tv_showname = null;
			LinearLayout layout = null;
		}

	}

}
