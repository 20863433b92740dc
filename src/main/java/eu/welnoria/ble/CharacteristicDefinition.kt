package eu.welnoria.ble

/**
 * This class holds all data that is needed to define a specific characteristic.
 *
 * @property serviceUuid: the uuid of the service the characteristic belongs to
 * @property characteristicUuid: the uuid of the characteristic
 * @property canIndicate: flag to represent if the characteristic can send indications
 * @property canNotify: flag to represent if the characteristic can send notifications
 * @property canWrite: flag to represent if the characteristic can be writtenn to
 */
data class CharacteristicDefinition(
        val serviceUuid: String,
        val characteristicUuid: String,
        val canIndicate: Boolean,
        val canNotify: Boolean,
        val canWrite: Boolean
)
