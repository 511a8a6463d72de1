/*
 * Declares an empty class with no fields, members or behaviour.
 */
package com.alsavik.app.entity

class UserEntity
