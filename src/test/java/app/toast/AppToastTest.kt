package app.toast

import com.sysabex.gncplay.util.ResultBase
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Messages posted from anywhere reach the activity that collects the app's toast bus. */
class AppToastTest {

    @Test
    fun postedMessagesReachTheCollectorAndEmptyOnesAreDropped() = runBlocking {
        val received = mutableListOf<ResultBase>()
        val collector = launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
            AppToast.toastManager.events.take(2).toList(received)
        }

        AppToast.show("")          // nothing to show: not posted
        AppToast.show(null as String?)
        AppToast.show("Saved")
        AppToast.showError(42)     // a string resource, resolved by the activity

        collector.join()
        assertEquals("Saved", (received[0] as ResultBase.ErrorResult).message)
        assertEquals(42, (received[1] as ResultBase.ErrorResult).code)
    }
}
