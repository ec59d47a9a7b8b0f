/*
 * Shows a chat web page that is authenticated by a token cookie, and keeps a container below the
 * web view sized to the soft keyboard. When the shared selected flag becomes true, the view model
 * is asked to fetch a token. When the token state turns into a Success that holds a ChatBotToken,
 * the cookie is set and the chat URL is loaded. Both collectors and the layout listener are tied
 * to the view: they start in onViewCreated and end with onDestroyView.
 */
package com.sysabex.gncplay.account.chatbot

import com.sysabex.gncplay.transition.ToolbarOptions
import util.WindowUtils
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.webkit.CookieManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sysabex.gncplay.R
import com.sysabex.gncplay.view.fragment.concert.AbstractBrowserFragment
import com.sysabex.model.ChatBotToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import databinding.ChatBotBinding
import viewmodel.ChatBotViewModel
import state.TokenState

class ChatBotFragment : AbstractBrowserFragment() {

    companion object {
        /**
         * Held in the companion object, so every instance shares it. A StateFlow replays its
         * current value, so a new view that starts collecting while the flag is already true
         * fetches a token at once. Setting the same value again emits nothing.
         */
        private val selectedState = MutableStateFlow(false)

        fun getSelectedState() = selectedState
    }

    private var _binding: ChatBotBinding? = null
    private var isKeyboardShowing = false
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding
        get() = _binding!!

    /**
     * Zero when the media controller has no metadata, so the keyboard container only makes room
     * for the mini player while media is loaded.
     */
    private val miniPlayerHeight get() = if (metadata == null) 0 else resources.getDimensionPixelSize(R.dimen.mini_player_height)

    private val chatBotViewModel by viewModels<ChatBotViewModel>()

    private fun observeChatbotSelected() {
        viewLifecycleOwner.lifecycleScope.launch {
            getSelectedState().collect {
                if (it)
                    chatBotViewModel.fetchChatBotToken()
            }
        }
    }

    private fun observeChatbotToken() {
        viewLifecycleOwner.lifecycleScope.launch {
            chatBotViewModel.tokenState.collect {
                if (it is TokenState.Success) {
                    // Success data of any other type is dropped and no page is loaded.
                    val token = it.data as? ChatBotToken

                    if (token != null)
                        setWebView(token)
                }
            }
        }
    }

    // Resizes the container below the web view while the soft keyboard is visible
    private val globalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener {
            if (!isAdded)
                return@OnGlobalLayoutListener
            val screenSize = Point()
            requireActivity().windowManager.defaultDisplay.getSize(screenSize)
            val rect = Rect()
            binding.rootLayout.getWindowVisibleDisplayFrame(rect)
            // Example: with a screen height of 2000 and a visible frame bottom of 1200,
            // keypadHeight is 800, which is above the threshold of 300 (15% of 2000), so the
            // keyboard counts as shown.
            val keypadHeight = screenSize.y - rect.bottom

            if (keypadHeight > screenSize.y * 0.15) {
                // The flag limits resizing to one change per keyboard transition. Each layout pass
                // calls this listener again, and reassigning layoutParams starts a new pass.
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true
                    binding.webViewContainer.layoutParams =
                        binding.webViewContainer.layoutParams.apply {
                            // Example: 800 minus a mini player of 150 minus a status bar of 60
                            // gives a height of 590.
                            height =
                                (keypadHeight - miniPlayerHeight - WindowUtils.statusBarHeight(
                                    requireContext()
                                ))
                        }
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false
                    binding.webViewContainer.layoutParams =
                        binding.webViewContainer.layoutParams.apply {
                            height = 0
                        }
                }
            }
        }

    private fun setWebView(token: ChatBotToken) {
        val chatUrl = chatBotViewModel.chatUrl
        val cookieManager: CookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.acceptCookie()
        val cookieValue = "X-Auth-Token=" + token.token + ";"
        // The cookie is set for the host of the chat URL, not for the full URL. All earlier
        // cookies are removed before it is set.
        cookieManager.setCookie(Uri.parse(chatUrl).host, cookieValue)

        cookieManager.setAcceptThirdPartyCookies(binding.webView, true)

        binding.webView.loadUrl(chatUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ChatBotBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before _binding is cleared, because the binding getter throws
        // once it is null.
        binding.rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        with(binding.webView) {
            webViewClient = AbstractBrowserFragment.BrowserWebViewClient(activity, this@ChatBotFragment)
            setWebViewSettings(this)
        }

        observeChatbotToken()
        observeChatbotSelected()
    }

    val metadata: MediaMetadataCompat?
        get() {
            // Null when the fragment has no activity or the activity has no media controller.
            val mediaController = activity?.let {
                MediaControllerCompat.getMediaController(it)
            }
            return mediaController?.metadata
        }

    override fun getToolbarOptions(): ToolbarOptions = ToolbarOptions.getDefaultOptions()
    override fun sendAnalytics() {}
}
