/*
 * Feeds a list view with playback entries, one row per bean, showing its title, a sequence number
 * and an HH:mm:ss duration built from the bean's dif_second seconds. Rows are recycled through a
 * ViewHolder kept as the view's tag. The row whose position equals selectItem gets highlighted
 * backgrounds: ChangeColorUtil draws them when the is_custom preference is "1", and bundled
 * drawables are used otherwise. Callers swap the data with adddata and move the highlight with
 * selectItem, while data and times are standalone converters between date text, epoch seconds and
 * clock text.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.building.R;
import com.valletro.model.getVideoPlayListBean;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class getVideoPlayListAdapter extends BaseAdapter {

    Context context;
    List<getVideoPlayListBean> list;
    /**
     * Index of the highlighted row; starting at 0 means the first entry is highlighted before any
     * selection is made.
     */
    public int selectItem = 0;
    ChangeColorUtil changeColorUtil;

    public getVideoPlayListAdapter(Context context, List<getVideoPlayListBean> list) {
        this.context = context;
        changeColorUtil = new ChangeColorUtil(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, but getItem and getView call list.get directly, so they
        // must not be reached while the list is null.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply layout_ attributes on the
            // root of playbacklist_item.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.playbacklist_item, null);
            holder = new ViewHolder();

            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.title=convertView.findViewById(android.support.v4.R.id.title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.linearlayout = convertView.findViewById(R.id.linearlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getVideoPlayListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // dif_second is read as whole seconds; a null or non-numeric value makes Long.parseLong
        // throw while the row is being drawn.
        long midTime = Long.parseLong(bean.getDif_second());
        SimpleDateFormat ms = new SimpleDateFormat("HH:mm:ss");
        // Formatting in GMT makes the millisecond count read as elapsed time from midnight, e.g.
        // 3725 s becomes 3725000 ms and shows "01:02:05"; 24 hours or more wraps, so 90000 s shows
        // "01:00:00".
        ms.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String midmediaTime = ms.format(midTime * 1000L);
        holder.tv_time.setText(midmediaTime);

        // The number depends on position alone: positions 0 to 8 get a leading zero (position 4
        // shows "05"), and later ones print plainly (position 11 shows "12").
        for (int j = 0; j < list.size(); j++) {
            if (position < 9) {
                holder.tv_number.setText("0" + (position + 1));
            } else if (position < 9) {
                holder.tv_number.setText("0" + (position + 1));
            } else {
                holder.tv_number.setText((position + 1) + "");
            }
        }

        // Every branch sets both backgrounds, so a recycled row never keeps the highlight of the
        // row it showed before.
        if (position == selectItem) {
            if (SPFUtile.getSharePreferensFinals("is_custom",context).equals("1")) {
                changeColorUtil.BitmapDraS(holder.linearlayout, Color.parseColor("#ffffff"),20,2, changeColorUtil.color());
                changeColorUtil.change(holder.tv_number,"xingzhuang_red.png",R.drawable.xingzhuang_red);
            } else {
                holder.linearlayout.setBackground(context.getResources().getDrawable(R.drawable.hongbian));
                holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.xingzhuang_red));
            }
        } else {
            holder.linearlayout.setBackground(context.getResources().getDrawable(R.drawable.huibian_five));
            holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.xingzhuang_hui));
        }
        return convertView;
    }

    public void adddata(List<getVideoPlayListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index; the highlight moves once the list redraws, e.g. after
     * notifyDataSetChanged.
     */
    public void selectItem(int i) {
        selectItem = i;
    }

    class ViewHolder {
        TextView title,tv_time,tv_number;
        LinearLayout linearlayout;
    }

    public String data(String time)  {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        Date date = null;
        String times = null;
        try {
            // Parsed in the device's default time zone; on ParseException the trace is printed and
            // null is returned. The first ten digits of a thirteen-digit millisecond value are its
            // seconds, e.g. 1600000000123 gives "1600000000".
            date = sdr.parse(time);
            long l = date.getTime();
            String stf = String.valueOf(l);
            times = stf.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return times;
    }

    public String times(String timesamp) {
        SimpleDateFormat sdr = new SimpleDateFormat("HH:mm:ss");
        sdr.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The 1000L multiply widens the seconds to long before scaling, and GMT keeps the output a
        // plain duration, as in getView.
        int i = Integer.parseInt(timesamp);
        return sdr.format(new Date(i * 1000L));
    }
}
