/*
 * Converts Kotlin integer types to and from byte arrays in little-endian order, formats byte
 * arrays as hex text, and turns raw integers into scaled numbers. The toByteArray extensions write
 * the lowest byte first. The ByteArray readers rebuild a value from the first N bytes in the same
 * order, so a value written by one is read back by its counterpart. The descale extensions return
 * the value unchanged when scale is 1 and a Float quotient otherwise.
 */
package com.mineza.rees.library

/**
 * Each byte becomes exactly two uppercase hex digits with no separator. toUByte maps negative
 * bytes into 0x80..0xFF, which already have two digits, so only 0..15 need a leading zero: [10,
 * -1] gives "0AFF", and an empty array gives "".
 */
fun ByteArray.toHexString() : String {
    val sb = StringBuilder()
    for (i in 0 until this.size) {
        if (this[i] < 0x10 && this[i] >= 0) {
            sb.append("0")
        }
        sb.append(this[i].toUByte().toString(16).uppercase())
    }
    return sb.toString()
}

/**
 * Uses the same digit rules as toHexString, but prefixes each byte with 0x and joins the items
 * with a comma and space inside brackets: [10, -1] gives "[0x0A, 0xFF]", and an empty array gives
 * "[]".
 */
fun ByteArray.toKotlinHexString() : String {
    val sb = StringBuilder()
    sb.append("[")
    for (i in 0 until this.size) {
        sb.append("0x")
        if (this[i] < 0x10 && this[i] >= 0) {
            sb.append("0")
        }
        sb.append("${this[i].toUByte().toString(16).uppercase()}")
        if (i != this.lastIndex) sb.append(", ")
    }
    sb.append("]")
    return sb.toString()
}

fun BooleanArray.toKotlinHexString() : String {
    var output : String = "["
    for (element in this) {
        // The length exceeds 1 only after an element has been appended, so commas fall only
        // between elements: [true, false] gives "[1,0]".
        if (output.length > 1 ) output += ","
        output += if (element) { "1" } else "0"
    }
    return "$output]"
}

/**
 * Reads the first four bytes as a little-endian Int and reinterprets those bits as a float, so it
 * throws on arrays shorter than four bytes.
 */
fun ByteArray.toFloat():Float = Float.fromBits(this.toInt())

fun ByteArray.toString2():String = decodeToString()

public fun Byte.descale(scale: Int) :Number {
    // With scale 1 the original type is returned, otherwise a Float: 25 with scale 10 gives 2.5f,
    // and scale 0 gives infinity or NaN rather than throwing.
    return if (scale == 1) {
        this
    } else this.toFloat() / scale
}

fun Short.toByteArray(): ByteArray {
    var value = this.toInt()
    var bytes = ByteArray(2)
    for (i in 0 until 2) {
        // Lowest byte first: 0x1234 becomes [0x34, 0x12].
        bytes[i] = (value and 0xff).toByte()
        value = value shr 8
    }
    return bytes
}

public fun Short.descale(scale: Int) : Number {
    return if (scale == 1) {
        this
    } else this.toFloat() / scale
}

fun UByte.toByteArray(): ByteArray {
    var value = this.toUInt()
    var bytes = ByteArray(1)
    bytes[0] = (value and 0xFFu).toByte()
    value = value shr 8
    return bytes
}

public fun UByte.descale(scale: Int) :Any {
    return if (scale == 1) {
        this
    } else this.toFloat() / scale
}

fun UShort.toByteArray(): ByteArray {
    var value = this.toUInt()
    var bytes = ByteArray(2)
    for (i in 0 until 2) {
        bytes[i] = (value and 0xFFu).toByte()
        value = value shr 8
    }
    return bytes
}

public fun UShort.descale(scale: Int) : Any {
    return if (scale == 1) {
        this
    } else this.toFloat() / scale
}

fun Int.toByteArray(): ByteArray {
    var value = this
    var bytes = ByteArray(4)
    for (i in 0 until 4) {
        // 0x12345678 becomes [0x78, 0x56, 0x34, 0x12]. For negative values the arithmetic shift
        // only changes bits beyond the four bytes taken.
        bytes[i] = (value and 0xff).toByte()
        value = value shr 8
    }
    return bytes
}

public fun Int.descale(scale: Int) : Number {
    return if (scale == 1) {
        this
    } else this.toFloat() / scale
}

fun UInt.toByteArray(): ByteArray {
    var value = this
    var bytes = ByteArray(4)
    for (i in 0 until 4) {
        bytes[i] = (value and 0xFFu).toByte()
        value = value shr 8
    }
    return bytes
}

public fun UInt.descale(scale: Int) : Any {
    return if (scale == 1) {
        this
    } else this.toFloat() / scale
}

fun ULong.toByteArray(): ByteArray {
    var value = this
    var bytes = ByteArray(8)
    for (i in 0 until 8) {
        bytes[i] = (value and 0xFFuL).toByte()
        value = value shr 8
    }
    return bytes
}

public fun ULong.descale(scale: Int) : Any {
    return if (scale == 1) {
        this
    } else this.toFloat() / scale
}

/**
 * first() throws NoSuchElementException on an empty array.
 */
fun ByteArray.toByte(): Byte {
    return first()
}

fun ByteArray.toShort(): Short {
    // Only the first two bytes are read and any extra bytes are ignored.
    if(size < Short.SIZE_BYTES)
        throw UnsupportedOperationException("ByteArray has to have at least ${Short.SIZE_BYTES}, to be converted to a short")
    var value = 0
    for (i in 0 until Short.SIZE_BYTES) {
        // Masking with 0xFF stops sign extension, so [0xFF, 0x00] gives 255 rather than -1.
        // Addition acts like OR here because the shifted bytes never overlap.
        value += (this[i].toInt() and 0xFF) shl (8 * i)
    }
    return value.toShort()
}

fun ByteArray.toInt(): Int {
    if(size < Int.SIZE_BYTES)
        throw UnsupportedOperationException("ByteArray has to have at least ${Int.SIZE_BYTES}, to be converted to an int")
    var value = 0
    for (i in 0 until Int.SIZE_BYTES) {
        value += (this[i].toInt() and 0xFF) shl (8 * i)
    }
    return value
}

fun ByteArray.toUByte(): UByte {
    if(size < UByte.SIZE_BYTES)
        throw UnsupportedOperationException("ByteArray has to have at least ${UByte.SIZE_BYTES}, to be converted to a short")
    var value = 0
    for (i in 0 until UByte.SIZE_BYTES) {
        value += (this[i].toInt() and 0xFF) shl (8 * i)
    }
    return value.toUByte()
}

fun ByteArray.toUShort(): UShort {
    if(size < UShort.SIZE_BYTES)
        throw UnsupportedOperationException("ByteArray has to have at least ${UShort.SIZE_BYTES}, to be converted to a short")
    var value : UInt = 0u
    for (i in 0 until UShort.SIZE_BYTES) {
        value += (this[i].toInt() and 0xFF).toUInt() shl (8 * i)
    }
    return value.toUShort()
}

fun ByteArray.toUInt(): UInt {
    if(size < UInt.SIZE_BYTES)
        throw UnsupportedOperationException("ByteArray has to have at least ${UInt.SIZE_BYTES}, to be converted to an int")
    var value : UInt = 0u
    for (i in 0 until UInt.SIZE_BYTES) {
        value += (this[i].toInt() and 0xFF).toUInt() shl (8 * i)
    }
    return value
}

fun ByteArray.toULong(): ULong {
    if(size < ULong.SIZE_BYTES)
        throw UnsupportedOperationException("ByteArray has to have at least ${ULong.SIZE_BYTES}, to be converted to an int")
    var value : ULong = 0u
    for (i in 0 until ULong.SIZE_BYTES) {
        // The byte is masked before widening, so a byte of 0x80 adds 128 instead of a
        // sign-extended value.
        value += (this[i].toLong() and 0xFF).toULong() shl (8 * i)
    }
    return value
}
