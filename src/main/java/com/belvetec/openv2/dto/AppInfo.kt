package com.belvetec.openv2.dto

import android.graphics.drawable.Drawable

/** An installed app, as InternetAppsLoader lists it. */
data class AppInfo(
    val appName: String,
    val packageName: String,
    val appIcon: Drawable,
    val isSystemApp: Boolean,
    var isSelected: Int
)
