/*
 * Scanning or initializing counts as active; null and other statuses do not.
 */
@file:JvmName("DevicesListViewModelKt")

package com.mineza.rees.ui.deviceslist

import eu.welnoria.ble.Scanner.ScanStatusType

fun ScanStatusType?.isActive(): Boolean =
    this == ScanStatusType.SCANNING || this == ScanStatusType.INITIALIZING
