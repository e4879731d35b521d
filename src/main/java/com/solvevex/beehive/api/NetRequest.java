/*
 * Builds every endpoint address by appending a fixed path to one of two base addresses: url for
 * API calls and h5_url for the H5 pages. Each method concatenates a new string on every call, so
 * callers get full addresses while the bases stay private to this class. API paths are grouped by
 * their first segment: user, friends, bee and wallet.
 */
package com.solvevex.beehive.api;

/**
 * 项目使用的所有Http Url 此处记录
 */
public class NetRequest {
    /**
     * Returned unchanged by getEnvironment; nothing in this class picks a base address from it.
     */
    public static final int ENVIRONMENT = 3;

    /**
     * Base for every API path below; appending /user/login, for example, gives the login endpoint.
     */
    private static String url = "https://api.honeyapp.example/turin";
    /**
     * Base for the H5 page paths such as /protocol and /task, which sit directly under it without
     * the API base's extra path segment.
     */
    private static String  h5_url = "https://api.honeyapp.example";

    public static int getEnvironment() {
        return ENVIRONMENT;
    }

    /**
     * 用户获取验证码接口
     */

    public static String userPhoneCode() {
        // User account paths all start with /user and use hyphens between words.
        return url + "/user/phone-code";
    }

    /**
     * 注册
     */
    public static String userRegister() {
        return url + "/user/register";
    }

    /**
     * 验证码登录
     */
    public static String userLoginLvalidCode() {
        return url + "/user/login/valid-code";
    }


    /**
     * 用户登录
     */
    public static String userLogin() {
        return url + "/user/login";
    }

    /**
     * 设置用户信息
     */
    public static String userSetting() {
        return url + "/user/setting";
    }

    /**
     * 改用户名
     */
    public static String userSetUserName() {
        return url + "/user/set-username";
    }

    /**
     * 更新密码
     */
    public static String userUpdatePassword() {
        return url + "/user/update-password";
    }

    /**
     * 上传头像
     */
    public static String userUploadPhoto() {
        return url + "/user/upload-photo";
    }

    /**
     * 个人详情
     */
    public static String userDetails() {
        return url + "/user/details";
    }

    /**
     * s身份验证
     */
    public static String userCertification() {
        return url + "/user/certification";
    }

    /**
     * 获取身份信息
     */
    public static String userCertificationInfo() {
        return url + "/user/certification/info";
    }

    /**
     * 查找朋友
     */
    public static String userFindUser() {
        return url + "/user/find-user";
    }

    /**
     * 朋友信息
     */
    public static String userInfo() {
        return url + "/user/user-info";
    }

    /**
     * 关注
     */
    public static String friendsAdd() {
        // Friend paths all start with /friends; some use camelCase segments instead of hyphens, so
        // new paths must copy the server's exact spelling.
        return url + "/friends/add";
    }

    /**
     * 取消关注
     */
    public static String friendsCancel() {
        return url + "/friends/cancel";
    }

    /**
     * 好友列表
     */
    public static String friendsList() {
        return url + "/friends/list";
    }

    /**
     * 好友资产总览
     */
    public static String friendsAssetsGatherList() {
        return url + "/friends/assetsGatherList";
    }

    /**
     * 好友资产列表
     */
    public static String friendsAssetsList() {
        return url + "/friends/assetsList";
    }

    /**
     * 邀请
     */
    public static String friendsInvite() {
        return url + "/friends/invite";
    }

    /**
     * 通讯录
     */
    public static String friendsPhoneBook() {
        return url + "/friends/phoneBook";
    }

    /**
     * 蜂巢首页
     */
    public static String beeHome() {
        // Honey-related paths start with /bee.
        return url + "/bee/home";
    }

    /**
     * 收取蜂蜜
     */
    public static String beeGatherhoney() {
        return url + "/bee/gatherhoney";
    }

    /**
     * 蜂蜜动态
     */
    public static String beeDynamic() {
        return url + "/bee/dynamic";
    }

    /**
     * 蜂蜜任务列表
     */
    public static String beeTasklist() {
        return url + "/bee/tasklist";
    }

    /**
     * 注册协议
     */
    public static String registAgreement() {
        // From here through annotationUrl the paths go on h5_url, not url.
        return h5_url + "/protocol";
    }

    /**
     * 任务收蜜的地址
     */
    public static String taskUrl() {
        return h5_url + "/task";
    }

    /**
     * 进入蜂蜜首页的地址
     */
    public static String beeHomeUrl() {
        return h5_url + "/honeycomb";
    }

    /**
     * 进入蜜标注页面
     */
    public static String annotationUrl() {
        return h5_url + "/strategy";
    }

    // ===========================================币圈相关请求


    /**
     * 获取token列表
     */
    public static String tokenList() {
        // Wallet paths start with /wallet on the API base.
        return url + "/wallet/tokenList";
    }

    /**
     * 创建钱包账户
     */
    public static String createWalletAccount() {
        return url + "/wallet/generate";
    }

    /**
     * 导入钱包账户
     */
    public static String importWalletAccount() {
        return url + "/wallet/import";
    }

    /**
     * 发送币
     */
    public static String send() {
        return url + "/wallet/send";
    }

    /**
     * 账户列表
     */
    public static String walletList() {
        return url + "/wallet/list";
    }

    /**
     * 导出钱包
     */
    public static String walletExport() {
        return url + "/wallet/export";
    }

}
