/*
 * Shows a React-backed landing and login screen whose content is driven by intent extras and by
 * label maps fetched from the CMS. The extras choose the country namespace, whether mobile login
 * is shown, whether a not-available fragment covers the screen, which one or two language tabs
 * appear, and which background images are available. A label map for the selected language fills
 * the button texts, the description and a terms sentence with clickable links. Each login button
 * or link stores its choice in shared preferences and emits a named event to the JavaScript side.
 * If React is not ready yet, the event waits until React starts. The currentLanguage and
 * countryCode fields tie the label fetches, the tab highlighting and the background choice
 * together.
 */
package com.galnotia.pulse.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galnotia.pulse.Constant;
import com.galnotia.pulse.main.meta.service.CountryAvailabilityService;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreenPage extends ReactActivity {
    /**
     * Assigned in onCreate, so it points at the most recently created instance.
     */
    static LandingScreenPage instance;
    /**
     * Built by applyTexts; the two link texts below are searched for inside it to place the
     * clickable spans.
     */
    String termsText;

    String privacyLinkText, termsLinkText;
    private ImageView bgImage, pulseLogo, mobileButtonLogo, emailLogo;
    private TextView termsConditionText, topDescriptionText, centerTitleText;
    private ProgressBar progressLoader;
    private LinearLayout googleButton, facebookButton, emailButton, mobileButton, enLanguageView, localLanguageView;
    private TextView facebookText, googleText, emailText, mobileText, enLanguageText, localLanguageText;
    private View enLanguageLine, localLanguageLine;
    private SharedPreferences preferences;
    /**
     * No fields are ever added, so every image request sends "{}" as the Pulse-User-Agent header.
     */
    private JSONObject userAgentInfo = new JSONObject();
    /**
     * currentLanguage holds the upper-case code of the selected tab. countryCode is set in
     * setupLanguages and used as the CMS namespace for label fetches.
     */
    private String currentLanguage, descriptionKey, countryCode;
    private HashMap<String, String> landingScreenImages;

    /**
     * Leaving out the super call keeps Back from finishing the activity.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_screen_page);
        instance = this;

        // Stays false unless the extra is present, and is passed to the not-available fragment.
        boolean isMetaCallFail = false;

        // The login choices that saveAndEmitEvent writes are stored in this file.
        preferences = getSharedPreferences("wit_player_shared_preferences", Context.MODE_PRIVATE);

        bindViews();

        // buildCmsUrl reads countryCode from the intent, so the images are only requested when
        // that extra exists.
        if (getIntent().hasExtra("countryCode")) {
            loadImages();
        }

        // The mobile button is shown only when the extra is present and true; otherwise it keeps
        // its layout visibility.
        if (getIntent().hasExtra("isMobileLogInEnabled") && getIntent().getBooleanExtra("isMobileLogInEnabled", false)) {
            mobileButton.setVisibility(View.VISIBLE);
        }

        if (getIntent().hasExtra("isMetaCallFail")) {
            isMetaCallFail = getIntent().getBooleanExtra("isMetaCallFail", false);
        }

        // The extra is compared as the string "true", not read as a boolean.
        if (getIntent().hasExtra("pulseNotAvailable") && getIntent().getStringExtra("pulseNotAvailable").equals("true")) {
            showNotAvailableFragment(isMetaCallFail);
        }

        // setupLanguages sets countryCode and may fetch labels. If the JSON is malformed, the
        // error is printed and the layout's default texts remain.
        if (getIntent().hasExtra("SupportedLanguages")) {
            try {
                setupLanguages();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Each of the four login buttons stores LoginMode with its own value and emits an event
        // that carries the same value, with the loader shown.
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndEmitEvent(
                        "LoginMode", "email", "ClickedOnEmailLogin", true);
            }
        });

        googleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndEmitEvent(
                        "LoginMode", "gmail", "ClickedOnGmailLogin", true);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndEmitEvent(
                        "LoginMode", "fb", "ClickedOnFacebookLogin", true);
            }
        });

        mobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndEmitEvent(
                        "LoginMode", "mobile", "ClickedOnMobileLogin", true);
            }
        });


        localLanguageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab text is the upper-case code set in setupLanguages. Because the compare
                // ignores case, tapping the already selected tab does nothing.
                String currentLanguage = localLanguageText.getText().toString();
                if (!currentLanguage.equalsIgnoreCase(LandingScreenPage.this.currentLanguage)) {
                    saveAndEmitEvent(
                            "LocalLanguageChange", currentLanguage, "ClickedOnLocalLanguage", false);
                    // Updated before loadLanguage and loadBackgroundImage, because
                    // loadBackgroundImage reads currentLanguage to pick the image key.
                    LandingScreenPage.this.currentLanguage = currentLanguage;
                    progressLoader.setVisibility(View.VISIBLE);
                    try {
                        loadLanguage(currentLanguage, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A null descriptionKey makes this pick the default background for the newly
                    // selected language.
                    loadBackgroundImage(descriptionKey);
                }
            }
        });

        enLanguageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentLanguage = enLanguageText.getText().toString();
                if (!currentLanguage.equalsIgnoreCase(LandingScreenPage.this.currentLanguage)) {
                    // Same flow as the local tab, but the English tab is highlighted afterwards.
                    saveAndEmitEvent(
                            "EnLanguageChange", currentLanguage, "ClickedOnEnLanguage", false);
                    LandingScreenPage.this.currentLanguage = currentLanguage;
                    progressLoader.setVisibility(View.VISIBLE);
                    try {
                        loadLanguage(currentLanguage, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadBackgroundImage(descriptionKey);
                }
            }
        });
    }

    /**
     * Commits tag to value synchronously before emitting, so the choice is saved even if
     * JavaScript has not started yet. The value also becomes the event payload. The loader is only
     * shown here and is never hidden by this method.
     */
    private void saveAndEmitEvent(String tag, String value, String eventName, boolean showProgressLoader) {
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(tag, value);
        edit.commit();

        if (showProgressLoader) {
            progressLoader.setVisibility(View.VISIBLE);
        }

        // Emit event locally if React Context is available, or setup listener
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        ReactContext reactContext = reactInstanceManager.getCurrentReactContext();
        if (reactContext != null) {
            reactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, value);
        } else {
            // The listener removes itself after the first initialisation, so a queued event is
            // emitted only once.
            reactInstanceManager.addReactInstanceEventListener(
                    new ReactInstanceEventListener() {
                        @Override
                        public void onReactContextInitialized(ReactContext reactContext) {
                            reactContext
                                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                                    .emit(eventName, value);
                            reactInstanceManager.removeReactInstanceEventListener(this);
                        }
                    });
        }

    }

    /**
     * Builds the label URL from the language code and the country namespace, then fetches the map
     * and uses it right away. For example, language "FR" with countryCode "SG" gives
     * ".../cms/m:lang_FR_http_core?namespace=SG" after the host. The loader is hidden before the
     * texts are applied.
     */
    private void loadLanguage(String language, boolean isLocalLanguage) throws JSONException {
        String labelUrl = Constant.cmsHost("https://api.app-backend.example") + "/api/v1_0_0/cms/" + "m:lang_" + language + "_http_core" + "?namespace=" + countryCode;
        HashMap<String, String> labelMap = new CountryAvailabilityService().fetchLabels(labelUrl);
        progressLoader.setVisibility(View.GONE);
        applyTexts(labelMap);
        if (isLocalLanguage) {
            highlightLanguage(true);
        } else {
            highlightLanguage(false);
        }
    }

    /**
     * Expects a JSON array of objects with "code" and "isDefault". The local tab appears only when
     * the array has exactly two entries. Any code other than EN (in any case) is written to the
     * local tab, so with several non-EN entries the last one wins. The default entry's labels are
     * fetched, and its code becomes currentLanguage and is highlighted.
     */
    private void setupLanguages() throws JSONException {
        JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("SupportedLanguages"));
        if (jsonArray.length() == 2) {
            localLanguageView.setVisibility(View.VISIBLE);
        }
        // Must be set before the loop, because the default entry's label URL uses it as the
        // namespace.
        countryCode = getIntent().getStringExtra("countryCode");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            final String language = jsonObject.optString("code");
            boolean isDefault = jsonObject.optBoolean("isDefault");

            if (isDefault) {
                // The code is upper-cased here, matching the tab text that loadLanguage later
                // receives, so both paths build the same URL form.
                String labelUrl = Constant.cmsHost("https://api.app-backend.example") + "/api/v1_0_0/cms/" + "m:lang_" + language.toUpperCase() + "_http_core" + "?namespace=" + countryCode;
                HashMap<String, String> labelMap = new CountryAvailabilityService().fetchLabels(labelUrl);
                applyTexts(labelMap);
            }

            if (language.equalsIgnoreCase("EN")) {
                enLanguageText.setText(language.toUpperCase());
                if (isDefault) {
                    currentLanguage = language.toUpperCase();
                    highlightLanguage(false);
                }
            } else {
                localLanguageText.setText(language.toUpperCase());
                if (isDefault) {
                    currentLanguage = language.toUpperCase();
                    highlightLanguage(true);
                }
            }
        }
    }

    /**
     * Picks the description text, then puts it in the top or the center view. With descriptionKey
     * "X", the "X_DESC" label is used. A missing label falls back to landingPageDescription, but
     * an empty one gives a blank description with no fallback.
     */
    private void setDescription(HashMap<String, String> labelMap) {
        String description = "";

        if (descriptionKey == null) {
            description = labelMap.get("landingPageDescription");
        } else {
            description = labelMap.get(descriptionKey + "_DESC");
            if (description == null || description.isEmpty()) {
                if (description == null) {
                    description = labelMap.get("landingPageDescription");
                } else {
                    description = "";
                }
            }
        }

        // The top title wins when both flags are "true". When neither flag is "true", both views
        // keep their earlier visibility and text.
        if ("true".equals(labelMap.get("landingScreenTopTitle"))) {
            topDescriptionText.setVisibility(View.VISIBLE);
            centerTitleText.setVisibility(View.GONE);
            topDescriptionText.setText(description);
        } else if ("true".equals(labelMap.get("landingScreenBottomTitle"))) {
            topDescriptionText.setVisibility(View.GONE);
            centerTitleText.setVisibility(View.VISIBLE);
            centerTitleText.setText(description);
        }
    }

    private void bindViews() {
        bgImage = findViewById(R.id.bg_image);
        pulseLogo = findViewById(R.id.pulse_logo);
        mobileButtonLogo = findViewById(R.id.mobile_button_logo);
        emailLogo = findViewById(R.id.email_logo);
        centerTitleText = findViewById(R.id.center_title_text);
        topDescriptionText = findViewById(R.id.top_landing_page_des);

        termsConditionText = findViewById(R.id.terms_condition_text_view);
        facebookText = findViewById(R.id.facebook_text_id);
        googleText = findViewById(R.id.google_text_id);
        emailText = findViewById(R.id.email_text_id);
        mobileText = findViewById(R.id.button_text_id);
        googleButton = findViewById(R.id.google_button_id);
        facebookButton = findViewById(R.id.facebook_button_id);
        emailButton = findViewById(R.id.email_button_id);
        progressLoader = findViewById(R.id.progress_loader);
        mobileButton = findViewById(R.id.mobile_button_id);

        enLanguageView = findViewById(R.id.en_language_view);
        localLanguageView = findViewById(R.id.local_language_view);
        localLanguageText = findViewById(R.id.local_language_text);
        enLanguageText = findViewById(R.id.en_language_text);
        localLanguageLine = findViewById(R.id.local_language_line);
        enLanguageLine = findViewById(R.id.en_language_line);

    }

    /**
     * Uses add rather than replace, so the landing views stay underneath the fragment in
     * main_layout.
     */
    private void showNotAvailableFragment(boolean isMetaCallFail) {
        getSupportFragmentManager().beginTransaction()
                .add(
                        R.id.main_layout,
                        PulseNotAvailableFragment.newInstance(isMetaCallFail),
                        "PulseNotAvailableFragment")
                .commit();
    }

    /**
     * The selected side gets #ED1B2E text and a visible underline line, and the other side gets
     * grey text. INVISIBLE, unlike GONE, keeps the hidden line's space so the layout does not
     * shift.
     */
    private void highlightLanguage(boolean isLocalLanguage) {
        if (isLocalLanguage) {
            localLanguageText.setTextColor(Color.parseColor("#ED1B2E"));
            enLanguageText.setTextColor(Color.parseColor("#6b6a6d"));
            localLanguageLine.setVisibility(View.VISIBLE);
            enLanguageLine.setVisibility(View.INVISIBLE);
        } else {
            localLanguageLine.setVisibility(View.INVISIBLE);
            enLanguageLine.setVisibility(View.VISIBLE);
            localLanguageText.setTextColor(Color.parseColor("#6b6a6d"));
            enLanguageText.setTextColor(Color.parseColor("#ED1B2E"));
        }
    }

    /**
     * Joins six labels with spaces into the terms sentence. Because of string concatenation, a
     * missing label shows up as the word "null".
     */
    private void applyTexts(HashMap<String, String> labelMap) {
        termsLinkText = labelMap.get("registerhint2");
        privacyLinkText = labelMap.get("registerhint3");
        termsText =
                labelMap.get("clickingContinueBelow")
                        + " "
                        + labelMap.get("agreeToOur")
                        + " "
                        + labelMap.get("registerhint2")
                        + " "
                        + labelMap.get("and")
                        + " "
                        + labelMap.get("registerhint3")
                        + " "
                        + labelMap.get("registerhint4");

        // Set before makeLinkSpan, which looks for the link texts in the TextView's current text.
        termsConditionText.setText(termsText);
        setDescription(labelMap);
        facebookText.setText(labelMap.get("connectFb"));
        emailText.setText(labelMap.get("loginWithEmail"));
        googleText.setText(labelMap.get("connectGoogle"));
        mobileText.setText(labelMap.get("loginWithMobile"));
        // Both links save under the same PrivacyAndTNC key with different values and show the
        // loader.
        makeLinkSpan(
                termsConditionText,
                termsLinkText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveAndEmitEvent(
                                "PrivacyAndTNC",
                                "TermsAndCondition",
                                "ClickedOnTermsAndCondition",
                                true);
                    }
                });
        makeLinkSpan(
                termsConditionText,
                privacyLinkText,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveAndEmitEvent(
                                "PrivacyAndTNC",
                                "PrivacyNotice",
                                "ClickedOnPrivacyNotice",
                                true);
                    }
                });
    }

    /**
     * Uses the image map from the intent, or a built-in fallback. The lookup tries
     * tag+"_"+language first, then backgroundImage_<language> if it is non-null, then
     * backgroundImage_EN. For example, tag null, language "FR" and no backgroundImage_FR entry
     * resolve to backgroundImage_EN.
     */
    public void loadBackgroundImage(String tag) {
        landingScreenImages = (HashMap<String, String>) getIntent().getSerializableExtra("LandingScreenImages");

        if (landingScreenImages == null) {
            landingScreenImages = new HashMap<>();
            // The generic and EN entries share one CMS id, so the EN fallback below always
            // resolves when this map is in use.
            landingScreenImages.put("backgroundImage", "2023a535-9d83-4329-9e6a-7fcee2d93679");
            landingScreenImages.put("backgroundImage_EN", "2023a535-9d83-4329-9e6a-7fcee2d93679");
            landingScreenImages.put("PPMealPlanner", "20f47a9c-1e9a-47d6-9532-54462741143a");
        }

        String language = currentLanguage;
        String imageUrl;

        if (tag != null) {
            if (landingScreenImages.containsKey(tag + "_" + language)) {
                imageUrl = buildCmsUrl(landingScreenImages.get(tag + "_" + language));
            } else {
                if (landingScreenImages.get("backgroundImage_" + language) != null) {
                    tag = "backgroundImage_" + language;
                } else {
                    tag = "backgroundImage_EN";
                }
                imageUrl = buildCmsUrl(landingScreenImages.get(tag));
            }
        } else {
            if (landingScreenImages.get("backgroundImage_" + language) != null) {
                tag = "backgroundImage_" + language;
            } else {
                tag = "backgroundImage_EN";
            }
            imageUrl = buildCmsUrl(landingScreenImages.get(tag));
        }

        loadImage(imageUrl, bgImage);

    }

    /**
     * Reads countryCode from the intent on each call rather than from the field, so it works
     * before setupLanguages runs. Image id "abc" becomes host + "/api/v1_0_0/cms/abc?namespace=" +
     * countryCode.
     */
    public String buildCmsUrl(String image) {
        return Constant.cmsHost("https://api.app-backend.example") + "/api/v1_0_0/cms/" + image + "?namespace=" + getIntent().getStringExtra("countryCode");
    }

    /**
     * Skips the load once the activity is finishing. Any exception from building or starting the
     * Glide request is printed and ignored.
     */
    public void loadImage(String url, ImageView imageView) {
        try {
            if (!isFinishing()) {
                GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                        .addHeader("Pulse-User-Agent", userAgentInfo.toString())
                        .build());
                Glide.with(this).load(glideUrl).into(imageView);
            }
        } catch (Exception e) {
            System.out.println("error :::" + e);
        }
    }

    /**
     * Loads four CMS images into their views; loadBackgroundImage can later replace the
     * background.
     */
    public void loadImages() {

        loadImage(buildCmsUrl(Constant.bg), bgImage);
        loadImage(buildCmsUrl(Constant.pulse_logo), pulseLogo);
        loadImage(buildCmsUrl(Constant.mobile_button_logo), mobileButtonLogo);
        loadImage(buildCmsUrl(Constant.email_logo), emailLogo);
    }

    /**
     * Makes every occurrence of linkText clickable, not just the first. Each pass searches from i,
     * spans the match, then resumes one character after it. For example, link "ab" in "ab xab" is
     * spanned at 0 and 4. A null link returns early, and a link that is not found skips the loop.
     */
    public void makeLinkSpan(
            TextView textView, String linkText, final View.OnClickListener clickListener) {
        if (linkText == null) {
            return;
        }
        String text = textView.getText().toString();
        int linkStartedAt = text.indexOf(linkText, 0);

        SpannableString ss = new SpannableString(textView.getText());
        for (int i = 0;
             i < text.length() && linkStartedAt != -1;
             i = linkStartedAt + 1) {
            linkStartedAt = text.indexOf(linkText, i);
            if (linkStartedAt == -1) {
                break;
            }

            ClickableSpan myClickableSpan =
                    new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (clickListener != null) {
                                clickListener.onClick(widget);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Forces white, underlined links whatever the theme's link colour.
                            ds.setColor(Color.WHITE);
                            ds.setUnderlineText(true);
                        }
                    };

            ss.setSpan(
                    myClickableSpan,
                    linkStartedAt,
                    linkStartedAt + linkText.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The text is reset after each span, and LinkMovementMethod is needed so the
            // ClickableSpans receive taps.
            textView.setText(ss, TextView.BufferType.NORMAL);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
