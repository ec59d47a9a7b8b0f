/*
 * Two singleton options form a closed set, so an exhaustive when needs no else branch.
 */
package addtoplaylist

sealed interface SelectionOption {

    object Instance : SelectionOption

    object Instance2 : SelectionOption
}
