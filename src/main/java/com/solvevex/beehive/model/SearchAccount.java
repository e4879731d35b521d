/*
 * Holds user search results and a map from user id to follow status. getUserList merges the two by
 * copying each user's mapped status into friendStatus before returning the list.
 */
package com.solvevex.beehive.model;

import java.util.HashMap;
import java.util.List;

public class SearchAccount {
    private HashMap<String, Integer> followStatus;
    private List<UserListBean> userList;

    public HashMap<String, Integer> getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(HashMap<String, Integer> followStatus) {
        this.followStatus = followStatus;
    }

    public List<UserListBean> getUserList() {
        // Needs userList to be set, as the loop reads it directly. Users whose id is in
        // followStatus get that value; the rest keep their friendStatus, which is 0 unless set.
        // E.g. the map {"a":1} with users a and b gives a the value 1 and leaves b as it is.
        for (UserListBean bean : userList) {
            String uid = bean.getUserId();
            if (followStatus != null && followStatus.containsKey(uid)) {
                int statu = followStatus.get(uid);
                bean.setFriendStatus(statu);
            }
        }
        // The same list comes back, changed in place.
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public static class UserListBean {
        private String loginName;
        private String userImg;
        private String userId;
        private int friendStatus;//添加好友的时候标记

        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
