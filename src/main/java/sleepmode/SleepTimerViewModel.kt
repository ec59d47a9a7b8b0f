/*
 * Exposes sleep-timer choices and the current selection as StateFlows, backed by a
 * SleepTimerManager. On construction it fills one list from the manager's getSleepOptions and
 * another with fixed minute steps. It then seeds the selection from the manager's current state
 * and keeps it in step with the manager's state flow. A choice goes to the manager through
 * selectOption, and the selection here changes when the manager's flow emits.
 */
package sleepmode

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.extensions.getSleepTimerValues as getSleepModeMenuIds
import app.playlists.StringResolver
import com.sysabex.gncplay.player.SleepModeState
import com.sysabex.gncplay.player.SleepTimerManager
import com.sysabex.gncplay.view.fragment.moreoptions.base.MoreOptionsData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.sysabex.gncplay.util.ResourceProvider
import uievent.EventViewModel
import java.util.concurrent.TimeUnit

class SleepTimerViewModel internal constructor(private val moreOptions: MoreOptionsData?,
                                               val sleepTimer: SleepTimerManager,
                                               private val resourceProvider: ResourceProvider)
		: EventViewModel() {

	companion object {

		fun createFactory(context: Context, data: MoreOptionsData?): ViewModelProvider.Factory {
			return ViewModelFactory(context, data)
		}

		private class ViewModelFactory(private val context: Context,
		                               private val data: MoreOptionsData?)
			: ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				val sleepTimer = SleepTimerManager.getInstance()
				val resourceProvider = StringResolver(context)
				return SleepTimerViewModel(data, sleepTimer, resourceProvider) as T
			}
		}
	}

	private val durationOptionsState = MutableStateFlow<List<SleepModeState>>(listOf())
	val durationOptions: StateFlow<List<SleepModeState>> = durationOptionsState

	private val presetOptionsState = MutableStateFlow<List<SleepModeState>>(listOf())
	val presetOptions: StateFlow<List<SleepModeState>> = presetOptionsState

	private val selectedOptionState = MutableStateFlow<SleepModeState?>(null)
	val selectedOption: StateFlow<SleepModeState?> = selectedOptionState

	/**
	 * refreshOptions runs first so all three flows hold values before the collector starts
	 * replacing the selection.
	 */
	init {
		refreshOptions()
		observeSleepTimer()
	}

	private fun buildDurationOptions(): List<SleepModeState> {
		val presetStates: MutableList<SleepModeState> = mutableListOf()
		val timeUnit = TimeUnit.MINUTES
		// The range 0 until 241 step 5 gives 0, 5, …, 240, which is 49 entries, including a
		// zero-minute one.
		for (i in 0 until 241 step 5) { //Max is 240 mins - 4 hrs
			presetStates.add(SleepModeState.SleepModeOnTimer(resourceProvider, i.toLong(), timeUnit))
		}
		return presetStates
	}

	private fun observeSleepTimer() {
		viewModelScope.launch {
			// The collector keeps running until viewModelScope is cancelled when the ViewModel is
			// cleared.
			sleepTimer.stateFlow.collectLatest {
				selectedOptionState.emit(it)
			}
		}
	}

	private fun refreshOptions() {
		val options = getSleepModeMenuIds()
		// When no MoreOptionsData was given, null is passed as the media.
		val durationOptions = sleepTimer.getSleepOptions(options, moreOptions?.media)
		durationOptionsState.tryEmit(durationOptions)

		val presetOptions = buildDurationOptions()
		presetOptionsState.tryEmit(presetOptions)

		// This reads the manager's current value synchronously, so a selection exists even before
		// the collector's first emission.
		selectedOptionState.tryEmit(sleepTimer.stateFlow.value)
	}

	fun selectOption(sleepOption: SleepModeState) {
		// The selection here is not written directly; it follows once the manager's state flow
		// emits.
		sleepTimer.setSleepOption(sleepOption)
	}
}
