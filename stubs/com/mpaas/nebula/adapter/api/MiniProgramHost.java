// Stand-in for the mPaaS mini-program container (not served by any registry): the container's core.
// It keeps the open mini-program pages, the JS-API plugins and embed views the host registered, and lets
// a run act as the mini program: send(json) delivers a `tinyToNative` event {cmd, param} to the plugins
// and prints their reply; every message a page receives (nativeToTiny, embed view events) is printed.
package com.mpaas.nebula.adapter.api;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Bridge;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PageData;
import com.alipay.mobile.h5container.api.H5Session;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.view.MPBaseEmbedView;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MiniProgramHost {
    private static final MiniProgramHost INSTANCE = new MiniProgramHost();

    private final Map<String, String[]> plugins = new LinkedHashMap<>();
    private final Map<String, String> embedViews = new LinkedHashMap<>();
    private final Map<MPBaseEmbedView, View> shownViews = new java.util.WeakHashMap<>();
    private final List<Page> pages = new ArrayList<>();
    private final H5Service h5Service = new Service();
    private Application application;
    private boolean initialized;
    private int sessionCount;
    private PrintStream out = System.out;
    private java.util.function.Function<Intent, Activity> activityStarter;

    public static MiniProgramHost get() {
        return INSTANCE;
    }

    /** Where replies and messages to the pages are printed. */
    public void setOutput(PrintStream out) {
        this.out = out;
    }

    /**
     * How the container's screen is started for a page (a run under Robolectric builds the activity
     * here); without one the application starts it.
     */
    public void setActivityStarter(java.util.function.Function<Intent, Activity> starter) {
        activityStarter = starter;
    }

    /** Closes every page. */
    public void closePages() {
        for (Page page : new ArrayList<>(pages)) {
            page.exitPage();
        }
        pages.clear();
    }

    /** Closes every page and forgets the registrations (an empty container). */
    public void reset() {
        closePages();
        plugins.clear();
        embedViews.clear();
    }

    public void print(String line) {
        out.println(line);
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
        H5Utils.setProvider(APMToolService.class.getName(), (APMToolService) this::imagePath);
    }

    /**
     * The container's image store: an image a page holds is kept as the file named by its id in the
     * container's image folder; an unknown id has no path.
     */
    private String imagePath(String imageId) {
        File file = new File(new File(application.getCacheDir(), "apm"), imageId);
        return imageId != null && !imageId.isEmpty() && file.isFile() ? "file://" + file.getAbsolutePath() : null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized() {
        initialized = true;
    }

    public H5Service getH5Service() {
        return h5Service;
    }

    void registerPlugin(String className, String[] events) {
        plugins.put(className, events);
    }

    void registerEmbedView(String type, String className) {
        embedViews.put(type, className);
    }

    /** Opens a page of the mini program and starts the container's screen for it. */
    public void startApp(String appId, Bundle params) {
        pages.add(new Page(appId));
        print("startApp " + appId);
        if (application != null) {
            Intent intent = new Intent(application, H5Activity.class);
            intent.putExtra("appId", appId);
            if (params != null) {
                intent.putExtras(params);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activityStarter != null) {
                activityStarter.apply(intent);
            } else {
                application.startActivity(intent);
            }
        }
    }

    /** The screen shows the top page; with no page open it opens one for its appId. */
    public void attach(Activity activity) {
        if (pages.isEmpty()) {
            pages.add(new Page(activity.getIntent().getStringExtra("appId")));
        }
        top().activity = activity;
    }

    public void detach(Activity activity) {
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i).activity == activity) {
                pages.remove(i);
            }
        }
    }

    public void exitTopPage() {
        Page page = top();
        if (page != null) {
            page.exitPage();
        }
    }

    public void finishApp(String appId) {
        print("finishApp " + appId);
        for (Page page : new ArrayList<>(pages)) {
            if (appId != null && appId.equals(page.appId)) {
                page.exitPage();
            }
        }
    }

    private Page top() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    private Page topOrOpen() {
        if (pages.isEmpty()) {
            pages.add(new Page("tiny"));
        }
        return top();
    }

    /**
     * Acts as the mini program of the top page: json is {cmd, param}, sent as a tinyToNative event to
     * each registered plugin that listens for it. Returns the reply (null when no plugin took it).
     */
    public String send(String json) {
        Page page = topOrOpen();
        H5Event event = new H5Event("tinyToNative", JSON.parseObject(json));
        for (Map.Entry<String, String[]> entry : plugins.entrySet()) {
            H5SimplePlugin plugin = page.plugin(entry.getKey());
            if (plugin == null) {
                continue;
            }
            H5EventFilter filter = new H5EventFilter();
            plugin.onPrepare(filter);
            if (!filter.hasAction(event.getAction())) {
                continue;
            }
            BridgeContext context = new BridgeContext(page);
            if (plugin.handleEvent(event, context)) {
                return context.reply;
            }
        }
        print("no plugin for " + json);
        return null;
    }

    /** Creates the embed view registered under type on the top page, as a page tag would. */
    public MPBaseEmbedView embed(String type, String viewId, Map<String, String> params) throws ReflectiveOperationException {
        Page page = topOrOpen();
        String className = embedViews.get(type);
        if (className == null) {
            throw new ClassNotFoundException("no embed view " + type);
        }
        MPBaseEmbedView view = (MPBaseEmbedView) Class.forName(className).getDeclaredConstructor().newInstance();
        android.content.Context context = page.activity != null ? page.activity : application;
        view.bind(context, page);
        view.onEmbedViewCreate(context, page);
        View shown = view.getView(0, 0, viewId, type, params);
        shownViews.put(view, shown);
        print("embed " + type + " " + (shown != null ? shown.getClass().getSimpleName() : null));
        return view;
    }

    /** The view an embed view placed in the page. */
    public View shownView(MPBaseEmbedView view) {
        return shownViews.get(view);
    }

    /** Sends a render or a message (action != null) from the page to an embed view. */
    public String toEmbedView(MPBaseEmbedView view, String action, String json) {
        BridgeContext context = new BridgeContext((Page) view.getPage());
        if (action == null) {
            view.onReceivedRender(JSON.parseObject(json), context);
        } else {
            view.onReceivedMessage(action, JSON.parseObject(json), context);
        }
        return context.reply;
    }

    private final class BridgeContext implements H5BridgeContext {
        private final Page page;
        private String reply;

        BridgeContext(Page page) {
            this.page = page;
        }

        @Override
        public Activity getActivity() {
            return page != null ? page.activity : null;
        }

        @Override
        public boolean sendBridgeResult(JSONObject result) {
            reply = result == null ? null : result.toJSONString();
            print("reply " + reply);
            return true;
        }
    }

    private final class Page implements H5Page, H5Session {
        private final String appId;
        private final String id;
        private final Map<String, H5SimplePlugin> instances = new LinkedHashMap<>();
        private Activity activity;

        Page(String appId) {
            this.appId = appId;
            this.id = "session_" + appId + "_" + (++sessionCount);
        }

        H5SimplePlugin plugin(String className) {
            if (!instances.containsKey(className)) {
                H5SimplePlugin plugin = null;
                try {
                    plugin = (H5SimplePlugin) Class.forName(className).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    print("plugin " + className + " not loaded: " + e);
                }
                instances.put(className, plugin);
            }
            return instances.get(className);
        }

        @Override
        public H5PageData getPageData() {
            return new H5PageData(appId);
        }

        @Override
        public H5Bridge getBridge() {
            return (action, data, callBack) -> print(action + " " + (data == null ? null : data.toJSONString()));
        }

        @Override
        public boolean exitPage() {
            if (!pages.remove(this)) {
                return false;
            }
            print("exitPage " + appId);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            return true;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    private final class Service extends H5Service {
        @Override
        public H5Page getTopH5Page() {
            return top();
        }

        @Override
        public H5Page getTopH5PageForTiny() {
            return top();
        }

        @Override
        public H5Session getTopSession() {
            return top();
        }
    }
}
