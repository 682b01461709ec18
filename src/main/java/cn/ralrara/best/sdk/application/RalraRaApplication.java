/*
 * At application start, switches logging off, reads CPSettings.txt from assets and, if it has any
 * content, parses it into the shared RalraRaAPI platform data and logs the result. Huawei's HMS
 * agent is initialized last, whether or not settings were loaded.
 */
package cn.ralrara.best.sdk.application;

import cn.ralrara.best.sdk.android.RalraRaBaseApplication;
import cn.ralrara.best.sdk.android.RalraRaLogger;
import cn.ralrara.best.sdk.android.RalraRaTool;
import cn.ralrara.best.sdk.android.huawei.RalraRaAPI;

import com.huawei.android.hms.agent.HMSAgent;

public class RalraRaApplication extends RalraRaBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        RalraRaLogger.showLog = false;

        RalraRaLogger.e("TypeApplication");

        //先读取CP的配置表
        String buffStr = RalraRaTool.getFromAssets(this,"CPSettings.txt");
        RalraRaLogger.i(buffStr);
        // An empty settings file skips parsing, so the platform data stays as it was.
        if(buffStr.length() > 0){

            RalraRaAPI.Instance().platform.StringToData(buffStr);
            RalraRaLogger.i(RalraRaAPI.Instance().platform.DataToString());
        }

        HMSAgent.init(this); // Huawei Init

    }
}
