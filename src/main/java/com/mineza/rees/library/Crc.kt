/*
 * Computes CRC checksums over byte arrays and returns each result as a byte array.
 */
package com.mineza.rees.library

fun crc32_mpeg_2(data:ByteArray, polynomial:Int = 0x04c11db7) :ByteArray {
    return crc32_mpeg_2(data, 0, data.size, polynomial)
}

fun crc32_mpeg_2(data:ByteArray, offset:Int, length:Int, polynomial:Int) :ByteArray {
    // Starts from all ones, processes bits most significant first, and applies no final XOR.
    // offset and length must lie within data.
    var crc = 0xffffffff.toInt()
    val end = offset + length

    for (i in offset until end) {
        // The shift by 24 drops the sign-extension bits, leaving only the byte in the top eight
        // bits.
        crc = crc xor (data[i].toInt() shl 24)
        for (j in 0 until 8) {
            if ((crc and 0x80000000.toInt()) != 0) {
                crc = (crc shl 1) xor polynomial
            } else {
                crc = crc shl 1
            }
        }
    }

    // toByteArray writes the lowest byte first, so reversing it yields big-endian order.
    return crc.toByteArray().reversedArray() //bigendian
}

fun crc8(data:ByteArray, polynomial:Int = 0xd5) :ByteArray {
    val crc8 = CRC8(polynomial)
    crc8.reset()
    crc8.update(data)
    return crc8.value
}
