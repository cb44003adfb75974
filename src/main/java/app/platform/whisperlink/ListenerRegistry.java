/*
 * Keeps a duplicate-free list of connection policy listeners, each wrapped in a PolicyKey. A
 * PolicyKey pairs the listener with a fixed policy key and version 1. Each register call, even
 * with a null listener, also writes a log line for that key's config lookup, which reports the
 * value as a null config.
 */
package app.platform.whisperlink;


import app.common.WhisperLog;

import connection.ConnectionManager;

import enums.EnumHashes;

import java.util.LinkedList;

import naming.NamespaceNames;

import whisper.ConfigChangeListener;
import whisper.PlatformManager;

public final class ListenerRegistry {
    /**
     * Locked on the list object itself; other code touching it must lock the same object.
     */
    public LinkedList<PolicyKey> listeners = new LinkedList();
    public final String tag = Integer.toString(hashCode()) + " ";

    public final class PolicyKey {
        public final String key;
        public final ConfigChangeListener listener;
        public final int version;

        public PolicyKey(ConnectionManager.PolicyListener policyChangeListener) {
            this.version = 1;
            this.key = "whisperplay.conn_policy_one_per_remote_device";
            this.listener = policyChangeListener;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            PolicyKey policyKey = (PolicyKey) obj;
            // Listeners are compared by identity. Two distinct listener objects are separate
            // entries, even if they would compare equal.
            return (this.listener == policyKey.listener) && (this.key.equals(policyKey.key)) && this.version == policyKey.version;
        }

        @Override
        public final int hashCode() {
            // Combines the fields as (hashOf(version) * 31 + key hash) * 31 + listener hash,
            // matching the fields equals compares.
            int result = EnumHashes.hashOf(this.version) * 31;
            result = (this.key.hashCode() + result) * 31;
            return this.listener.hashCode() + result;
        }
    }

    public final void register(ConnectionManager.PolicyListener listener) {
        if (listener != null) {
            ListenerRegistry.PolicyKey policyKey = new PolicyKey(listener);
            synchronized (this.listeners) {
                // contains uses PolicyKey.equals, so registering the same listener object twice
                // keeps one entry; the check is a linear scan.
                if (!this.listeners.contains(policyKey)) {
                    this.listeners.add(policyKey);
                }
            }
        }

        // Logs the lookup of the connection policy value; no configuration is available here
        PlatformManager.getInstance().configProvider.getClass();
        // Builds "getValue(): ns=<namespace> key=<key> def=<default JSON> val=", and the fixed
        // null-config text is appended as the value.
        String prefix = new StringBuilder("getValue(): ns=").append(NamespaceNames.nameOf(1)).append(" key=").append("whisperplay.conn_policy_one_per_remote_device").append(" def=").append("{\"serviceIds\": [\"amzn.aiv.messaging\"]}").append(" val=").toString();
        String nullConfig = "<null config>";

        try {
            WhisperLog.logFine("a", prefix + nullConfig, null);
        } catch (Exception logException) {
            WhisperLog.logSevere("a", new StringBuilder(prefix).append("<exception> ").append(logException.getMessage()).toString(), null);
        }
    }


}
