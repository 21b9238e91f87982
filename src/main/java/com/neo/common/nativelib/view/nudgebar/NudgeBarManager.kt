/*
 * Shows queued nudges one at a time as a bar on the top activity. enqueueNudge adds to a FIFO
 * queue and calls dispatchNext. dispatchNext only publishes when no item is current, and it marks
 * the polled item as current. The subscriber set up in init shows that item on the main thread.
 * Dismissing the bar clears the current item and dispatches the next one, which forms a chain
 * through the queue. The queue and current item are changed under synchronized(this).
 */
package com.neo.common.nativelib.view.nudgebar

import com.neo.common.nativelib.R
import com.neo.common.nativelib.activitymanager.CurrentActivityManager
import com.neo.common.nativelib.nativemodule.RnEventEmitter
import com.neo.common.nativelib.util.logDebug
import com.neo.common.nativelib.util.logError
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.LinkedList

object NudgeBarManager {

    /**
     * While this is non-null, dispatchNext publishes nothing further.
     */
    private var currentItem: NudgeItem? = null
    /**
     * Nudges waiting their turn, oldest first.
     */
    private val messageWaitingQueue = LinkedList<NudgeItem>()
    /**
     * Carries items from dispatchNext to the display subscriber; hide() keeps subscribers from
     * using it as a subject.
     */
    private val messageSubject = PublishSubject.create<NudgeItem>()
    private val messageSubscription: Disposable

    init {
        // The last observeOn decides the thread, so the subscriber runs on the main thread, where
        // views can be attached.
        messageSubscription = messageSubject.hide()
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                logDebug("------> message subscription item : $item")
                val currentActivity = CurrentActivityManager.getInstance().topActivity

                if (null == currentActivity) {
                    // No screen to show the nudge on: drop it so the queue keeps moving
                    dismissCurrentItem()
                    dispatchNext()
                } else {
                    // The bar stays for 4000 ms, and its dismiss callback continues the queue.
                    NudgeBar.attach(currentActivity)
                        .onClick {
                            dismissCurrentItem()
                            // Sends the raw notification JSON to React Native as a
                            // notificationClicked event.
                            RnEventEmitter.emitEvent("notificationClicked", item.toWritableMap())
                        }
                        .onDismiss {
                            dismissCurrentItem()
                            dispatchNext()
                        }
                        .title(item.data.title)
                        .body(item.data.body)
                        .duration(4000L)
                        .showCloseButton(item.data.isShowCloseBtn)
                        .icon(R.drawable.neo_common_icon_close)
                        .show()
                }

            }, {
                logError("------> message subscription error : ${it.message}")
            }, {
                onSubscriptionComplete()
            })
    }

    private fun dismissCurrentItem() {
        currentItem = null
    }

    private fun pollNextItem(): NudgeItem {
        // removeFirst throws on an empty list; dispatchNext checks isQueueEmpty first.
        return messageWaitingQueue.removeFirst()
    }

    private fun addToQueue(item: NudgeItem) {
        messageWaitingQueue.addLast(item)
    }

    private fun isQueueEmpty(): Boolean {
        return messageWaitingQueue.isEmpty()
    }

    private fun hasCurrentItem(): Boolean {
        return null != currentItem
    }

    private fun onSubscriptionComplete() {
        logDebug("------> message subscription done")
    }

    private fun dispatchNext() {
        synchronized(this) {
            // Example: queue [A, B] with A current returns here; once A is dismissed, currentItem
            // is null, so B is polled and published.
            if (isQueueEmpty() || hasCurrentItem()) return

            pollNextItem().also {
                setCurrentItem(it)
                publishItem(it)
            }
        }

    }

    @JvmStatic
    fun enqueueNudge(item: NudgeItem) {
        synchronized(this) { addToQueue(item) }
        dispatchNext()
    }

    private fun publishItem(currentItem: NudgeItem) {
        logDebug("------> show current item : $currentItem")
        // Delivery goes through observeOn, so the UI work runs later on the main thread and not
        // inside the caller's lock.
        messageSubject.onNext(currentItem)
    }

    private fun setCurrentItem(item: NudgeItem) {
        currentItem = item
    }
}
