package com.sysabex.gncplay.account.model

/**
 * The user's membership in a shared plan, as the account screens show it: none, a family plan or a
 * duo plan (AccountViewModel maps the plan type of the user's subscription onto it).
 */
enum class FamilyType {
    NONE,
    FAMILY,
    DUO
}
