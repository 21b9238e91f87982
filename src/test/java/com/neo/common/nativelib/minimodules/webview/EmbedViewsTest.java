/*
 * Tests the custom_webview and custom_pdfview embed views and the PDF screen. Each embed view is
 * created through MiniProgramHost.get().embed, gets its parameters as a JSON string through
 * toEmbedView, and shownView returns a container whose first child is the real view. A null action
 * carries the initial settings, while a named action such as injectJavaScript acts on a view
 * already set up. The PDF screen is started with a url extra pointing at a local HttpServer and
 * polled until it shows the downloaded file.
 */
package com.neo.common.nativelib.minimodules.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.alipay.mobile.nebula.view.MPBaseEmbedView;
import com.mpaas.nebula.adapter.api.MiniProgramHost;
import com.neo.common.nativelib.MiniProgramRun;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.minimodules.pdf.PDFInternalView;
import com.neo.common.nativelib.minimodules.pdf.PDFViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;

/** The embed views a mini program page places (custom_webview, custom_pdfview) and the PDF screen. */
@RunWith(RobolectricTestRunner.class)
public class EmbedViewsTest {
  private MiniProgramRun run;

  @Before
  public void setUp() {
    run = new MiniProgramRun();
  }

  @Test
  public void webViewLoadsTalksAndNavigates() throws Exception {
    MPBaseEmbedView view = MiniProgramHost.get().embed("custom_webview", "wv1", Collections.emptyMap());
    MiniProgramHost.get().toEmbedView(view, null,
        "{\"uri\":\"https://pulse.example/offer\",\"headers\":\"X-App,pulse\",\"userAgentString\":\"PulseUA\"}");
    // The embed view shows a container; the WebView is its first child.
    WebView web = (WebView) ((ViewGroup) MiniProgramHost.get().shownView(view)).getChildAt(0);
    ShadowWebView shadow = shadowOf(web);
    assertEquals("https://pulse.example/offer", shadow.getLastLoadedUrl());
    // The headers string "X-App,pulse" is split into one name and value pair sent with the first
    // load.
    assertEquals("pulse", shadow.getLastAdditionalHttpHeaders().get("X-App"));
    assertEquals("PulseUA", web.getSettings().getUserAgentString());

    Object bridge = shadow.getJavascriptInterface("TinyWebView");
    // Only the object registered under TinyWebView is at hand, so postMessage is looked up and
    // called by reflection.
    Method post = bridge.getClass().getMethod("postMessage", String.class);
    post.invoke(bridge, "{\"step\":2}");
    // A page message travels back to the mini program as an onPostFromHtml event.
    assertTrue(run.tinyOut.toString(), run.tinyOut.toString().contains("onPostFromHtml"));

    MiniProgramHost.get().toEmbedView(view, "injectJavaScript", "{\"script\":\"window.scrollTo(0,0)\"}");
    // The injectJavaScript action evaluates its script field in the WebView.
    assertEquals("window.scrollTo(0,0)", shadow.getLastEvaluatedJavascript());
  }

  @Test
  public void eachWebViewRunsItsOwnScript() throws Exception {
    MPBaseEmbedView first = MiniProgramHost.get().embed("custom_webview", "wv1", Collections.emptyMap());
    MiniProgramHost.get().toEmbedView(first, null, "{\"uri\":\"https://pulse.example/a\",\"injectedJavaScript\":\"a()\"}");
    MPBaseEmbedView second = MiniProgramHost.get().embed("custom_webview", "wv2", Collections.emptyMap());
    // The second view is given no injectedJavaScript, so it must evaluate nothing when its page
    // finishes.
    MiniProgramHost.get().toEmbedView(second, null, "{\"uri\":\"https://pulse.example/b\"}");
    WebView web = (WebView) ((ViewGroup) MiniProgramHost.get().shownView(second)).getChildAt(0);
    // onPageFinished is called by hand because the shadow WebView never loads a page; a null last
    // script shows the first view's script was not used for the second one.
    shadowOf(web).getWebViewClient().onPageFinished(web, "https://pulse.example/b");
    assertNull(shadowOf(web).getLastEvaluatedJavascript());
  }

  @Test
  public void pdfViewOpensALocalFile() throws Exception {
    File pdf = new File(run.app.getCacheDir(), "terms.pdf");
    // The file holds only a minimal PDF header and end marker.
    Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes());
    MPBaseEmbedView view = MiniProgramHost.get().embed("custom_pdfview", "pdf1", Collections.emptyMap());
    // A localPath parameter makes the view read a local file and add a PDFInternalView as the
    // first child of its container.
    MiniProgramHost.get().toEmbedView(view, null, "{\"localPath\":\"" + pdf.getAbsolutePath() + "\"}");
    ViewGroup container = (ViewGroup) MiniProgramHost.get().shownView(view);
    assertTrue(container.getChildAt(0) instanceof PDFInternalView);
  }

  @Test
  public void pdfScreenDownloadsThenShows() throws Exception {
    // Port 0 picks a free port; only /guide.pdf is served.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    byte[] body = "%PDF-1.4\n%%EOF\n".getBytes();
    server.createContext("/guide.pdf", exchange -> {
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    try {
      Intent intent = new Intent(run.app, PDFViewActivity.class)
          .putExtra("url", "http://localhost:" + server.getAddress().getPort() + "/guide.pdf");
      PDFViewActivity screen = Robolectric.buildActivity(PDFViewActivity.class, intent).setup().get();
      RelativeLayout container = screen.findViewById(R.id.pdfContainer);
      // The download finishes off the main thread, so the loop waits up to 100 times 50 ms, about
      // 5 seconds, idling the main looper until the container gets a child.
      for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
      }
      assertTrue(container.getChildAt(0) instanceof PDFInternalView);
      // The download is kept as temp.pdf in the cache dir.
      assertTrue(new File(run.app.getCacheDir(), "temp.pdf").exists());
      // The close button finishes the screen.
      screen.findViewById(R.id.close_pdf).performClick();
      assertTrue(screen.isFinishing());
    } finally {
      server.stop(0);
    }
  }
}
