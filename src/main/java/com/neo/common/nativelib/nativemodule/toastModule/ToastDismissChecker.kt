/*
 * Polls a shown Toast's view on an IO-thread timer and, once the view is no longer shown, emits a
 * toastDismissed event with an empty map to React Native on the main thread. Only one poll runs at
 * a time, because starting a new check disposes the earlier subscription held in checkDisposable.
 */
package com.neo.common.nativelib.nativemodule.toastModule

import android.widget.Toast
import com.facebook.react.bridge.Arguments
import com.neo.common.nativelib.nativemodule.RnEventEmitter
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logWarning
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * RN消失Toast检测器，主动检测Toast是否消失，并通知RN
 */
object ToastDismissChecker {

    /**
     * Non-null while a poll is running, and set back to null on completion so the next startCheck
     * has nothing to dispose.
     */
    private var checkDisposable: Disposable? = null

    private fun dispatchDismissEvent() {
        // Completion runs on the IO scheduler, so the emit is moved onto the main thread here.
        AndroidSchedulers.mainThread().scheduleDirect {
            emitToastDismissed()
        }
    }

    private fun emitToastDismissed() {
        val writableMap = Arguments.createMap()
        RnEventEmitter.emitEvent("toastDismissed", writableMap)
    }


    /**
     * 开始检查Toast是否隐藏
     * @param toast 需要检测的Toast
     */
    @JvmStatic
    fun startCheck(toast: Toast?) {
        toast ?: return
        checkDisposable?.dispose()
        // The first check runs after 2000 ms and then every 100 ms. For example, a toast hidden at
        // 2350 ms is detected at the 2400 ms tick.
        checkDisposable = Observable.interval(
            2000,
            100,
            TimeUnit.MILLISECONDS,
            Schedulers.io()
        )
            .takeUntil { toast.view?.isShown != true }
            .subscribe(
                {
                    logDebug("------> startCheck interval : $it")
                },
                {
                    logWarning("------> startCheck error : ${it.message}")
                },
                {
                    logDebug("------> startCheck toastDismissed")
                    checkDisposable = null
                    //主线程发送
                    dispatchDismissEvent()
                }
            )
    }
}
