/*
 * Label check: valid only when non-null and not blank.
 */
@file:JvmName("BondedDeviceKt")

package com.mineza.rees.storage

inline fun String?.validLabel() = !isNullOrBlank()
