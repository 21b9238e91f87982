/*
 * Handles the "openImagePicker" command by opening either the photo picker or the camera through
 * HandlePhotoPickerResultActivity and passing its JSON result to the mini program through
 * NativeToTiny. onExecute stores the selection limit and picker type in fields, then branches. The
 * picker path uses maxNum, while the camera path first asks for the camera permission through
 * RxPermissions. Success is returned as soon as the flow starts, so the chosen photos arrive later
 * and only through sendToTiny. Failures on the camera path are shown as toasts.
 */
package com.neo.common.nativelib.minimodules.plugin.api.impl

import android.Manifest
import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSONObject
import com.neo.common.nativelib.R
import com.neo.common.nativelib.minimodules.photo.HandlePhotoPickerListener
import com.neo.common.nativelib.minimodules.photo.HandlePhotoPickerResultActivity
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApi
import com.neo.common.nativelib.minimodules.plugin.api.NeoMiniApiConfig
import com.neo.common.nativelib.nativemodule.NativeToTiny
import com.neo.common.nativelib.nativemodule.toastModule.ToastUtil
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.observers.DefaultObserver
import java.lang.ref.WeakReference

@NeoMiniApiConfig("openImagePicker")
internal class PhotoPickerApi : NeoMiniApi() {

    private var pickerType = 0
    private val tag = PhotoPickerApi::class.java.simpleName
    private var maxNum = 1

    override fun onInit(cmd: String, param: String, activityRef: WeakReference<Activity>) {
    }

    /**
     * Returns 0 when the object or key is missing or when the value cannot be read as an integer,
     * for example "abc", so a malformed pickerType falls back to the picker.
     */
    private fun getPickerType(json: JSONObject?): Int {
        return if (json == null || json["pickerType"] == null) {
            0
        } else {
            try {
                json.getInteger("pickerType") ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }
    }

    override fun onExecute(obj: JSONObject?): Result {
        Log.d(tag, "======> handle json : ${obj?.toJSONString()}")
        if (isActivityReleased()) {
            return Result.failure()
        }

        // A missing selectMaxNum gives 1.
        maxNum = obj?.getInteger("selectMaxNum") ?: 1
        pickerType = getPickerType(obj)
        // 0 and any value other than 1 open the picker; only 1 opens the camera.
        when (pickerType) {
            0 -> {
                takePhotoByPicker()
            }
            1 -> {
                takePhotoByCamera()
            }
            else -> {
                takePhotoByPicker()
            }
        }
        return Result.success()
    }

    private fun takePhotoByCamera() {
        if (isActivityReleased()) {
            return
        }

        // The permission helper needs a FragmentActivity, so any other activity type only gets the
        // unknown-error toast.
        if (activityRef.get() is FragmentActivity) {
            val activity = activityRef.get() as FragmentActivity
            RxPermissions(activity)
                .request(Manifest.permission.CAMERA)
                .subscribe(object : DefaultObserver<Boolean>() {
                    // onNext delivers the grant result for CAMERA. A denial shows the
                    // no-permission toast instead of opening the camera.
                    fun onPermissionResult(granted: Boolean) {
                        if (granted) {
                            HandlePhotoPickerResultActivity.openCamera(
                                activityRef.get()!!,
                                object : HandlePhotoPickerListener {
                                    override fun onResult(result: JSONObject, isSuccess: Boolean) {
                                        NativeToTiny.sendToTiny(result)
                                    }
                                })
                        } else {
                            ToastUtil.show(
                                activityRef.get(),
                                activity.getString(R.string.neo_common_no_permission_for_camera)
                            )
                        }
                    }

                    // An error in the permission stream shows the generic error toast, and nothing
                    // is sent back to the mini program.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        ToastUtil.show(
                            activityRef.get(),
                            activity.getString(R.string.neo_common_unknown_error)
                        )
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(value: Boolean) {
                        onPermissionResult(value)
                    }
                })
        } else {
            ToastUtil.show(
                activityRef.get(),
                activityRef.get()!!.getString(R.string.neo_common_unknown_error)
            )
        }
    }

    private fun takePhotoByPicker() {
        if (isActivityReleased()) {
            return
        }
        HandlePhotoPickerResultActivity.openPicker(
            activityRef.get()!!,
            maxNum,
            object : HandlePhotoPickerListener {
                // Every result is forwarded unchanged, whether or not it succeeded, because
                // isSuccess is not checked.
                override fun onResult(result: JSONObject, isSuccess: Boolean) {
                    NativeToTiny.sendToTiny(result)
                }
            })
    }
}
