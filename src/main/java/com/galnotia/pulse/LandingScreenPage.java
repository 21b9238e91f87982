/*
 * Shows a React Native login landing screen: it fills labels, images and language toggles from
 * intent extras and a CMS, and passes login, language and legal-link taps to JavaScript. onCreate
 * binds views first, then loads images and labels, then wires click handlers. Each tap stores a
 * value in shared preferences and emits a device event named for the action. Campaign parameters
 * that arrive later through getCampaignId change the background, the description and the header
 * sent with every image request. The language on screen is held in defaultLanguage, which drives
 * both the label fetch and the background lookup.
 */
package com.galnotia.pulse;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galnotia.pulse.meta.service.CountryAvailabilityService;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingScreenPage extends ReactActivity {

    private ImageView bgImageId, pulseLogoId, mobileBtnLogoId, emailLogoId;
    private TextView bottomHeaderDescText , facebookTitleTextView, gmailTitleTextView,
            emailTitleTextView, mobileTitleTextView, termAndConditionTextView, topHeaderDescText, localLanguageButtonText, enLanguageButtonText;
    private LinearLayout googleButtonId, fbButtonId, emailButtonId, mobileButtonId, localLanguageButton, enLanguageButton;
    /**
     * Image key to CMS id map, read again from the intent on every getBgImage call.
     */
    private HashMap<String ,String> landingScreenImage;
    private SharedPreferences sharedpreferences;
    private ProgressBar progressBar;
    private View localLanguageLine, enLanguageLine;
    String termAndCondition, privacy, termsAndPrivacy;
    /**
     * utmCamp is assigned only in getCampaignId and read by getBgImage and getDescText.
     * defaultLanguage holds the uppercase code of the language shown, and countryCode is assigned
     * only in fetchSupportedLanguageLabels.
     */
    private String utmCamp, utmMed, utmSo, defaultLanguage, countryCode;
    /**
     * Serialized as the value of a request header on each image load; it stays an empty object
     * until getCampaignId adds utm entries.
     */
    private JSONObject uaJson = new JSONObject();
    /**
     * Overwritten by every onCreate, so getInstance returns the most recently created screen, or
     * null before any has been created.
     */
    static LandingScreenPage landingScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing_screen_page);
        landingScreen = this;
        sharedpreferences = getSharedPreferences("wit_player_shared_preferences",
                Context.MODE_PRIVATE);

        // Must run before everything below, because each later step reads the view fields it
        // fills.
        initializeUIView();
        // Image URLs take their namespace from this extra, so the static images load only when it
        // is present.
        if (getIntent().hasExtra("countryCode")) {
            setImageInView();
        }
        if (getIntent().hasExtra("isMobileLogInEnabled") && getIntent().getBooleanExtra("isMobileLogInEnabled", false)) {
            mobileButtonId.setVisibility(View.VISIBLE);
        }

        // Passed to the not-available screen; it defaults to false when the extra is absent.
        boolean isMetaCallFail = false;
        if(getIntent().hasExtra("isMetaCallFail")){
            isMetaCallFail =  getIntent().getBooleanExtra("isMetaCallFail", false);
        }
        if (getIntent().hasExtra("pulseNotAvailable") && getIntent().getStringExtra("pulseNotAvailable").equals("true")) {
            // The fragment is added on top, and onCreate carries on, so labels and listeners are
            // still set up underneath it.
            redirectToPulseNoAvailableScreen(isMetaCallFail);
        }

        // The method returns early when SupportedLanguages is missing, so having only
        // LandingScreenImages leads to no label fetch here.
        if (getIntent().hasExtra("SupportedLanguages") || getIntent().hasExtra("LandingScreenImages")) {
            try {
                fetchSupportedLanguageLabels();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        emailButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each login button stores its mode under LoginMode, shows the spinner and emits
                // its own event name with the mode as payload.
                addSharedPreferencesValueOnClick("LoginMode", "email", "ClickedOnEmailLogin", true);
            }
        });

        googleButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSharedPreferencesValueOnClick("LoginMode", "gmail", "ClickedOnGmailLogin", true);
            }
        });
        fbButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSharedPreferencesValueOnClick("LoginMode", "fb", "ClickedOnFacebookLogin", true);
            }
        });

        mobileButtonId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSharedPreferencesValueOnClick("LoginMode", "mobile", "ClickedOnMobileLogin", true);
            }
        });

        localLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is the uppercase code set in fetchSupportedLanguageLabels, so
                // tapping the language already on screen does nothing.
                String langcode = localLanguageButtonText.getText().toString();
                if(!langcode.equalsIgnoreCase(defaultLanguage)){
                    // The helper is asked not to show the spinner because it is shown right below,
                    // and fetchLanguageMetaApi hides it once the labels are applied.
                    addSharedPreferencesValueOnClick("LocalLanguageChange", langcode, "ClickedOnLocalLanguage", false);
                    defaultLanguage = langcode;
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        fetchLanguageMetaApi(langcode, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reloads the background for the new language with the stored campaign; for
                    // example, campaign "PPMealPlanner" switched to EN looks up "PPMealPlanner_EN"
                    // first.
                    getBgImage(utmCamp);
                }
            }
        });

        enLanguageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String langcode = enLanguageButtonText.getText().toString();
                if(!langcode.equalsIgnoreCase(defaultLanguage)){
                    addSharedPreferencesValueOnClick("EnLanguageChange", langcode, "ClickedOnEnLanguage", false);
                    defaultLanguage = langcode;
                    progressBar.setVisibility(View.VISIBLE);
                    try {
                        // false highlights the EN side instead of the local one.
                        fetchLanguageMetaApi(langcode, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getBgImage(utmCamp);
                }
            }
        });
    }

    private void redirectToPulseNoAvailableScreen(boolean isMetaCallFail) {
        PulseNotAvailableFragment fragment = PulseNotAvailableFragment.newInstance(isMetaCallFail);

        getSupportFragmentManager()
            .beginTransaction()
            .add(R.id.main_layout, fragment, "PulseNotAvailableFragment")
            .commit();
    }

    private void addSharedPreferencesValueOnClick(String sharedPrefKey, String sharedPrefValue, String eventListenerName , boolean isProgressVisible) {

        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(sharedPrefKey, sharedPrefValue);
        // commit writes synchronously, so the value is stored before the event below is emitted.
        editor.commit();
        if(isProgressVisible) {
            progressBar.setVisibility(View.VISIBLE);
        }

        final ReactInstanceManager manager = getReactInstanceManager();
        ReactContext reactContext = manager.getCurrentReactContext();
        // If the React context already exists, the event is emitted at once.
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventListenerName, sharedPrefValue);
        } else {
            // Otherwise a one-shot listener waits for the context and emits the same event once it
            // exists.
            manager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
                @Override
                public void onReactContextInitialized(ReactContext context) {
                    context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventListenerName, sharedPrefValue);
                    // Removing itself keeps a later context initialization from emitting this
                    // event again.
                    manager.removeReactInstanceEventListener(this);
                }
            });
        }
    }

    public static LandingScreenPage getInstance(){
        return landingScreen;
    }

    /**
     * Left empty, so the back button has no effect on this screen.
     */
    @Override public void onBackPressed() {}

    private void initializeUIView() {
        bgImageId = findViewById(R.id.bg_image);
        pulseLogoId = findViewById(R.id.pulse_logo);
        mobileBtnLogoId = findViewById(R.id.mobile_button_logo);
        emailLogoId = findViewById(R.id.email_logo);
        bottomHeaderDescText = findViewById(R.id.center_title_text);
        topHeaderDescText = findViewById(R.id.top_landing_page_des);
        termAndConditionTextView = findViewById(R.id.terms_condition_text_view);
        facebookTitleTextView = findViewById(R.id.facebook_text_id);
        gmailTitleTextView = findViewById(R.id.google_text_id);
        emailTitleTextView = findViewById(R.id.email_text_id);
        mobileTitleTextView = findViewById(R.id.button_text_id);
        googleButtonId = findViewById(R.id.google_button_id);
        fbButtonId =  findViewById(R.id.facebook_button_id);
        emailButtonId = findViewById(R.id.email_button_id);
        progressBar = findViewById(R.id.progress_loader);
        mobileButtonId = findViewById(R.id.mobile_button_id);
        enLanguageButton = findViewById(R.id.en_language_view);
        localLanguageButton = findViewById(R.id.local_language_view);
        localLanguageButtonText = findViewById(R.id.local_language_text);
        enLanguageButtonText = findViewById(R.id.en_language_text);
        localLanguageLine = findViewById(R.id.local_language_line);
        enLanguageLine = findViewById(R.id.en_language_line);
    }

    public void getBgImage(String utmCamp){
        // The cast assumes the extra is a map of strings; a missing extra gives null and the
        // defaults below.
        landingScreenImage = (HashMap<String, String>) getIntent().getSerializableExtra("LandingScreenImages");
        String cmsId;
        if(landingScreenImage == null) {
            landingScreenImage = new HashMap<String, String>();
            // Fallback ids used only when the intent carries no image map.
            landingScreenImage.put("backgroundImage", "2023a535-9d83-4329-9e6a-7fcee2d93679");
            landingScreenImage.put("backgroundImage_EN", "2023a535-9d83-4329-9e6a-7fcee2d93679");
            landingScreenImage.put("PPMealPlanner", "20f47a9c-1e9a-47d6-9532-54462741143a");
        }

        String defLang = defaultLanguage;
        // Lookup order: campaign plus language, then background for the language, then the EN
        // background. For example, with utmCamp "PPMealPlanner", defaultLanguage "FR" and the
        // fallback map, "PPMealPlanner_FR" and "backgroundImage_FR" are both absent, so the id
        // stored under "backgroundImage_EN" is used.
        if(utmCamp != null && landingScreenImage.containsKey(utmCamp+"_"+defLang)) {
            cmsId =  landingScreenImage.get(utmCamp+"_"+defLang);
        }else {
            String languageWiseImage = "backgroundImage_EN";
            if(landingScreenImage.get("backgroundImage_"+defLang) != null){
                languageWiseImage = "backgroundImage_"+defLang;
            }
            cmsId = landingScreenImage.get(languageWiseImage);
        }
        setImage(getImageUrl(cmsId),bgImageId);
    }

    /**
     * Reads utm key=value pairs from path segments such as "utm_campaign=PPMealPlanner". It
     * records them for the image header, then reapplies the background and labels so that
     * campaign-specific content shows.
     */
    public void getCampaignId(String[] splitPath) throws JSONException {
        String utmCamp = null;
        for(int i=0;i<splitPath.length; i++){
            String c = splitPath[i].toLowerCase();
            // The contains test runs on the lowercased segment, while the key checks below compare
            // the segment as given.
            if(c.contains("utm_")){
                // A limit of -1 keeps empty trailing parts, so "utm_source=" yields an empty value
                // rather than a single part.
                String[] utm = splitPath[i].split("=", -1);
                if(utm[0].equals("utm_campaign")){
                    utmCamp = utm[1];
                    // The field keeps an earlier campaign when no campaign is found, while the
                    // local variable passed to getBgImage stays null.
                    this.utmCamp = utmCamp;
                    uaJson.put("utmCampaign", utmCamp);
                }
                if(utm[0].equals("utm_medium")){
                    utmMed = utm[1];
                    uaJson.put("utmMedium", utmMed);
                }
                if(utm[0].equals("utm_source")){
                    utmSo = utm[1];
                    uaJson.put("utmSource", utmSo);
                }
            }
       }
        getBgImage(utmCamp);
        fetchSupportedLanguageLabels();
    }

    private void fetchSupportedLanguageLabels() throws JSONException {
        String languages = getIntent().getStringExtra("SupportedLanguages");
        if (languages == null) {
            return;
        }
        // Expects an array of objects with "code" and "isDefault", for example
        // [{"code":"en","isDefault":true},{"code":"xx"}].
        JSONArray supportedLanguages = new JSONArray(languages);
        // The local-language toggle is shown only when exactly two languages are listed.
        if(supportedLanguages.length() == 2) {
            localLanguageButton.setVisibility(View.VISIBLE);
        }
         // fetchLanguageMetaApi builds its URL from this value, so language switching relies on
         // this method having run.
         countryCode = getIntent().getStringExtra("countryCode");
        for (int i = 0; i < supportedLanguages.length(); i++) {
            JSONObject langObj = supportedLanguages.optJSONObject(i);
            String languageCode = langObj.optString("code");
            boolean isDefaultsLanguage = langObj.optBoolean("isDefault");
            // Labels are fetched only for the default language; a list with no default leaves the
            // texts unchanged.
            if (isDefaultsLanguage) {
                HashMap<String, String> uiLabels;
                String langcode = languageCode.toUpperCase();
                String url = "https://cms.app.example/api/v1_0_0/cms/m:lang_" + langcode + "_http_core?namespace=" + countryCode;
                CountryAvailabilityService service = new CountryAvailabilityService();
                uiLabels = service.fetchLanguageMeta(url);
                setTextForUITextView(uiLabels);
            }
            // EN always goes to the English button, and any other code to the local button, so
            // with several non-EN codes the last one wins.
            if (languageCode.equalsIgnoreCase("EN")) {
                enLanguageButtonText.setText(languageCode.toUpperCase());
                if(isDefaultsLanguage){
                    defaultLanguage = languageCode.toUpperCase();
                    setLocalLanguage(false);
                }
            } else {
                localLanguageButtonText.setText(languageCode.toUpperCase());
                if(isDefaultsLanguage){
                    defaultLanguage = languageCode.toUpperCase();
                    setLocalLanguage(true);
                }
            }
        }
    }

    /**
     * Fetches labels for the chosen code, hides the spinner, applies the texts, and then
     * highlights the local side when boolVal is true or the EN side when it is false.
     */
    private void fetchLanguageMetaApi(String  langcode, boolean boolVal) throws JSONException {
        String url = "https://cms.app.example/api/v1_0_0/cms/m:lang_" + langcode + "_http_core?namespace=" + countryCode;
        CountryAvailabilityService service = new CountryAvailabilityService();
        HashMap<String, String> uiLabels = service.fetchLanguageMeta(url);
        progressBar.setVisibility(View.GONE);
        setTextForUITextView(uiLabels);
        setLocalLanguage(boolVal);
    }

    private void setLocalLanguage(boolean boolVal) {
        // The selected side gets the first color and a visible underline line; the other gets the
        // second color and an invisible line that still takes up space.
        if(boolVal){
            localLanguageButtonText.setTextColor(Color.parseColor("#ED1B2E"));
            enLanguageButtonText.setTextColor(Color.parseColor("#6b6a6d"));
            localLanguageLine.setVisibility(View.VISIBLE);
            enLanguageLine.setVisibility(View.INVISIBLE);
        } else {
            localLanguageLine.setVisibility(View.INVISIBLE);
            enLanguageLine.setVisibility(View.VISIBLE);
            localLanguageButtonText.setTextColor(Color.parseColor("#6b6a6d"));
            enLanguageButtonText.setTextColor(Color.parseColor("#ED1B2E"));
        }
    }

    /**
     * Builds the legal sentence from label keys and then makes its two link phrases clickable. The
     * text must be set first, because setUnderlineTextClickable searches the text the view
     * currently holds.
     */
    private void setTextForUITextView(HashMap<String, String> uiLabels) {
        termAndCondition = uiLabels.get("registerhint2");
        privacy = uiLabels.get("registerhint3");
        // Missing keys are concatenated as the word "null".
        termsAndPrivacy = uiLabels.get("clickingContinueBelow") + " "+ uiLabels.get("agreeToOur") + " " + uiLabels.get("registerhint2")+ " " + uiLabels.get("and") + " " + uiLabels.get("registerhint3") + " " + uiLabels.get("registerhint4");
        termAndConditionTextView.setText(termsAndPrivacy);
        getDescText( uiLabels );

        facebookTitleTextView.setText(uiLabels.get("connectFb"));
        emailTitleTextView.setText(uiLabels.get("loginWithEmail"));
        gmailTitleTextView.setText(uiLabels.get("connectGoogle"));
        mobileTitleTextView.setText(uiLabels.get("loginWithMobile"));
        setUnderlineTextClickable(termAndConditionTextView, termAndCondition, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSharedPreferencesValueOnClick("PrivacyAndTNC", "TermsAndCondition","ClickedOnTermsAndCondition", true);
            }
        });

        // The second call keeps the first link, because the helper copies the existing spans from
        // the view text.
        setUnderlineTextClickable(termAndConditionTextView, privacy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addSharedPreferencesValueOnClick("PrivacyAndTNC", "PrivacyNotice","ClickedOnPrivacyNotice", true);
            }
        });
    }

    // A campaign-specific description takes precedence over the default landing page description
    private void getDescText(HashMap<String, String> uiLabels) {
        String description;
        if(utmCamp != null) {
            description = uiLabels.get(utmCamp+"_DESC");
            // A campaign description that exists but is empty deliberately shows nothing; only a
            // missing key falls back to the default description.
            if(description == null || description.isEmpty()){
                if(description != null){
                    description = "";
                } else {
                    description = uiLabels.get("landingPageDescription");
                }
            }
        } else {
            description = uiLabels.get("landingPageDescription");
        }
        // The top title wins when both flags are "true"; when neither is, the visibility and texts
        // of both views are left as they were.
        if("true".equals(uiLabels.get("landingScreenTopTitle"))) {
            topHeaderDescText.setVisibility(View.VISIBLE);
            bottomHeaderDescText.setVisibility(View.GONE);
            topHeaderDescText.setText(description);
        } else if("true".equals(uiLabels.get("landingScreenBottomTitle"))) {
            topHeaderDescText.setVisibility(View.GONE);
            bottomHeaderDescText.setVisibility(View.VISIBLE);
            bottomHeaderDescText.setText(description);
        }
    }

    public String getImageUrl(String s) {
        // A missing countryCode extra becomes the text "null" in the namespace parameter.
        String namespace = getIntent().getStringExtra("countryCode");
        return "https://cms.app.example/api/v1_0_0/cms/" + s +
                "?namespace="+ namespace;
    }

    public void setImageInView() {
        // The four ids come from Constant and share the namespace taken from the intent.
        setImage(getImageUrl(Constant.bg),bgImageId);
        setImage(getImageUrl(Constant.pulse_logo),pulseLogoId);
        setImage(getImageUrl(Constant.mobile_button_logo),mobileBtnLogoId);
        setImage(getImageUrl(Constant.email_logo),emailLogoId);
    }
    public void setImage(String url, ImageView imageView){

        try {
            // Skips loads while the activity is finishing, since Glide ties each request to this
            // activity's lifecycle.
            if (!isFinishing()) {

                // Sends the current utm JSON with the request, so calls made after getCampaignId
                // include the campaign.
                LazyHeaders headers = new LazyHeaders.Builder()
                        .addHeader("Pulse-User-Agent", uaJson.toString())
                        .build();

                GlideUrl glideUrl = new GlideUrl(url, headers);

                Glide.with(this)
                        .load(glideUrl)
                        .into(imageView);
            }
        }catch (Exception e){
            // Any failure is printed and ignored, leaving the view's previous image in place.
            System.out.println("error :::"+e);
        }
    }

    public void setUnderlineTextClickable(TextView tv, String clickableString , final View.OnClickListener onClick) {
        String text = tv.getText().toString();
        // A missing label leaves the text without a link.
        if (clickableString == null) {
            return;
        }
        int start = text.indexOf(clickableString, 0);
        // Built from the view's current text, so spans added by earlier calls are carried over.
        SpannableString spannableString = new SpannableString(tv.getText());
        int i = 0;
        // Marks every occurrence. For "Terms and Terms" with "Terms", matches at 0 and 10 each get
        // a span, and the search from 11 finds none.
        while (i < text.length() && start != -1) {
            start = text.indexOf(clickableString, i);
            if (start == -1) {
                break;
            } else {
                ClickableSpan clickable = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        if (onClick!=null){
                            onClick.onClick(view);
                        }
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.WHITE);
                        ds.setUnderlineText(true);
                    }
                };
                // Inclusive flags widen the span if text is later inserted at either of its edges.
                spannableString.setSpan(clickable, start, start + clickableString.length(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Reset after each match with the same spannable; LinkMovementMethod is what makes
                // the spans respond to taps.
                tv.setText(spannableString, TextView.BufferType.NORMAL);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
            // Searching from one past the match start finds overlapping occurrences too.
            i = start + 1;
        }
    }
}
