// Stand-in for the ForgeRock Android SDK (not served): collects the device profile: the device's
// identifier and version, plus what each given collector adds.
package org.forgerock.android.auth.collector;

import android.content.Context;
import android.provider.Settings;

import org.forgerock.android.auth.FRListener;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FRDeviceCollector {
    private final List<DeviceCollector> collectors;

    private FRDeviceCollector(List<DeviceCollector> collectors) {
        this.collectors = collectors;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void collect(Context context, FRListener<JSONObject> listener) {
        try {
            JSONObject profile = new JSONObject();
            profile.put("identifier", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            profile.put("version", "1.0");
            for (DeviceCollector collector : collectors) {
                profile.put(collector.getName(), collector.collect(context));
            }
            listener.onSuccess(profile);
        } catch (JSONException e) {
            listener.onException(e);
        }
    }

    public interface DeviceCollector {
        String getName();

        Object collect(Context context);
    }

    public static class Builder {
        private final List<DeviceCollector> collectors = new ArrayList<>();

        public Builder collectors(List<DeviceCollector> collectors) {
            this.collectors.addAll(collectors);
            return this;
        }

        public FRDeviceCollector build() {
            return new FRDeviceCollector(collectors);
        }
    }
}
