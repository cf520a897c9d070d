/*
 * Lists a baby's vaccinations in a RecyclerView: each row shows a name, a date and whether it was
 * given, and tapping a row opens YIMIAO_DeTailMainActivity with that record's fields and the baby
 * id. The detail screen is started for a result with request code 1 from the adapter's Context, so
 * that Context must be an Activity or the cast in the click handler throws. Rows are appended with
 * add and shown after refresh, which redraws the whole list.
 */
package com.example.textureviewdemo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.activity.YIMIAO_DeTailMainActivity;
import com.pridavio.babybook.net.VaccineResponse;

import java.util.List;

/**
 * 疫苗接种列表：疫苗名称、接种日期、是否已接种；点击一条打开疫苗详情
 */
public class VaccineListAdapter extends RecyclerView.Adapter<VaccineListAdapter.VaccineViewHolder> {

	Context mContext;
	private List<VaccineResponse> vaccineList;
	private View.OnClickListener mOnclickListener;
	/**
	 * Baby the list belongs to; VaccineResponse does not carry it, so it is passed through to each
	 * detail screen.
	 */
	private int babyId;

	public VaccineListAdapter(Context context, List<VaccineResponse> vaccineList, View.OnClickListener onClickListener, int babyId) {
		super();
		this.mContext = context;
		this.vaccineList = vaccineList;
		this.mOnclickListener = onClickListener;
		this.babyId = babyId;
	}

	@Override
	public int getItemCount() {
		return vaccineList.size();
	}

	@Override
	public void onBindViewHolder(VaccineViewHolder holder, int position) {
		final VaccineResponse vaccineResponse = vaccineList.get(position);
		if (vaccineResponse != null) {
			holder.tv_vaccinename.setText(vaccineResponse.vaccinename);
			holder.tv_vaccinetime.setText(vaccineResponse.vaccinetime);
			// Only status 1 counts as given; any other value shows as not given. Both branches set
			// the text and the background because holders are reused, and a row that was green
			// would otherwise keep its colour.
			if (vaccineResponse.status == 1) {
				holder.tv_jiezhongstatus.setText("已接种");
				holder.tv_jiezhongstatus.setBackgroundColor(Color.GREEN);
			} else {
				holder.tv_jiezhongstatus.setText("未接种");
				holder.tv_jiezhongstatus.setBackgroundColor(Color.TRANSPARENT);
			}
			// A new listener is set on each bind so the click carries this row's record rather
			// than the one the holder showed before.
			holder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, YIMIAO_DeTailMainActivity.class);
					intent.putExtra("vaccineId", vaccineResponse.id);
					intent.putExtra("statusValue", vaccineResponse.status);
					intent.putExtra("babyId", babyId);
					intent.putExtra("vaccinename", vaccineResponse.vaccinename);
					intent.putExtra("time", vaccineResponse.vaccinetime);
					intent.putExtra("remarks", vaccineResponse.remarks);
					// 详情页删除后 setResult(1)，列表据此重新加载
					((Activity) mContext).startActivityForResult(intent, 1);
				}
			});
		}
	}

	@Override
	public VaccineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_vaccine, parent, false);
		VaccineViewHolder holder = new VaccineViewHolder(view);
		holder.item = (LinearLayout) view.findViewById(R.id.item);
		holder.tv_vaccinename = (TextView) view.findViewById(R.id.tv_vaccinename);
		holder.tv_vaccinetime = (TextView) view.findViewById(R.id.tv_vaccinetime);
		holder.tv_jiezhongstatus = (TextView) view.findViewById(R.id.tv_jiezhongstatus);
		return holder;
	}

	/**
	 * Appends without notifying; call refresh to show the new rows.
	 */
	public void add(List<VaccineResponse> temps) {
		vaccineList.addAll(temps);
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	class VaccineViewHolder extends RecyclerView.ViewHolder {
		LinearLayout item;
		TextView tv_vaccinename;
		TextView tv_vaccinetime;
		TextView tv_jiezhongstatus;

		public VaccineViewHolder(View itemView) {
			super(itemView);
		}
	}
}
