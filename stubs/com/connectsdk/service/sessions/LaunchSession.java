// A stand-in for Connect SDK's com.connectsdk.service.sessions.LaunchSession (not served here):
// which app was launched on which service, with the members this project calls.
package com.connectsdk.service.sessions;

public class LaunchSession {
    private Object service;
    private String appId;

    public void setService(Object service) {
        this.service = service;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
