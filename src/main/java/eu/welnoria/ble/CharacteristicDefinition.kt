package eu.welnoria.ble

/**
 * This class holds all data that is needed to define a specific characteristic.
 *
 * @property serviceUuid: the uuid of the service the characteristic belongs to
 * @property characteristicUuid: the uuid of the characteristic
 * @property notify: flag to represent if the characteristic can send notifications
 * @property read: flag to represent if the characteristic can be read from
 * @property write: flag to represent if the characteristic can be writtenn to
 */
data class CharacteristicDefinition(
        val serviceUuid: String,
        val characteristicUuid: String,
        val notify: Boolean,
        val read: Boolean,
        val write: Boolean
)
