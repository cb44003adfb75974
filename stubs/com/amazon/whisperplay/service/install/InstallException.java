// A stand-in for the WhisperPlay install service's InstallException (the platform is not served
// here): the failure the TV's install service reports for an install call.
package com.amazon.whisperplay.service.install;

import org.apache.thrift.TException;

public class InstallException extends TException {
    public InstallException(String message) {
        super(message);
    }
}
