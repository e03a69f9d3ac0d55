package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Cloud Messaging (not served by a registry here): a push message, handed to
 * FirebaseMessagingService.onMessageReceived. None arrives here.
 */
public class RemoteMessage {
}
