/*
 * Declares an empty class with no fields or methods.
 */
package com.alsavik.app.chatroom.entity

class ChatroomIncomeEntity {
}
