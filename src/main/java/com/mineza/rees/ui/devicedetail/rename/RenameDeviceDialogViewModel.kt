package com.mineza.rees.ui.devicedetail.rename

import androidx.lifecycle.ViewModel

import com.mineza.rees.storage.BondedDevice
import com.mineza.rees.storage.BondedDeviceRepository
import com.mineza.rees.storage.validLabel
import com.mineza.rees.util.launchIO
import com.mineza.rees.util.launchMain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Viewmodel for [RenameDeviceDialogFragment].
 */
class RenameDeviceDialogViewModel: ViewModel() {

    /**
     * Repository to store [BondedDevice].
     */
    lateinit var repository: BondedDeviceRepository

    /**
     * Starts false, so the save button stays disabled until a valid name has been set.
     */
    private val _saveButtonEnabled = MutableStateFlow(false)

    /**
     * Publishes if the save button should be enabled (name is valid).
     */
    val saveButtonEnabled: StateFlow<Boolean> = _saveButtonEnabled

    /**
     * Method to call to close the dialog once the name is saved.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * Method to call when user has updated name.
     */
    var onUpdate: ((BondedDevice) -> Unit)? = null

    /**
     * Device to rename. The name is ignored in this class and will be set in [nameLabel].
     */
    lateinit var device: BondedDevice

    /**
     * Value of name which can be updated by user.
     */
    var nameLabel: String? = null
        set(value) {
            field = value
            // The setter stores the value at once and publishes validity separately, so every
            // change, null included, updates the button state.
            launchMain {
                _saveButtonEnabled.emit(value.validLabel())
            }
        }

    /**
     * Save user [nameLabel]
     */
    fun save() {
        launchIO {
            // Keeps id and address from device; only the name comes from nameLabel, which must be
            // non-null here.
            val updated = BondedDevice(
                device.id,
                device.address,
                checkNotNull(nameLabel)
            )
            repository.save(updated)
            // Runs only after the repository save; onUpdate gets the saved device before onDismiss
            // closes the dialog.
            launchMain {
                onUpdate?.invoke(updated)

                onDismiss?.invoke()
            }
        }
    }
}
