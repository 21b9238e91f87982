/*
 * Checks AdConversion's first-run deep-link fetch against a local CMS server serving files from a
 * temporary directory. A shadow gives Robolectric a fixed advertising-ID result, and the server's
 * URL is published through a system property before each test and cleared after it. The tests show
 * that only the first fetch reaches the server, whether or not that fetch succeeds.
 */
package com.galnotia.pulse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galnotia.pulse.AppTestApplication;
import com.galnotia.pulse.Constant;
import com.galnotia.pulse.cms.CmsServer;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class, shadows = AdConversionTest.ShadowAdvertisingIdClient.class,
    instrumentedPackages = "com.google.android.gms.ads.identifier")
public class AdConversionTest {
  /** Google Play services' advertising-ID service, which Robolectric has not: one fixed ID. */
  @Implements(AdvertisingIdClient.class)
  public static class ShadowAdvertisingIdClient {
    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
      // The fixed ID is the advId the request assertion looks for, and the second argument is
      // false alongside the lat=0 the request carries.
      return new AdvertisingIdClient.Info("ad-id-1", false);
    }
  }

  private File root;
  private CmsServer cms;

  @Before
  public void start() throws Exception {
    root = Files.createTempDirectory("cms").toFile();
    cms = new CmsServer(root, 0);
    // Requests made during the test go to this server, which records them for the assertions.
    System.setProperty(Constant.CMS_HOST_PROPERTY, cms.url());
  }

  @After
  public void stop() {
    // The property is cleared before the server closes, so a later test never picks up the URL of
    // a closed server.
    System.clearProperty(Constant.CMS_HOST_PROPERTY);
    cms.close();
  }

  private void serveDeepLink() throws Exception {
    // The server answers the adconversion request from this file, so a test only gets a deep link
    // after writing it.
    Files.write(new File(root, "adconversion.json").toPath(),
        "{\"deepLink\":\"pulse://offers/42\"}".getBytes(StandardCharsets.UTF_8));
  }

  @Test
  public void firstRunFetchesTheDeepLinkOnce() throws Exception {
    serveDeepLink();
    Context app = RuntimeEnvironment.getApplication();
    assertEquals(Uri.parse("pulse://offers/42"), AdConversion.fetchDeepLink(new Intent(), app));
    assertEquals(1, cms.requests().size());
    // The single request carries lat=0 in its query and the advertising ID in a JSON part.
    assertTrue(cms.requests().get(0), cms.requests().get(0).startsWith("/api/v1_0_0/adconversion?lat=0 | ")
        && cms.requests().get(0).contains("\"advId\":\"ad-id-1\""));

    // A second fetch returns null without a new request, so the deep link is fetched only once per
    // install.
    assertNull(AdConversion.fetchDeepLink(new Intent(), app));
    assertEquals(1, cms.requests().size());
  }

  @Test
  public void failedFirstRunIsNotRetried() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // No file is served yet, so the fetch yields null, and it still uses up the one allowed
    // request.
    assertNull(AdConversion.fetchDeepLink(new Intent(), app));
    serveDeepLink();
    // Serving the file afterwards changes nothing: there is still only one request and the result
    // is still null.
    assertNull(AdConversion.fetchDeepLink(new Intent(), app));
    assertEquals(1, cms.requests().size());
  }
}
