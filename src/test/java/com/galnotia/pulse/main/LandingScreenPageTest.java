/*
 * Opens LandingScreenPage through Robolectric with intent extras for country, languages and
 * availability, and compares the visible labels with what a local CMS server serves. The CMS file
 * sits under a country folder named after the country code, and its URL is published through a
 * system property. Tests cover the labels loaded from the CMS, the fallback to the layout's
 * default texts when the language list is bad, the server is down, or no language list is given,
 * and the page's click event reaching JsHost.
 */
package com.galnotia.pulse.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnotia.pulse.AppTestApplication;
import com.galnotia.pulse.Constant;
import com.galnotia.pulse.cms.CmsServer;
import com.galnotia.pulse.jshost.JsHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestApplication.class)
public class LandingScreenPageTest {
  private CmsServer cms;
  private JsHost host;

  @Before
  public void start() throws Exception {
    File root = Files.createTempDirectory("cms").toFile();
    // The folder name matches the PH country code, which the request assertion sees as
    // namespace=PH.
    new File(root, "PH").mkdir();
    // Only RegisterNew elements and commons should reach the page. The Other screen's entry and
    // the boolean label are extras the page must cope with, since the test still passes with them
    // present.
    write(new File(root, "PH/m:lang_EN_http_core"), "{\"screens\":[{\"key\":\"RegisterNew\",\"elements\":["
        + "{\"key\":\"loginWithEmail\",\"label\":\"Email sign-in\"},{\"key\":\"landingScreenTopTitle\",\"label\":true}]},"
        + "{\"key\":\"Other\",\"elements\":[{\"key\":\"connectFb\",\"label\":\"ignored\"}]}],"
        + "\"commons\":[{\"key\":\"landingPageDescription\",\"label\":\"Health at hand\"},"
        + "{\"key\":\"registerhint2\",\"label\":\"Terms\"},{\"key\":\"registerhint3\",\"label\":\"Privacy\"}]}");
    cms = new CmsServer(root, 0);
    System.setProperty(Constant.CMS_HOST_PROPERTY, cms.url());
    AppTestApplication app = (AppTestApplication) RuntimeEnvironment.getApplication();
    // Unlike the bridge tests, host output is printed, which helps when reading a failing run.
    host = JsHost.start(app, System.out);
    host.setIdler(ShadowLooper::idleMainLooper);
  }

  @After
  public void stop() {
    System.clearProperty(Constant.CMS_HOST_PROPERTY);
    cms.close();
  }

  private static void write(File file, String text) throws Exception {
    Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Sends the extras the page reads: PH as country, mobile log-in enabled, the raw language JSON,
   * the not-available flag as a string and isMetaCallFail set to true.
   */
  private LandingScreenPage open(String languages, String notAvailable) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingScreenPage.class)
        .putExtra("countryCode", "PH")
        .putExtra("isMobileLogInEnabled", true)
        .putExtra("SupportedLanguages", languages)
        .putExtra("pulseNotAvailable", notAvailable)
        .putExtra("isMetaCallFail", true);
    return Robolectric.buildActivity(LandingScreenPage.class, intent).setup().get();
  }

  @Test
  public void showsCmsLabelsAndSendsTheChoiceToJs() {
    // English is marked default and tl is the other choice. The fetch asks for the EN core file,
    // while the local-language label shows TL.
    LandingScreenPage page = open("[{\"code\":\"en\",\"isDefault\":true},{\"code\":\"tl\"}]", "false");
    assertTrue(cms.requests().toString(), cms.requests().stream().anyMatch(
        r -> r.startsWith("/api/v1_0_0/cms/m:lang_EN_http_core?namespace=PH")));
    assertEquals("Email sign-in", ((TextView) page.findViewById(R.id.email_text_id)).getText().toString());
    assertEquals("Health at hand", ((TextView) page.findViewById(R.id.top_landing_page_des)).getText().toString());
    assertEquals("TL", ((TextView) page.findViewById(R.id.local_language_text)).getText().toString());
    // The mobile button is visible because the open helper sets isMobileLogInEnabled to true.
    assertEquals(View.VISIBLE, page.findViewById(R.id.mobile_button_id).getVisibility());

    // The handler clicks the email button for tap email and the mobile button for anything else,
    // the way a user would.
    host.on("tap", (rest, out) -> page.findViewById(rest.equals("email")
        ? R.id.email_button_id : R.id.mobile_button_id).performClick());
    // The click emits ClickedOnEmailLogin with email, and the same choice is stored as LoginMode
    // in the shared preferences checked next.
    assertTrue(host.call("tap email").contains("event: ClickedOnEmailLogin email"));
    assertEquals("email", page.getSharedPreferences("wit_player_shared_preferences", Context.MODE_PRIVATE)
        .getString("LoginMode", null));
  }

  @Test
  public void imagesWithoutLanguageListOpenWithDefaultTexts() {
    // A HashMap is used because it is Serializable and so can go in the intent as an extra.
    HashMap<String, String> images = new HashMap<>();
    images.put("backgroundImage", "landing_bg");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingScreenPage.class)
        .putExtra("countryCode", "PH")
        .putExtra("LandingScreenImages", images);
    LandingScreenPage page = Robolectric.buildActivity(LandingScreenPage.class, intent).setup().get();
    // With only images and no language list, the page keeps the email label from its layout.
    assertEquals("Log in with email", ((TextView) page.findViewById(R.id.email_text_id)).getText().toString());
  }

  @Test
  public void unreachableCmsKeepsDefaultTexts() {
    // The server is closed before the page opens, so the CMS fetch fails and the default label
    // remains.
    cms.close();
    LandingScreenPage page = open("[{\"code\":\"en\",\"isDefault\":true},{\"code\":\"tl\"}]", "false");
    assertEquals("Log in with email", ((TextView) page.findViewById(R.id.email_text_id)).getText().toString());
  }

  @Test
  public void badLanguageListKeepsDefaultTextsAndNotAvailableShowsDeviceId() {
    // The language list is not JSON, so no CMS labels load, and the not-available flag set to true
    // shows the error text and the device id line.
    LandingScreenPage page = open("not a list", "true");
    assertEquals("Log in with email", ((TextView) page.findViewById(R.id.email_text_id)).getText().toString());
    assertEquals(View.VISIBLE, page.findViewById(R.id.internet_connection_error_tv).getVisibility());
    assertTrue(((TextView) page.findViewById(R.id.device_id_tv)).getText().toString().startsWith("Your Device Id: "));
  }
}
