// A stand-in for Cling's org.fourthline.cling.support.avtransport.callback.Stop (not served here):
// the AVTransport Stop action on instance 0.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.RemoteService;

public abstract class Stop extends ActionCallback {
    public Stop(RemoteService service) {
        super(new ActionInvocation(service, "Stop"));
        getActionInvocation().setInput("InstanceID", "0");
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
