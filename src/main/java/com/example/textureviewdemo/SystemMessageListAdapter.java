/*
 * Shows system messages in a RecyclerView, one row per SystemMessageResponse with its title,
 * content and creation time. The adapter keeps the list it was given and changes that same list in
 * set and add. Neither method notifies the view, so callers follow them with refresh, which
 * redraws every row.
 */
package com.example.textureviewdemo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.net.SystemMessageResponse;

import java.util.List;

public class SystemMessageListAdapter extends RecyclerView.Adapter<SystemMessageListAdapter.SystemMessageViewHolder> {

	/**
	 * The caller's list, held by reference, so set and add also change the list the caller passed
	 * in.
	 */
	private List<SystemMessageResponse> systemMessageResponses;
	Context mContext;

	public SystemMessageListAdapter(Context context, List<SystemMessageResponse> systemMessageResponses){
		super();
		this.mContext=context;
		this.systemMessageResponses=systemMessageResponses;
	}

	@Override
	public int getItemCount() {
		return systemMessageResponses.size();
	}

	@Override
	public void onBindViewHolder(SystemMessageViewHolder viewHolder, int position) {
		SystemMessageResponse systemMessageResponse = systemMessageResponses.get(position);
		viewHolder.tv_title.setText(systemMessageResponse.title);
		viewHolder.tv_content.setText(systemMessageResponse.content);
		viewHolder.tv_time.setText(systemMessageResponse.createtime);
	}

	@Override
	public SystemMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_minemessage, parent, false);
		SystemMessageViewHolder systemMessageViewHolder = new SystemMessageViewHolder(view);
		systemMessageViewHolder.tv_title = (TextView)view.findViewById(R.id.tv_title);
		systemMessageViewHolder.tv_content = (TextView)view.findViewById(R.id.tv_content);
		systemMessageViewHolder.tv_time = (TextView)view.findViewById(R.id.tv_time);
		return systemMessageViewHolder;
	}

	/**
	 * Replaces the contents in place; call refresh afterwards so rows already on screen are
	 * redrawn.
	 */
	public void set(List<SystemMessageResponse> temps){
		systemMessageResponses.clear();
		systemMessageResponses.addAll(temps);
	}

	public void add(List<SystemMessageResponse> temps){
		systemMessageResponses.addAll(temps);
	}

	public void refresh(){
		notifyDataSetChanged();
	}

	class SystemMessageViewHolder extends RecyclerView.ViewHolder {
		TextView tv_title;
		TextView tv_content;
		TextView tv_time;

		public SystemMessageViewHolder(View itemView) {
			super(itemView);
		}
	}

}
