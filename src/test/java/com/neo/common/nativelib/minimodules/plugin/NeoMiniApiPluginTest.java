/*
 * Checks that the newer bridge answers the same storage and apiCheck commands as the app's bridge,
 * and that an unknown command gets the same 404-INVALID reply.
 */
package com.neo.common.nativelib.minimodules.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.MiniProgramRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The newer bridge (NeoMiniApiPlugin and the *Api classes), which only the library's own
 * NeoCommonLibManager.initMiniProgram registers; its registry also answers the app's apiCheck.
 */
@RunWith(RobolectricTestRunner.class)
public class NeoMiniApiPluginTest {

  @Test
  public void newerBridgeAnswersFromItsRegistry() {
    // The false argument sets this run apart from the default one the other tests build; this test
    // expects the newer bridge behind it.
    MiniProgramRun run = new MiniProgramRun(false);
    assertTrue(run.tiny("setItem", JSON.parseObject("{key:'lang',value:'en'}")).getBooleanValue("success"));
    assertEquals("en", run.tiny("getItem", JSON.parseObject("{key:'lang'}")).getString("message"));
    // apiCheck here must know getDeviceInfo and openPDf from this bridge's own registry.
    assertEquals("true", run.tiny("apiCheck", JSON.parseObject("{items:['getDeviceInfo','openPDf']}")).getString("message"));

    JSONObject unknown = run.tiny("teleport", JSON.parseObject("{}"));
    assertFalse(unknown.getBooleanValue("success"));
    assertEquals("404-INVALID", unknown.getString("message"));
  }
}
