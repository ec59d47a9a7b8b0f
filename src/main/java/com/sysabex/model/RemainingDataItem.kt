/*
 * Holds a package's name, renewal date, remaining value, upper limit and unlimited field.
 */
package com.sysabex.model

data class RemainingDataItem(val renewelDate : String,
                             val unlimited : Int,
                             val packageName : String,
                             val remainingValue : Double,
                             val upperLimit : Double)
