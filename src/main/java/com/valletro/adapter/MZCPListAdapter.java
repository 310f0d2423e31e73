/*
 * Lists votes by title and labels each row from the vote's state code. Rows cache their title and
 * state views in a holder. The state view is made visible once, when a row is inflated. setdata
 * replaces the list and notifies the view to rebind.
 */
package com.valletro.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.VoteListModel;

import java.util.List;

/**
 * Lint treats this class as targeting the Jelly Bean API level.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MZCPListAdapter extends BaseAdapter {

    Context context;

    List<VoteListModel.VoteList> list;


    public MZCPListAdapter(Context context, List<VoteListModel.VoteList> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list shows empty until data is supplied.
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

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.surveysuestionnaire, null);
            holder = new ViewHolder();

            holder.tv_surveyname = (TextView) view.findViewById(R.id.tv_surveyname);
            holder.state_tv=(TextView) view.findViewById(R.id.state_tv);
            // Set only at inflation. Rebinding just changes text, so a reused row keeps the label
            // visible.
            holder.state_tv.setVisibility(View.VISIBLE);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        // The title is set on every bind, so a recycled row always shows the current vote's title.
        holder.tv_surveyname.setText(list.get(position).getTitle());

//            0未投票，1已投票，2投票结束
        if (list.get(position).getState().equals("0")){
            holder.state_tv.setText("未投票");
        }else if (list.get(position).getState().equals("1")){
            holder.state_tv.setText("已投票");
        }else if (list.get(position).getState().equals("2")){
        holder.state_tv.setText("已结束");
    }



        return view;
    }


    class ViewHolder {
        //标题
        TextView tv_surveyname;
        TextView state_tv;
    }

    /**
     * This lower-case name is the only way to replace the list here, and it notifies the view to
     * rebind.
     */
    public void setdata(List<VoteListModel.VoteList> list) {

        this.list = list;
        notifyDataSetChanged();
    }


}
