// A stand-in for Cling's org.fourthline.cling.model.action.ActionInvocation (not served here):
// one SOAP action on a service, with its input arguments and, once answered, its output ones.
package org.fourthline.cling.model.action;

import java.util.LinkedHashMap;
import java.util.Map;

import org.fourthline.cling.model.meta.RemoteService;

/**
 * This stub holds plain string inputs and outputs, keyed by argument name. Cling's
 * ActionInvocation is built from an Action, and its getOutput returns an ActionArgumentValue.
 */
public class ActionInvocation {
    private final RemoteService service;
    private final String actionName;
    private final Map<String, String> input = new LinkedHashMap<>();
    private final Map<String, String> output = new LinkedHashMap<>();

    public ActionInvocation(RemoteService service, String actionName) {
        this.service = service;
        this.actionName = actionName;
    }

    public RemoteService getService() {
        return service;
    }

    public String getActionName() {
        return actionName;
    }

    public void setInput(String name, String value) {
        input.put(name, value);
    }

    public Map<String, String> getInputMap() {
        return input;
    }

    public void setOutput(String name, String value) {
        output.put(name, value);
    }

    public String getOutput(String name) {
        return output.get(name);
    }
}
