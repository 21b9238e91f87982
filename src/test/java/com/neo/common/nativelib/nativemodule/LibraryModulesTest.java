/*
 * Tests the library's React Native modules: MiniProgram, RNToastModule, RNThemeModule and
 * RNDeviceInfoBridgeBase. Each call is made with run.js.call using a module, method and arguments
 * string, and its returned text is checked for events, resolve or reject results and callbacks.
 * The MiniProgram tests also check effects on the mini program side, through tinyOut,
 * nativeToTiny, run.page and the storage command of the bridge, so the two sides must share one
 * run.
 */
package com.neo.common.nativelib.nativemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.widget.TextView;

import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mpaas.nebula.adapter.api.MPTinyBaseIntermediateLoadingView;
import com.mpaas.nebula.adapter.api.MPTinyHelper;
import com.neo.common.nativelib.MiniProgramRun;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.minimodules.view.TinyStartupLoadingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The library's React Native modules, called by their JS names through the JS-host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LibraryModulesTest {
  private MiniProgramRun run;

  @Before
  public void setUp() {
    run = new MiniProgramRun();
  }

  @Test
  public void miniProgramShowsTalksAndCloses() {
    // Showing a mini program returns text that includes the open_mp event with its id, as well as
    // starting the app with that id.
    String opening = run.js.call("MiniProgram.show \"77700001\" \"pages/index\" \"a=1\"");
    // The library's lifecycle callbacks tell RN a mini program opened.
    assertTrue(opening, opening.contains("event: miniOpenCloseAction") && opening.contains("open_mp")
        && opening.contains("\"miniProgramId\":\"77700001\""));
    assertTrue(run.tinyOut.toString().contains("startApp 77700001"));
    H5Activity opened = run.page;
    // The page argument reaches the opened page as its page extra; the query argument is not
    // checked here.
    assertEquals("pages/index", opened.getIntent().getStringExtra("page"));

    run.js.call("MiniProgram.rnToTiny \"{\\\"theme\\\":\\\"dark\\\"}\"");
    // rnToTiny passes a JSON string through to the mini program as-is.
    assertTrue(run.nativeToTiny(0).contains("{\"theme\":\"dark\"}"));
    // Not JSON: the harmless mistake is dropped.
    run.js.call("MiniProgram.rnToTiny \"dark\"");
    // The call with "dark" adds no line, since it is not JSON and is dropped, so the output still
    // holds one line.
    assertEquals(1, run.nativeToTiny(0).split("\n").length);

    // startDebug takes the app id from the appId query parameter of the QR URL, here 77700002.
    run.js.call("MiniProgram.startDebug \"https://ide.localhost/qr?appId=77700002\" \"\" \"\"");
    assertTrue(run.tinyOut.toString().contains("startApp 77700002"));

    // closeMiniprograms resolves with null and finishes the page opened above.
    String closed = run.js.call("MiniProgram.closeMiniprograms");
    assertTrue(closed, closed.contains("resolve: null"));
    assertTrue(opened.isFinishing());
  }

  @Test
  public void miniProgramItemsAreSharedWithTheBridge() {
    // An item set from React Native is read back through the bridge's getItem, so both sides use
    // the same storage; getItem on the module answers through a callback array.
    run.js.call("MiniProgram.setItem \"token\" \"abc\" false");
    assertEquals("abc", run.tiny("getItem", com.alibaba.fastjson.JSON.parseObject("{key:'token'}")).getString("message"));
    assertTrue(run.js.call("MiniProgram.getItem \"token\" false").contains("callback: [\"abc\"]"));
    run.js.call("MiniProgram.clearAllItems false");
    String after = run.js.call("MiniProgram.getItem \"token\" false");
    // After clearAllItems the callback still fires but no longer holds the value.
    assertTrue(after, after.contains("callback: ") && !after.contains("abc"));
  }

  @Test
  public void loadingInfoShowsWhenAMiniProgramFailsToLoad() throws Exception {
    // setLoadingInfo stores the error texts for later; a loading view created afterwards shows
    // them on onError.
    run.js.call("MiniProgram.setLoadingInfo {\"errorTitle\":\"Oops\",\"errorContent\":\"Try again\"}");
    // The loading view is built through its Context constructor by reflection and attached to the
    // page as its context.
    MPTinyBaseIntermediateLoadingView view = TinyStartupLoadingView.class.getConstructor(android.content.Context.class)
        .newInstance(run.page);
    view.onError();
    assertEquals("Oops", ((TextView) view.findViewById(R.id.tip_title)).getText().toString());
    assertEquals("Try again", ((TextView) view.findViewById(R.id.tip_content)).getText().toString());
  }

  @Test
  public void toastShowsAndHides() {
    // config sets position and duration for later shows; top maps to Gravity.TOP.
    run.js.call("RNToastModule.config {\"position\":\"top\",\"duration\":1000}");
    run.js.call("RNToastModule.show \"Saved\"");
    assertTrue(ShadowToast.showedCustomToast("Saved", R.id.neoCommonToastTv));
    assertEquals(Gravity.TOP, ShadowToast.getLatestToast().getGravity());
    run.js.call("RNToastModule.hide");
    // hide cancels the last toast shown.
    assertTrue(shadowOf(ShadowToast.getLatestToast()).isCancelled());
  }

  @Test
  public void themeGivesTheNavigationBarHeight() {
    assertTrue(run.js.call("RNThemeModule.getNavigationBarHeight").contains("resolve: "));
    // The threshold resolves with the fixed value 25.
    assertTrue(run.js.call("RNThemeModule.getNavigationBarHeightThreshold").contains("resolve: 25"));
  }

  @Test
  public void deviceInfoAnswersByMethodName() {
    // execute picks the answer by method name; an unknown name such as teleport rejects the
    // promise instead of resolving.
    assertTrue(run.js.call("RNDeviceInfoBridgeBase.execute \"getAppVersion\" {}").contains("1.3.41"));
    String detail = run.js.call("RNDeviceInfoBridgeBase.execute \"getDeviceDetail\" {}");
    assertTrue(detail, detail.contains("resolve: "));
    String unknown = run.js.call("RNDeviceInfoBridgeBase.execute \"teleport\" {}");
    assertTrue(unknown, unknown.contains("reject"));
  }
}
