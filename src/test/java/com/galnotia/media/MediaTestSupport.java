package com.galnotia.media;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.neo.common.nativelib.minimodules.plugin.NeoMiniApiPlugin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the media tests share: a mini-program page's command, waiting on the player, a WAV file. */
public final class MediaTestSupport {
    private MediaTestSupport() {
    }

    /**
     * Sends {cmd, param} from an open mini-program page to the library's JS-API plugin, as the page's
     * tinyToNative event does, and returns the screen intent the command started.
     */
    public static Intent miniProgramCommand(String json) {
        // As the app starts: the manifest's startup provider runs the library's initializer (its preferences).
        com.neo.common.nativelib.FakeAndroidKeyStore.install();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "com.galnotia.pulse.androidx-startup");
        // The RN side stores the app's info (theme) before any mini program opens (MiniProgram.setItem).
        com.neo.common.nativelib.nativemodule.util.SharedHandle.init(RuntimeEnvironment.getApplication(), true);
        com.neo.common.nativelib.nativemodule.util.SharedHandle.getInstance(true)
                .putValue("rn_or_tiny_to_native_neo_app_info", "{\"neo_theme\":\"pulseLight\"}");
        Activity page = Robolectric.buildActivity(H5Activity.class,
                new Intent().putExtra("appId", "tiny")).setup().get();
        new NeoMiniApiPlugin().handleEvent(new H5Event("tinyToNative", JSON.parseObject(json)),
                new H5BridgeContext() {
                    @Override
                    public Activity getActivity() {
                        return page;
                    }

                    @Override
                    public boolean sendBridgeResult(JSONObject result) {
                        return true;
                    }
                });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper (and with it the fake clock the player's thread reads) until done. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(2);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A silent 8 kHz, 8-bit mono WAV file of the given length. */
    public static File wav(File file, int seconds) throws IOException {
        int samples = 8000 * seconds;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        byte[] silence = new byte[samples];
        Arrays.fill(silence, (byte) 0x80);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(silence);
        }
        return file;
    }
}
