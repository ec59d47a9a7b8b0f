/*
 * Each filter kind carries an explicit Int: 0 for CATEGORY and 1 for GENRE.
 */
package app.filter

enum class FilterType(val value: Int) {
    CATEGORY(0),
    GENRE(1)
}
