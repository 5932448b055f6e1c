// Stand-in for Firebase Messaging's message (needs Google Play services): a message's data payload.
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)
