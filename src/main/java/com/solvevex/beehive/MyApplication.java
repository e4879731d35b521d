package com.solvevex.beehive;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.solvevex.beehive.api.Constant;
import com.solvevex.beehive.util.DeviceUtil;
import com.solvevex.beehive.util.SpUtils;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Holds the single Application instance and a name-to-Activity map so other screens can close a
 * named activity.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private static HashMap<String,WeakReference<Activity>> activityHashMap;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The device id is stored only on first launch; later launches keep whatever value is
        // already stored under "userLoginDevice".
        if(TextUtils.isEmpty(SpUtils.getString (this,"userLoginDevice",""))){
            //如果设备id为空 存入
            String devicId = DeviceUtil.getDeviceId(this);
            SpUtils.setString(this,"userLoginDevice",devicId);
        }
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        initSubChannel();
        // addActivityStack needs this map, so it is only usable after onCreate has run;
        // finishActivity returns quietly before then.
        activityHashMap = new HashMap<>();
    }

    /**
     * 得到渠道号
     */
    public void initSubChannel() {
        // Stays "0" only when the package lookup throws.
        String sub_channel = "0";
        try {
            //第二个参数是包管理器调用方法去得到Application的信息 这里是一个标记，蕴藏在applicationInfo中
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            sub_channel = appInfo.metaData.getString("SUB_CHANNEL");
            Log.i("sub_channel=  ",sub_channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        Constant.sub_channel = sub_channel;
    }
    //统计管理activity
    public void addActivityStack(String name,Activity activity){
        // Registering the same name again replaces the earlier activity without finishing it. The
        // map holds it weakly, so a finished activity can still be collected.
        activityHashMap.put(name,new WeakReference<>(activity));
    }
    public void finishActivity(String name){
        if(activityHashMap==null)return;
        if(activityHashMap.get(name)==null||activityHashMap.get(name).get()==null){
            return;
        }
        // The entry stays in the map after finish(), so a later call with the same name calls
        // finish() on it again while it is not collected.
        activityHashMap.get(name).get().finish();
    }
}
