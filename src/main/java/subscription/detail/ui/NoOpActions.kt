/*
 * Holds fourteen private lambdas that do nothing: ten take no argument, two take an Int and two
 * take a Long, each returning Unit; being members of a Kotlin object, they are created once and
 * shared.
 */
package subscription.detail.ui

object NoOpActions {

    private val NoOpActionA: () -> Unit = { }

    private val NoOpIntConsumerR: (Int) -> Unit = { }

    private val NoOpActionS: () -> Unit = { }

    private val NoOpLongConsumerC: (Long) -> Unit = { }

    private val NoOpActionZ: () -> Unit = { }

    private val NoOpActionH: () -> Unit = { }

    private val NoOpLongConsumerT: (Long) -> Unit = { }

    private val NoOpIntConsumerW: (Int) -> Unit = { }

    private val NoOpActionT: () -> Unit = { }

    private val NoOpActionD: () -> Unit = { }

    private val NoOpActionI: () -> Unit = { }

    private val NoOpActionK: () -> Unit = { }

    private val NoOpActionW: () -> Unit = { }

    private val NoOpActionO: () -> Unit = { }

}
