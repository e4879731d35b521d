/*
 * Shared string keys for request parameters and intent extras, plus a few fixed codes and texts,
 * so the side that writes a value and the side that reads it use the same spelling.
 */
package com.solvevex.beehive.api;

public class Constant {
    /**
     * Same value as HttpData.STATUS_SUCCESS.
     */
    public static final int STATE = 0; //返回的成功状态码
    public static final String toUserId = "toUserId"; //发送人
    public static final String pageSize = "pageSize"; //每页的个数

    public static final String userId = "userId"; //用户id
    public static final String beInvitedCode = "beInvitedCode"; //邀请码
    public static final String phoneList = "phoneList"; //手机号列表
    public static final String currentPage = "currentPage";
    public static final String userLoginDevice = "userLoginDevice";
    /**
     * Key under which SearchAccountAdapter passes a user id to FriendCenterActivity.
     */
    public static final String friendId = "friendId";
    public static final String friendName = "friendName";
    /**
     * Key for the code carried by the REFRESH broadcast.
     */
    public static final String position = "position";
    public static final String condition = "condition";
    public static final String phone = "phone";//电话号码
    public static final String loginName = "loginName";

    public static final String idcardNo = "idcardNo";//身份证号
    public static final String idcardName = "idcardName";// 身份证姓名
    public static final String honeyId = "honeyId";// 收取的蜂蜜id

    public static final String USERTOKEN = "USERTOKEN";
    public static final String DECRYPTPHONE = "DECRYPTPHONE";
    public static final String password = "password";
    public static final String validCode = "validCode"; //验证码

    public static final String HAS_GUIDE = "hasGuide";//是否有引导

    public static final String TITLE = "title"; //标题
    public static final String LINK = "link"; //连接


    public static final int H5_RESULTCODE = 101; //h5返回相应码
    public static final int H5_REQUESTCODE = 102; //跳转到h5的请求时使用的标示

    public static final String friendType = "friendType";
    public static final String TYPE = "type";

    /**
     * These three are not final, so they can be reassigned at runtime. sub_channel holds the value
     * "0" rather than a key name.
     */
    public static String net_disable = "网络不可用";
    public static String channel = "channel";//渠道号
    public static String sub_channel = "0";
}
