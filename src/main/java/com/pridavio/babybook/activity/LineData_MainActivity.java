/*
 * Draws a line chart of baby height with a fixed left axis from 40 to 90 and month labels on the X
 * axis. It then fills three data sets with random points: nine for set 0, nine for set 1 and five
 * for set 2. Each point goes through addEntry, which creates its set on first use, appends an X
 * label and scrolls the view. The remaining helpers build sample month records and an entry list
 * that onCreate does not call.
 */
package com.pridavio.babybook.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.pridavio.babybook.R;
import com.pridavio.babybook.net.ShengGaoData;

import java.util.ArrayList;
import java.util.List;

public class LineData_MainActivity extends BaseActivity {

    private LineChart mChart = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_linedata_main_shengao);

        mChart = (LineChart) findViewById(R.id.chart);
        mChart.setDescription("统计宝宝身高图");
        mChart.setNoDataTextDescription("暂时尚无数据");
        // enable touch gestures
        mChart.setDragEnabled(true);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        // if disabled, scaling can be done on x- and y-axis separately
        mChart.setPinchZoom(true);
        // set an alternative background color
        mChart.setBackgroundColor(Color.LTGRAY);

        // The chart gets an empty LineData first so that addEntry can always call getData and
        // append to it.
        LineData data = new LineData();
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(18f);
        // add empty data
        mChart.setData(data);

        // get the legend (only possible after setting data)
        Legend l = mChart.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.LINE);
        l.setFormSize(18f);
        l.setTextColor(Color.WHITE);

        XAxis xl = mChart.getXAxis();
        xl.setTextColor(Color.WHITE);

        List<String>arrys=new ArrayList<String>();
        // Nine labels, "1月" to "9月". add(i, …) appends, because the list size equals i at each
        // step.
        for(int i=0;i<=8;i++){
            arrys.add(i,i+1+"月");
        }
        xl.setValues(arrys);

        xl.setDrawGridLines(true);
        xl.setAvoidFirstLastClipping(true);
        //设置x轴label之间的间隔
        xl.setSpaceBetweenLabels(5);
        xl.setEnabled(true);
        //设置X轴的位置
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        // Every random range used in addEntry, 40 to 90 at most, fits inside this fixed range.
        leftAxis.setAxisMaxValue(90f);

        leftAxis.setAxisMinValue(40f);
        leftAxis.setStartAtZero(false);
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setTextSize(18f);
        rightAxis.setEnabled(false);

        Button addButton = (Button)findViewById(R.id.button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        // The loops must call 0, then 1, then 2, because addDataSet appends and a set reaches
        // index num only when the lower indices already exist.
        for(int i = 0; i <= 8; i++){
            addEntry(0);
        }

        for(int i = 0; i <= 8; i++){
            addEntry(1);
        }

        for(int i = 0; i <= 4; i++){
            addEntry(2);
        }

    }

    /**
     * num selects the data set and its random range: 0 gives 60 to 80, 1 gives 40 to 70, 2 gives
     * 60 to 90, with the upper end excluded. Other values do nothing.
     */
    private void addEntry(int num){
        if(num == 0){
            LineData data = mChart.getData();
            LineDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                set = createLineDataSet();
                data.addDataSet(set);
            }

            // Appends a label equal to the current X-value count before adding, so labels run "0"
            // to "22" across all 23 calls from onCreate.
            data.addXValue(""+data.getXValCount());
            float f=(float) (60+Math.random()*20);
            // The X index is the set's own entry count, so each set starts at 0: sets 0 and 1
            // cover 0 to 8 and set 2 covers 0 to 4.
            data.addEntry(new Entry(f, set.getEntryCount()), 0);

            mChart.notifyDataSetChanged();
            // Scrolls so that about the last five X values are in view. After the first call this
            // is 1 - 5 = -4, and after the last call 23 - 5 = 18.
            mChart.moveViewToX(data.getXValCount() - 5);
        }else if(num == 1){
            LineData data = mChart.getData();
            LineDataSet set = data.getDataSetByIndex(1);
            if (set == null) {
                set = createLineDataSet2();
                data.addDataSet(set);
            }

            data.addXValue(""+data.getXValCount());
            float f=(float) (40+Math.random()*30);
            data.addEntry(new Entry(f, set.getEntryCount()), 1);

            mChart.notifyDataSetChanged();
            mChart.moveViewToX(data.getXValCount() - 5);
        }else if(num == 2){
            LineData data = mChart.getData();
            LineDataSet set = data.getDataSetByIndex(2);
            if (set == null) {
                set = createLineDataSet3();
                data.addDataSet(set);
            }

            data.addXValue(""+data.getXValCount());
            float f=(float) (60+Math.random()*30);
            data.addEntry(new Entry(f, set.getEntryCount()), 2);

            mChart.notifyDataSetChanged();
            mChart.moveViewToX(data.getXValCount() - 5);
        }
    }

    /**
     * Starts with no entries; addEntry fills it later. The three factories differ only in label
     * and color: green, red and black.
     */
    private LineDataSet createLineDataSet() {
        LineDataSet set = new LineDataSet(null, "身高最高值");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.GREEN);
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(10f);
        set.setCircleSize(5f);
        set.setFillAlpha(128);
        set.setFillColor(Color.GREEN);
        set.setHighLightColor(Color.GREEN);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setDrawValues(true);
        return set;
    }

    private LineDataSet createLineDataSet2() {
        LineDataSet set = new LineDataSet(null, "身高最底值");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(Color.RED);
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(10f);
        set.setCircleSize(5f);
        set.setFillAlpha(128);
        set.setFillColor(Color.RED);
        set.setHighLightColor(Color.GREEN);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setDrawValues(true);
        return set;
    }

    private LineDataSet createLineDataSet3() {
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
     * Builds four month records (1 to 4) with statures 57, 60.7, 63.7 and 66.4. The returned
     * entries use the month as X index and a random Y value from 50 up to 70, not the stature.
     */
    private List<Entry> getData(){

        List<ShengGaoData> shengGaoDatas=new ArrayList<>();

        for(int i=0;i<4;i++){
            ShengGaoData shengGaoData=new ShengGaoData();
            shengGaoData.setMonth(i+1);
            if(i==0){
                shengGaoData.setStature(57f);
            }else if(i==1){
                shengGaoData.setStature(60.7f);
            }else if(i==2){
                shengGaoData.setStature(63.7f);
            }else if(i==3){
                shengGaoData.setStature(66.4f);
            }
            shengGaoDatas.add(shengGaoData);
        }

        List<Entry> list=new ArrayList<>();

        for(int i=0;i<shengGaoDatas.size();i++){
            float f=(float) (50+Math.random()*20);
            list.add(new Entry(f, shengGaoDatas.get(i).getMonth()));
        }

        return list;
    }

    /**
     * Builds the same four month records as getData in a local list and returns nothing.
     */
    private void getDatatest(int num){
        List<ShengGaoData> shengGaoDatas=new ArrayList<>();

        for(int i=0;i<4;i++){
            ShengGaoData shengGaoData=new ShengGaoData();
            shengGaoData.setMonth(i+1);
            if(i==0){
                shengGaoData.setStature(57f);
            }else if(i==1){
                shengGaoData.setStature(60.7f);
            }else if(i==2){
                shengGaoData.setStature(63.7f);
            }else if(i==3){
                shengGaoData.setStature(66.4f);
            }
            shengGaoDatas.add(shengGaoData);
        }
    }

    /**
     * Same style as createLineDataSet, but in holo blue and filled with the given entries at
     * creation.
     */
    private LineDataSet createLineDataSet_ShenGao_BZ_MAX(List<Entry> list) {
        LineDataSet set = new LineDataSet(list, "身高最高值");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(ColorTemplate.getHoloBlue());
        set.setCircleColor(Color.WHITE);
        set.setLineWidth(10f);
        set.setCircleSize(5f);
        set.setFillAlpha(128);
        set.setFillColor(ColorTemplate.getHoloBlue());
        set.setHighLightColor(Color.GREEN);
        set.setValueTextColor(Color.WHITE);
        set.setValueTextSize(10f);
        set.setDrawValues(true);
        return set;
    }

}
