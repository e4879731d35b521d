/*
 * Fills the friend ranking list, where each row shows a rank, a head image, a name, a honey count
 * and a gather marker. The rank comes from the list position alone, so the order of datas is the
 * ranking shown. Tapping a row clears its gather marker and opens FriendHomeActivity with that
 * friend's id and name.
 */
package com.solvevex.beehive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.beehive.R;
import com.solvevex.beehive.activity.FriendHomeActivity;
import com.solvevex.beehive.base.HomeAdapter;
import com.solvevex.beehive.model.Friend;
import com.solvevex.beehive.widget.FriendWindow;

import java.util.List;

/**
 * 蜂友排行
 */

public class FriendAdapter extends HomeAdapter<Friend> {

    FriendWindow window;
    public FriendAdapter(Context context, List<Friend> datas,FriendWindow window) {
        super(context, datas);
        this.window=window;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Friend friend=datas.get(position);
        ViewHolder holder;
        if(convertView==null){
            convertView=inflate(R.layout.friend_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        // The top three rows get medal images and fixed head images. From position 3 on, a number
        // is shown instead, so position 3 shows "4" with the default head. Both views are toggled
        // each time because rows are recycled.
        if(position<3){
            show(holder.iv_ranking);
            hide(holder.tv_ranking);
            if(position==0){
                holder.iv_ranking.setImageResource(R.mipmap.ic_first);
                holder.iv_head.setImageResource(R.mipmap.ic_first_head);
            }else if(position==1){
                holder.iv_ranking.setImageResource(R.mipmap.ic_second);
                holder.iv_head.setImageResource(R.mipmap.ic_seond_head) ;
            }else if(position==2){
                holder.iv_ranking.setImageResource(R.mipmap.ic_third);
                holder.iv_head.setImageResource(R.mipmap.ic_third_head);
            }
        }else{
            hide(holder.iv_ranking);
            show(holder.tv_ranking);
            holder.tv_ranking.setText((position+1)+"");
            holder.iv_head.setImageResource(R.mipmap.ic_default_friend);
        }

        holder.tv_name.setText(friend.getLoginName());
        holder.tv_honey_num.setText("蜂蜜  " + friend.getHoneyCount());

        // Only the value 1 shows the marker, and any other value hides it.
        if(friend.getIsGather()==1){
            show(holder.iv_gather);
        }else{
            hide(holder.iv_gather);
        }

        // h gives the click handler this row's gather icon.
        final ViewHolder h=holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag on the model as well as hiding the icon keeps the marker
                // hidden when this row is bound again later.
                friend.setIsGather(0);
                hide(h.iv_gather);
                Intent intent=new Intent(context,FriendHomeActivity.class);
                intent.putExtra("friendId",friend.getUserId());
                intent.putExtra("friendName",friend.getLoginName());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder{

        private TextView tv_ranking;
        private TextView tv_name;
        private TextView tv_honey_num;
        private ImageView iv_ranking;
        private ImageView iv_gather;
        private ImageView iv_head;

        ViewHolder(View v){
            tv_ranking= v.findViewById(R.id.tv_ranking);
            tv_name= v.findViewById(R.id.tv_name);
            tv_honey_num= v.findViewById(R.id.tv_honey_num);
            iv_ranking= v.findViewById(R.id.iv_ranking);
            iv_gather=v.findViewById(R.id.iv_gather);
            iv_head= v.findViewById(R.id.iv_head);
        }
    }

}
