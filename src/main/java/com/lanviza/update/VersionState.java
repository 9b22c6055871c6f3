/*
 * Holds the last known version number and round-trips it through JSON under the key
 * lastKnownVersion.
 */
package com.lanviza.update;

import com.lanviza.network.json.SafeJsonObject;

import org.json.JSONException;

public class VersionState {

    public Long lastKnownVersion;

    public VersionState(Long lastKnownVersion) {
        this.lastKnownVersion = lastKnownVersion;
    }

    public Long getLastKnownVersion() {
        return lastKnownVersion;
    }

    public String toJson() {
        SafeJsonObject safeJson = new SafeJsonObject();
        safeJson.put("lastKnownVersion", lastKnownVersion);
        return safeJson.toString();
    }

    /**
     * A null string, unparsable JSON or a missing key each give a state whose version is null;
     * malformed input is read as an empty object.
     */
    public static VersionState fromJson(String json) {
        if (json != null) {
            SafeJsonObject safeObject;
            try {
                safeObject = new SafeJsonObject(json);
            } catch (JSONException e) {
                safeObject = new SafeJsonObject();
            }
            if (safeObject.has("lastKnownVersion")) {
                Long version = safeObject.optLong("lastKnownVersion");
                return new VersionState(version);
            }
            return new VersionState(null);
        }
        return new VersionState(null);
    }
}
