/*
 * Numeric kinds of interaction messages.
 */
package app.notify

/** Kinds of the interaction messages (NotificationListBean.itemType), numbered as the list sends them. */
object NotificationType {
    const val START_LIVE = 1
    const val RELATIVE_POST_LIKE = 2
    const val NEW_POST = 3
    const val MENTION = 4
}
