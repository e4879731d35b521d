/*
 * Renders one row per account in the contacts lists, with the name, an optional address and a
 * follow icon, and handles taps on that icon. The list kind passed as type, together with each
 * bean's friendStatus, decides both the icon and what a tap does. Follows go through the
 * AccountExecutor set by bindExecutor, and unfollows go through ContactsActivity when the context
 * is one. After a successful change the row data is updated, the list is redrawn and a "refresh"
 * broadcast is sent. A tap elsewhere on a row opens FriendCenterActivity for that user.
 */
package com.solvevex.beehive.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvevex.beehive.R;
import com.solvevex.beehive.activity.ContactsActivity;
import com.solvevex.beehive.activity.FriendCenterActivity;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.base.BaseExecutor;
import com.solvevex.beehive.base.BaseWindow;
import com.solvevex.beehive.base.HomeAdapter;
import com.solvevex.beehive.executor.AccountExecutor;
import com.solvevex.beehive.model.Account;

import java.util.List;

/**
 * 联系人页面
 */

public class AccountAdapter extends HomeAdapter<Account.AccountBean> {

    /*** 联系人页面：关注列表，没有勾，粉丝列表，没有勾，搜索列表，没有勾*/
    private final static int NO_FRIEND = 1;
    /*** 联系人页面：关注列表，已经勾完，粉丝列表，已关注，勾完，搜索列表，否*/
    private final static int IS_FRIEND = 2;

    /**
     * Fixed at construction, and it chooses both the icon rules in getView and the tap action in
     * OnUserStatusListener.
     */
    private int mType;

    /**
     * Must be set through bindExecutor before a follow tap in list 2 or 3, because those taps call
     * it directly.
     */
    private AccountExecutor executor;

    public AccountAdapter(Context context, List<Account.AccountBean> datas,int type) {
        super(context, datas);
        this.mType=type;
    }

    public void bindExecutor(AccountExecutor executor){
        this.executor=executor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Account.AccountBean bean=datas.get(position);
        ViewHolder holder;
        if(convertView==null){
            // Row views are reused, so the holder is created only on a fresh inflate and read from
            // the tag afterwards. Every view state below must therefore be set on each call.
            convertView=inflate(R.layout.account_item,null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        holder.tv_name.setText(bean.getLoginName());

        // The address line is shown only when isCorrect accepts the value, and hidden otherwise so
        // that a recycled row does not keep an old address.
        if(isCorrect(bean.getAddress())){
            holder.tv_info.setText(bean.getAddress());
            show(holder.tv_info);
        }else{
            hide(holder.tv_info);
        }

        // A new listener is set on each bind so that it captures this row's bean and position, not
        // those of the row the view showed before.
        holder.iv_statu.setOnClickListener(new OnUserStatusListener(bean,holder.iv_statu,position));

        // The icon depends on both friendStatus and mType. For example, status 2 shows
        // ic_attentioned in list 3 and ic_each_attention in lists 1 and 2. A recycled row may
        // come with the icon hidden, so it is shown first.
        show(holder.iv_statu);
        if(bean.getFriendStatus()==IS_FRIEND){//已经关注
            if(mType==3) {
                holder.iv_statu.setImageResource(R.mipmap.ic_attentioned);
            }else{
                holder.iv_statu.setImageResource(R.mipmap.ic_each_attention);
            }
        }else if(bean.getFriendStatus()==NO_FRIEND){
            switch (mType){
                case 1://联系人关注列表
                    holder.iv_statu.setImageResource(R.mipmap.ic_attentioned);
                    break;
                case 2://联系人粉丝列表
                    holder.iv_statu.setImageResource(R.mipmap.ic_attention);
                    break;
                case 3://关注好友的搜索列表
                    holder.iv_statu.setImageResource(R.mipmap.ic_attention);
                    break;
            }
        }else{
            // Any other status hides the icon, except in the search list, where it offers a
            // follow.
            if(mType==3){
                show(holder.iv_statu);
                holder.iv_statu.setImageResource(R.mipmap.ic_attention);
            }else{
                hide(holder.iv_statu);
            }
        }


        // The whole row opens the user's page with friendId, while the icon's own listener takes
        // taps on the icon.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,FriendCenterActivity.class);
                intent.putExtra("friendId",bean.getUserId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Broadcasts the "refresh" action with the given position extra. List 1 sends 1 after an
     * unfollow, and lists 2 and 3 send 0 after a change.
     */
    private void sendRefreshAction(int position) {
        Intent intent=new Intent("refresh");
        intent.putExtra("position",position);
        context.sendBroadcast(intent);
    }

    class ViewHolder{

        private TextView tv_name;
        private TextView tv_info;
        private ImageView iv_head;
        private ImageView iv_statu;

        ViewHolder(View v){
            tv_name= v.findViewById(R.id.tv_name);
            tv_info= v.findViewById(R.id.tv_info);
            iv_head= v.findViewById(R.id.iv_head);
            iv_statu= v.findViewById(R.id.iv_statu);
        }
    }

    /** 点击关注图标事件*/
    class OnUserStatusListener implements View.OnClickListener{
        Account.AccountBean bean;
        ImageView iv;
        int position;
        OnUserStatusListener(Account.AccountBean bean, ImageView iv,int position){
            this.bean=bean;
            this.iv=iv;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Example: in list 2, a row with status 1 shows ic_attention. Tapping it calls
            // executor.attention, and on success the status becomes 2, so the redraw shows
            // ic_each_attention. Tapping again unfollows through ContactsActivity and sets the
            // status back to 1.
            if(mType==1){// 联系人更多关注
                if(context instanceof ContactsActivity){
                    ((ContactsActivity)context).cancelAttention(bean.getUserId(), new BaseWindow.CallbackListener() {
                        @Override
                        public void onSuccess() {
                            // In the following list an unfollow removes the row itself instead of
                            // changing its status.
                            datas.remove(position);
                            notifyDataSetChanged();
                            sendRefreshAction(1);
                        }

                        @Override
                        public void onCallBack(String excption) {

                        }
                    });
                }
            }else if(mType==2){
                if(bean.getFriendStatus()==NO_FRIEND){//未关注
                    executor.attention(bean.getUserId(), new BaseExecutor.CallbackListener() {
                        @Override
                        public void onSuccess() {
                            bean.setFriendStatus(IS_FRIEND);
                            notifyDataSetChanged();
                            sendRefreshAction(0);
                        }

                        @Override
                        public void onSuccess(HttpData httpData) {

                        }

                        @Override
                        public void onCallBack(String excption) {

                        }
                    });
                }else if(bean.getFriendStatus()==IS_FRIEND){//已关注
                    if(context instanceof ContactsActivity){
                        ((ContactsActivity)context).cancelAttention(bean.getUserId(), new BaseWindow.CallbackListener() {
                            @Override
                            public void onSuccess() {
                                bean.setFriendStatus(NO_FRIEND);
                                notifyDataSetChanged();
                                sendRefreshAction(0);
                            }

                            @Override
                            public void onCallBack(String excption) {

                            }
                        });
                    }
                }
            }else if(mType==3){
                // Taps in the search list always send a follow, whatever the current status.
                executor.attention(bean.getUserId(), new BaseExecutor.CallbackListener() {
                    @Override
                    public void onSuccess() {
                        bean.setFriendStatus(IS_FRIEND);
                        notifyDataSetChanged();
                        sendRefreshAction(0);
                    }

                    @Override
                    public void onSuccess(HttpData httpData) {

                    }

                    @Override
                    public void onCallBack(String excption) {

                    }
                });
            }

        }
    }

}
