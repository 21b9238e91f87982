package com.lannodex.socialmedia.handler.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function2;

/**
 * The page an identity provider's sign-in runs on. It hosts an empty fragment and hands it to
 * fragmentSignInHandler, which ForgeRockModule sets before starting the page.
 */
public class IdpActivity extends FragmentActivity {
    public static Function2<Fragment, FragmentActivity, Boolean> fragmentSignInHandler;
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
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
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
