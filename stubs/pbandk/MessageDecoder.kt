// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the generated
// classes in com.mineza.rees.proto call, written from those callers. Proto3 binary decoding; the
// wire reading itself is protobuf-java's CodedInputStream.
package pbandk

import com.google.protobuf.CodedInputStream

interface MessageDecoder {
    /**
     * Calls fieldFn(number, value) for every known field in wire order (a repeated field gives a
     * Sequence per occurrence) and returns the rest as unknown fields.
     */
    fun <T : Message> readMessage(messageCompanion: Message.Companion<T>, fieldFn: (Int, Any) -> Unit): Map<Int, UnknownField>
}

fun <T : Message> Message.Companion<T>.decodeFromByteArray(arr: ByteArray): T = decodeWith(BinaryMessageDecoder(arr))

private class BinaryMessageDecoder(private val bytes: ByteArray) : MessageDecoder {
    override fun <T : Message> readMessage(messageCompanion: Message.Companion<T>, fieldFn: (Int, Any) -> Unit): Map<Int, UnknownField> {
        val input = CodedInputStream.newInstance(bytes)
        val fields = messageCompanion.descriptor.fields.associateBy { it.number }
        val unknownFields = LinkedHashMap<Int, UnknownField>()
        while (true) {
            val tag = input.readTag()
            if (tag == 0) break
            val number = tag ushr 3
            val wireType = tag and 7
            val value = fields[number]?.let { readField(input, it.type, wireType) }
            if (value != null) {
                fieldFn(number, value)
            } else {
                val start = input.totalBytesRead
                input.skipField(tag)
                val raw = UnknownField.Value(wireType, bytes.copyOfRange(start, input.totalBytesRead))
                unknownFields[number] = UnknownField(number, unknownFields[number]?.values.orEmpty() + raw)
            }
        }
        return unknownFields
    }

    /** The field's value, or null (nothing read) when the wire type does not fit its type. */
    private fun readField(input: CodedInputStream, type: FieldDescriptor.Type<*>, wireType: Int): Any? = when {
        type is FieldDescriptor.Type.Repeated<*> && wireType == 2 && type.valueType !is FieldDescriptor.Type.Message<*> -> {
            val packed = CodedInputStream.newInstance(input.readByteArray())
            val values = ArrayList<Any>()
            while (!packed.isAtEnd) values += readValue(packed, type.valueType)
            values.asSequence()
        }
        type is FieldDescriptor.Type.Repeated<*> ->
            if (wireType == wireTypeOf(type.valueType)) sequenceOf(readValue(input, type.valueType)) else null
        wireType == wireTypeOf(type) -> readValue(input, type)
        else -> null
    }

    private fun readValue(input: CodedInputStream, type: FieldDescriptor.Type<*>): Any = when (type) {
        is FieldDescriptor.Type.Primitive.UInt32 -> input.readUInt32()
        is FieldDescriptor.Type.Primitive.Int32 -> input.readInt32()
        is FieldDescriptor.Type.Primitive.Bool -> input.readBool()
        is FieldDescriptor.Type.Enum<*> -> type.enumCompanion.fromValue(input.readEnum())
        is FieldDescriptor.Type.Message<*> -> type.messageCompanion.decodeWith(BinaryMessageDecoder(input.readByteArray()))
        is FieldDescriptor.Type.Repeated<*> -> throw IllegalArgumentException("nested repeated type")
    }
}

internal fun wireTypeOf(type: FieldDescriptor.Type<*>): Int = when (type) {
    is FieldDescriptor.Type.Message<*>, is FieldDescriptor.Type.Repeated<*> -> 2
    else -> 0
}
