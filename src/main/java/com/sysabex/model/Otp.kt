/*
 * OTP type strings that tell apart changing and updating the MSISDN.
 */
package com.sysabex.model

const val OTP_TYPE_CHANGE_MSISDN = "changeMsisdn"
const val OTP_TYPE_UPDATE_MSISDN = "updateMsisdn"
