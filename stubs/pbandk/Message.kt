// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the generated
// classes in com.mineza.rees.proto and the app call, written from those callers.
package pbandk

interface Message {
    val unknownFields: Map<Int, UnknownField>
    val descriptor: MessageDescriptor<out Message>

    /** Encoded size in bytes, from the descriptor. */
    val protoSize: Int get() = encodeToByteArray().size

    operator fun plus(other: Message?): Message

    interface Companion<T : Message> {
        val descriptor: MessageDescriptor<T>
        fun decodeWith(u: MessageDecoder): T
    }

    interface Enum {
        val value: Int
        val name: String?

        interface Companion<T : Enum> {
            fun fromValue(value: Int): T
            fun fromName(name: String): T
        }
    }

    /** One case of a oneof; cases compare by type and value. */
    abstract class OneOf<T>(val value: T) {
        override fun equals(other: Any?) = other != null && other::class == this::class && (other as OneOf<*>).value == value
        override fun hashCode() = value.hashCode()
        override fun toString() = "${this::class.simpleName}($value)"
    }
}
