/*
 * Binds each FriendDynamic into a timeline row with a date, a type, an amount and a day badge.
 * Positive amounts get a plus sign and one colour, and zero or negative amounts get another. The
 * connector lines v1 and v2 are cut at the ends of the list.
 */
package com.solvevex.beehive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.beehive.R;
import com.solvevex.beehive.base.HomeAdapter;
import com.solvevex.beehive.model.FriendDynamic;
import com.solvevex.beehive.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 好友动态Adapter
 */

public class DynamicAdapter extends HomeAdapter<FriendDynamic> {

    public DynamicAdapter(Context context, List<FriendDynamic> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendDynamic dynamic=datas.get(position);
        ViewHolder holder;
        if(convertView==null){
            convertView=inflate(R.layout.dynamic_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        holder.tv_date.setText(""+position);

        // Example: in a list of 5, row 0 hides only v1, row 4 hides only v2, and rows 1 to 3 show
        // both. With a single row, position 0 takes the first branch, so v2 stays visible.
        if(position==0){
            hide(holder.v1);
            show(holder.v2);
        }else if(position==datas.size()-1){
            hide(holder.v2);
            show(holder.v1);
        }else{
            show(holder.v1);
            show(holder.v2);
        }

        // getDynamicDate is passed to Date as a millisecond time and then formatted by DateUtil.
        String date= DateUtil.formatChatDate(new Date(dynamic.getDynamicDate()));
        holder.tv_date.setText(date);

        holder.tv_type.setText(dynamic.getDynamicType());

        // Zero falls to the else branch, so it shows "0" without a plus sign, in the second
        // colour.
        if(dynamic.getDynamicAmount()>0){
            holder.tv_num.setText("+"+dynamic.getDynamicAmount());
            holder.tv_num.setTextColor(Color.parseColor("#ffc646"));
        }else{
            holder.tv_num.setText(""+dynamic.getDynamicAmount());
            holder.tv_num.setTextColor(Color.parseColor("#d96054"));
        }

        // dateType 1, 2 and 3 pick the today, yesterday and earlier images. The getIsFirst check
        // below then decides whether the badge is shown, so it appears only on rows flagged 1.
        int dateType=dynamic.getDateType();
        if(dateType==1){
            holder.iv_date.setImageResource(R.mipmap.ic_today);
        }else if(dateType==2){
            holder.iv_date.setImageResource(R.mipmap.ic_yesterday);
        }else if(dateType==3){
            holder.iv_date.setImageResource(R.mipmap.ic_earlier);
        }else{
            hide(holder.iv_date);
        }

        if(dynamic.getIsFirst()==1){
            show(holder.iv_date);
        }else{
            hide(holder.iv_date);
        }

        return convertView;
    }

    class ViewHolder{
        private ImageView iv_date;
        private TextView tv_date;
        private TextView tv_type;
        private TextView tv_num;
        private View v1;
        private View v2;
        ViewHolder(View v){
            iv_date= v.findViewById(R.id.iv_date);
            tv_date= v.findViewById(R.id.tv_date);
            tv_type= v.findViewById(R.id.tv_type);
            tv_num= v.findViewById(R.id.tv_num);
            v1=v.findViewById(R.id.v1);
            v2=v.findViewById(R.id.v2);

        }
    }

}
