/*
 * Shows saved collection entries in a RecyclerView, each row with an image, a title and an
 * introduction, and opens the collection detail screen when a row is tapped. onCreateViewHolder
 * inflates the shared list_item layout and caches its child views on the holder. onBindViewHolder
 * fills that holder from the backing list. The list is the caller's own object, held by reference;
 * add grows it silently, and refresh must follow to redraw the rows.
 */
package com.example.textureviewdemo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridavio.babybook.R;
import com.pridavio.babybook.activity.CollectionDetailActivity;
import com.pridavio.babybook.net.CollectionResponse;
import com.pridavio.babybook.utils.ImageLoaderHelper;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder>{
    Context mContext;
    private List<CollectionResponse> collectionResponses;
    private View.OnClickListener mOnclickListener;

    public CollectionAdapter(Context context, List<CollectionResponse> collections, View.OnClickListener onClickListener) {
        mContext = context;
        collectionResponses = collections;
        mOnclickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // The count is read live from the backing list, but the RecyclerView picks up a changed
        // size only after refresh or another notification.
        return collectionResponses.size();
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, final int position) {
        // When the entry is null nothing is bound, so a recycled holder keeps its old image, texts
        // and click listener.
        final CollectionResponse collectionResponse = collectionResponses.get(position);
        Log.d("test","onBindViewHolder position " + position);
        if(collectionResponse != null){
            ImageLoaderHelper.diasplayImage(collectionResponse.img, holder.iv);
            holder.title.setText(collectionResponse.title);
            holder.content.setText(collectionResponse.introduction);
            // The listener is replaced on every bind because holders are recycled across
            // positions; the final local ties it to this position's entry.
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets three extras: the title, the entry's articleid and
                    // the entry's own id, under the keys "title", "articleid" and "id".
                    Intent intent = new Intent(mContext,CollectionDetailActivity.class);
                    intent.putExtra("title",collectionResponse.title);
                    intent.putExtra("articleid",collectionResponse.articleid);
                    intent.putExtra("id",collectionResponse.id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Inflating against the parent without attaching lets the row use the parent's layout
        // params while the RecyclerView adds the view itself.
        View container = LayoutInflater.from(mContext).inflate(R.layout.list_item,parent,false);
        CollectionViewHolder holder = new CollectionViewHolder(container);
        // Child views are found once per holder and cached, so binding only sets their content.
        holder.content = (TextView) container.findViewById(R.id.tv_content);
        holder.title = (TextView) container.findViewById(R.id.tv_title);
        holder.iv = (ImageView) container.findViewById(R.id.iv_head_photo);
        holder.item = (LinearLayout) container.findViewById(R.id.item);
        return holder;
    }

    class CollectionViewHolder extends RecyclerView.ViewHolder{

        TextView content;
        TextView title;
        ImageView iv;
        LinearLayout item;
        public CollectionViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Mutates the shared list in place with no notification; call refresh afterwards, and note
     * that a null argument makes addAll throw NullPointerException.
     */
    public void add(List<CollectionResponse> temps) {
        collectionResponses.addAll(temps);
    }

    /**
     * Rebinds every visible row, which is coarse but keeps the display consistent after add.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }
}
