/*
 * Lists users found by a search, showing each login name and a follow icon chosen from the user's
 * friend status. Tapping the icon follows through the bound AccountExecutor or unfollows through
 * the hosting ContactsActivity. On success the bean's status is changed in place, the list is
 * redrawn and a REFRESH broadcast is sent so other screens can reload. Tapping elsewhere on the
 * row opens FriendCenterActivity for that user. bindExecutor must be called before a follow tap,
 * since follows go through the executor.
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
import com.solvevex.beehive.api.Action;
import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.api.HttpData;
import com.solvevex.beehive.base.BaseExecutor;
import com.solvevex.beehive.base.BaseWindow;
import com.solvevex.beehive.base.HomeAdapter;
import com.solvevex.beehive.executor.AccountExecutor;
import com.solvevex.beehive.model.SearchAccount;

import java.util.List;

public class SearchAccountAdapter extends HomeAdapter<SearchAccount.UserListBean> {
    private AccountExecutor executor;
    /**
     * Values of getFriendStatus, changed by taps in pairs: 0 follows to 1 and 1 cancels back to 0,
     * while 3 follows to 2 and 2 cancels back to 3.
     */
    private final static int WUGUANXI = 0;
    private final static int GUANZHU = 1;
    private final static int HUXIANG_GUANZHU = 2;
    private final static int BEI_GUANZHU = 3;

    public SearchAccountAdapter(Context context, List<SearchAccount.UserListBean> datas) {
        super(context, datas);
    }

    /**
     * Needed before a user in status 0 or 3 is tapped, because executor is null until this is
     * called.
     */
    public void bindExecutor(AccountExecutor executor) {
        this.executor = executor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SearchAccount.UserListBean bean = datas.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.account_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(bean.getLoginName());
        hide(holder.tv_info);
        //设置操作状态
        holder.iv_statu.setOnClickListener(new OnUserStatusListener(bean, holder.iv_statu, position));
        // The status listener is created anew on every bind, so a recycled row acts on the bean it
        // now shows. A status outside 0 to 3 sets no icon, so the row keeps the image from its
        // last use.
        if (bean.getFriendStatus() == WUGUANXI) {
            holder.iv_statu.setImageResource(R.mipmap.ic_attention);
        } else if (bean.getFriendStatus() == GUANZHU) {
            holder.iv_statu.setImageResource(R.mipmap.ic_attentioned);
        } else if (bean.getFriendStatus() == HUXIANG_GUANZHU) {
            holder.iv_statu.setImageResource(R.mipmap.ic_each_attention);
        } else if (bean.getFriendStatus() == BEI_GUANZHU) {
            holder.iv_statu.setImageResource(R.mipmap.ic_attention);
        }
        // Opens the friend page, passing the user id under Constant.friendId.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FriendCenterActivity.class);
                intent.putExtra(Constant.friendId, bean.getUserId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 操作状态监听
     */
    class OnUserStatusListener implements View.OnClickListener {
        SearchAccount.UserListBean bean;
        ImageView iv;
        int position;

        OnUserStatusListener(SearchAccount.UserListBean bean, ImageView iv, int position) {
            this.bean = bean;
            this.iv = iv;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Only the success callbacks change state; on the other callbacks the status and icon
            // stay as they were.
            if (bean.getFriendStatus() == WUGUANXI) {
                executor.attention(bean.getUserId(), new BaseExecutor.CallbackListener() {
                    @Override
                    public void onSuccess() {
                        bean.setFriendStatus(GUANZHU);
                        // Redraws so that getView maps the new status to its icon.
                        notifyDataSetChanged();
                        sendRefreshAction(0);
                    }

                    @Override
                    public void onSuccess(HttpData data) {

                    }

                    @Override
                    public void onCallBack(String excption) {

                    }
                });
            } else if (bean.getFriendStatus() == BEI_GUANZHU) {
                executor.attention(bean.getUserId(), new BaseExecutor.CallbackListener() {
                    @Override
                    public void onSuccess() {
                        bean.setFriendStatus(HUXIANG_GUANZHU);
                        notifyDataSetChanged();
                        sendRefreshAction(0);
                        // Sent in addition to 0 because this change enters or leaves the mutual
                        // state 2; the plain follow and unfollow send only 0.
                        sendRefreshAction(1);
                    }

                    @Override
                    public void onSuccess(HttpData data) {

                    }

                    @Override
                    public void onCallBack(String excption) {

                    }
                });
            } else if (bean.getFriendStatus() == HUXIANG_GUANZHU) {
                // Unfollow runs through ContactsActivity, so under any other host a tap on a
                // status 1 or 2 icon does nothing.
                if (context instanceof ContactsActivity) {
                    ((ContactsActivity) context).cancelAttention(bean.getUserId(), new BaseWindow.CallbackListener() {
                        @Override
                        public void onSuccess() {
                            bean.setFriendStatus(BEI_GUANZHU);
                            notifyDataSetChanged();
                            sendRefreshAction(0);
                            sendRefreshAction(1);
                        }

                        @Override
                        public void onCallBack(String excption) {

                        }
                    });
                }
            } else if (bean.getFriendStatus() == GUANZHU) {
                if (context instanceof ContactsActivity) {
                    ((ContactsActivity) context).cancelAttention(bean.getUserId(), new BaseWindow.CallbackListener() {
                        @Override
                        public void onSuccess() {
                            bean.setFriendStatus(WUGUANXI);
                            notifyDataSetChanged();
                            sendRefreshAction(0);
                        }

                        @Override
                        public void onCallBack(String excption) {

                        }
                    });
                }
            }
        }
    }

    /**
     * 发送刷新广播，用于关注或取消关注之后的同步刷新。
     *
     * @param position 随广播发送的位置参数
     */
    private void sendRefreshAction(int position) {
        // Callers pass the fixed codes 0 and 1, not list positions; receivers of Action.REFRESH
        // read them under Constant.position.
        Intent intent = new Intent(Action.REFRESH);
        intent.putExtra(Constant.position, position);
        context.sendBroadcast(intent);
    }


    /**
     * Holds a row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        private TextView tv_name, tv_info;
        private ImageView iv_head, iv_statu;

        ViewHolder(View v) {
            tv_name = v.findViewById(R.id.tv_name);
            tv_info = v.findViewById(R.id.tv_info);
            iv_head = v.findViewById(R.id.iv_head);
            iv_statu = v.findViewById(R.id.iv_statu);
        }
    }

}
