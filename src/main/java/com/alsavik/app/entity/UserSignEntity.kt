/*
 * Holds one read-only string property, timUserSig, set by its initializer.
 */
package com.alsavik.app.entity

class UserSignEntity {
    val timUserSig: String = ""
}
