/*
 * Gift package data: an optional period label, a count of periods and an activation number.
 */
package com.sysabex.model

data class GiftPackage(
        val period: String?,
        val periodCount: Int,
        val activationNumber: Int)
