// Stands in for the NetEase IM (NIM) SDK: a small local IM kept in memory in this process.
package com.netease.nimlib.sdk;

/** Status-bar notification settings handed to the push setup. */
public class StatusBarNotificationConfig {
}
