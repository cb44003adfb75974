// A stand-in for Cling's org.fourthline.cling.support.avtransport.callback.GetTransportInfo (not
// served here): asks AVTransport instance 0 for its transport state.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.RemoteService;
import org.fourthline.cling.support.model.TransportInfo;

public abstract class GetTransportInfo extends ActionCallback {
    public GetTransportInfo(RemoteService service) {
        super(new ActionInvocation(service, "GetTransportInfo"));
        getActionInvocation().setInput("InstanceID", "0");
    }

    @Override
    public void success(ActionInvocation invocation) {
        // Here only CurrentTransportState is read; Cling builds TransportInfo from the whole
        // output map.
        received(invocation, new TransportInfo(invocation.getOutput("CurrentTransportState")));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
