/*
 * Stores the Application in a companion lateinit field that InitProvider.context reads, so every
 * context lookup elsewhere needs this onCreate to have run first; an earlier read throws
 * UninitializedPropertyAccessException. The data methods return null or zero for any uri.
 */
package com.elmebex.framework

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import app.ads.AdActivityLifecycleCallbacks
import app.lifecycle.ActivityTracker

/**
 * Created by Android before the first activity: keeps the Application for code that has no
 * context at hand, registers the activity callbacks and creates the "default" push channel.
 * It serves no data.
 */
class InitProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        // applicationContext is taken so the stored context outlives any single component; the
        // cast assumes it is an Application.
        val app = context!!.applicationContext as Application
        application = app
        // Registering here catches the first activity's created and resumed events, since
        // providers start before any activity.
        app.registerActivityLifecycleCallbacks(ActivityTracker)
        app.registerActivityLifecycleCallbacks(AdActivityLifecycleCallbacks())
        // Notification channels exist from API 26; creating one again with the same id adds no
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(NotificationChannel("default", "default", NotificationManager.IMPORTANCE_DEFAULT))
        }
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        lateinit var application: Application

        val context: Context
            get() = application
    }
}
