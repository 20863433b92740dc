/*
 * Formats bytes as an uppercase hex list: for example, bytes 10 and -1 give "[0x0A, 0xFF]", and an
 * empty array gives "[]".
 */
package eu.welnoria.ble

fun ByteArray.toHexString() : String {
    val hexadecimalString = StringBuilder("[")
    forEachIndexed { index, byte ->

        val justToShowCorrectPrecisionString = if (byte in 0..15) {
            "0"
        } else {
            ""
        }

        val formattedString = "0x$justToShowCorrectPrecisionString${byte.toUByte().toString(16).uppercase()}"

        hexadecimalString.append(
            formattedString +
                    if (index != lastIndex)
                        ", "
                    else
                        ""
        )
    }

    return hexadecimalString.append("]").toString()
}
