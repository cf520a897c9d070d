/*
 * Draws a line chart of a baby's height against age, with a lower and an upper reference line for
 * each age slot and a third line for the baby's own measurements. onCreateView configures the
 * chart and stores the 17 x-axis labels in the xVals field. onResume reads babyId from the host
 * activity's intent and posts a list request. On success the callback reads the stored baby's sex
 * and passes the records to invalidateBiaoZhunData. That method draws the boy or girl bounds, then
 * appends the measured line, placing each record by matching its age string against xVals.
 */
package com.pridavio.babybook.fragment;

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
import com.pridavio.babybook.utils.StatureDataBiaoZhun;
import com.pridavio.babybook.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 身高图
 */
public class ShenGaoFragment extends Fragment {
    /**
     * Extras of the host activity's intent, read again on every onResume.
     */
    private Bundle bundle;
    /**
     * Baby whose records are requested; set in onResume from the "babyId" extra and copied into
     * the request by Stature_Request. Stays 0 until that extra has been seen.
     */
    private int babyId;
    /**
     * Inflated layout returned from onCreateView; the chart view is looked up inside it.
     */
    private ViewGroup mRoot;
    /**
     * The single chart every draw path writes to; each rebuild replaces its LineData through
     * setData, and the measured line is later added to that same LineData.
     */
    private LineChart mChart;
    private ViewGroup mContainer;
    private StatureAndWeightListResponse statureAndWeightListResponse;
    /**
     * Takes no arguments: the baby to show comes from the host activity's intent extras, read in
     * onResume, not from fragment arguments.
     */
    public static ShenGaoFragment newInstance() {
        return new ShenGaoFragment();
    }
    public ShenGaoFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts a list request for babyId and, once the callback reports success, redraws the chart.
     * The callback runs after this method returns, so the chart keeps its previous contents (only
     * the axis labels on first show) until a response arrives.
     */
    private void Stature_Request(){
        // A new request object per call; babyId is the only field this code sets on it.
        StatureAndWeightListRequest statureAndWeightListRequest = new StatureAndWeightListRequest();
        statureAndWeightListRequest.babyId = babyId;
        // The response wrapper carries a code, a msg and, in value, the list of height records
        // that ends up in getMineShenGao_Data.
        HttpUtils.http4Post(statureAndWeightListRequest, true, new Callback.CommonCallback<BaseResponseParams<List<StatureAndWeightListResponse>>>() {
            @Override
            public void onSuccess(BaseResponseParams<List<StatureAndWeightListResponse>> result) {
                // Logs every response, successful or not, before the code check.
                Log.d("test11", "Stature_Request " + result.toString());
                // Only a code equal to ServerCode.SUCCEED draws anything; any other code shows the
                // server's msg as a toast and leaves the chart untouched.
                if (ServerCode.SUCCEED.equals(result.code)) {
                    // 获取保存的宝宝信息
                    BabyInfo babyInfo = SharePferenceUtil.get_mCurrentBabyInfo(getActivity());
                    // The sex that picks the reference table comes from the locally stored
                    // current-baby info, not from the response; the response's value list supplies
                    // only the measured points.
                    Log.d("TAGG==",""+babyInfo.sex);
                    //sex为1 是男宝 2 为女宝
                    invalidateBiaoZhunData(babyInfo.sex,result.value);

                } else {
                    ToastUtils.showToast(result.msg);
                }
            }

            // Errors, cancellation and completion are all ignored here: no message is shown and
            // the chart keeps whatever it last displayed.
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
     * Builds the chart shell only: touch, drag, scale and pinch zoom on, white background, no grid
     * background, and a LineData that holds the 17 x labels but no data sets. The labels are also
     * kept in the xVals field, which getMineShenGao_Data uses to turn a record's age string into
     * an x index. This method must therefore run before any response is drawn; onResume, which
     * starts the request, follows onCreateView in the fragment lifecycle.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false; the fragment manager attaches the
        // returned view itself.
        mRoot =(ViewGroup) inflater.inflate(R.layout.layout_shengao_fragment_view,null,false);
        mChart = (LineChart) mRoot.findViewById(R.id.chart);
        // An empty description string keeps the chart from drawing a description label.
        mChart.setDescription("");
        // Text the chart shows while it has no data to draw.
        mChart.setNoDataTextDescription("暂时尚无数据");

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false); // 去除网格
        mChart.setPinchZoom(true);
        mChart.setBackgroundColor(Color.WHITE);


        LineData data = new LineData();
        // Assigns the field, not a local, so the labels outlive this method for the age-to-index
        // lookup done after the response.
        xVals = new ArrayList<String>();

        // 添加x轴的值
        for (int i = 0; i < 17; i++) {
            // Slots 0 to 6 are birth and months 1 to 6; after that the spacing widens: slot 7 is
            // 8月, slot 8 is 10月, and so on up to slot 16 at 3.5岁. The slot index, not the month,
            // is the x position, so month 8 sits right next to month 6. Each add(i, ...) appends,
            // because the list size equals i at that point.
            if (i == 0){
                xVals.add(i,"出生");
            }else if(i == 1 ){
                xVals.add(i, i + "月");
            }else if (i == 2){
                xVals.add(i, i + "月");
            } else if(i == 3){
                xVals.add(i, i + "月");
            } else if(i == 4){
                xVals.add(i, i + "月");
            } else if(i == 5){
                xVals.add(i, i + "月");
            } else if(i == 6){
                xVals.add(i, i + "月");
            } else if(i == 7){
                xVals.add(i, "8月");
            } else if(i == 8){
                xVals.add(i, "10月");
            } else if(i == 9){
                xVals.add(i, "12月");
            } else if(i == 10){
                xVals.add(i, "15月");
            } else if(i == 11){
                xVals.add(i, "18月");
            } else if(i == 12){
                xVals.add(i, "21月");
            }else if(i == 13){
                xVals.add(i, "2岁");
            }else if(i == 14){
                xVals.add(i, "2.5岁");
            }else if(i == 15){
                xVals.add(i, "3岁");
            }else if(i == 16){
                xVals.add(i, "3.5岁");
            }
        }

        // 添加数据

        for (int i = 0; i < xVals.size(); i++) {
            // Copies the labels into the placeholder data so the axis can show them before any
            // data set exists.
            data.addXValue(xVals.get(i));
        }

        // These value text settings belong only to this placeholder LineData; the LineData built
        // after a response replaces it, and its data sets turn value drawing off.
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(18f);

        mChart.setData(data);
        // The legend is styled and then disabled, so its form, size and colour only take effect if
        // it is switched back on.
        Legend l = mChart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(18f);
        l.setEnabled(false);
        l.setTextColor(Color.BLACK);

        XAxis xl = mChart.getXAxis();
        xl.setTextColor(Color.BLACK);
        // Skips one label between drawn labels, so with 17 slots every second label is shown.
        xl.setLabelsToSkip(1);
        // The axis gets the same list object as the field, so both hold the same labels in the
        // same order.
        xl.setValues(xVals);
        xl.setDrawGridLines(true);
        // Keeps the first and last labels inside the chart area instead of centring them on its
        // edges.
        xl.setAvoidFirstLastClipping(true);
        xl.setSpaceBetweenLabels(0);
        xl.setEnabled(true);
        // Labels are drawn below the plot.
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        // All lines are bound to the left axis, so this fixed range of 10 to 140 with 10 labels
        // applies to the reference bounds and the measured heights alike.
        leftAxis.setAxisMaxValue(140f);
        leftAxis.setAxisMinValue(10f);
        leftAxis.setLabelCount(10);
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextSize(10f);
        // Only the left axis is shown; the right axis text size has no visible effect while the
        // axis is disabled.
        rightAxis.setEnabled(false);
        return mRoot;
    }
    /**
     * Runs on every resume, so coming back to the screen fetches the records again and rebuilds
     * the chart. Without a "babyId" extra no request is made and the chart keeps only its labels,
     * or whatever it last drew.
     */
    @Override
    public void onResume() {
        super.onResume();
        bundle = getActivity().getIntent().getExtras();
        if (bundle != null && bundle.containsKey("babyId")) {
            babyId = bundle.getInt("babyId");
            // 网络请求数据
            Stature_Request();
        }
    }

    /**
     * Age labels for the 17 x slots, filled in onCreateView and read by getMineShenGao_Data
     * through getIndexByTagName. The draw methods build their own local label lists, so this is
     * the copy the age-to-index lookup relies on.
     */
    ArrayList<String> xVals;
    /**
     * Builds a complete chart on a 13-slot axis (birth to 21月) from the sex 0 branch of
     * getStatureData_BiaoZhun, and places measured heights with a fixed age-to-slot switch instead
     * of getIndexByTagName. All three data sets go into one new LineData that replaces whatever
     * the chart showed.
     */
    private void getShenGao_Data(List<StatureAndWeightListResponse> list ) {
        // This local shadows the xVals field, so the field's 17 labels are left unchanged.
        ArrayList<String> xVals = new ArrayList<String>();

        // 添加x轴的值
        for (int i = 0; i < 13; i++) {
            // Only one of these separate tests matches per pass, so each pass appends exactly one
            // label at index i.
            if (i == 0){
                xVals.add(i,"出生");
            }
            if(i == 1 ){
                xVals.add(i, "1月");
            }
            if (i == 2){
                xVals.add(i, "2月");
            }
            if(i == 3){
                xVals.add(i, "3月");
            }
            if(i == 4){
                xVals.add(i, "4月");
            }
            if(i == 5){
                xVals.add(i, "5月");
            }
            if(i == 6){
                xVals.add(i, "6月");
            }
            if(i == 7){
                xVals.add(i, "8月");
            }
            if(i == 8){
                xVals.add(i, "10月");
            }
            if(i == 9){
                xVals.add(i, "12月");
            }
            if(i == 10){
                xVals.add(i, "15月");
            }
            if(i == 11){
                xVals.add(i, "18月");
            }
            if(i == 12){
                xVals.add(i, "21月");
            }
        }

        // With these 13 labels every name matches a branch, so the table has 13 rows in label
        // order and row i lines up with slot i.
        List<StatureDataBiaoZhun> statureDataBiaoZhunList = getStatureData_BiaoZhun(xVals,0);
        List<Float> max_sg = getmax_sgList(statureDataBiaoZhunList);
        List<Float> min_sg = getmin_sgList(statureDataBiaoZhunList);
        //生成图表身高最大值
        ArrayList<Entry> vals_Shengao_Max = new ArrayList<Entry>();
        //生成图表身高最小值
        ArrayList<Entry> vals_Shengao_Min = new ArrayList<Entry>();

        //生成图表宝宝身高值
        ArrayList<Entry> vals_Shengao_Mind = new ArrayList<Entry>();


        // Row i's max becomes Entry(value, i), the value on the y axis at x slot i; for sex 0,
        // slot 0 gives 52.8 at birth.
        for (int i = 0; i < max_sg.size(); i++) {
            vals_Shengao_Max.add(new Entry(max_sg.get(i), i));
        }
        // Bounded by max_sg's size; both lists come from the same table rows, so they have equal
        // length.
        for (int j = 0; j < max_sg.size() ; j++) {
            vals_Shengao_Min.add(new Entry(min_sg.get(j), j));
        }

        // Parses each non-null stature; the later get(k) relies on no record being skipped here,
        // so that record k and value k stay paired.
        List<Float> mind_sg = getshiji_sgList(list);
            if (list != null && list.size() > 0){
                for (int k = 0; k < list.size() ; k++) {
                    // Ages are matched as exact strings: "0月" goes to slot 0, "8月" to slot 7, both
                    // "9月" and "10月" to slot 8, "21月" to slot 12, and any other age adds no point.
                    // Points are appended in record order, so the order of the list is the order
                    // in which the line joins them.
                    String month = list.get(k).age;
                    if (month.equals("0月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 0));
                    }else if (month.equals("1月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 1));
                    }else if (month.equals("2月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 2));
                    }else if (month.equals("3月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 3));
                    } else if (month.equals("4月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 4));
                    } else if (month.equals("5月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 5));
                    } else if (month.equals("6月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 6));
                    }  else if (month.equals("8月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 7));
                    } else if (month.equals("9月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 8));
                    } else if (month.equals("10月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 8));
                    }  else if (month.equals("12月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 9));
                    } else if (month.equals("15月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 10));
                    } else if (month.equals("18月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 11));
                    } else if (month.equals("21月")){
                        vals_Shengao_Mind.add(new Entry(mind_sg.get(k), 12));
                    }
                }
            }

        // Upper bound line: green, no circles and no value labels. The lower (red) and measured
        // (black) lines below use the same style.
        LineDataSet setShengao_Max = new LineDataSet(vals_Shengao_Max, "身高最大值");
        setShengao_Max.setAxisDependency(YAxis.AxisDependency.LEFT);
        setShengao_Max.setColor(Color.parseColor("#4DB879"));
        setShengao_Max.setFillColor(Color.parseColor("#4DB879"));
        setShengao_Max.setDrawCircles(false);
        setShengao_Max.setLineWidth(2f);
        setShengao_Max.setDrawValues(false);

        LineDataSet setShengao_Min = new LineDataSet(vals_Shengao_Min, "身高最低值");
        setShengao_Min.setAxisDependency(YAxis.AxisDependency.LEFT);
        setShengao_Min.setColor(Color.parseColor("#F55D4F"));
        setShengao_Min.setFillColor(Color.parseColor("#F55D4F"));
        setShengao_Min.setDrawCircles(false);
        setShengao_Min.setLineWidth(2f);
        setShengao_Min.setDrawValues(false);

        LineDataSet setShengao_Mind = new LineDataSet(vals_Shengao_Mind, "实际身高值");
        setShengao_Mind.setAxisDependency(YAxis.AxisDependency.LEFT);
        setShengao_Mind.setColor(Color.BLACK);
        setShengao_Mind.setFillColor(Color.BLACK);
        setShengao_Mind.setDrawCircles(false);
        setShengao_Mind.setLineWidth(2f);
        setShengao_Mind.setDrawValues(false);

        // Adding max, min, then measured gives them data set indices 0, 1 and 2.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(setShengao_Max);
        dataSets.add(setShengao_Min);
        dataSets.add(setShengao_Mind);

        // 创建一个数据集的数据对象
        LineData data = new LineData(xVals, dataSets);
        // Replaces the chart's data as a whole and redraws.
        mChart.setData(data);
        mChart.invalidate();

    }

    /**
     * Returns the girl reference table (sex 2): one row per x slot 0 to 16, each with weight and
     * height bounds. Passes 17 to 42 match no branch and add nothing, so the list holds 17 rows.
     * id and month both hold the slot index, so a row's month is its axis position rather than its
     * age; slot 7, under the 8月 label, carries heights 66.4 to 71.8.
     */
    public List<SZJL_Entity> insertALL_SZJL_Entity_GIRL(){
        List<SZJL_Entity> SZJL_Entity_GIRLList = new ArrayList<SZJL_Entity>();
        // Every row is tagged with 2, the same value invalidateBiaoZhunData tests to choose this
        // table.
        int sex = 2;
        for (int i = 0; i <= 42; i++) {
            if (i == 0){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                // Only the height pair feeds the chart in this class; the weight pair is stored
                // alongside it.
                szjl_entity.setMin_weight(2.7f);
                szjl_entity.setMax_weight(3.6f);
                // For slots 0 to 12 these height numbers equal those of the sex 1 branch of
                // getStatureData_BiaoZhun.
                szjl_entity.setMin_stature(47.7f);
                szjl_entity.setMax_stature(52.0f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            }else if(i == 1 ){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(3.4f);
                szjl_entity.setMax_weight(4.5f);
                szjl_entity.setMin_stature(51.2f);
                szjl_entity.setMax_stature(55.8f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            }else if (i == 2){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(4.0f);
                szjl_entity.setMax_weight(5.4f);
                szjl_entity.setMin_stature(54.4f);
                szjl_entity.setMax_stature(59.2f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 3){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(4.7f);
                szjl_entity.setMax_weight(6.2f);
                szjl_entity.setMin_stature(57.1f);
                szjl_entity.setMax_stature(59.5f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 4){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(5.3f);
                szjl_entity.setMax_weight(6.9f);
                szjl_entity.setMin_stature(59.4f);
                szjl_entity.setMax_stature(64.5f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 5){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(5.8f);
                szjl_entity.setMax_weight(7.5f);
                szjl_entity.setMin_stature(61.5f);
                szjl_entity.setMax_stature(66.7f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 6){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(6.3f);
                szjl_entity.setMax_weight(8.1f);
                szjl_entity.setMin_stature(63.3f);
                szjl_entity.setMax_stature(68.6f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 7){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(7.2f);
                szjl_entity.setMax_weight(9.1f);
                szjl_entity.setMin_stature(66.4f);
                szjl_entity.setMax_stature(71.8f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 8){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(7.9f);
                szjl_entity.setMax_weight(9.9f);
                szjl_entity.setMin_stature(69.0f);
                szjl_entity.setMax_stature(74.5f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 9){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(8.5f);
                szjl_entity.setMax_weight(10.6f);
                szjl_entity.setMin_stature(71.5f);
                szjl_entity.setMax_stature(77.1f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 10){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(9.1f);
                szjl_entity.setMax_weight(11.3f);
                szjl_entity.setMin_stature(74.8f);
                szjl_entity.setMax_stature(80.7f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 11){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(9.7f);
                szjl_entity.setMax_weight(12.0f);
                szjl_entity.setMin_stature(77.9f);
                szjl_entity.setMax_stature(84.0f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            } else if(i == 12){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(10.2f);
                szjl_entity.setMax_weight(12.6f);
                szjl_entity.setMin_stature(80.6f);
                szjl_entity.setMax_stature(87.0f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            }else if(i == 13){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(10.6f);
                szjl_entity.setMax_weight(13.2f);
                szjl_entity.setMin_stature(83.3f);
                szjl_entity.setMax_stature(89.8f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            }else if(i == 14){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(11.7f);
                szjl_entity.setMax_weight(14.7f);
                szjl_entity.setMin_stature(87.9f);
                szjl_entity.setMax_stature(94.7f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            }else if(i == 15){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(12.6f);
                szjl_entity.setMax_weight(16.1f);
                szjl_entity.setMin_stature(90.2f);
                szjl_entity.setMax_stature(98.1f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            }else if(i == 16){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(sex);

                szjl_entity.setMin_weight(13.5f);
                szjl_entity.setMax_weight(17.2f);
                szjl_entity.setMin_stature(94.0f);
                szjl_entity.setMax_stature(101.8f);

                SZJL_Entity_GIRLList.add(szjl_entity);
            }
        }
        return SZJL_Entity_GIRLList;
    }

    /**
     * Returns the 17-row boy reference table (sex 1) for slots 0 to 16, built the same way as the
     * girl table; invalidateBiaoZhunData selects it when the stored sex is 1. As there, id and
     * month hold the slot index, not the age.
     */
    public List<SZJL_Entity> insertALL_SZJL_Entity_BOY(){
        List<SZJL_Entity> SZJL_Entity_BOYList = new ArrayList<SZJL_Entity>();

        for (int i = 0; i < 17; i++) {
            if (i == 0){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMax_weight(3.8f);
                szjl_entity.setMin_weight(2.9f);
                // For slots 0 to 12 these height numbers equal those of the sex 0 branch of
                // getStatureData_BiaoZhun, for example 48.2 to 52.8 at birth.
                szjl_entity.setMax_stature(52.8f);
                szjl_entity.setMin_stature(48.2f);

                SZJL_Entity_BOYList.add(szjl_entity);
            }else if(i == 1 ){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(3.6f);
                szjl_entity.setMax_weight(5.0f);
                szjl_entity.setMin_stature(52.1f);
                szjl_entity.setMax_stature(57.0f);

                SZJL_Entity_BOYList.add(szjl_entity);
            }else if (i == 2){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(4.3f);
                szjl_entity.setMax_weight(6.0f);
                szjl_entity.setMin_stature(55.5f);
                szjl_entity.setMax_stature(60.7f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 3){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(5.0f);
                szjl_entity.setMax_weight(6.9f);
                szjl_entity.setMin_stature(58.5f);
                szjl_entity.setMax_stature(63.7f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 4){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(5.7f);
                szjl_entity.setMax_weight(7.6f);
                szjl_entity.setMin_stature(61.0f);
                szjl_entity.setMax_stature(66.4f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 5){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(6.3f);
                szjl_entity.setMax_weight(8.2f);
                szjl_entity.setMin_stature(63.2f);
                szjl_entity.setMax_stature(68.6f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 6){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(6.9f);
                szjl_entity.setMax_weight(8.8f);
                szjl_entity.setMin_stature(65.1f);
                szjl_entity.setMax_stature(70.5f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 7){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(7.8f);
                szjl_entity.setMax_weight(9.8f);
                szjl_entity.setMin_stature(68.3f);
                szjl_entity.setMax_stature(73.6f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 8){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(8.6f);
                szjl_entity.setMax_weight(10.6f);
                szjl_entity.setMin_stature(71.0f);
                szjl_entity.setMax_stature(76.3f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 9){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(9.1f);
                szjl_entity.setMax_weight(11.3f);
                szjl_entity.setMin_stature(73.4f);
                szjl_entity.setMax_stature(78.8f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 10){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(9.8f);
                szjl_entity.setMax_weight(12.0f);
                szjl_entity.setMin_stature(76.6f);
                szjl_entity.setMax_stature(82.3f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 11){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(10.3f);
                szjl_entity.setMax_weight(12.7f);
                szjl_entity.setMin_stature(79.4f);
                szjl_entity.setMax_stature(85.4f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 12){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(10.8f);
                szjl_entity.setMax_weight(13.3f);
                szjl_entity.setMin_stature(81.9f);
                szjl_entity.setMax_stature(88.4f);

                SZJL_Entity_BOYList.add(szjl_entity);
            }else if(i == 13){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(11.2f);
                szjl_entity.setMax_weight(14.0f);
                szjl_entity.setMin_stature(84.3f);
                szjl_entity.setMax_stature(91.0f);

                SZJL_Entity_BOYList.add(szjl_entity);
            }else if(i == 14){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(12.1f);
                szjl_entity.setMax_weight(15.3f);
                szjl_entity.setMin_stature(88.9f);
                szjl_entity.setMax_stature(95.8f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 15){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(13.0f);
                szjl_entity.setMax_weight(16.4f);
                szjl_entity.setMin_stature(91.1f);
                szjl_entity.setMax_stature(98.7f);

                SZJL_Entity_BOYList.add(szjl_entity);
            } else if(i == 16){
                SZJL_Entity szjl_entity = new SZJL_Entity();
                szjl_entity.setId(i);
                szjl_entity.setMonth(i);
                szjl_entity.setSex(1);

                szjl_entity.setMin_weight(13.9f);
                szjl_entity.setMax_weight(17.6f);
                szjl_entity.setMin_stature(95.0f);
                szjl_entity.setMax_stature(103.1f);

                SZJL_Entity_BOYList.add(szjl_entity);
            }
        }
        return SZJL_Entity_BOYList;
    }

    /**
     * Draws the chart for a successful response. It picks the reference table by sex: 1 selects
     * the boy table, 2 the girl table, and no other value selects one. The height bounds become
     * two lines over 17 slots, installed as new chart data; getMineShenGao_Data then appends the
     * measured line to that same LineData. For sex 1 the lines start at 52.8 and 48.2 on slot 0.
     */
    private void invalidateBiaoZhunData(int sex,List<StatureAndWeightListResponse> list) {
        List<SZJL_Entity> SZJL_EntityList = null;
        if (sex == 1){
            SZJL_EntityList = insertALL_SZJL_Entity_BOY();
        }else if (sex == 2){
            SZJL_EntityList = insertALL_SZJL_Entity_GIRL();
        }
        List<Float> max_sg = getmax_SZJL_EntityList(SZJL_EntityList);
        List<Float> min_sg = getmin_SZJL_EntityList(SZJL_EntityList);
        //生成图表身高最大值
        ArrayList<Entry> vals_Shengao_Max = new ArrayList<Entry>();
        //生成图表身高最小值
        ArrayList<Entry> vals_Shengao_Min = new ArrayList<Entry>();
        // Row i is placed at x slot i, so the table's row order must match the order of the labels
        // built below.
        for (int i = 0; i < max_sg.size(); i++) {
            vals_Shengao_Max.add(new Entry(max_sg.get(i), i));
        }
        // Bounded by max_sg's size; both lists come from the same table, so they are equally long.
        for (int j = 0; j < max_sg.size() ; j++) {
            vals_Shengao_Min.add(new Entry(min_sg.get(j), j));
        }

        LineDataSet setShengao_Max = new LineDataSet(vals_Shengao_Max, "身高最大值");
        setShengao_Max.setAxisDependency(YAxis.AxisDependency.LEFT);
        setShengao_Max.setColor(Color.parseColor("#4DB879"));
        setShengao_Max.setFillColor(Color.parseColor("#4DB879"));
        setShengao_Max.setDrawCircles(false);
        setShengao_Max.setLineWidth(2f);
        setShengao_Max.setDrawValues(false);

        LineDataSet setShengao_Min = new LineDataSet(vals_Shengao_Min, "身高最低值");
        setShengao_Min.setAxisDependency(YAxis.AxisDependency.LEFT);
        setShengao_Min.setColor(Color.parseColor("#F55D4F"));
        setShengao_Min.setFillColor(Color.parseColor("#F55D4F"));
        setShengao_Min.setDrawCircles(false);
        setShengao_Min.setLineWidth(2f);
        setShengao_Min.setDrawValues(false);

        // Only the two bound lines are set here; the measured line is added afterwards and becomes
        // data set index 2.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(setShengao_Max);
        dataSets.add(setShengao_Min);

        // The same 17 labels as the xVals field; measured points are indexed against the field, so
        // both lists must keep the same order.
        ArrayList<String> xVals = new ArrayList<String>();

        // 添加x轴的值
        for (int i = 0; i < 17; i++) {
            if (i == 0){
                xVals.add(i,"出生");
            }else if(i == 1 ){
                xVals.add(i, i + "月");
            }else if (i == 2){
                xVals.add(i, i + "月");
            } else if(i == 3){
                xVals.add(i, i + "月");
            } else if(i == 4){
                xVals.add(i, i + "月");
            } else if(i == 5){
                xVals.add(i, i + "月");
            } else if(i == 6){
                xVals.add(i, i + "月");
            } else if(i == 7){
                xVals.add(i, "8月");
            } else if(i == 8){
                xVals.add(i, "10月");
            } else if(i == 9){
                xVals.add(i, "12月");
            } else if(i == 10){
                xVals.add(i, "15月");
            } else if(i == 11){
                xVals.add(i, "18月");
            } else if(i == 12){
                xVals.add(i, "21月");
            }else if(i == 13){
                xVals.add(i, "2岁");
            }else if(i == 14){
                xVals.add(i, "2.5岁");
            }else if(i == 15){
                xVals.add(i, "3岁");
            }else if(i == 16){
                xVals.add(i, "3.5岁");
            }
        }

        // 创建一个数据集的数据对象
        LineData data = new LineData(xVals, dataSets);
        // The bounds are set and drawn first; getMineShenGao_Data then adds to this same data
        // object and notifies the chart.
        mChart.setData(data);
        mChart.invalidate();
        getMineShenGao_Data(list,data);
    }

    /**
     * Linear scan for the label equal to the record's age, which must be non-null since equals is
     * called on it. The scan goes on after a hit, so the last equal label wins, and 0 comes back
     * when none matches, which puts an unknown age at the 出生 slot. Example against xVals: "10月"
     * gives 8, "9月" gives 0.
     */
    private int getIndexByTagName(StatureAndWeightListResponse statureAndWeightListResponse,List<String> arrys){
        int index = 0;
        for (int k = 0; k < arrys.size() ; k++) {
            if (statureAndWeightListResponse.age.equals(arrys.get(k))){
                index = k;
            }
        }
        return index;
    }
    /**
     * Adds the baby's measured heights to data, the LineData already on the chart, as one black
     * line, then notifies the chart. Null or empty input adds nothing. Each record's stature must
     * parse as a float, and its age is mapped to an x slot by getIndexByTagName against the xVals
     * field.
     */
    private void getMineShenGao_Data( List<StatureAndWeightListResponse> list,LineData data) {
        if (list != null && list.size() > 0){
            int length = list.size();
            if(length == 1){

                ArrayList<Entry> vals_Shengao_Mine = new ArrayList<Entry>();
                // With one record the set gets two entries: a value of 1 at slot 0, then the
                // measured value at its slot, so the line runs from the start of the axis to that
                // point. Example: one record aged "2月" with stature "57.5" gives entries (1, 0)
                // and (57.5, 2).
                for (int j = 0; j < 2 ; j++) {
                    if(j == 0){
                        vals_Shengao_Mine.add(new Entry(1f, j));
                    }else{
                        vals_Shengao_Mine.add(new Entry(Float.parseFloat(list.get(0).stature), getIndexByTagName(list.get(0),xVals)));
                    }
                }
                //生成图表宝宝身高值
                LineDataSet setShengao_Mine = new LineDataSet(vals_Shengao_Mine, "身高实际值");
                setShengao_Mine.setColor(Color.BLACK);
                setShengao_Mine.setDrawCircles(false);
                setShengao_Mine.setLineWidth(2f);
                setShengao_Mine.setDrawValues(false);
                // Appending to the installed data instead of calling setData keeps the two bound
                // lines; notifyDataSetChanged makes the chart recompute from the enlarged data.
                data.addDataSet(setShengao_Mine);
                mChart.notifyDataSetChanged();
            }else if(length > 1){
                ArrayList<Entry> vals_Shengao_Mine = new ArrayList<Entry>();
                // Entries follow list order, not x order; two records with the same age add two
                // points at the same slot.
                for (int j = 0; j < length ; j++) {
                    vals_Shengao_Mine.add(new Entry(Float.parseFloat(list.get(j).stature), getIndexByTagName(list.get(j),xVals)));
                }
                //生成图表宝宝身高值
                LineDataSet setShengao_Mine = new LineDataSet(vals_Shengao_Mine, "身高实际值");
                setShengao_Mine.setColor(Color.BLACK);
                setShengao_Mine.setDrawCircles(false);
                setShengao_Mine.setLineWidth(2f);
                setShengao_Mine.setDrawValues(false);
                data.addDataSet(setShengao_Mine);
                mChart.notifyDataSetChanged();
            }
        }
    }
    /**
     * 获取Max列表数据
     * @param list
     * @return
     */
    private List<Float> getmax_SZJL_EntityList(List<SZJL_Entity> list){
        // One value per table row, in row order, so index i is x slot i in invalidateBiaoZhunData.
        List<Float> max_list = new ArrayList<Float>();
        for (int i = 0; i < list.size(); i++) {
            max_list.add(list.get(i).getMax_stature());
        }
        return max_list;
    }
    /**
     * 获取Min列表数据
     * @param list
     * @return
     */
    private List<Float> getmin_SZJL_EntityList(List<SZJL_Entity> list){
        // Same row order as the max list, so both lines share slot indices.
        List<Float> min_list = new ArrayList<Float>();
        for (int i = 0; i < list.size(); i++) {
            min_list.add(list.get(i).getMin_stature());
        }
        return min_list;
    }

    /**
     * 实际获取List数据
     * @param list
     * @return
     */
    private List<Float> getshiji_sgList(List<StatureAndWeightListResponse> list){
        // Records with a null stature are skipped, so the result can be shorter than the input
        // list; a non-numeric stature makes parseFloat throw NumberFormatException.
        List<Float> shiji_list = new ArrayList<Float>();
        for (int i = 0; i < list.size(); i++) {
            String stature = list.get(i).stature;
            if (stature != null){
                shiji_list.add(Float.parseFloat(list.get(i).stature));
            }
        }
        return shiji_list;
    }
    /**
     * 封装max标准数据列表数据
     * @return
     */
    private List<Float> getmax_sgList(List<StatureDataBiaoZhun> list){
        // Keeps the table's row order, which follows the label order passed to
        // getStatureData_BiaoZhun.
        List<Float> max_list = new ArrayList<Float>();
        for (int i = 0; i < list.size(); i++) {
            max_list.add(list.get(i).getMax_stature());
        }
            return max_list;
    }
    /**
     * 封装min标准数据列表数据
     * @return
     */
    private List<Float> getmin_sgList(List<StatureDataBiaoZhun> list){
        // Parallel to getmax_sgList: index i of both lists refers to the same table row.
        List<Float> min_list = new ArrayList<Float>();
        for (int i = 0; i < list.size(); i++) {
            min_list.add(list.get(i).getMin_stature());
        }
        return min_list;
    }

    /**
     * 男女身高标准数据
     * @param xvalsMonth
     * @param sex
     * @return
     */
    public List<StatureDataBiaoZhun> getStatureData_BiaoZhun(List<String> xvalsMonth,int sex){
        // Walks the labels in order and emits one row per label that names a known age from 出生 to
        // 21月. Labels such as "2岁" get no row, so the result can be shorter than the labels, and
        // an unmatched label shifts every later row one index down. Any sex other than 0 or 1
        // returns an empty list.
        List<StatureDataBiaoZhun> list = new ArrayList<StatureDataBiaoZhun>();
        // Sex 0 carries the same height numbers as insertALL_SZJL_Entity_BOY and sex 1 those of
        // insertALL_SZJL_Entity_GIRL, so this method numbers the sexes differently from the 1 and
        // 2 that invalidateBiaoZhunData tests.
        if (sex == 0){
            for (int i = 0; i < xvalsMonth.size(); i++) {
                // A fresh object is made for every label but added only when the label matches; a
                // label that appears twice yields two rows.
                StatureDataBiaoZhun statureDataBiaoZhun= new StatureDataBiaoZhun();
                statureDataBiaoZhun.setSex(0);
                String name = xvalsMonth.get(i);

                if(name.equals("出生")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(48.2f);
                    statureDataBiaoZhun.setMax_stature(52.8f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("1月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(52.1f);
                    statureDataBiaoZhun.setMax_stature(57.0f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("2月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(55.5f);
                    statureDataBiaoZhun.setMax_stature(60.7f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("3月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(58.5f);
                    statureDataBiaoZhun.setMax_stature(63.7f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("4月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(61.0f);
                    statureDataBiaoZhun.setMax_stature(66.4f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("5月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(63.2f);
                    statureDataBiaoZhun.setMax_stature(68.6f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("6月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(65.1f);
                    statureDataBiaoZhun.setMax_stature(70.5f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("8月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(68.3f);
                    statureDataBiaoZhun.setMax_stature(73.6f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("10月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(71.0f);
                    statureDataBiaoZhun.setMax_stature(76.3f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("12月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(73.4f);
                    statureDataBiaoZhun.setMax_stature(78.8f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("15月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(76.6f);
                    statureDataBiaoZhun.setMax_stature(82.3f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("18月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(79.4f);
                    statureDataBiaoZhun.setMax_stature(85.4f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("21月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(81.9f);
                    statureDataBiaoZhun.setMax_stature(88.4f);
                    list.add(statureDataBiaoZhun);
                }
            }
        }else if (sex == 1){
            for (int i = 0; i < xvalsMonth.size(); i++) {
                StatureDataBiaoZhun statureDataBiaoZhun= new StatureDataBiaoZhun();
                statureDataBiaoZhun.setSex(1);
                String name = xvalsMonth.get(i);

                if(name.equals("出生")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(47.7f);
                    statureDataBiaoZhun.setMax_stature(52.0f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("1月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(51.2f);
                    statureDataBiaoZhun.setMax_stature(55.8f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("2月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(54.4f);
                    statureDataBiaoZhun.setMax_stature(59.2f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("3月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(57.1f);
                    statureDataBiaoZhun.setMax_stature(59.5f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("4月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(59.4f);
                    statureDataBiaoZhun.setMax_stature(64.5f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("5月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(61.5f);
                    statureDataBiaoZhun.setMax_stature(66.7f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("6月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(63.3f);
                    statureDataBiaoZhun.setMax_stature(68.6f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("8月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(66.4f);
                    statureDataBiaoZhun.setMax_stature(71.8f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("10月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(69.0f);
                    statureDataBiaoZhun.setMax_stature(74.5f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("12月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(71.5f);
                    statureDataBiaoZhun.setMax_stature(77.1f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("15月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(74.8f);
                    statureDataBiaoZhun.setMax_stature(80.7f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("18月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(77.9f);
                    statureDataBiaoZhun.setMax_stature(84.0f);
                    list.add(statureDataBiaoZhun);
                } else if(name.equals("21月")){
                    statureDataBiaoZhun.setAge(name);
                    statureDataBiaoZhun.setMin_stature(80.6f);
                    statureDataBiaoZhun.setMax_stature(87.0f);
                    list.add(statureDataBiaoZhun);
                }
            }
        }

        return list;
    }
    /**
     * Rebuilds the table for sex on every call and returns the max height of the row whose age
     * equals month. The last matching row wins, and 0 comes back when nothing matches or sex
     * selects no table. Example: sex 0, month "6月", with labels that include "6月", gives 70.5.
     */
    public float get_Max_stature(int sex ,String month,List<String> xvalsMonth){
        float f = 0;
        List<StatureDataBiaoZhun> list =  getStatureData_BiaoZhun(xvalsMonth, sex);
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getAge().equals(month)){
                    f = list.get(i).getMax_stature();
                }
            }
        return f;
    }

    /**
     * Min counterpart of get_Max_stature, with the same lookup and the same 0 fallback; sex 0,
     * month "6月" gives 65.1.
     */
    public float get_Min_stature(int sex ,String month,List<String> xvalsMonth){
        float f = 0;
        List<StatureDataBiaoZhun> list =  getStatureData_BiaoZhun(xvalsMonth,sex);
        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getAge().equals(month)){
                f = list.get(i).getMin_stature();
            }
        }
        return f;
    }
}
