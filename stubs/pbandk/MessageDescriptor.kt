// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the generated
// classes in com.mineza.rees.proto call, written from those callers.
package pbandk

import kotlin.reflect.KClass

class MessageDescriptor<T : Message>(
    val messageClass: KClass<T>,
    val messageCompanion: Message.Companion<T>,
    val fields: Collection<FieldDescriptor<T, *>>
)
