package callback

/**
 * One answer [O] for one input [I] (the old home's handler of UI events).
 */
fun interface Callback<I, O> {
    fun invoke(input: I): O
}
