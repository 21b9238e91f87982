package com.galnotia.pulse.jshost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ViewManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for React Native's JavaScript side, which is not part of the project and cannot run
 * here. It plays the JS host over the app's own package list: lists the JS names of the modules the
 * packages register, gets a module by its JS name (TurboReactPackage.getModule or
 * createNativeModules), calls its @ReactMethod with JSON arguments converted to
 * ReadableMap/ReadableArray, and prints what the Promise or Callback receives and each event the
 * module sends to JS (any JavaScriptModule, e.g. RCTDeviceEventEmitter or RCTEventEmitter).
 *
 * <p>Input lines: {@code ModuleName.method [json-arg ...]}; {@code # comment}; {@code wait MS};
 * other first words are handed to handlers registered with {@link #on}. The JS side's listeners
 * registered with {@link #onEvent} answer the events the modules send.
 */
public final class JsHost {
  /** Handles an input line whose first word was registered with {@link #on}. */
  public interface LineHandler {
    void handle(String rest, PrintStream out) throws Exception;
  }

  /** What the JS side does with an event a module sends it (the event's data as sent). */
  public interface EventHandler {
    void handle(Object data) throws Exception;
  }

  private final ReactApplicationContext context;
  private final List<ReactPackage> packages;
  private final PrintStream out;
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private final Map<ReactPackage, List<NativeModule>> createdModules = new HashMap<>();
  private final Map<ReactPackage, List<ViewManager>> createdManagers = new HashMap<>();
  private final Map<String, LineHandler> handlers = new LinkedHashMap<>();
  private final Map<String, EventHandler> listeners = new ConcurrentHashMap<>();
  private Runnable idler = () -> { };
  private volatile boolean settled;
  /** The number of lines run: a promise or callback settles its own line's wait only. */
  private volatile int lines;

  public JsHost(ReactApplicationContext context, List<ReactPackage> packages, PrintStream out) {
    this.context = context;
    this.packages = packages == null ? new ArrayList<>() : packages;
    this.out = out;
    context.initializeWithInstance(catalystInstance());
    Sink.current = out;
  }

  /**
   * A host over the packages of the app's own ReactNativeHost, whose context its ReactInstanceManager
   * hands out as current, as once the JS bundle has loaded.
   */
  @SuppressWarnings("unchecked")
  public static JsHost start(Application app, PrintStream out) throws Exception {
    ReactNativeHost host = ((ReactApplication) app).getReactNativeHost();
    Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
    getPackages.setAccessible(true);
    JsHost js = new JsHost(new ReactApplicationContext(app),
        (List<ReactPackage>) getPackages.invoke(host), out);
    Field current = ReactInstanceManager.class.getDeclaredField("mCurrentReactContext");
    current.setAccessible(true);
    current.set(host.getReactInstanceManager(), js.context);
    return js;
  }

  public ReactApplicationContext context() {
    return context;
  }

  /** Runs between the steps of a call so that work posted to the main looper gets done. */
  public void setIdler(Runnable idler) {
    this.idler = idler;
  }

  /** The activity the modules see as current (getCurrentActivity). */
  public void setActivity(Activity activity) {
    context.onHostResume(activity);
  }

  public void on(String word, LineHandler handler) {
    handlers.put(word, handler);
  }

  /** The JS side's listener of an event: it runs after the event is printed. */
  public void onEvent(String name, EventHandler handler) {
    listeners.put(name, handler);
  }

  /** The JS names of the native modules and view managers the packages register, in order. */
  public List<String> moduleNames() {
    List<String> names = new ArrayList<>();
    for (ReactPackage pkg : packages) {
      if (pkg instanceof TurboReactPackage) {
        for (ReactModuleInfo info :
            ((TurboReactPackage) pkg).getReactModuleInfoProvider().getReactModuleInfos().values()) {
          names.add(info.name());
        }
      } else {
        for (NativeModule module : nativeModules(pkg)) {
          names.add(module.getName());
        }
      }
      for (ViewManager<?, ?> manager : viewManagers(pkg)) {
        names.add(manager.getName());
      }
    }
    return names;
  }

  /** The module registered under this JS name, built once through its package. */
  public NativeModule module(String name) {
    NativeModule cached = modules.get(name);
    if (cached != null) {
      return cached;
    }
    for (ReactPackage pkg : packages) {
      NativeModule found = null;
      if (pkg instanceof TurboReactPackage) {
        TurboReactPackage turbo = (TurboReactPackage) pkg;
        // As React Native: a module is known by its info's name and built by the info's key.
        for (Map.Entry<String, ReactModuleInfo> info :
            turbo.getReactModuleInfoProvider().getReactModuleInfos().entrySet()) {
          if (info.getValue().name().equals(name)) {
            found = turbo.getModule(info.getKey(), context);
          }
        }
      } else {
        for (NativeModule module : nativeModules(pkg)) {
          if (module.getName().equals(name)) {
            found = module;
          }
        }
      }
      if (found == null) {
        for (ViewManager<?, ?> manager : viewManagers(pkg)) {
          if (manager.getName().equals(name)) {
            found = manager;
          }
        }
      }
      if (found != null) {
        found.initialize();
        modules.put(name, found);
        return found;
      }
    }
    throw new IllegalArgumentException("No module registered under " + name);
  }

  /** A package's modules, created once as the bridge creates them. */
  private List<NativeModule> nativeModules(ReactPackage pkg) {
    return createdModules.computeIfAbsent(pkg, p -> p.createNativeModules(context));
  }

  /** A package's view managers, created once. */
  private List<ViewManager> viewManagers(ReactPackage pkg) {
    return createdManagers.computeIfAbsent(pkg, p -> {
      List<ViewManager> managers = p.createViewManagers(context);
      return managers == null ? new ArrayList<>() : managers;
    });
  }

  /** Runs every line of the input; the output goes to this host's stream. */
  public void run(Reader input) throws Exception {
    BufferedReader reader = new BufferedReader(input);
    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
      if (!line.trim().isEmpty() && !line.trim().startsWith("#")) {
        call(line);
      }
    }
  }

  /** Runs one line and returns what it printed; the same text goes to this host's stream as it comes. */
  public String call(String line) {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream capture = new PrintStream(new OutputStream() {
      @Override public void write(int b) {
        buffer.write(b);
        out.write(b);
      }
    }, true);
    Sink.current = capture;
    lines++;
    capture.println("> " + line.trim());
    try {
      dispatch(line.trim(), capture);
    } catch (Throwable e) {
      Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
      capture.println("error: " + cause);
    } finally {
      Sink.current = out;
      out.flush();
    }
    return buffer.toString();
  }

  private void dispatch(String line, PrintStream capture) throws Exception {
    String head = line.split("\\s+", 2)[0];
    String rest = line.length() > head.length() ? line.substring(head.length()).trim() : "";
    if (head.equals("wait")) {
      settle(Long.parseLong(rest), false);
      return;
    }
    if (head.equals("modules")) {
      capture.println("modules: " + String.join(", ", moduleNames()));
      return;
    }
    if (handlers.containsKey(head)) {
      handlers.get(head).handle(rest, capture);
      settle(200, false);
      return;
    }
    int dot = head.lastIndexOf('.');
    if (dot < 0) {
      throw new IllegalArgumentException("Expected ModuleName.method, got " + head);
    }
    NativeModule module = module(head.substring(0, dot));
    String methodName = head.substring(dot + 1);
    List<Object> json = parseArgs(rest);
    Method target = null;
    for (Class<?> c = module.getClass(); c != null && target == null; c = c.getSuperclass()) {
      for (Method m : c.getDeclaredMethods()) {
        if (m.getName().equals(methodName) && m.isAnnotationPresent(ReactMethod.class)) {
          target = m;
          target.setAccessible(true);
        }
      }
    }
    if (target == null) {
      throw new NoSuchMethodException(module.getName() + "." + methodName + " is no @ReactMethod");
    }
    Class<?>[] types = target.getParameterTypes();
    Object[] args = new Object[types.length];
    boolean waits = false;
    int next = 0;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == Promise.class) {
        args[i] = new PrintingPromise();
        waits = true;
      } else if (types[i] == Callback.class) {
        args[i] = new PrintingCallback("callback" + (i + 1 == types.length ? "" : "#" + i));
        waits = true;
      } else {
        args[i] = convert(next < json.size() ? json.get(next) : null, types[i]);
        next++;
      }
    }
    settled = false;
    target.invoke(module, args);
    settle(waits ? 5000 : 300, waits);
  }

  /** Idles the main looper until a promise or callback is settled (or the time is up). */
  private void settle(long millis, boolean untilSettled) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    do {
      idler.run();
      if (untilSettled && settled) {
        idler.run();
        return;
      }
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
  }

  /** The JSON values of a line's arguments, in order (also for the words of {@link #on}). */
  public static List<Object> parseArgs(String text) throws Exception {
    List<Object> values = new ArrayList<>();
    JSONTokener tokener = new JSONTokener(text);
    while (tokener.more()) {
      values.add(tokener.nextValue());
    }
    return values;
  }

  private static Object convert(Object value, Class<?> type) {
    if (value == null || value == JSONObject.NULL) {
      if (type == boolean.class) return false;
      if (type == int.class) return 0;
      if (type == double.class) return 0d;
      if (type == float.class) return 0f;
      if (type == long.class) return 0L;
      return null;
    }
    if (type == String.class) return value.toString();
    if (type == int.class || type == Integer.class) return ((Number) value).intValue();
    if (type == double.class || type == Double.class) return ((Number) value).doubleValue();
    if (type == float.class || type == Float.class) return ((Number) value).floatValue();
    if (type == long.class || type == Long.class) return ((Number) value).longValue();
    if (type == boolean.class || type == Boolean.class) return value;
    if (ReadableMap.class.isAssignableFrom(type)) return toMap((JSONObject) value);
    if (ReadableArray.class.isAssignableFrom(type)) return toArray((JSONArray) value);
    return value;
  }

  static JavaOnlyMap toMap(JSONObject json) {
    JavaOnlyMap map = new JsMap();
    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
      String key = keys.next();
      Object value = json.opt(key);
      if (value instanceof JSONObject) map.putMap(key, toMap((JSONObject) value));
      else if (value instanceof JSONArray) map.putArray(key, toArray((JSONArray) value));
      else if (value instanceof Boolean) map.putBoolean(key, (Boolean) value);
      else if (value instanceof Number) map.putDouble(key, ((Number) value).doubleValue());
      else if (value == JSONObject.NULL) map.putNull(key);
      else map.putString(key, value.toString());
    }
    return map;
  }

  static JavaOnlyArray toArray(JSONArray json) {
    JavaOnlyArray array = new JsArray();
    for (int i = 0; i < json.length(); i++) {
      Object value = json.opt(i);
      if (value instanceof JSONObject) array.pushMap(toMap((JSONObject) value));
      else if (value instanceof JSONArray) array.pushArray(toArray((JSONArray) value));
      else if (value instanceof Boolean) array.pushBoolean((Boolean) value);
      else if (value instanceof Number) array.pushDouble(((Number) value).doubleValue());
      else if (value == JSONObject.NULL) array.pushNull();
      else array.pushString(value.toString());
    }
    return array;
  }

  /** JSON text of what a module hands to JS. */
  public static String toJson(Object value) {
    try {
      return String.valueOf(JSONObject.wrap(plain(value)));
    } catch (Exception e) {
      return String.valueOf(value);
    }
  }

  /** Maps and arrays as React Native's bridge gives them to Java: nested HashMaps and ArrayLists. */
  private static Object plain(Object value) {
    if (value instanceof ReadableMap) {
      ReadableMap readable = (ReadableMap) value;
      HashMap<String, Object> map = new HashMap<>();
      for (ReadableMapKeySetIterator keys = readable.keySetIterator(); keys.hasNextKey(); ) {
        String key = keys.nextKey();
        switch (readable.getType(key)) {
          case Map: map.put(key, plain(readable.getMap(key))); break;
          case Array: map.put(key, plain(readable.getArray(key))); break;
          case Number: map.put(key, readable.getDouble(key)); break;
          case Boolean: map.put(key, readable.getBoolean(key)); break;
          case String: map.put(key, readable.getString(key)); break;
          default: map.put(key, null);
        }
      }
      return map;
    }
    if (value instanceof ReadableArray) {
      ReadableArray readable = (ReadableArray) value;
      ArrayList<Object> list = new ArrayList<>();
      for (int i = 0; i < readable.size(); i++) {
        switch (readable.getType(i)) {
          case Map: list.add(plain(readable.getMap(i))); break;
          case Array: list.add(plain(readable.getArray(i))); break;
          case Number: list.add(readable.getDouble(i)); break;
          case Boolean: list.add(readable.getBoolean(i)); break;
          case String: list.add(readable.getString(i)); break;
          default: list.add(null);
        }
      }
      return list;
    }
    if (value instanceof Map) {
      HashMap<String, Object> map = new HashMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
        map.put(String.valueOf(e.getKey()), plain(e.getValue()));
      }
      return map;
    }
    if (value instanceof List) {
      ArrayList<Object> list = new ArrayList<>();
      for (Object o : (List<?>) value) list.add(plain(o));
      return list;
    }
    if (value instanceof Bundle) return Bundle.class.cast(value).toString();
    if (value instanceof Object[]) {
      List<Object> list = new ArrayList<>();
      for (Object o : (Object[]) value) list.add(plain(o));
      return list;
    }
    return value;
  }

  /** A map from JS: toHashMap gives nested HashMaps and ArrayLists, as the native bridge's does. */
  private static final class JsMap extends JavaOnlyMap {
    @Override
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> toHashMap() {
      return (HashMap<String, Object>) plain(this);
    }
  }

  /** An array from JS: toArrayList gives nested HashMaps and ArrayLists, as the native bridge's does. */
  private static final class JsArray extends JavaOnlyArray {
    @Override
    @SuppressWarnings("unchecked")
    public ArrayList<Object> toArrayList() {
      return (ArrayList<Object>) plain(this);
    }
  }

  /**
   * Where module output goes: the line that runs (events sent from other threads included), else the
   * host's stream (results and events that come between lines).
   */
  private static final class Sink {
    static volatile PrintStream current;

    static void println(String text) {
      PrintStream s = current;
      if (s != null) s.println(text);
    }
  }

  private final class PrintingPromise implements Promise {
    private final int line = lines;

    @Override public void resolve(Object value) {
      Sink.println("resolve: " + toJson(value));
      settled |= line == lines;
    }

    @Override public void reject(String code, String message) {
      reject(code, message, null, null);
    }

    @Override public void reject(String code, Throwable throwable) {
      reject(code, throwable == null ? null : throwable.getMessage(), throwable, null);
    }

    @Override public void reject(String code, String message, Throwable throwable) {
      reject(code, message, throwable, null);
    }

    @Override public void reject(Throwable throwable) {
      reject(null, throwable.getMessage(), throwable, null);
    }

    @Override public void reject(Throwable throwable, WritableMap userInfo) {
      reject(null, throwable.getMessage(), throwable, userInfo);
    }

    @Override public void reject(String code, WritableMap userInfo) {
      reject(code, null, null, userInfo);
    }

    @Override public void reject(String code, Throwable throwable, WritableMap userInfo) {
      reject(code, throwable == null ? null : throwable.getMessage(), throwable, userInfo);
    }

    @Override public void reject(String code, String message, WritableMap userInfo) {
      reject(code, message, null, userInfo);
    }

    @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
      Sink.println("reject: " + code + ": " + message + (userInfo == null ? "" : " " + toJson(userInfo)));
      settled |= line == lines;
    }

    @Override @Deprecated public void reject(String message) {
      reject(null, message, null, null);
    }
  }

  private final class PrintingCallback implements Callback {
    private final int line = lines;
    private final String label;

    PrintingCallback(String label) {
      this.label = label;
    }

    @Override public void invoke(Object... args) {
      Sink.println(label + ": " + toJson(args));
      settled |= line == lines;
    }
  }

  /** The bridge's instance as far as modules reach it: JS modules print, native modules are ours. */
  private CatalystInstance catalystInstance() {
    ReactQueueConfigurationImpl queues = ReactQueueConfigurationImpl.create(
        ReactQueueConfigurationSpec.createDefault(), e -> Sink.println("error: " + e));
    return (CatalystInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {CatalystInstance.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getReactQueueConfiguration":
              return queues;
            case "getJSModule":
              return jsModule((Class<?>) args[0]);
            case "getNativeModule":
              if (args[0] instanceof String) return module((String) args[0]);
              // React's own device events module, not in the app's packages: it hands JS the back key.
              if (args[0] == DeviceEventManagerModule.class) return new DeviceEventManagerModule(context, null);
              for (NativeModule m : modules.values()) {
                if (((Class<?>) args[0]).isInstance(m)) return m;
              }
              return null;
            case "hasNativeModule":
              for (NativeModule m : modules.values()) {
                if (((Class<?>) args[0]).isInstance(m)) return true;
              }
              return false;
            case "getNativeModules":
              return new ArrayList<>(modules.values());
            case "isDestroyed":
            case "hasRunJSBundle":
              return false;
            case "hashCode":
              return System.identityHashCode(proxy);
            case "equals":
              return proxy == args[0];
            case "toString":
              return "JsHost.CatalystInstance";
            default:
              return null;
          }
        });
  }

  private Object jsModule(Class<?> type) {
    if (!JavaScriptModule.class.isAssignableFrom(type)) {
      return null;
    }
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("toString") ? type.getSimpleName() : null;
          }
          StringBuilder text = new StringBuilder("event: ");
          if (method.getName().equals("emit") && args != null && args.length > 0) {
            text.append(args[0]);
            if (args.length > 1) text.append(' ').append(toJson(args[1]));
          } else {
            text.append(type.getSimpleName()).append('.').append(method.getName())
                .append(' ').append(toJson(args == null ? new Object[0] : args));
          }
          Sink.println(text.toString());
          EventHandler listener = method.getName().equals("emit") && args != null && args.length > 1
              ? listeners.get(String.valueOf(args[0])) : null;
          if (listener != null) {
            try {
              listener.handle(args[1]);
            } catch (Exception e) {
              Sink.println("error: " + e);
            }
          }
          return null;
        });
  }
}
