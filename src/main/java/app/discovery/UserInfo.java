/*
 * Plain holder whose three fields stay null until set; Java serialization can write it.
 */
package app.discovery;

import java.io.Serializable;

/**
 * The current user: three optional strings, decoded by DeviceServiceClient.getCurrentUserInfo.
 */
public final class UserInfo implements Serializable {
    public String userId;
    public String userName;
    public String accountId;
}
