/*
 * Each list kind carries an integer oldType code; Unknown uses -1, and codes 3 to 5 have no entry.
 */
package app.media3

enum class ListType(val oldType: Int) {
    Unknown(-1),
    IndividualList(0),
    ReadyList(1),
    WeeklyList(2),

    LikedList(6),
    TimelineList(7),
    TimelineTopList(8),

    DailyMixList(9),

    SongRadioList(10),

    ArtistRadioList(11),

    NostalgiaList(12)
}
