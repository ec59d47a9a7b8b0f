/*
 * Expansion flag where NONE is a separate value from COLLAPSED.
 */
package discover.models

enum class ExpandState { NONE, EXPANDED, COLLAPSED }
