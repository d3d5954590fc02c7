/*
 * Initializes the Umeng analytics SDK and the vivo union SDK when the process starts, before any
 * activity, using the keys held in MyKeyManager.
 */
package com.vallenix.airplane.pilot.transporter.cargo.flightpilot;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        //友盟引入
        UMConfigure.init(this, MyKeyManager.UM_appkey, MyKeyManager.UM_channel,
                UMConfigure.DEVICE_TYPE_PHONE, "");

        //VivoUnion.initSdk
        VivoUnionSDK.initSdk(this, MyKeyManager.appid, false);


    }
}
