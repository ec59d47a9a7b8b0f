package utils

import android.content.Context
import com.sysabex.gncplay.R

/**
 * Column counts of the "see all" grids of the old home's sections: two on a phone, three on a tablet.
 */
object GridUtils {

    @JvmStatic
    fun spanCount(context: Context?): Int =
        if (context?.resources?.getBoolean(R.bool.isTablet) == true) 3 else 2
}
