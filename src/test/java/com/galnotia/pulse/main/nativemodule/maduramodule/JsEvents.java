/*
 * Acts as a ReactApplicationContext whose JavaScript modules are dynamic proxies that record each
 * emit call as a named event. Modules under test send events into the events list. A test then
 * calls await, which removes and returns the first matching event, settling pending work between
 * scans until a ten-second deadline.
 */
package com.galnotia.pulse.main.nativemodule.maduramodule;

import android.content.Context;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** A React context whose JS side keeps the events the modules send it. */
public class JsEvents extends ReactApplicationContext {

    public static class Event {
        public final String name;
        public final Object data;

        Event(String name, Object data) {
            this.name = name;
            this.data = data;
        }
    }

    /**
     * Shared between emitters and await; both sides lock on the list itself before touching it.
     */
    public final List<Event> events = new ArrayList<>();

    public JsEvents(Context context) {
        super(context);
    }

    @Override
    public boolean hasActiveCatalystInstance() {
        // Reports an active instance unconditionally, even though no JavaScript engine runs.
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Only emit is recorded, with args[0] as the event name and args[1] as its payload. Every
        // other method on the proxy returns null.
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface}, (proxy, method, args) -> {
            if (method.getName().equals("emit")) {
                synchronized (events) {
                    events.add(new Event((String) args[0], args[1]));
                }
            }
            return null;
        });
    }

    /** Waits (running the main looper) for the next event of that name. */
    public JavaOnlyMap await(String name) {
        // Ten-second deadline measured on the wall clock.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            synchronized (events) {
                for (Event event : events) {
                    if (event.name.equals(name)) {
                        // Returning right after the removal ends the loop, so the iteration never
                        // continues over the changed list.
                        events.remove(event);
                        // The cast assumes each awaited event's payload is a JavaOnlyMap.
                        return (JavaOnlyMap) event.data;
                    }
                }
            }
            // Between scans, RecordingPromise.settle(5) lets pending work post further events.
            RecordingPromise.settle(5);
        }
        // Reaching the deadline fails the test with the missing event's name.
        throw new AssertionError("no " + name + " event");
    }
}
