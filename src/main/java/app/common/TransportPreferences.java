/*
 * Holds four transport flags that are all false by default; the copy constructor copies each flag,
 * and toString prints all four on one line.
 */
package app.common;

public final class TransportPreferences {
    public boolean bluetooth = false;
    public boolean mobilePref = false;
    public boolean wifiEth = false;
    public boolean wifiEthMobile = false;

    public TransportPreferences() {
    }

    /**
     * The source must be non-null; every field is a primitive, so the copy shares no state with
     * it.
     */
    public TransportPreferences(TransportPreferences other) {
        this.mobilePref = other.mobilePref;
        this.bluetooth = other.bluetooth;
        this.wifiEth = other.wifiEth;
        this.wifiEthMobile = other.wifiEthMobile;
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("WifiEth = ").append(this.wifiEth).append(" WifiEthMobile = ").append(this.wifiEthMobile).append(" BT = ").append(this.bluetooth).append(" MobilePref = ").append(this.mobilePref).toString();
    }
}
