package app.language

object OperatorUtils {
    @JvmStatic
    fun isSysabex(op: String?): Boolean = op.equals("SYSABEX", ignoreCase = true)

    /** Returns `<mcc>_OTHER` for an `OTHER` operator, else the operator unchanged. */
    fun prefixIfOther(op: String?, mcc: String?): String? =
        if (op.equals("OTHER", ignoreCase = true)) "${mcc}_$op" else op
}
