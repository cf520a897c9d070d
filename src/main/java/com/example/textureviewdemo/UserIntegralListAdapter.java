/*
 * Binds each entry of a shared list into a row that shows a day and a month cut from its time
 * string, a signed amount and a rule name. Views are looked up once in onCreateViewHolder, and
 * onBindViewHolder writes into them. The add method writes to the caller's list and must be
 * followed by refresh.
 */
package com.example.textureviewdemo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.net.UserIntegralInfoResponse;

import java.util.List;

public class UserIntegralListAdapter extends RecyclerView.Adapter<UserIntegralListAdapter.UserIntegralViewHolder> {

	private List<UserIntegralInfoResponse> userIntegralInfoResponses;
	Context mContext;
	private View.OnClickListener mOnclickListener;

	public UserIntegralListAdapter(Context context, List<UserIntegralInfoResponse> userIntegralInfoResponses, View.OnClickListener onclickListener){
		super();
		this.mContext=context;
		this.userIntegralInfoResponses=userIntegralInfoResponses;
		this.mOnclickListener=onclickListener;
	}

	@Override
	public int getItemCount() {
		return userIntegralInfoResponses.size();
	}

	@Override
	public void onBindViewHolder(UserIntegralViewHolder viewHolder, int position) {
		UserIntegralInfoResponse userIntegralInfoResponse = userIntegralInfoResponses.get(position);
		Log.d("test","onBindViewHolder position "+ position);
		if(userIntegralInfoResponse!= null) {

			String releasetime = userIntegralInfoResponse.time;
			String day="";
			String month="";
			// Expects dash-separated text with at least three parts, the third starting with a
			// two-character day; for the parts "A", "07" and "09 x", month is "07" and day is
			// "09". A third part shorter than two characters makes substring throw.
			if(releasetime!=null){
				String[] timesplits = releasetime.split("-");
				if(timesplits!=null&&timesplits.length>=3){
					day = timesplits[2].substring(0, 2);
					month=timesplits[1];
					Log.d("test","day "+day);
					Log.d("test","month "+month);
				}
				}
			// If no month was found, tv_month keeps the text of the entry last bound to this
			// holder, while tv_day is set to empty.
			if(month!=null&&!month.equals("")){
				if(month.trim().length()==2){
					//01.02.03...09
					if(month.equals("10")){
						viewHolder.tv_month.setText(month+"月");
					}else {
						month = month.replace("0", "");
						viewHolder.tv_month.setText(month + "月");
					}
				}else {
					viewHolder.tv_month.setText(month+"月");
				}
			}

			viewHolder.tv_day.setText(day);

			// operationtype must not be null; "1" adds a plus sign, "2" adds a minus sign, and any
			// other value leaves tv_jifencounts with its previous text.
			if(userIntegralInfoResponse.operationtype.equals("1")){
				viewHolder.tv_jifencounts.setText("+"+userIntegralInfoResponse.operationvalue);
			}else if(userIntegralInfoResponse.operationtype.equals("2")){
				viewHolder.tv_jifencounts.setText("-"+userIntegralInfoResponse.operationvalue);
			}
			viewHolder.tv_contents.setText(userIntegralInfoResponse.rulename);
		}
	}

	@Override
	public UserIntegralViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_jifenmingxi, parent, false);
		UserIntegralViewHolder userIntegralViewHolder = new UserIntegralViewHolder(view);
		userIntegralViewHolder.tv_day = (TextView)view.findViewById(R.id.tv_day);
		userIntegralViewHolder.tv_month = (TextView)view.findViewById(R.id.tv_month);
		userIntegralViewHolder.tv_jifencounts = (TextView)view.findViewById(R.id.tv_jifencounts);
		userIntegralViewHolder.tv_contents = (TextView)view.findViewById(R.id.tv_contents);
		return userIntegralViewHolder;
	}

	/**
	 * Appends to the shared list without notifying, so call refresh afterwards.
	 */
	public  void add(List<UserIntegralInfoResponse> temps){
		userIntegralInfoResponses.addAll(temps);
	}

	public void refresh(){
		notifyDataSetChanged();
	}

	class UserIntegralViewHolder extends RecyclerView.ViewHolder {
		TextView tv_contents;
		TextView tv_day;
		TextView tv_month;
		TextView tv_jifencounts;

		public UserIntegralViewHolder(View itemView) {
			super(itemView);
		}
	}

}
