// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the app calls,
// written from those callers. Proto3 binary encoding driven by each message's descriptor; the wire
// writing itself is protobuf-java's CodedOutputStream.
package pbandk

import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream

fun <T : Message> T.encodeToByteArray(): ByteArray {
    val bytes = ByteArrayOutputStream()
    val out = CodedOutputStream.newInstance(bytes)
    writeMessage(out, this)
    out.flush()
    return bytes.toByteArray()
}

/**
 * Fields in descriptor order. A field is written when it is set: a message (even an empty one) or
 * oneof member when not null, a scalar when not its default (0, false, enum 0), a list when not
 * empty. Unknown fields are written back as read.
 */
private fun writeMessage(out: CodedOutputStream, message: Message) {
    for (field in message.descriptor.fields) {
        @Suppress("UNCHECKED_CAST")
        val value = (field.value as kotlin.reflect.KProperty1<Message, Any?>).get(message) ?: continue
        val type = field.type
        when {
            type is FieldDescriptor.Type.Repeated<*> -> {
                val list = value as List<*>
                if (list.isEmpty()) continue
                if (type.packed) {
                    val block = ByteArrayOutputStream()
                    val blockOut = CodedOutputStream.newInstance(block)
                    list.forEach { writeValue(blockOut, type.valueType, it!!) }
                    blockOut.flush()
                    out.writeByteArray(field.number, block.toByteArray())
                } else list.forEach {
                    out.writeTag(field.number, wireTypeOf(type.valueType))
                    writeValue(out, type.valueType, it!!)
                }
            }
            type is FieldDescriptor.Type.Message<*> || field.oneofMember || isSet(type, value) -> {
                out.writeTag(field.number, wireTypeOf(type))
                writeValue(out, type, value)
            }
        }
    }
    for (field in message.unknownFields.values) for (raw in field.values) {
        out.writeTag(field.fieldNum, raw.wireType)
        out.writeRawBytes(raw.rawBytes)
    }
}

private fun isSet(type: FieldDescriptor.Type<*>, value: Any): Boolean = when (type) {
    is FieldDescriptor.Type.Primitive<*> -> type.hasPresence || (value != 0 && value != false)
    is FieldDescriptor.Type.Enum<*> -> (value as Message.Enum).value != 0
    else -> true
}

/** The value without its tag. uint32 goes out as unsigned 32 bits, int32 and enums sign-extended. */
private fun writeValue(out: CodedOutputStream, type: FieldDescriptor.Type<*>, value: Any) {
    when (type) {
        is FieldDescriptor.Type.Primitive.UInt32 -> out.writeUInt32NoTag(value as Int)
        is FieldDescriptor.Type.Primitive.Int32 -> out.writeInt32NoTag(value as Int)
        is FieldDescriptor.Type.Primitive.Bool -> out.writeBoolNoTag(value as Boolean)
        is FieldDescriptor.Type.Enum<*> -> out.writeEnumNoTag((value as Message.Enum).value)
        is FieldDescriptor.Type.Message<*> -> out.writeByteArrayNoTag((value as Message).encodeToByteArray())
        is FieldDescriptor.Type.Repeated<*> -> throw IllegalArgumentException("nested repeated type")
    }
}
