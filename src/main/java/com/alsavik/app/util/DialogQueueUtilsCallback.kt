/*
 * A private callback object that accepts any value and does nothing with it.
 */
package com.alsavik.app.util

private object DialogQueueUtilsCallback : (Any) -> Unit by {
}
