package feed

/** Values shared by the event entity builders. */
data class EventParams(
    val networkOnline: Boolean = false,
    val playTypeId: Long = 0,
    val currentTime: String = "",
    val seconds: Int = 0,
    val userId: Long = 0L)
