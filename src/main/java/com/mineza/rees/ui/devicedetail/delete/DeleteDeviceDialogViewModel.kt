/*
 * Deletes one bonded device: delete() calls repository.delete inside launchIO, then calls onDelete
 * inside launchMain. Repository and device must both be assigned before delete(), or the lateinit
 * access throws.
 */
package com.mineza.rees.ui.devicedetail.delete

import androidx.lifecycle.ViewModel

import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.storage.BondedDeviceRepository
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain

class DeleteDeviceDialogViewModel : ViewModel() {
    lateinit var repository: BondedDeviceRepository
    lateinit var device: BondedDevice

    var onDelete: (() -> Unit)? = null

    fun delete() {
        launchIO {
            repository.delete(device)

            launchMain {
                onDelete?.invoke()
            }
        }
    }
}
