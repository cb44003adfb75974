// A stand-in for Cling's org.fourthline.cling.support.avtransport.callback.SetAVTransportURI (not
// served here): the AVTransport SetAVTransportURI action on instance 0.
package org.fourthline.cling.support.avtransport.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.RemoteService;

public abstract class SetAVTransportURI extends ActionCallback {
    public SetAVTransportURI(RemoteService service, String uri, String metadata) {
        super(new ActionInvocation(service, "SetAVTransportURI"));
        getActionInvocation().setInput("InstanceID", "0");
        getActionInvocation().setInput("CurrentURI", uri);
        getActionInvocation().setInput("CurrentURIMetaData", metadata != null ? metadata : "");
    }

    @Override
    public void success(ActionInvocation invocation) {
    }
}
