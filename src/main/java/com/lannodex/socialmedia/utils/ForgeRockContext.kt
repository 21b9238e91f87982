package com.lannodex.socialmedia.utils

import android.app.Application

/**
 * The application, set by ForgeRockInitializer when the app starts.
 */
object ForgeRockContext {
    lateinit var application: Application
}
