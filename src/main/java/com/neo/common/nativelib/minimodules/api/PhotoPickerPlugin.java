/*
 * Opens the photo album or the camera for the mini-program and forwards the picked result through
 * NativeToTiny. handleRequest reads selectMaxNum and pickerType from the request. pickerType 1
 * requests the camera permission first, while 0 and any other value go straight to the album
 * picker. The bridge call returns true at once, and the picked data arrives later through the
 * listener. The Activity is held weakly and is checked again before each step.
 */
package com.neo.common.nativelib.minimodules.api;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.neo.common.nativelib.R;
import com.neo.common.nativelib.minimodules.photo.HandlePhotoPickerListener;
import com.neo.common.nativelib.minimodules.photo.HandlePhotoPickerResultActivity;
import com.neo.common.nativelib.nativemodule.NativeToTiny;
import com.neo.common.nativelib.nativemodule.toastModule.ToastUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.DefaultObserver;

import java.lang.ref.WeakReference;

public class PhotoPickerPlugin {
    private WeakReference<Activity> activityRef;
    /**
     * This is the maximum number of images the album picker allows. handleRequest overwrites it
     * from the request before pickPhotos reads it.
     */
    private Integer selectMaxNum = 1;
    /**
     * Holds the pickerType value read for the current request.
     */
    private Integer pickerType = 0;
    private static final String TAG = PhotoPickerPlugin.class.getSimpleName();

    public PhotoPickerPlugin(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * A missing pickerType means album (0). A value that cannot be read as an integer is also
     * treated as 0, after its stack trace is printed.
     */
    private int getPickerType(JSONObject json) {
        if (json.get("pickerType") == null) return 0;
        try {
            return json.getInteger("pickerType");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static boolean isPickerAction(String command) {
        return "openImagePicker".equalsIgnoreCase(command);
    }

    /**
     * The camera permission is requested through RxPermissions, which needs a FragmentActivity, so
     * any other Activity gets an unknown-error toast instead. onNext receives whether CAMERA was
     * granted. If granted, the camera opens and its result is forwarded. If denied, a
     * no-permission toast is shown. A stream error shows the unknown-error toast.
     */
    private void requestCameraPermissionAndPick() {
        if (activityRef.get() == null) return;
        if (activityRef.get() instanceof FragmentActivity) {
            final FragmentActivity fragmentActivity = (FragmentActivity) activityRef.get();
            RxPermissions rxPermissions = new RxPermissions(fragmentActivity);
            DefaultObserver defaultObserver = new DefaultObserver<Boolean>() {
                @Override
                public void onNext(@NonNull Boolean granted) {
                    if (granted) {
                        // 前往相机
                        HandlePhotoPickerResultActivity.openCamera((Context) activityRef.get(), new HandlePhotoPickerListener() {
                            @Override
                            public void onResult(JSONObject param, boolean completed) {
                                // 处理结果回传给小程序
                                NativeToTiny.sendToTiny(param);
                            }
                        });
                    } else {
                        ToastUtil.show((Context) activityRef.get(), fragmentActivity.getString(R.string.neo_common_no_permission_for_camera));
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    e.printStackTrace();
                    ToastUtil.show((Context) activityRef.get(), fragmentActivity.getString(R.string.neo_common_unknown_error));
                }

                @Override
                public void onComplete() {
                }
            };

            // Subscribing here starts the permission request, and its answer arrives later, after
            // handleRequest has already returned true.
            rxPermissions.request(Manifest.permission.CAMERA).subscribe(defaultObserver);
        } else {
            ToastUtil.show(activityRef.get(), activityRef.get().getString(R.string.neo_common_unknown_error));
        }
    }

    /**
     * This reads the current selectMaxNum, so handleRequest must set that field before calling
     * here. The picker's result is sent on to the mini-program unchanged.
     */
    private void pickPhotos() {
        if (activityRef.get() == null) return;
        HandlePhotoPickerResultActivity.openPicker(activityRef.get(), selectMaxNum, new HandlePhotoPickerListener() {
            @Override
            public void onResult(JSONObject param, boolean completed) {
                // 处理结果回传给小程序
                NativeToTiny.sendToTiny(param);
            }
        });
    }

    public String handleRequest(JSONObject json) throws Exception {
        Log.d(TAG, "======> handle json : " + json.toJSONString());
        // Returns false without reading the request when the Activity is gone. Otherwise it
        // returns true, whatever the user later picks or grants.
        if (activityRef == null || activityRef.get() == null) return "false";
        // 1. 解析最大选择数
        selectMaxNum = json.getInteger("selectMaxNum");
        // 2. 解析操作类型
        pickerType = getPickerType(json);

        // 3. 进入前置条件检查
        // 如果是相机操作则需要检查、申请权限，如果是相册则直接进行操作
        if (pickerType == 0) {
            // 相册
            pickPhotos();
        } else if (pickerType == 1) {
            // 相机
            requestCameraPermissionAndPick();
        } else {
            // 其他类型默认在相册中操作
            pickPhotos();
        }


        return "true";
    }
}
