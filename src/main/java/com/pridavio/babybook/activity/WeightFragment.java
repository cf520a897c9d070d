/*
 * Draws a baby's weight against a standard weight band on an MPAndroidChart line chart.
 * onCreateView fills the shared xVals field with 17 age labels and gives the chart an empty data
 * object holding only those labels. Each onResume reads babyId from the hosting activity's intent
 * and posts a height and weight list request. On a success code, the current baby's sex from
 * shared preferences picks a boy or girl table built in code; that table becomes an upper and a
 * lower line, and the returned records become a third line placed by matching their age text to
 * xVals. getWeight_Data and getWeight_Data_New draw a 13-label variant whose standard values come
 * from getWeightData_BiaoZhun.
 */
package com.pridavio.babybook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.pridavio.babybook.R;
import com.pridavio.babybook.constant.ServerCode;
import com.pridavio.babybook.entity.SZJL_Entity;
import com.pridavio.babybook.net.BabyInfo;
import com.pridavio.babybook.net.BaseResponseParams;
import com.pridavio.babybook.net.StatureAndWeightListRequest;
import com.pridavio.babybook.net.StatureAndWeightListResponse;
import com.pridavio.babybook.utils.HttpUtils;
import com.pridavio.babybook.utils.SharePferenceUtil;
import com.pridavio.babybook.utils.ToastUtils;
import com.pridavio.babybook.utils.WeightDataBiaoZhun;
import com.pridavio.babybook.utils.db.DBManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class WeightFragment extends Fragment{
	private LineChart mChart;
	private ViewGroup mRoot;
	private ViewGroup mContainer;
	/**
	 * Filled once in onCreateView with the 17 chart labels. getIndexByTagName searches this list
	 * when records are placed, so onCreateView must run before a response is drawn. Methods that
	 * declare their own local xVals shadow this field and leave it unchanged.
	 */
	ArrayList<String> xVals;
	private Bundle bundle;
	/**
	 * Created and prepared in onCreate and closed in onDestroy, so it spans the whole fragment
	 * lifetime.
	 */
	private DBManager dbManager;
	/**
	 * Copied from the activity intent on every onResume and read by Weight_Request; it stays 0
	 * until an intent carrying babyId is seen.
	 */
	private int babyId;
	private StatureAndWeightListResponse statureAndWeightListResponse;
	    
	/**
	 * Plain factory with no arguments bundle; the baby id reaches the fragment through the
	 * activity's intent instead.
	 */
	public static WeightFragment newInstance(){
		return new WeightFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The manager is opened before any view exists, and innidedDB(72) runs before the
		// queryByMonth call in onCreateView.
		dbManager = new DBManager(getActivity());
		dbManager.innidedDB(72);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent and not attached, because the fragment manager attaches the
		// returned view itself.
		mRoot = (ViewGroup)inflater.inflate(R.layout.layout_weight_fragment_view, null, false);
		
		mChart = (LineChart) mRoot.findViewById(R.id.chart);
		// no description text
		mChart.setDescription("");
		// Text the chart shows while it has no line data, which is the state until a successful
		// response arrives.
		mChart.setNoDataTextDescription("暂时尚无数据");
		
		// enable touch gestures
		mChart.setTouchEnabled(true);
		
		// enable scaling and dragging
		mChart.setDragEnabled(true);
		// Scaling together with pinch zoom below lets both axes scale at once from a two-finger
		// gesture.
		mChart.setScaleEnabled(true);
		
		mChart.setDrawGridBackground(false);
		mChart.setPinchZoom(true);
		
		// set an alternative background color
		mChart.setBackgroundColor(Color.WHITE);
		
		// Starts with labels only, so the axes and label positions exist before the network reply;
		// invalidateBiaoZhunData later replaces this object entirely.
		LineData data = new LineData();
		
		xVals = new ArrayList<String>();
		// The branches give index 0 birth, indices 1 to 6 one month each, then 8, 10, 12, 15, 18
		// and 21 months, then 2, 2.5, 3 and 3.5 years. The steps are uneven, so an index is not a
		// month count: index 8 is "10月", and index 13 is "2岁".
		for(int i=0;i<17;i++){
			if(i==0){
				xVals.add(i,"出生");
			} else if(i==1){
				xVals.add(i,i+"月");
			} else if(i==2){
				xVals.add(i,i+"月");
			} else if(i==3){
				xVals.add(i,i+"月");
			} else if(i==4){
				xVals.add(i,i+"月");
			} else if(i==5){
				xVals.add(i,i+"月");
			} else if(i==6){
				xVals.add(i,i+"月");
			}else if(i==7){
				xVals.add(i,"8"+"月");
			} else if(i==8){
				xVals.add(i,"10"+"月");
			}  else if(i==9){
				xVals.add(i,"12"+"月");
			} else if(i==10){
				xVals.add(i,"15"+"月");
			} else if(i==11){
				xVals.add(i,"18"+"月");
			}else if(i==12){
				xVals.add(i,"21"+"月");
			} else if(i==13){
				xVals.add(i,"2"+"岁");
			} else if(i==14){
				xVals.add(i,"2.5"+"岁");
			} else if(i==15){
				xVals.add(i,"3"+"岁");
			}else if(i==16){
				xVals.add(i,"3.5"+"岁");
			}
		}
		
		// Copies each label into the data in order, so x index i of the data lines up with
		// xVals.get(i).
		for(int i=0;i<xVals.size();i++){
			data.addXValue(xVals.get(i));
			
		}
		// add empty data
		data.setValueTextColor(Color.BLACK);
		data.setValueTextSize(18f);
		// Setting data here is needed before the legend can be read below.
		mChart.setData(data);
		
		// get the legend (only possible after setting data)
		Legend l = mChart.getLegend();
		
		// modify the legend ...
		l.setForm(Legend.LegendForm.LINE);
		l.setFormSize(18f);
		// The legend is hidden; the form, size and colour above only take effect if it is turned
		// back on.
		l.setEnabled(false);
		l.setTextColor(Color.BLACK);
		
		XAxis xl = mChart.getXAxis();
		xl.setTextColor(Color.BLACK);
		// Skipping one label draws every second one: 出生, 2月, 4月, 6月, 10月, 15月, 21月, 2.5岁 and 3.5岁.
		xl.setLabelsToSkip(1);
		xl.setTextSize(10f);
		// The axis gets the same 17 labels that were added to the data, keeping axis text and data
		// positions in step.
		xl.setValues(xVals);
		xl.setDrawGridLines(true);
		xl.setAvoidFirstLastClipping(true);
		xl.setSpaceBetweenLabels(0);
		xl.setEnabled(true);
		xl.setPosition(XAxis.XAxisPosition.BOTTOM);
		
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setTextColor(Color.BLACK);
		// The weight scale is fixed from 1 to 40 instead of following the data;
		// setStartAtZero(false) keeps the floor at 1 rather than 0.
		leftAxis.setAxisMaxValue(40f);
		leftAxis.setAxisMinValue(1f);
		leftAxis.setStartAtZero(false);
		// Ten labels are spread over the fixed 1 to 40 range.
		leftAxis.setLabelCount(10);
		leftAxis.setDrawGridLines(true);
		leftAxis.setTextSize(10f);
		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setTextSize(10f);
		// The right axis is hidden, so only the left weight scale is shown.
		rightAxis.setEnabled(false);
		
		dbManager.queryByMonth(3, 1);
		return mRoot;
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Extras are read from the hosting activity's intent, not from fragment arguments. Without
		// babyId no request is made and the chart keeps only its labels. Because this runs on
		// every resume, coming back to the screen requests the records again and rebuilds the
		// chart.
		bundle = getActivity().getIntent().getExtras();
		if (bundle != null && bundle.containsKey("babyId")){
			babyId = bundle.getInt("babyId");
			Weight_Request();
		}
	}
	
	/**
	 * 查询宝宝的身高体重记录
	 */
	private void Weight_Request() {
		StatureAndWeightListRequest statureAndWeightListRequest = new StatureAndWeightListRequest();
		statureAndWeightListRequest.babyId = babyId;
		// The reply value is a list of records; each record carries an age label and a weight
		// string, and both are read in getMineWeight_Data.
		HttpUtils.http4Post(statureAndWeightListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<StatureAndWeightListResponse>>>() {
					@Override
					public void onSuccess(BaseResponseParams<List<StatureAndWeightListResponse>> result) {
						// Logs the whole parsed reply under a debug tag.
						Log.d("test11", "Weight_Request " + result.toString());
						// Only a success code redraws the chart; any other code shows the server's
						// message as a toast and leaves the chart as it was.
						if (ServerCode.SUCCEED.equals(result.code)) {
							// Sex comes from the current baby stored in shared preferences, not
							// from the reply or from babyId.
							BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(getActivity());
							Log.d("TAGG==", "" + babyInfo.sex);
							invalidateBiaoZhunData(babyInfo.sex, result.value);
						}else{
							ToastUtils.showToast(result.msg);
						}
					}
					// Network errors, cancellation and completion are ignored: no message is shown
					// and the chart keeps its previous data.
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
	public void onDestroy() {
		super.onDestroy();
		// Closes the manager opened in onCreate, so each open is matched by one close.
		dbManager.closeDB();
	}
	
	/**
	 * 获取最大数据
	 */
	private List<Float> getmax_SZJL_EntityList(List<SZJL_Entity> list){
		// Keeps one value per entity in list order, so value i belongs at chart x index i; an
		// empty table gives an empty list.
		List<Float> max_list = new ArrayList<Float>();
		for(int i=0;i<list.size();i++) {
			max_list.add(list.get(i).getMax_weight());
		}
		return max_list;
	}
	
	/**
	 * 获取最小的数据
	 */
	private List<Float> getmin_SZJL_EntityList(List<SZJL_Entity> list){
		// Same mapping as the max list, reading the lower bound, so both lists have equal length
		// and the same ordering.
		List<Float> min_list = new ArrayList<Float>();
		for(int i=0;i<list.size();i++) {
			min_list.add(list.get(i).getMin_weight());
		}
		return min_list;
	}
	
	
	/**
	 * 获取女孩标准数据
	 * 体重 kg
	 * 身高 cm
	 */
	public List<SZJL_Entity> insertALL_SZJL_Entity_GIRL(){
		// Builds 17 entries with sex 2. The loop runs to 42, but only indices 0 to 16 have a
		// branch, which matches the 17 chart labels. Each entry's id and month are set to the loop
		// index, which is its x position on the chart. Weights are in kg and statures in cm; only
		// the weights are drawn here.
		List<SZJL_Entity> list = new ArrayList<SZJL_Entity>();
		int sex = 2;
		for(int i=0;i<43;i++){
			if(i==0){
				// Index 0 is drawn under the "出生" label, with a weight band of 2.7 to 3.6.
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(2.7F);
				szjl_entity.setMax_weight(3.6F);
				szjl_entity.setMin_stature(47.7F);
				szjl_entity.setMax_stature(52.0F);
				list.add(szjl_entity);
				
			} else if(i==1){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(3.4F);
				szjl_entity.setMax_weight(4.5F);
				szjl_entity.setMin_stature(51.2F);
				szjl_entity.setMax_stature(55.8F);
				list.add(szjl_entity);
				
			} else if(i==2){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(4.0F);
				szjl_entity.setMax_weight(5.4F);
				szjl_entity.setMin_stature(54.4F);
				szjl_entity.setMax_stature(59.2F);
				list.add(szjl_entity);
				
			} else if(i==3){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(4.7F);
				szjl_entity.setMax_weight(6.2F);
				szjl_entity.setMin_stature(57.1F);
				szjl_entity.setMax_stature(59.5F);
				list.add(szjl_entity);
				
			} else if(i==4){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(5.3F);
				szjl_entity.setMax_weight(6.9F);
				szjl_entity.setMin_stature(59.4F);
				szjl_entity.setMax_stature(64.5F);
				list.add(szjl_entity);
				
			}  else if(i==5){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(5.8F);
				szjl_entity.setMax_weight(7.5F);
				szjl_entity.setMin_stature(61.5F);
				szjl_entity.setMax_stature(66.7F);
				list.add(szjl_entity);
				
			} else if(i==6){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(6.3F);
				szjl_entity.setMax_weight(8.1F);
				szjl_entity.setMin_stature(63.3F);
				szjl_entity.setMax_stature(68.6F);
				list.add(szjl_entity);
				
			} else if(i==7){
				// Index 7 is drawn under the "8月" label, because the chart steps by two months
				// after 6 months.
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(7.2F);
				szjl_entity.setMax_weight(9.1F);
				szjl_entity.setMin_stature(66.4F);
				szjl_entity.setMax_stature(71.8F);
				list.add(szjl_entity);
				
			} else if(i==8){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(7.9F);
				szjl_entity.setMax_weight(9.9F);
				szjl_entity.setMin_stature(69.0F);
				szjl_entity.setMax_stature(74.5F);
				list.add(szjl_entity);
				
			} else if(i==9){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(8.5F);
				szjl_entity.setMax_weight(10.6F);
				szjl_entity.setMin_stature(71.5F);
				szjl_entity.setMax_stature(77.1F);
				list.add(szjl_entity);
				
			} else if(i==10){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(9.1F);
				szjl_entity.setMax_weight(11.3F);
				szjl_entity.setMin_stature(74.8F);
				szjl_entity.setMax_stature(80.7F);
				list.add(szjl_entity);
				
			} else if(i==11){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(9.7F);
				szjl_entity.setMax_weight(12.0F);
				szjl_entity.setMin_stature(77.9F);
				szjl_entity.setMax_stature(84.0F);
				list.add(szjl_entity);
				
			} else if(i==12){
				// Index 12 is drawn under "21月", the last monthly label; later indices fall under
				// the year labels.
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(10.2F);
				szjl_entity.setMax_weight(12.6F);
				szjl_entity.setMin_stature(80.6F);
				szjl_entity.setMax_stature(87.0F);
				list.add(szjl_entity);
			}else if(i==13){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(10.6F);
				szjl_entity.setMax_weight(13.2F);
				szjl_entity.setMin_stature(83.3F);
				szjl_entity.setMax_stature(89.8F);
				list.add(szjl_entity);
				
			} else if(i==14){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(11.7F);
				szjl_entity.setMax_weight(14.7F);
				szjl_entity.setMin_stature(87.9F);
				szjl_entity.setMax_stature(94.7F);
				list.add(szjl_entity);
				
			} else if(i==15){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(12.6F);
				szjl_entity.setMax_weight(16.1F);
				szjl_entity.setMin_stature(90.2F);
				szjl_entity.setMax_stature(98.1F);
				list.add(szjl_entity);
				
			}  else if(i==16){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(sex);
				szjl_entity.setMin_weight(13.5F);
				szjl_entity.setMax_weight(17.2F);
				szjl_entity.setMin_stature(94.0F);
				szjl_entity.setMax_stature(101.8F);
				list.add(szjl_entity);
				
			}
		}
		return list;
	}
	
	/**
	 * 获取男孩标准数据
	 * 体重 kg
	 * 身高 cm
	 */
	public List<SZJL_Entity> insertALL_SZJL_Entity_BOY(){
		// Builds the boy table in the same shape as the girl table: 17 entries with sex 1, id and
		// month equal to the chart index, weights in kg and statures in cm.
		List<SZJL_Entity> list = new ArrayList<SZJL_Entity>();
		for(int i=0;i<17;i++){
			if(i==0){
				// For index 0, max is set before min; the order of setters makes no difference to
				// the entity.
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMax_weight(3.8f);
				szjl_entity.setMin_weight(2.9f);
				szjl_entity.setMax_stature(52.8f);
				szjl_entity.setMin_stature(48.2f);
				list.add(szjl_entity);
				
			} else if(i==1){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(3.6f);
				szjl_entity.setMax_weight(5.0f);
				szjl_entity.setMin_stature(52.1f);
				szjl_entity.setMax_stature(57.0f);
				list.add(szjl_entity);
				
			} else if(i==2){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(4.3f);
				szjl_entity.setMax_weight(6.0f);
				szjl_entity.setMin_stature(55.5f);
				szjl_entity.setMax_stature(60.7f);
				list.add(szjl_entity);
				
			} else if(i==3){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(5.0f);
				szjl_entity.setMax_weight(6.9f);
				szjl_entity.setMin_stature(58.5f);
				szjl_entity.setMax_stature(63.7f);
				list.add(szjl_entity);
				
			} else if(i==4){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(5.7f);
				szjl_entity.setMax_weight(7.6f);
				szjl_entity.setMin_stature(61.0f);
				szjl_entity.setMax_stature(66.4f);
				list.add(szjl_entity);
				
			}  else if(i==5){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(6.3f);
				szjl_entity.setMax_weight(8.2f);
				szjl_entity.setMin_stature(63.2f);
				szjl_entity.setMax_stature(68.6f);
				list.add(szjl_entity);
				
			} else if(i==6){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(6.9f);
				szjl_entity.setMax_weight(8.8f);
				szjl_entity.setMin_stature(65.1f);
				szjl_entity.setMax_stature(70.5f);
				list.add(szjl_entity);
				
			} else if(i==7){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(7.8f);
				szjl_entity.setMax_weight(9.8f);
				szjl_entity.setMin_stature(68.3f);
				szjl_entity.setMax_stature(73.6f);
				list.add(szjl_entity);
				
			} else if(i==8){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(8.6f);
				szjl_entity.setMax_weight(10.6f);
				szjl_entity.setMin_stature(71.0f);
				szjl_entity.setMax_stature(76.3f);
				list.add(szjl_entity);
				
			} else if(i==9){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(9.1f);
				szjl_entity.setMax_weight(11.3f);
				szjl_entity.setMin_stature(73.4f);
				szjl_entity.setMax_stature(78.8f);
				list.add(szjl_entity);
				
			} else if(i==10){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(9.8f);
				szjl_entity.setMax_weight(12.0f);
				szjl_entity.setMin_stature(76.6f);
				szjl_entity.setMax_stature(82.3f);
				list.add(szjl_entity);
				
			} else if(i==11){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(10.3f);
				szjl_entity.setMax_weight(12.7f);
				szjl_entity.setMin_stature(79.4f);
				szjl_entity.setMax_stature(85.4f);
				list.add(szjl_entity);
				
			} else if(i==12){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(10.8f);
				szjl_entity.setMax_weight(13.3f);
				szjl_entity.setMin_stature(81.9f);
				szjl_entity.setMax_stature(88.4f);
				list.add(szjl_entity);
			}else if(i==13){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(11.2f);
				szjl_entity.setMax_weight(14.0f);
				szjl_entity.setMin_stature(84.3f);
				szjl_entity.setMax_stature(91.0f);
				list.add(szjl_entity);
				
			} else if(i==14){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(12.1f);
				szjl_entity.setMax_weight(15.3f);
				szjl_entity.setMin_stature(88.9f);
				szjl_entity.setMax_stature(95.8f);
				list.add(szjl_entity);
				
			} else if(i==15){
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(13.0f);
				szjl_entity.setMax_weight(16.4f);
				szjl_entity.setMin_stature(91.1f);
				szjl_entity.setMax_stature(98.7f);
				list.add(szjl_entity);
				
			}  else if(i==16){
				// Index 16 is drawn under "3.5岁", the last label, with a band of 13.9 to 17.6.
				SZJL_Entity szjl_entity = new SZJL_Entity();
				szjl_entity.setId(i);
				szjl_entity.setMonth(i);
				szjl_entity.setSex(1);
				szjl_entity.setMin_weight(13.9f);
				szjl_entity.setMax_weight(17.6f);
				szjl_entity.setMin_stature(95.0f);
				szjl_entity.setMax_stature(103.1f);
				list.add(szjl_entity);
				
			}
		}
		return list;
	}
	
	/**
	 * Replaces the chart data with the standard band for the given sex and then adds the baby's
	 * own records. Only sex 1 (boy table) and sex 2 (girl table) pick a table.
	 */
	private void invalidateBiaoZhunData(int sex,List<StatureAndWeightListResponse> list){
		new DBManager(getActivity());
		List<SZJL_Entity> SZJL_EntityList = null;
		if(sex==1){
			SZJL_EntityList = insertALL_SZJL_Entity_BOY();
		}else if(sex==2){
			SZJL_EntityList = insertALL_SZJL_Entity_GIRL();
		}
		// Both lists come from the same table, so they have equal length, 17, one value per x
		// label.
		List<Float> max_weight = getmax_SZJL_EntityList(SZJL_EntityList);
		List<Float> min_weight = getmin_SZJL_EntityList(SZJL_EntityList);
		ArrayList<Entry> vals_Weight_Max = new ArrayList<Entry>();
		ArrayList<Entry> vals_Weight_Min = new ArrayList<Entry>();
		// In this chart library version, Entry takes the y value first and the x index second. For
		// example, the girl table's index 9 becomes the point (10.6, x 9), drawn under "12月".
		for(int i=0;i<max_weight.size();i++){
			
			vals_Weight_Max.add(new Entry(max_weight.get(i), i));
		}
		
		// Bounded by the max list's size, which is safe here because both lists were built from
		// the same table.
		for(int j=0;j<max_weight.size();j++){
			vals_Weight_Min.add(new Entry(min_weight.get(j), j));
		}
		
		// The upper bound is drawn in green and the lower bound in red, with no circles and no
		// value text, so only the two curves show.
		LineDataSet setWeight_Max = new LineDataSet(vals_Weight_Max, "体重最大值");
		setWeight_Max.setColor(Color.parseColor("#4DB879"));
		setWeight_Max.setDrawCircles(false);
		setWeight_Max.setLineWidth(2f);
		setWeight_Max.setDrawValues(false);
		
		LineDataSet setWeight_Min = new LineDataSet(vals_Weight_Min, "体重最低值");
		setWeight_Min.setColor(Color.parseColor("#F55D4F"));
		setWeight_Min.setDrawCircles(false);
		setWeight_Min.setLineWidth(2f);
		setWeight_Min.setDrawValues(false);
		
		// Max is added first and min second; getMineWeight_Data later appends the actual line as
		// the third set.
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(setWeight_Max);
		dataSets.add(setWeight_Min);
		// This local list shadows the field and repeats the same 17 labels. getIndexByTagName
		// searches the field, so both lists must stay identical for records to land under the
		// labels drawn here.
		ArrayList<String> xVals = new ArrayList<String>();
		for(int i=0;i<17;i++){
			if(i==0){
				xVals.add(i,"出生");
			} else if(i==1){
				xVals.add(i,i+"月");
			} else if(i==2){
				xVals.add(i,i+"月");
			} else if(i==3){
				xVals.add(i,i+"月");
			} else if(i==4){
				xVals.add(i,i+"月");
			} else if(i==5){
				xVals.add(i,i+"月");
			} else if(i==6){
				xVals.add(i,i+"月");
			}else if(i==7){
				xVals.add(i,"8"+"月");
			} else if(i==8){
				xVals.add(i,"10"+"月");
			}  else if(i==9){
				xVals.add(i,"12"+"月");
			} else if(i==10){
				xVals.add(i,"15"+"月");
			} else if(i==11){
				xVals.add(i,"18"+"月");
			}else if(i==12){
				xVals.add(i,"21"+"月");
			} else if(i==13){
				xVals.add(i,"2"+"岁");
			} else if(i==14){
				xVals.add(i,"2.5"+"岁");
			} else if(i==15){
				xVals.add(i,"3"+"岁");
			}else if(i==16){
				xVals.add(i,"3.5"+"岁");
			}
		}
		// Data is set and the chart is redrawn with the band before the records are added to this
		// same data object.
		LineData data = new LineData(xVals,dataSets);
		mChart.setData(data);
		mChart.invalidate();
		
		// Passing the same LineData lets the actual line be appended without rebuilding the two
		// standard sets.
		getMineWeight_Data(list,data);
	}
	
	/**
	 * 根据月龄标签获取横轴下标，找不到时为 0
	 */
	private int getIndexByTagName(StatureAndWeightListResponse statureAndWeightListResponse, List<String> arrays){
		// Defaults to 0, so an age that matches no label is drawn at the birth position. The loop
		// has no break and keeps the last match, which is the only match because the labels are
		// unique. For example, "10月" gives 8, but "9月" has no label and gives 0.
		int index = 0;
		for(int k=0;k<arrays.size();k++){
			if(statureAndWeightListResponse.age.equals(arrays.get(k))){
				index = k;
			}
		}
		return index;
	}
	
	private void getMineWeight_Data(List<StatureAndWeightListResponse> list,LineData data){
		// A null or empty list leaves only the two standard lines on the chart.
		if(list!=null&&list.size()>0){
			int length = list.size();
			if(length==1){
				ArrayList<Entry> vals_Weight_Mine = new ArrayList<Entry>();
					// 只有一条记录时先补一个起点，再画这条记录
					for(int j=0;j<2;j++){
						if(j==0){
							// Circles are off, so a single point would draw nothing visible. A
							// fixed point at y 1 and x 0 gives the set a segment to draw. For
							// example, one record with age "3月" and weight "6.2" draws a line from
							// 1.0 at 出生 to 6.2 at 3月.
							vals_Weight_Mine.add(new Entry(1f, j));
						} else {
							// Float.parseFloat throws on a null or non-numeric weight; the
							// exception escapes the success callback and the actual line is not
							// added.
							vals_Weight_Mine.add(new Entry(Float.parseFloat(list.get(0).weight), getIndexByTagName(list.get(0),xVals)));
						}
					}
				LineDataSet setWeight_Mine = new LineDataSet(vals_Weight_Mine, "体重实际值");
				setWeight_Mine.setColor(Color.BLACK);
				setWeight_Mine.setDrawCircles(false);
				setWeight_Mine.setLineWidth(2f);
				setWeight_Mine.setDrawValues(false);
				// Adding the set and then calling notifyDataSetChanged makes the chart recompute
				// its data ranges to include the new line.
				data.addDataSet(setWeight_Mine);
				mChart.notifyDataSetChanged();
			} else if(length>1){
				ArrayList<Entry> vals_Weight_Mine = new ArrayList<Entry>();
				// One point per record in reply order, with its x position taken from the record's
				// age label; a record with an unmatched age lands at x 0.
				for(int j=0;j<length;j++){
					vals_Weight_Mine.add(new Entry(Float.parseFloat(list.get(j).weight), getIndexByTagName(list.get(j),xVals)));
				}
				LineDataSet setWeight_Mine = new LineDataSet(vals_Weight_Mine, "体重实际值");
				setWeight_Mine.setColor(Color.BLACK);
				setWeight_Mine.setDrawCircles(false);
				setWeight_Mine.setLineWidth(2f);
				setWeight_Mine.setDrawValues(false);
				data.addDataSet(setWeight_Mine);
				mChart.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 获取体重数据，更新统计视图
	 */
	private void getWeight_Data(List<StatureAndWeightListResponse> list){
		// Builds 13 labels, birth to 21 months. These are the first 13 of the onCreateView labels,
		// so index i means the same age in both layouts.
		ArrayList<String> xVals = new ArrayList<String>();
		for(int i=0;i<13;i++){
			if(i==0){
				xVals.add(i,"出生");
			}
			if(i==1){
				xVals.add(i,"1月");
			}
			if(i==2){
				xVals.add(i,"2月");
			}
			if(i==3){
				xVals.add(i,"3月");
			}
			if(i==4){
				xVals.add(i,"4月");
			}
			if(i==5){
				xVals.add(i,"5月");
			}
			if(i==6){
				xVals.add(i,"6月");
			}
			if(i==7){
				xVals.add(i,"8月");
			}
			if(i==8){
				xVals.add(i,"10月");
			}
			if(i==9){
				xVals.add(i,"12月");
			}
			if(i==10){
				xVals.add(i,"15月");
			}
			if(i==11){
				xVals.add(i,"18月");
			}
			if(i==12){
				xVals.add(i,"21月");
			}
		}
		
		// Sex is passed as 0 here regardless of the baby. With these 13 labels every name matches
		// a branch of the sex 0 table, so 13 entries come back, one per label.
		List<WeightDataBiaoZhun> weightDataBiaoZhunList = getWeightData_BiaoZhun(xVals,0);
		List<Float> max_weight = getmax_weightList(weightDataBiaoZhunList);
		List<Float> min_weight = getmin_weightList(weightDataBiaoZhunList);
		ArrayList<Entry> vals_Weight_Max = new ArrayList<Entry>();
		ArrayList<Entry> vals_Weight_Min = new ArrayList<Entry>();
		ArrayList<Entry> vals_Weight_Mind = new ArrayList<Entry>();
		
		for(int i=0;i<max_weight.size();i++){
			
			vals_Weight_Max.add(new Entry(max_weight.get(i), i));
		}
		
		for(int j=0;j<max_weight.size();j++){
			vals_Weight_Min.add(new Entry(min_weight.get(j), j));
		}
		
		// Holds one parsed weight per record whose weight is not null.
		List<Float> mind_weight = getshiji_weightList(list);
		if(list!=null&&list.size()>0){
			for(int k=0;k<list.size();k++){
				String age = list.get(k).age;
				// Age text is mapped to x index by hand. "0月" is placed at birth, both "9月" and
				// "10月" go to index 8, and "8月" goes to 7; any other age adds no point.
				if(age.equals("0月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 0));
				} else if(age.equals("1月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 1));
				} else if(age.equals("2月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 2));
				} else if(age.equals("3月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 3));
				} else if(age.equals("4月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 4));
				} else if(age.equals("5月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 5));
				} else if(age.equals("6月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 6));
				} else if(age.equals("8月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 7));
				} else if(age.equals("9月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 8));
				} else if(age.equals("10月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 8));
				} else if(age.equals("12月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 9));
				} else if(age.equals("15月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 10));
				} else if(age.equals("18月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 11));
				} else if(age.equals("21月")){
					vals_Weight_Mind.add(new Entry(mind_weight.get(k), 12));
				}
			}
		}
		
		LineDataSet setWeight_Max = new LineDataSet(vals_Weight_Max, "体重最大值");
		setWeight_Max.setColor(Color.parseColor("#4DB879"));
		setWeight_Max.setDrawCircles(false);
		setWeight_Max.setLineWidth(2f);
		setWeight_Max.setDrawValues(false);
		
		LineDataSet setWeight_Min = new LineDataSet(vals_Weight_Min, "体重最低值");
		setWeight_Min.setColor(Color.parseColor("#F55D4F"));
		setWeight_Min.setDrawCircles(false);
		setWeight_Min.setLineWidth(2f);
		setWeight_Min.setDrawValues(false);
		
		// The actual weight line is black, like the actual line built in getMineWeight_Data.
		LineDataSet setWeight_Mind = new LineDataSet(vals_Weight_Mind, "实际体重值");
		setWeight_Mind.setColor(Color.BLACK);
		setWeight_Mind.setDrawCircles(false);
		setWeight_Mind.setLineWidth(2f);
		setWeight_Mind.setDrawValues(false);
		
		
		// The three sets are added as max, min, then actual, in the same order used by
		// invalidateBiaoZhunData.
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(setWeight_Max);
		dataSets.add(setWeight_Min);
		dataSets.add(setWeight_Mind);
		// Replaces whatever data the chart held, including the 17-label layout, with this 13-label
		// one.
		LineData data = new LineData(xVals,dataSets);
		mChart.setData(data);
		mChart.invalidate();
	
	}
	
	/**
	 * Draws only the upper bound from the sex 0 table over the same 13 labels. It uses a 10-pixel
	 * line, circles and value text. It replaces the chart data and calls notifyDataSetChanged
	 * rather than invalidate.
	 */
	private void getWeight_Data_New(){
		ArrayList<String> xVals = new ArrayList<String>();
		for(int i=0;i<13;i++){
			if(i==0){
				xVals.add(i,"出生");
			}
			if(i==1){
				xVals.add(i,"1月");
			}
			if(i==2){
				xVals.add(i,"2月");
			}
			if(i==3){
				xVals.add(i,"3月");
			}
			if(i==4){
				xVals.add(i,"4月");
			}
			if(i==5){
				xVals.add(i,"5月");
			}
			if(i==6){
				xVals.add(i,"6月");
			}
			if(i==7){
				xVals.add(i,"8月");
			}
			if(i==8){
				xVals.add(i,"10月");
			}
			if(i==9){
				xVals.add(i,"12月");
			}
			if(i==10){
				xVals.add(i,"15月");
			}
			if(i==11){
				xVals.add(i,"18月");
			}
			if(i==12){
				xVals.add(i,"21月");
			}
		}
		
		List<WeightDataBiaoZhun> weightDataBiaoZhunList = getWeightData_BiaoZhun(xVals,0);
		List<Float> max_weight = getmax_weightList(weightDataBiaoZhunList);
		ArrayList<Entry> vals_Weight_Max = new ArrayList<Entry>();
		
		for(int i=0;i<max_weight.size();i++){
			
			vals_Weight_Max.add(new Entry(max_weight.get(i), i));
		}
		
		LineDataSet setWeight_Max = new LineDataSet(vals_Weight_Max, "体重最大值");
		
		setWeight_Max.setAxisDependency(YAxis.AxisDependency.LEFT);
		setWeight_Max.setColor(Color.BLACK);
		setWeight_Max.setCircleColor(Color.WHITE);
		setWeight_Max.setLineWidth(10f);
		setWeight_Max.setCircleSize(5f);
		setWeight_Max.setFillColor(Color.BLACK);
		setWeight_Max.setHighLightColor(Color.GREEN);
		setWeight_Max.setValueTextColor(Color.WHITE);
		setWeight_Max.setValueTextSize(10f);
		setWeight_Max.setDrawValues(true);
		
		
		ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
		dataSets.add(setWeight_Max);
		LineData data = new LineData(xVals,dataSets);
		mChart.setData(data);
		mChart.notifyDataSetChanged();
	}
	
	private LineDataSet createLineDataSet3() {
		
		// Returns a styled set with no entries and a height label, for a caller to fill. A fill
		// alpha of 128 is about half of Android's 0 to 255 alpha range.
		LineDataSet set = new LineDataSet(null, "实际身高统计");
		set.setAxisDependency(YAxis.AxisDependency.LEFT);
		set.setColor(Color.BLACK);
		set.setCircleColor(Color.WHITE);
		set.setLineWidth(10f);
		set.setCircleSize(5f);
		set.setFillAlpha(128);
		set.setFillColor(Color.BLACK);
		set.setHighLightColor(Color.GREEN);
		set.setValueTextColor(Color.WHITE);
		set.setValueTextSize(10f);
		set.setDrawValues(true);
		return set;
	}
	
	/**
	 * 获取最大数据
	 */
	private List<Float> getmax_weightList(List<WeightDataBiaoZhun> list){
		// Keeps the order of the standard list. Labels that getWeightData_BiaoZhun did not match
		// were already dropped, so value i is at label i only when every label matched.
		List<Float> max_list = new ArrayList<Float>();
		for(int i=0;i<list.size();i++){
			max_list.add(list.get(i).getMax_weight());
		}
		return max_list;
	}
	
	/**
	 * 获取最小值数据
	 */
	private List<Float> getmin_weightList(List<WeightDataBiaoZhun> list){
		// Lower-bound counterpart of getmax_weightList, with the same length and order.
		List<Float> min_list = new ArrayList<Float>();
		for(int i=0;i<list.size();i++){
			min_list.add(list.get(i).getMin_weight());
		}
		return min_list;
	}
	
	
	/**
	 * 获取实际数据
	 */
	private List<Float> getshiji_weightList(List<StatureAndWeightListResponse> list){
		// Records with a null weight are skipped, so the result can be shorter than the input.
		// Index k of the result matches record k only when no earlier record had a null weight. A
		// non-numeric weight throws from Float.parseFloat.
		List<Float> shiji_list = new ArrayList<Float>();
		for(int i=0;i<list.size();i++){
			String weight = list.get(i).weight;
			if(weight!=null){
				shiji_list.add(Float.parseFloat(list.get(i).weight));
			}
		}
		return shiji_list;
	}
	
	
	/**
	 * 按月龄标签获取体重标准数据，sex 为 0 或 1
	 */
	public List<WeightDataBiaoZhun> getWeightData_BiaoZhun(List<String> xvalsMonth,int sex){
		// Adds one entry for each label that matches a branch and skips the rest, so the result
		// follows the input order but can be shorter. Any sex other than 0 or 1 returns an empty
		// list. The sex 0 numbers equal those of insertALL_SZJL_Entity_BOY, and the sex 1 numbers
		// equal those of insertALL_SZJL_Entity_GIRL.
		List<WeightDataBiaoZhun> list = new ArrayList<WeightDataBiaoZhun>();
		if(sex==0){
			for(int i=0;i<xvalsMonth.size();i++){
				WeightDataBiaoZhun weightDataBiaoZhun = new WeightDataBiaoZhun();
				weightDataBiaoZhun.setSex(0);
				String name = xvalsMonth.get(i);
				if(name.equals("出生")){
					weightDataBiaoZhun.setAge(name);
					// The birth band for sex 0 is 2.9 to 3.8, the same as index 0 of the table
					// that sets sex 1.
					weightDataBiaoZhun.setMax_weight(3.8F);
					weightDataBiaoZhun.setMin_weight(2.9F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("1月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMax_weight(5.0F);
					weightDataBiaoZhun.setMin_weight(3.6F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("2月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMax_weight(6.0F);
					weightDataBiaoZhun.setMin_weight(4.3F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("3月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMax_weight(6.9F);
					weightDataBiaoZhun.setMin_weight(5.0F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("4月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMax_weight(7.6F);
					weightDataBiaoZhun.setMin_weight(5.7F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("5月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMax_weight(8.2F);
					weightDataBiaoZhun.setMin_weight(6.3F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("6月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMax_weight(8.8F);
					weightDataBiaoZhun.setMin_weight(6.9F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("7月")||name.equals("8月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(7.8F);
					weightDataBiaoZhun.setMax_weight(9.8F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("9月")||name.equals("10月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(8.6F);
					weightDataBiaoZhun.setMax_weight(10.6F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("11月")||name.equals("12月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(9.1F);
					weightDataBiaoZhun.setMax_weight(11.3F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("13月")||name.equals("14月")||name.equals("15月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(9.8F);
					weightDataBiaoZhun.setMax_weight(12.0F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("16月")||name.equals("17月")||name.equals("18月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(10.3F);
					weightDataBiaoZhun.setMax_weight(12.7F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("19月")||name.equals("20月")||name.equals("21月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(10.8F);
					weightDataBiaoZhun.setMax_weight(13.3F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("22月")||name.equals("23月")||name.equals("24月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(11.2F);
					weightDataBiaoZhun.setMax_weight(14.0F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("25月")||name.equals("26月")||name.equals("27月")||name.equals("28月")||name.equals("29月")||name.equals("30月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(12.1F);
					weightDataBiaoZhun.setMax_weight(15.3F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("31月")||name.equals("32月")||name.equals("33月")||name.equals("34月")||name.equals("35月")||name.equals("36月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(13.0F);
					weightDataBiaoZhun.setMax_weight(16.4F);
					list.add(weightDataBiaoZhun);
				}
			}
		} else if(sex==1){
			// The sex 1 branch accepts only exact labels from the 13-label layout; names such as
			// "7月" or "9月" match nothing and are skipped.
			for(int i=0;i<xvalsMonth.size();i++){
				WeightDataBiaoZhun weightDataBiaoZhun = new WeightDataBiaoZhun();
				weightDataBiaoZhun.setSex(1);
				String name = xvalsMonth.get(i);
				if(name.equals("出生")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(2.7F);
					weightDataBiaoZhun.setMax_weight(3.6F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("1月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(3.4F);
					weightDataBiaoZhun.setMax_weight(4.5F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("2月")){
					weightDataBiaoZhun.setAge(name);
					// For "2月", max is set before min; the setter order does not change the entry.
					weightDataBiaoZhun.setMax_weight(5.4F);
					weightDataBiaoZhun.setMin_weight(4.0F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("3月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(4.7F);
					weightDataBiaoZhun.setMax_weight(6.2F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("4月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(5.3F);
					weightDataBiaoZhun.setMax_weight(6.9F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("5月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(5.8F);
					weightDataBiaoZhun.setMax_weight(7.5F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("6月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(6.3F);
					weightDataBiaoZhun.setMax_weight(8.1F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("8月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(7.2F);
					weightDataBiaoZhun.setMax_weight(9.1F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("10月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(7.9F);
					weightDataBiaoZhun.setMax_weight(9.9F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("12月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(8.5F);
					weightDataBiaoZhun.setMax_weight(10.6F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("15月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(9.1F);
					weightDataBiaoZhun.setMax_weight(11.3F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("18月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(9.7F);
					weightDataBiaoZhun.setMax_weight(12.0F);
					list.add(weightDataBiaoZhun);
				} else if(name.equals("21月")){
					weightDataBiaoZhun.setAge(name);
					weightDataBiaoZhun.setMin_weight(10.2F);
					weightDataBiaoZhun.setMax_weight(12.6F);
					list.add(weightDataBiaoZhun);
				}
			}
		}
		// Each entry carries its label in age, so a caller can see which labels were kept when the
		// list is shorter than its input.
		return list;
	}
	
	
}
