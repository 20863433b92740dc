// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the generated
// classes in com.mineza.rees.proto call, written from those callers.
package pbandk

import pbandk.wkt.FieldOptions
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1

class FieldDescriptor<M : Message, T>(
    /** Passed while the companion's lazy descriptor is still being built: never read here. */
    val messageDescriptor: KProperty0<MessageDescriptor<M>>,
    val name: String,
    val number: Int,
    val type: Type<*>,
    val value: KProperty1<M, T>,
    val oneofMember: Boolean = false,
    val jsonName: String? = null,
    val options: FieldOptions = FieldOptions()
) {
    sealed class Type<out T> {
        sealed class Primitive<T : Any>(val hasPresence: Boolean) : Type<T>() {
            class UInt32(hasPresence: Boolean = false) : Primitive<Int>(hasPresence)
            class Int32(hasPresence: Boolean = false) : Primitive<Int>(hasPresence)
            class Bool(hasPresence: Boolean = false) : Primitive<Boolean>(hasPresence)
        }

        class Message<T : pbandk.Message>(val messageCompanion: pbandk.Message.Companion<T>) : Type<T>()
        class Enum<T : pbandk.Message.Enum>(val enumCompanion: pbandk.Message.Enum.Companion<T>) : Type<T>()
        class Repeated<T : Any>(val valueType: Type<T>, val packed: Boolean = false) : Type<List<T>>()
    }
}
