/*
 * Shows a ranked list of vote candidates. Each row has a medal for the first three positions, a
 * vote count, a name, an avatar and a choose button. Taps on the choose button are not handled
 * here: each bind attaches a listener that passes the row position to the updataList callback
 * given to the constructor, so the owning screen records the vote. The list-wide state hides every
 * choose button when it equals "2". Each person's vote_type picks the selected or unselected
 * button image. setData swaps the list and rebinds.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.VoteDetailModel;
import com.valletro.viewutil.CircleImageView;

import java.util.List;

public class MZTPInformationAdapter extends BaseAdapter {

    Context context;

    List<VoteDetailModel.PersonList> list;

    /**
     * This state covers the whole list and is read on every bind; "2" makes every choose button
     * invisible.
     */
    String state;

    /**
     * The owner's callback, called with the position of a tapped choose button.
     */
    updataList lists;
    /**
     * Kept as a field, but getView reassigns it at the start of each call before any use.
     */
    MZTPInformationAdapter.ViewHolder holder;


    public MZTPInformationAdapter(Context context, List<VoteDetailModel.PersonList> list, String state, updataList lists) {
        this.context = context;
        this.list = list;
        this.state = state;
        this.lists=lists;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.acrivity_mztpinformation_adapter, null);
            holder = new  ViewHolder();
            holder.jb_iv = (ImageView) view.findViewById(R.id.jb_iv);
            holder.image_logo = (CircleImageView) view.findViewById(R.id.image_logo);
            holder.nick_tv = (TextView) view.findViewById(R.id.nick_tv);
            holder.count_tv = (TextView) view.findViewById(R.id.count_tv);
            holder.choose_iv = (ImageView) view.findViewById(R.id.choose_iv);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 设置排名的图标
        if (position == 0) {
            holder.jb_iv.setVisibility(View.VISIBLE);
            holder.jb_iv.setBackgroundResource(R.drawable.one_jb_pic);
        } else if (position == 1) {
            holder.jb_iv.setVisibility(View.VISIBLE);
            holder.jb_iv.setBackgroundResource(R.drawable.two_jb_pic);
        } else if (position == 2) {
            holder.jb_iv.setVisibility(View.VISIBLE);
            holder.jb_iv.setBackgroundResource(R.drawable.three_jb_pic);
        } else {
            holder.jb_iv.setVisibility(View.INVISIBLE);
        }

        if (state.equals("2")) {
            holder.choose_iv.setVisibility(View.INVISIBLE);
        } else {
            holder.choose_iv.setVisibility(View.VISIBLE);
        }


        //获赞数量
        holder.count_tv.setText(list.get(position).getVotes());
        //姓名
        holder.nick_tv.setText(list.get(position).getRealname());

//        0未点赞，1已点赞
        if (list.get(position).getVote_type().equals("0")){
            holder.choose_iv.setBackgroundResource(R.drawable.wxz_mztp_pic);
        }else if (list.get(position).getVote_type().equals("1")){
            holder.choose_iv.setBackgroundResource(R.drawable.xz_mztp_pic);
        }

        //点赞
        holder.choose_iv.setOnClickListener(new setOnClickListener(context,position));
        // 头像的设置
        ImageLoader.getInstance().displayImage("http://files.partyapp.example/" + list.get(position).getPic_path(), holder.image_logo, MyApplication.getInstance().getOptionsMR());

        return view;
    }

    class ViewHolder {
        ImageView jb_iv;
        CircleImageView image_logo;
        TextView nick_tv;
        TextView count_tv;
        ImageView choose_iv;
    }

    public void setData(List<VoteDetailModel.PersonList> list) {

        this.list = list;
        // The notify redraws every row, refreshing counts, medals and button images from the new
        // list.
        notifyDataSetChanged();
    }

    class setOnClickListener implements View.OnClickListener{
        Context context;
        int position;

        public setOnClickListener(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // The adapter changes no data itself. The owner must update the list and call setData
            // for the button image to change.
            lists.updataAdapter(position);

        }
    }

    /**
     * Implemented by the screen that owns the adapter. updataAdapter receives the zero-based
     * position of the tapped row.
     */
    public interface updataList{

        void updataAdapter(int position);
    }
}
