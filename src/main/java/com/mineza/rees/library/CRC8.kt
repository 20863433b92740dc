package com.mineza.rees.library

class CRC8(val poly: Int) {
    /**
     * Starts at 0 until reset() sets it to 0xFF.
     */
    private var crc = 0

    /** run the poly  */
    private fun update(b: Byte) {
        crc = crc xor b.toInt()
        var i = 0
        do {
            // Eight shifts per byte; higher bits never reach the 0x80 test, so one mask afterwards
            // suffices.
            crc = if (crc and 0x80 != 0) (crc shl 1) xor poly else (crc shl 1)
        } while (++i <= 7)
        crc = crc and 0xFF
    }

    /** update crc for array of bytes  */
    fun update(input: ByteArray, offset: Int, len: Int) {
        // A len of zero or less leaves the crc unchanged.
        if (len > 0) {
            var i = 0
            do {
                update(input[i + offset])
            } while (++i < len)
        }
    }

    /** update crc for array of bytes  */
    fun update(input: ByteArray) {
        update(input, 0, input.size)
    }

    /** update crc for individual int (byte)  */
    fun update(i: Int) {
        update(i.toByte())
    }

    /** get an array with byte value of this crc  */
    val value: ByteArray
        get() = byteArrayOf((crc and 0xFF).toByte())

    /** reset the CRC value to 0xFF  */
    fun reset() {
        crc = 0xFF
    }

}
