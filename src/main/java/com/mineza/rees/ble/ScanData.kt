/*
 * One scan's status, stopped by default, and its results, empty by default.
 */
package com.mineza.rees.ble

import eu.welnoria.ble.Scanner
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class ScanData(
    var status: Scanner.ScanStatusType = Scanner.ScanStatusType.STOPPED,
    var results: List<ScanResult> = listOf()
)
