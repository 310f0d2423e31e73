/*
 * Shows a paged list of score records with a total, filterable by month. initData posts the month
 * filter mDate and the page number through GetIntegralInfoAsyn. result takes the response, updates
 * the total and the rules path, and merges the records into list, which the inner ListAdapter
 * shares by reference. Pull-to-refresh and the month picker reset page to 1, so result clears the
 * old rows first. Load-more increments page, so result appends. The rules link opens
 * WebViewActivity with the path from the latest response.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.valletro.app.BaseAppCompatActivity;
import com.valletro.app.MyApplication;
import com.valletro.asyn.GetIntegralInfoAsyn;
import com.valletro.building.R;
import com.valletro.util.DateTimeUtil;
import com.valletro.viewutil.MorePageListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScoreDetailsActivity extends BaseAppCompatActivity implements View.OnClickListener {
    RelativeLayout title_bar_layout;
    Button leftBtn;
    MorePageListView listView;
    TextView tv_right;
    View ll_time;
    TextView tv_time;
    TextView tv_score;
    Context context;
    ListAdapter adapter;

    /**
     * Backing list handed to the adapter through setList; result changes it in place.
     */
    List<ScoreDetailsBean.RecordListBean> list = new ArrayList<ScoreDetailsBean.RecordListBean>();
    /**
     * Filled from each response. Until the first one arrives it is empty, so the rules link would
     * open only the base address.
     */
    String ruler_url = "";


    /**
     * Empty until a month is picked; it is then sent with every request.
     */
    String mDate = "";
    /**
     * One-based page number sent with every request.
     */
    int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_details);
        context = this;
        initView();
        changeColor();
        initData();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        leftBtn = (Button) this.findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreDetailsActivity.this.finish();
            }
        });
        TextView title_text = (TextView) this.findViewById(R.id.title_text);
        title_text.setText("积分详情");
        tv_right = (TextView) this.findViewById(R.id.tv_post_name);
        tv_right.setText("积分规则");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        ll_time = this.findViewById(R.id.ll_time);
        ll_time.setOnClickListener(this);
        tv_time = (TextView) this.findViewById(R.id.tv_time);
        tv_time.setText("选择时间");
        tv_score = (TextView) this.findViewById(R.id.tv_score);
        listView = (MorePageListView) this.findViewById(R.id.listView);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setCanRefresh(true);//设置可以刷新
        listView.setCanLoadMore(true);//设置可以加载更多
        listView.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so result sees a page above 1 and appends.
                page++;
                initData();
            }
        });
        listView.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes result clear the old rows before adding new ones.
                page = 1;
                initData();
            }
        });
    }

    private void initData() {
        new GetIntegralInfoAsyn(context).postHttp(MyApplication.getInstance().getRequestQueue(), mDate, "" + page);
    }

    public void result(ScoreDetailsBean bean) {
        tv_score.setText("获得积分:" + bean.getInfo().getAdd_integral());
        ruler_url = bean.getInfo().getJfgzurl();
        // Both indicators are stopped, whichever action started the request.
        listView.onRefreshComplete();
        listView.onLoadMoreComplete();
        // First page replaces the contents. Example: a refresh that returns 10 rows leaves exactly
        // those 10, while page 2 returning 10 more gives 20.
        if (page == 1) {
            this.list.clear();
        }
        list.addAll(bean.getRecordList());
        // A page with fewer than 10 rows is treated as the last. Example: 10 rows keep load-more
        // on; 7 rows turn it off until a later full page turns it back on.
        if (bean.getRecordList().size() < 10) {
            listView.setCanLoadMore(false);
        } else {
            listView.setCanLoadMore(true);
        }
        // This is the same list instance the adapter already holds, so the call mainly triggers
        // notifyDataSetChanged.
        adapter.setList(list);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tv_right)) {
            Intent intent = new Intent(context, WebViewActivity.class);
            // ruler_url is a path appended to a fixed site base.
            intent.putExtra("url", "https://www.portal.example/app/"+ruler_url);
            intent.putExtra("title","积分规则");
            startActivity(intent);
        } else if (v.equals(ll_time)) {
            selectDate();
        }
    }

    private void selectDate() {
        Calendar startDate = Calendar.getInstance();
        // Lower bound of the picker; Calendar months are zero-based, so 0 is the first month.
        startDate.set(1990, 0, 1);

        Calendar endDate = Calendar.getInstance();
        // Upper bound is today, so future months cannot be picked. getMonth is zero-based, which
        // matches what Calendar.set expects.
        endDate.set(getYear(), getMonth(), getDay());

        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year and month are kept, as a four-digit year, a dash and a two-digit
                // month. The list then restarts from page 1 with that filter.
                mDate = DateTimeUtil.format(date, "yyyy-MM");
                tv_time.setText(mDate);
                page = 1;
                initData();
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setDate(endDate).setRangDate(startDate, endDate).build();
        pvTime.show();
    }


    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getMonth() {
        // Zero-based month, as Calendar stores it.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Adapter over the activity's record list. It holds no list until the first result calls
     * setList.
     */
    class ListAdapter extends BaseAdapter {
        private List<ScoreDetailsBean.RecordListBean> list;

        public void setList(List<ScoreDetailsBean.RecordListBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The list is null before the first setList, so the view shows no rows instead of
            // failing.
            return list==null?0:list.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row view is inflated once and then reused through the ViewHolder tag, which
            // avoids repeated findViewById calls while scrolling.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_score_details_list, null);
                holder = new ViewHolder();
                holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ScoreDetailsBean.RecordListBean bean = list.get(position);
            holder.tv_title.setText(bean.getTitle());
            holder.tv_time.setText(bean.getTrantime());
            // Only an exact "+" flag counts as a gain. Any other value, null included, is shown
            // with a minus sign and the second colour.
            if ("+".equals(bean.getTranflag())){
                holder.tv_number.setText("+"+bean.getIntegral());
                holder.tv_number.setTextColor(context.getResources().getColor(R.color.app_color_zzj));
            }else{
                holder.tv_number.setText("-"+bean.getIntegral());
                holder.tv_number.setTextColor(context.getResources().getColor(R.color.scanLineColor));
            }
            return convertView;
        }

        class ViewHolder {
            TextView tv_title;
            TextView tv_number;
            TextView tv_time;
        }
    }

}
