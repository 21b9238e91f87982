/*
 * Three internal string constants: one action name and two extra keys, kept together so sender and
 * receiver use the same strings.
 */
package com.quadevel.agorartc.avcall

internal const val ACTION_LAUNCH_CALL_ACTIVITY = "quadevel_action_launch_call_activity"

internal const val EXTRA_LAUNCH_DATA = "extra_av_launch_data"

internal const val EXTRA_LAUNCH_DATA_BUNDLE = "extra_av_launch_data_bundle"
