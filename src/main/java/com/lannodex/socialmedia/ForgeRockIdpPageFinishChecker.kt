/*
 * A periodic check task, built with the argument 20, whose condition is met once IdpActivity
 * reports that its page has finished.
 */
package com.lannodex.socialmedia

import com.lannodex.socialmedia.handler.page.IdpActivity
import com.lannodex.socialmedia.utils.IntervalCheckerTask

class ForgeRockIdpPageFinishChecker : IntervalCheckerTask(20) {
    override fun isConditionMet(): Boolean {
        return IdpActivity.isPageFinished()
    }
}
