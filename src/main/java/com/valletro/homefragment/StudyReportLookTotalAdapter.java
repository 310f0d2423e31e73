/*
 * Binds each ranking row to the item_study_report_look_total layout. getView gets a row view,
 * keeps its four subviews in a ViewHolder stored as the view's tag, then shows a medal or rank
 * number, the portrait, the name and the points text. The adapter keeps the list it was given; the
 * fragment shows new data by creating a new adapter rather than editing this one. A listener for
 * taps inside a row can be stored through setOnInnerItemOnClickListener.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valletro.building.R;
import com.valletro.util.ChangeColorUtil;
import com.valletro.viewutil.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StudyReportLookTotalAdapter extends BaseAdapter {

    private Context mContext;
    private List<StudyReportLookTodayBean.PmlistBean> mPmlistBeans;
    private int mPosition;
    private Gson mGson;
    private ChangeColorUtil mChangeColorUtil;
    private StudyReportLookTotalAdapter.InnerItemOnclickListener mListener;


    /**
     * mPmlistBeans may be null, in which case getCount reports zero rows.
     */
    public StudyReportLookTotalAdapter(Context mContext, List<StudyReportLookTodayBean.PmlistBean> mPmlistBeans) {
        this.mContext = mContext;
        this.mPmlistBeans = mPmlistBeans;
        mChangeColorUtil = new ChangeColorUtil(mContext);
        this.mGson = new Gson();
    }

    @Override
    public int getCount() {
        return mPmlistBeans == null ? 0 : mPmlistBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return mPmlistBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row ID, so IDs follow list order rather than any member
        // identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if ((convertView == null || convertView.getTag() != null)) {
            convertView = View.inflate(mContext, R.layout.item_study_report_look_total, null);
            holder = new ViewHolder();
            holder.tvStudyReportLookTodayRank = convertView.findViewById(R.id.tv_study_report_look_today_rank);
            holder.ivStudyReportLookTodayPortrait = convertView.findViewById(R.id.iv_study_report_look_today_portrait);
            holder.tvStudyReportLookTodayName = convertView.findViewById(R.id.tv_study_report_look_today_name);
            holder.tvStudyReportLookTodayTime = convertView.findViewById(R.id.tv_study_report_look_today_time);
            // Storing the holder as the tag lets later binds reach the subviews without calling
            // findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String s = mPmlistBeans.get(position).getPm();
        // The rank string is parsed here; "1" gets the img_rank_first background with no text, and
        // "12" shows the text "12". Ranks below 1 match no case.
        int pm = Integer.valueOf(s);
        if (pm < 4) {
            switch (pm) {
                case 1:
                    holder.tvStudyReportLookTodayRank.setBackgroundResource(R.drawable.img_rank_first);
                    break;
                case 2:
                    holder.tvStudyReportLookTodayRank.setBackgroundResource(R.drawable.img_rank_second);
                    break;
                case 3:
                    holder.tvStudyReportLookTodayRank.setBackgroundResource(R.drawable.img_rank_third);
                    break;

            }
        } else {
            holder.tvStudyReportLookTodayRank.setText(pm + "");
        }
        // A non-empty URL is loaded by Picasso, which falls back to moren_touxiang on failure; an
        // empty or null URL sets moren_touxiang as the background instead.
        if (!TextUtils.isEmpty(mPmlistBeans.get(position).getMemimg())) {
            Picasso.with(mContext).load(mPmlistBeans.get(position).getMemimg()).error(R.drawable.moren_touxiang).into(holder.ivStudyReportLookTodayPortrait);
        } else {
            holder.ivStudyReportLookTodayPortrait.setBackgroundResource(R.drawable.moren_touxiang);
        }
        holder.tvStudyReportLookTodayName.setText(mPmlistBeans.get(position).getMemname());
        String stimes = mPmlistBeans.get(position).getStimes();
        // Appends the points suffix to stimes, as in "35积分".
        holder.tvStudyReportLookTodayTime.setText(stimes + "积分");
        return convertView;
    }

    /**
     * Caches the rank, portrait, name and points views of one row.
     */
    class ViewHolder {
        TextView tvStudyReportLookTodayRank;
        CircleImageView ivStudyReportLookTodayPortrait;
        TextView tvStudyReportLookTodayName;
        TextView tvStudyReportLookTodayTime;
    }


        /**
         * 往外暴露一个设置item按钮的监听器
         *
         * @param listener
         */
        public void setOnInnerItemOnClickListener (StudyReportLookTotalAdapter.InnerItemOnclickListener listener){
            // Replaces any listener stored earlier; passing null clears it.
            this.mListener = listener;
        }

        /**
         * 暴露项目的按钮
         */
        public interface InnerItemOnclickListener {
            void itemClick(int position, View view);
        }

}
