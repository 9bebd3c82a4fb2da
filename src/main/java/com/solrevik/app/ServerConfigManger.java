/*
 * Picks a server host from the process name: a name ending in ".debug" gets one host, any other
 * name gets the other. The one instance is built by a holder class when getInstance is first
 * called.
 */
package com.solrevik.app;

import android.app.Application;

public class ServerConfigManger { //服务器配置

    private ServerConfigManger() {
    }

    public static ServerConfigManger getInstance() {
        return ServerConfigMangerHolder.instance;
    }

    private static class ServerConfigMangerHolder {
        private static final ServerConfigManger instance=new ServerConfigManger();
    }

    public String getServerURL(Application app){
        if(app.getApplicationInfo().processName.endsWith(".debug")){
            return  "text.xxx.com";
        }else{
            return "release.xxx.com";
        }

    }

}
