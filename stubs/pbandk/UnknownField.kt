// Stand-in for the pbandk protobuf runtime (no registry serves it): only the members the generated
// classes in com.mineza.rees.proto call, written from those callers.
package pbandk

/** A field the schema does not know: every occurrence, kept as read so it is written back unchanged. */
data class UnknownField(val fieldNum: Int, val values: List<Value>) {
    /** rawBytes: the field's encoded value after its tag (for length-delimited fields, length included). */
    class Value(val wireType: Int, val rawBytes: ByteArray) {
        override fun equals(other: Any?) = other is Value && other.wireType == wireType && other.rawBytes.contentEquals(rawBytes)
        override fun hashCode() = 31 * wireType + rawBytes.contentHashCode()
    }
}
