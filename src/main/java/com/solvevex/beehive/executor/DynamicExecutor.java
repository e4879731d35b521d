/*
 * Groups a list of friend updates by how old they are, in place. A first pass asks DateUtil for
 * each item's time type, and a second pass sets isFirst to 1 on the first item and on each item
 * whose type is greater than its predecessor's. For types [0,0,1,2,2] the flags become
 * [1,0,1,1,0]; a type that drops below the previous one is not marked, so the list is expected to
 * be ordered by type.
 */
package com.solvevex.beehive.executor;

import android.app.Activity;

import com.solvevex.beehive.base.BaseExecutor;
import com.solvevex.beehive.model.FriendDynamic;
import com.solvevex.beehive.util.DateUtil;

import java.util.List;

public class DynamicExecutor extends BaseExecutor {
    public DynamicExecutor(Activity activity) {
        super(activity);
    }

    /**
     * 根据动态创建时间设置时间类型，并标记每个时间段的第一条
     */
    public void parseDateType(List<FriendDynamic> list) {
        for (FriendDynamic info : list) {
            int type = DateUtil.parseTimeType(info.getDynamicDate());
            info.setDateType(type);
        }

        //标记每个时间段的第一条
        for (int i = 0; i < list.size(); i++) {
            FriendDynamic info = list.get(i);
            info.setIsFirst(0);
            if (i == 0) {
                info.setIsFirst(1);
            }
            if (i > 0) {
                FriendDynamic previousInfo = list.get(i - 1);
                if (info.getDateType() > previousInfo.getDateType()) {
                    info.setIsFirst(1);
                }
            }
        }
    }
}
