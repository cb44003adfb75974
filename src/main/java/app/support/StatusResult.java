/*
 * Adapts a Status to the Play services Result interface; the status is fixed at construction and
 * getStatus returns it unchanged.
 */
package app.support;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * A result that carries only its status.
 */
public final class StatusResult implements Result {
    private final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
