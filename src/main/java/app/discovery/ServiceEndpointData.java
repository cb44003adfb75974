/*
 * Groups a device, one of its service descriptions and a list of channel id strings, each
 * optional. It is the element type of the endpoint list that DiscoveryRpcs.servicesUpdate sends.
 * That client does the encoding, using the three descriptors here for ids 1 to 3. equals and
 * hashCode handle each member's null state separately and compare device and serviceDescription
 * through their matches methods.
 */
package app.discovery;

import java.io.Serializable;
import java.util.List;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TType;

public final class ServiceEndpointData implements Serializable {

    public static final TField DEVICE_FIELD = new TField("", TType.STRUCT, (short) 1);

    public static final TField SERVICE_DESCRIPTION_FIELD = new TField("", TType.STRUCT, (short) 2);

    public static final TField CHANNEL_IDS_FIELD = new TField("", TType.LIST, (short) 3);

    /**
     * A null member is left out of the encoded struct rather than written as an empty value.
     */
    public Device device;

    public ServiceDescription serviceDescription;

    /**
     * This list is compared with List.equals, so order and duplicates matter: ["a","b"] does not
     * equal ["b","a"].
     */
    public List<String> channelIds;

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof ServiceEndpointData)) {
            return false;
        }
        ServiceEndpointData other = (ServiceEndpointData) obj;
        boolean hasDevice = this.device != null;
        boolean otherHasDevice = other.device != null;
        if (hasDevice || otherHasDevice) {
            if (!hasDevice || !otherHasDevice) {
                return false;
            }
            // device is compared with Device.matches rather than equals.
            if (!this.device.matches(other.device)) {
                return false;
            }
        }
        boolean hasServiceDescription = this.serviceDescription != null;
        boolean otherHasServiceDescription = other.serviceDescription != null;
        if (hasServiceDescription || otherHasServiceDescription) {
            if (!hasServiceDescription || !otherHasServiceDescription) {
                return false;
            }
            if (!this.serviceDescription.matches(other.serviceDescription)) {
                return false;
            }
        }
        boolean hasChannelIds = this.channelIds != null;
        boolean otherHasChannelIds = other.channelIds != null;
        if (hasChannelIds || otherHasChannelIds) {
            if (!hasChannelIds || !otherHasChannelIds) {
                return false;
            }
            if (!this.channelIds.equals(other.channelIds)) {
                return false;
            }
        }
        return true;
    }

    /**
     * A presence flag for each member, then the member itself only when non-null, in the same
     * order that equals checks them.
     */
    public final int hashCode() {
        support.HashCodeBuilder hashBuilder = new support.HashCodeBuilder();
        boolean hasDevice = this.device != null;
        hashBuilder.appendBoolean(hasDevice);
        if (hasDevice) {
            hashBuilder.appendObject(this.device);
        }
        boolean hasServiceDescription = this.serviceDescription != null;
        hashBuilder.appendBoolean(hasServiceDescription);
        if (hasServiceDescription) {
            hashBuilder.appendObject(this.serviceDescription);
        }
        boolean hasChannelIds = this.channelIds != null;
        hashBuilder.appendBoolean(hasChannelIds);
        if (hasChannelIds) {
            hashBuilder.appendObject(this.channelIds);
        }
        return hashBuilder.hash;
    }

    /**
     * Prints every member and writes null for absent ones.
     */
    public final String toString() {
        StringBuffer buffer = new StringBuffer("ServiceEndpointData(");
        buffer.append("device:");
        if (this.device == null) {
            buffer.append("null");
        } else {
            buffer.append(this.device);
        }
        buffer.append(", ");
        buffer.append("serviceDescription:");
        if (this.serviceDescription == null) {
            buffer.append("null");
        } else {
            buffer.append(this.serviceDescription);
        }
        buffer.append(", ");
        buffer.append("channelIds:");
        if (this.channelIds == null) {
            buffer.append("null");
        } else {
            buffer.append(this.channelIds);
        }
        buffer.append(")");
        return buffer.toString();
    }

    public ServiceEndpointData() {
    }

    /**
     * Stores the three references as given. The list is not copied, so later changes to the
     * caller's list show through this object.
     */
    public ServiceEndpointData(Device device, ServiceDescription serviceDescription, List<String> channelIds) {
        this();
        this.device = device;
        this.serviceDescription = serviceDescription;
        this.channelIds = channelIds;
    }
}
