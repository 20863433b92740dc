/*
 * Both extensions return the same array instance, without copying.
 */
package com.mineza.rees.library

fun ByteArray.toByteArray() = this

fun ByteArray.toDataObject() = this
