/*
 * Feeds a list view with token rows built from a list of HomeTokenBean, and ends the list with one
 * row of a different layout. getItemViewType marks the last position as type 0 and every other
 * position as type 1. getView picks the layout by that type, so the list view only hands back a
 * recycled row of the same type. Type 1 rows keep a ViewHolder in the view's tag, so a reused row
 * skips the child lookups.
 */
package com.solvevex.beehive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvevex.beehive.R;
import com.solvevex.beehive.model.HomeTokenBean;

import java.util.List;

public class HomeTokenAdapter extends BaseAdapter {
    private Context context;
    private List<HomeTokenBean> datas;

    public HomeTokenAdapter(Context context, List<HomeTokenBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the two type values 0 and 1 returned below, since the list view requires each
        // type to be below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 items, for example, positions 0 to 2 give 1 and position 3 gives 0, so the last
        // bean is drawn as the add-asset row rather than as a token.
        return position == datas.size() - 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 1) {
            ViewHolder holder;
            // A recycled view that reaches this branch is a type 1 row, so its tag holds a
            // ViewHolder.
            if (convertView == null) {
                view = View.inflate(context, R.layout.item_hometokenlist, null);
                holder = new ViewHolder();
                holder.rl_bg = view.findViewById(R.id.rl_bg);
                holder.iv_icon = view.findViewById(R.id.iv_icon);
                holder.tv_tokenname = view.findViewById(R.id.tv_tokenname);
                holder.tv_honeynum = view.findViewById(R.id.tv_honeynum);
                holder.tv_gatherhoney = view.findViewById(R.id.tv_gatherhoney);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            // Both branches set the background and the label visibility, because a recycled holder
            // keeps whatever its previous position left. Only position 0 gets white and the gather
            // label.
            if (position == 0) {
                holder.rl_bg.setBackgroundColor(context.getResources().getColor(R.color.white));
                holder.tv_gatherhoney.setVisibility(View.VISIBLE);
            } else {
                holder.rl_bg.setBackgroundColor(context.getResources().getColor(R.color.f7f7));
                holder.tv_gatherhoney.setVisibility(View.GONE);
            }
            holder.iv_icon.setImageResource(datas.get(position).getResId());
            holder.tv_tokenname.setText(datas.get(position).getName());
            holder.tv_honeynum.setText(datas.get(position).getNum());
        } else {
            view = View.inflate(context, R.layout.item_addasset, null);
        }
        return view;
    }

    static class ViewHolder {
        private RelativeLayout rl_bg;
        private ImageView iv_icon;
        private TextView tv_tokenname, tv_honeynum, tv_gatherhoney;
    }
}
