/*
 * Left-pads one-digit numbers with a zero, so 7 gives "07".
 */
package app.countdown

fun Long.padTwoDigits(): String {
    var str = toString()
    if (str.length == 1) {
        str = "0$str"
    }
    return str
}
