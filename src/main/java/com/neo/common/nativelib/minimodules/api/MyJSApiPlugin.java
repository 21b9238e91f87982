/*
 * Receives bridge calls from the mini-program web container and routes each one to a native helper
 * class. onPrepare registers the single tinyToNative action. handleEvent reads the event's cmd and
 * param fields, passes them to handleCommand, and sends the returned JSON back through the bridge
 * context. handleCommand parses param as JSON once and matches cmd against a chain of command
 * names or static matcher methods. It builds a fresh helper for that one call and wraps the
 * helper's string in a {success, message} object.
 */
package com.neo.common.nativelib.minimodules.api;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 描 述：支付宝小程序（H5）和native的通信插件
 */
public class MyJSApiPlugin extends H5SimplePlugin {
    /**
     * Returns {success, message}. A matched command whose helper returns normally gives success
     * true, with the helper's string as the message. An unknown command gives false with the
     * message 404-INVALID. An exception from a helper gives false with the exception message. For
     * example, cmd getItem runs GetItemPlugin.getItem and yields success true with whatever that
     * method returns. apiCheck is the one command that sets its own flag.
     */
    private JSONObject handleCommand(H5BridgeContext context,
                                     String cmd,
                                     String param) {
        JSONObject result = new JSONObject();
        // This parse runs before the try block, so an exception thrown while parsing param leaves
        // this method instead of being turned into a success false result.
        final JSONObject json = JSON.parseObject(param);
        try {
            String pluginResult = null;
            // Every branch compares cmd case-insensitively, so openpdf and OPENPDF both reach the
            // PDF helper. The first match wins, so a name accepted by an earlier branch never
            // reaches a later static matcher.
            if ("openPDf".equalsIgnoreCase(cmd)) {
                // A new helper instance is created for each call, so no helper keeps state from
                // one bridge call to the next.
                PdfPlugin pluginImpl = new PdfPlugin();
                pluginResult = pluginImpl.openPdf(json);
            } else if ("setItem".equalsIgnoreCase(cmd)) {
                SetItemPlugin pluginImpl = new SetItemPlugin();
                pluginResult = pluginImpl.setItem(json);
            } else if ("getItem".equalsIgnoreCase(cmd)) {
                GetItemPlugin pluginImpl = new GetItemPlugin();
                pluginResult = pluginImpl.getItem(json);
            } else if ("sendMail".equalsIgnoreCase(cmd)) {
                EmailPlugin pluginImpl = new EmailPlugin();
                pluginResult = pluginImpl.sendEmail(json);
            } else if ("callBack".equalsIgnoreCase(cmd)) {
                CallbackPlugin pluginImpl = new CallbackPlugin();
                pluginResult = pluginImpl.invoke(json);
            } else if ("clearItem".equalsIgnoreCase(cmd)) {
                ClearItemPlugin pluginImpl = new ClearItemPlugin();
                pluginResult = pluginImpl.clearItem(json);
            } else if ("checkPermission".equalsIgnoreCase(cmd)) {
                // Helpers that need an Activity get the container's current one. When it is null
                // they are skipped and the message is empty, which still ends in success true.
                Activity activity = context.getActivity();
                if (activity != null) {
                    CheckPermissionPlugin pluginImpl = new CheckPermissionPlugin(activity);
                    pluginResult = pluginImpl.checkPermission(json);
                } else {
                    // The empty message here cannot be told apart from a helper that itself
                    // returned an empty string.
                    pluginResult = "";
                }
            } else if ("shouldShowRequestPermissionRationale".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    ShouldShowRequestPermissionRationalePlugin pluginImpl = new ShouldShowRequestPermissionRationalePlugin(activity);
                    pluginResult = pluginImpl.shouldShowRationale(json);
                } else {
                    pluginResult = "";
                }
            } else if ("requestPermission".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                // This branch requires a FragmentActivity rather than any non-null Activity,
                // because the permission helper takes that type. A plain Activity falls back to
                // the empty message.
                if (activity instanceof FragmentActivity) {
                    RequestPermissionPlugin pluginImpl = new RequestPermissionPlugin((FragmentActivity) activity);
                    pluginResult = pluginImpl.requestPermission(json);
                } else {
                    pluginResult = "";
                }
            } else if ("openSettings".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    OpenSettingsPlugin pluginImpl = new OpenSettingsPlugin(activity);
                    pluginResult = pluginImpl.openAppSettings(json);
                } else {
                    pluginResult = "";
                }
            } else if ("openSystemSettings".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    OpenSystemSettingsPlugin pluginImpl = new OpenSystemSettingsPlugin(activity);
                    pluginResult = pluginImpl.openSystemSettings(json);
                } else {
                    pluginResult = "";
                }
            } else if ("getSupportedMaps".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    GetSupportedMapsPlugin pluginImpl = new GetSupportedMapsPlugin(activity);
                    pluginResult = pluginImpl.getSupportedMaps(json);
                } else {
                    pluginResult = "";
                }
            } else if ("launchMap".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    LaunchMapPlugin pluginImpl = new LaunchMapPlugin(activity);
                    pluginResult = pluginImpl.launchMap(json);
                } else {
                    pluginResult = "";
                }
            } else if ("requestLocation".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    RequestLocationPlugin pluginImpl = new RequestLocationPlugin(activity);
                    pluginResult = pluginImpl.requestLocation(json);
                } else {
                    pluginResult = "";
                }
            } else if ("requestLocationUpdates".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    RequestLocationUpdatesPlugin pluginImpl = new RequestLocationUpdatesPlugin(activity);
                    pluginResult = pluginImpl.handleAction(json);
                } else {
                    pluginResult = "";
                }
            } else if ("launchBrowser".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    LaunchBrowserPlugin pluginImpl = new LaunchBrowserPlugin(activity);
                    pluginResult = pluginImpl.openUrl(json);
                } else {
                    pluginResult = "";
                }
            } else if ("saveFile".equalsIgnoreCase(cmd)) {
                SaveFilePlugin pluginImpl = new SaveFilePlugin();
                pluginResult = pluginImpl.saveFile(json);
            } else if ("openDeenVideo".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    OpenDeenVideoPlugin pluginImpl = new OpenDeenVideoPlugin(activity);
                    pluginResult = pluginImpl.openVideo(json);
                } else {
                    pluginResult = "";
                }
            } else if ("openAudio".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    OpenAudioPlugin pluginImpl = new OpenAudioPlugin(activity);
                    pluginResult = pluginImpl.openAudioPage(json);
                } else {
                    pluginResult = "";
                }
            } else if ("openZoomMeeting".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    try {
                        // The meeting module is looked up by class name at run time, so this
                        // branch compiles and runs whether or not that class is on the classpath.
                        Class<?> cls = Class.forName("com.galnotia.pulse.meeting.mini.MiniPlugin");
                        /* 通过反射调用会议模块，失败时只记录日志 */
                        Method method = cls.getMethod("handle",Activity.class,String.class);
                        // A new instance is created, and its handle method receives the Activity
                        // and the raw param string, not the parsed JSON. An InstantiationException
                        // from newInstance is not among the inner catches, so it reaches the outer
                        // catch and produces success false.
                        method.invoke(cls.newInstance(),activity,param);
                    } catch (ClassNotFoundException e) {
                        Log.e("openZoomMeeting", "Class Not Found: " + e.getMessage());
                    } catch (NoSuchMethodException e) {
                        Log.e("openZoomMeeting", "No Such Method: " + e.getMessage());
                    } catch (IllegalAccessException e) {
                        Log.e("openZoomMeeting", "Illegal Access: " + e.getMessage());
                    } catch (InvocationTargetException e) {
                        Log.e("openZoomMeeting", "Invocation Target: " + e.getMessage());
                    }
                }
                // The message is set to empty when the Activity is missing and when a caught
                // reflection error was only logged. So in those cases this command still reports
                // success true.
                pluginResult = "";
            } else if (ImagePlugin.matchesCommand(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    ImagePlugin pluginImpl = new ImagePlugin(activity);
                    pluginResult = pluginImpl.handleRequest(json);
                } else {
                    pluginResult = "";
                }
            } else if ("setDisplayStyle".equalsIgnoreCase(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    ForceDisplayModePlugin pluginImpl = new ForceDisplayModePlugin(activity);
                    pluginResult = pluginImpl.handle(json);
                } else {
                    pluginResult = "";
                }
            } else if (PhotoPickerPlugin.isPickerAction(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    PhotoPickerPlugin pluginImpl = new PhotoPickerPlugin(activity);
                    pluginResult = pluginImpl.handleRequest(json);
                } else {
                    pluginResult = "";
                }
            } else if (FileBase64Plugin.isReadLocalFileCommand(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    FileBase64Plugin pluginImpl = new FileBase64Plugin(activity);
                    pluginResult = pluginImpl.handle(json);
                } else {
                    pluginResult = "";
                }
            } else if (CustomBackPlugin.isCustomBackCommand(cmd)) {
                CustomBackPlugin pluginImpl = new CustomBackPlugin();
                pluginResult = pluginImpl.setCustomBack(json);
            } else if (ExitApiPlugin.isExitCommand(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    ExitApiPlugin pluginImpl = new ExitApiPlugin(activity);
                    pluginResult = pluginImpl.exitApp(json);
                } else {
                    pluginResult = "";
                }
            }else if (OpenBrowserPlugin.matchesCommand(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    OpenBrowserPlugin pluginImpl = new OpenBrowserPlugin(activity);
                    pluginResult = pluginImpl.handle(json);
                } else {
                    pluginResult = "";
                }
            }else if (OpenFilePlugin.matchesCommand(cmd)) {
                Activity activity = context.getActivity();
                if (activity != null) {
                    OpenFilePlugin pluginImpl = new OpenFilePlugin(activity);
                    pluginResult = pluginImpl.handle(json);
                } else {
                    pluginResult = "";
                }
            }else if ("apiCheck".equalsIgnoreCase(cmd)) {
                ApiCheckPlugin pluginImpl = new ApiCheckPlugin();
                pluginResult = pluginImpl.handle(json);

                // Only the exact string true gives success true. Any other answer, including null,
                // gives false, and the helper's answer becomes the message either way.
                if (!"true".equals(pluginResult)) {
                    result.put("success", false);
                } else {
                    result.put("success", true);
                }

                result.put("message", pluginResult);
                // This returns directly, so the shared success true assignment at the end is
                // skipped for apiCheck.
                return result;
            }else if ("disableBackEvent".equalsIgnoreCase(cmd)) {
                // These two helpers are built without an Activity, yet this branch still requires
                // the container to have one before calling them.
                if (context.getActivity() != null) {
                    DisableBackEventPlugin pluginImpl = new DisableBackEventPlugin();
                    pluginResult = pluginImpl.handle(json);
                } else {
                    pluginResult = "";
                }
            }else if ("getDeviceInfo".equalsIgnoreCase(cmd)) {
                if (context.getActivity() != null) {
                    GetDeviceInfoPlugin pluginImpl = new GetDeviceInfoPlugin();
                    pluginResult = pluginImpl.handle(json);
                } else {
                    pluginResult = "";
                }
            } else {
                // An unrecognised command returns at once with a fixed message and never reaches
                // the shared success assignment.
                result.put("success", false);
                result.put("message", "404-INVALID");
                return result;
            }

            // This is reached by every matched command except apiCheck. success is true even when
            // the helper returned an empty string or null.
            result.put("success", true);
            result.put("message", pluginResult);
        } catch (Exception ex) {
            result.put("success", false);
            result.put("message", ex.getMessage());
        }

        return result;

    }

    /**
     * Returns true after sending exactly one bridge result for a tinyToNative event. Any other
     * action returns false so the container can offer it elsewhere.
     */
    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        // 当接收到 tinyToNative 命令时，发回结果
        if ("tinyToNative".equalsIgnoreCase(event.getAction())) {
            // The event parameters form an envelope: cmd picks the branch, and param is a JSON
            // string that is parsed inside handleCommand.
            final JSONObject param = event.getParam();
            JSONObject result =
                    handleCommand(context, param.getString("cmd"), param.getString("param"));

            // The result goes back as soon as the helper returns. Helpers that finish later, such
            // as the photo picker and the location requests, deliver their data separately through
            // NativeToTiny.
            context.sendBridgeResult(result);
            return true;
        }
        return false;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        // Adding the action to the filter is what routes tinyToNative events to handleEvent.
        super.onPrepare(filter);
        // 这里表示这个 Plugin 仅需要 tinyToNative 事件，多个事件
        // 可以使用 addAction 直接添加
        filter.addAction("tinyToNative");
    }
}
