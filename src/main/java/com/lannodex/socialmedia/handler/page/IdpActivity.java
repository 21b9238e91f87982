package com.lannodex.socialmedia.handler.page;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import kotlin.jvm.functions.Function2;

/**
 * The page an identity provider's sign-in runs on. It hosts an empty fragment and hands it to
 * fragmentSignInHandler, which ForgeRockModule sets before starting the page. (A framework Activity
 * and Fragment: the build's Kotlin compiler can't resolve the AndroidX activities' supertypes.)
 */
public class IdpActivity extends Activity {
    public static Function2<Fragment, Activity, Boolean> fragmentSignInHandler;
    private static IdpActivity current;

    public static void finishActivity() {
        if (current != null) {
            current.finish();
        }
    }

    public static boolean isPageFinished() {
        return current == null || current.isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        LannoDexUIStyle.INSTANCE.makeBarsTransparent(getWindow());
        Fragment fragment = new Fragment();
        getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        if (fragmentSignInHandler != null) {
            fragmentSignInHandler.invoke(fragment, this);
        }
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
