package app.document.type

/**
 * The sponsor of a story group: [text] names it (the story header's label and the sponsored
 * sheet's title), [description] is the sheet's text under it.
 */
data class SponsorInfo(
    val text: String?,
    val description: String?,
)
