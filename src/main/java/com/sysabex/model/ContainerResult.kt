/*
 * Groups a Page, a Container and an optional item list, which is null unless supplied.
 */
package com.sysabex.model

data class ContainerResult<ItemType>(var page: Page, var container: Container, var list: ArrayList<ItemType>? = null)
