/*
 * Keys for the router's fetcher map, chosen by the force-shuffle capability flag.
 */
package app.shuffle

enum class ShuffleMode {
	Forced,
	Normal

}
