// Stand-in for Firebase Cloud Messaging: a received message (data map and optional notification
// part), built directly by a test.
package com.google.firebase.messaging

class RemoteMessage @JvmOverloads constructor(
    val data: Map<String, String> = emptyMap(),
    val notification: Notification? = null
) {
    class Notification @JvmOverloads constructor(
        val title: String? = null,
        val body: String? = null
    )
}
