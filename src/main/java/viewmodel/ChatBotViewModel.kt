package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.playlists.awaitApiResponse
import app.repository.ApiRepository
import com.sysabex.api.successOrThrow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.TokenState

/**
 * The chat assistant of ChatBotFragment: fetches the user's chat token from the backend (`user/chatbot/token`) for
 * the chat page at [chatUrl] (the system property `chatbot.url` points it elsewhere, e.g. at this machine).
 */
class ChatBotViewModel : ViewModel() {

    val chatUrl: String = System.getProperty("chatbot.url") ?: CHAT_URL

    private val _tokenState = MutableStateFlow<TokenState>(TokenState.Idle)
    val tokenState: StateFlow<TokenState> = _tokenState

    fun fetchChatBotToken() {
        _tokenState.value = TokenState.Loading
        viewModelScope.launch {
            _tokenState.value = try {
                TokenState.Success(awaitApiResponse(Repository().getService().getChatBotToken()).successOrThrow())
            } catch (e: Exception) {
                TokenState.Error(e)
            }
        }
    }

    private class Repository : ApiRepository()

    private companion object {
        const val CHAT_URL = "https://chat.example/WebChat/AppChatStarterWithToken"
    }
}
