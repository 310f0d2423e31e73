/*
 * Fills each post row with the poster's name, the time, the title, the intro, the class name and
 * comment and like counts, plus two images. The post picture comes from the image host with a
 * "/cover" suffix and is shown only when a picture path exists. The poster's avatar comes from the
 * file host on every bind. Both images use option sets from the MyApplication singleton.
 * reloadData replaces the list and rebinds.
 */
package com.valletro.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.building.R;
import com.valletro.model.ExchangeListModel;
import com.valletro.viewutil.CircleImageView;

import java.util.List;

//你问我答listview列表的适配器
public class NiwenWodaAdapter extends BaseAdapter {

    Context context;

    List<ExchangeListModel.ExchangeList> list;


    public NiwenWodaAdapter(Context context, List<ExchangeListModel.ExchangeList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the view stays empty until reloadData supplies data.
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

        ViewHolders holder;
        // A row is inflated only when no recycled view is offered. The holder in its tag caches
        // the nine child views.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.activity_niwenwoda_item, null);
            holder = new ViewHolders();
            holder.image_logo = (CircleImageView) view.findViewById(R.id.image_logo);
            holder.user_name = (TextView) view.findViewById(R.id.user_name);
            holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
            holder.title=(TextView) view.findViewById(R.id.title);
            holder.infor_tv=(TextView) view.findViewById(R.id.infor_tv);
            holder.image_iv=(ImageView) view.findViewById(R.id.image_iv);
            holder.zb_name=(TextView) view.findViewById(R.id.zb_name);
            holder.pl_tv= (TextView) view.findViewById(R.id.pl_tv);
            holder.dz_tv= (TextView) view.findViewById(R.id.dz_tv);


            view.setTag(holder);
        } else
            holder = (ViewHolders) view.getTag();

        // Every text field is set on each bind, so no value from a recycled row's earlier post
        // remains.
        holder.user_name.setText(list.get(position).getMemname());
        holder.time_tv.setText(list.get(position).getCreatetime());
        holder.title.setText(list.get(position).getTitle());
        holder.infor_tv.setText(list.get(position).getIntro());
        holder.zb_name.setText(list.get(position).getClass_name());
        holder.pl_tv.setText(list.get(position).getPlsl());
        holder.dz_tv.setText(list.get(position).getClickgoodcount());
        // An empty or null path removes the picture with GONE so the text takes its space. A
        // non-empty path must set VISIBLE again because the recycled row may have been hidden.
        if (TextUtils.isEmpty(list.get(position).getPic_path())) {
            holder.image_iv.setVisibility(View.GONE);

        } else {
            holder.image_iv.setVisibility(View.VISIBLE);
            // A path "p" becomes the image-host prefix, then "p", then "/cover", and loads with
            // the general image options.
            ImageLoader.getInstance().displayImage("http://images.partyapp.example/"+list.get(position).getPic_path() + "/cover", holder.image_iv, MyApplication.getInstance().getOptions());
        }
        // The avatar is requested on each bind from the file host, using the default-avatar
        // options.
        ImageLoader.getInstance().displayImage("http://files.partyapp.example/"+list.get(position).getMemimg(), holder.image_logo, MyApplication.getInstance().getOptionsMR());
        return view;
    }

    class ViewHolders {
        CircleImageView image_logo;
        TextView user_name;
        TextView time_tv;
        TextView title;
        TextView infor_tv;
        ImageView image_iv;
        TextView zb_name;
        TextView pl_tv;
        TextView dz_tv;
    }
    /**
     * Only the reference changes; the notify makes getCount and getView read the new list.
     */
    public void reloadData(List<ExchangeListModel.ExchangeList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
