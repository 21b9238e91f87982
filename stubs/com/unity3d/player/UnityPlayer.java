// Stand-in for Unity's player view (com.unity3d.player, shipped inside a Unity export, not served
// by a registry). The engine and its 3D scene are not rebuilt: this is a plain view that keeps the
// messages sent to the engine and whether it runs, so the project's code around it can run.
package com.unity3d.player;

import android.app.Activity;
import android.content.ContextWrapper;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());

    /** The activity the engine draws in. */
    protected Activity currentActivity;

    private boolean running = true;

    public UnityPlayer(ContextWrapper contextWrapper) {
        super(contextWrapper);
    }

    /** Sends a message to a method of an object in the engine's scene. */
    public static void UnitySendMessage(String gameObject, String method, String argument) {
        sentMessages.add(gameObject + "." + method + "(" + argument + ")");
    }

    /** The messages sent to the engine so far, oldest first. */
    public static List<String> sentMessages() {
        return new ArrayList<>(sentMessages);
    }

    /** Pauses the engine (its scene stops updating). */
    public void pause() {
        running = false;
    }

    /** Runs the engine again after pause(). */
    public void resume() {
        running = true;
    }

    /** Whether the engine runs (not paused). */
    public boolean isRunning() {
        return running;
    }

    /** Tells the engine whether its window has the focus. */
    public void windowFocusChanged(boolean hasFocus) {
    }

    /** Stops the engine. */
    protected void kill() {
        sentMessages.clear();
    }
}
