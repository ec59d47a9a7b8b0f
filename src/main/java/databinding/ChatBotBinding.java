package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sysabex.gncplay.R;

/**
 * The chat bot screen of ChatBotFragment: the web view in a container whose height the fragment sets while the keyboard is shown (0, its constraints, otherwise).
 * View binding of chat_bot.xml, in the form the view binding generator writes it (generation is off in
 * this build): each field is the view of that id, looked up once in {@link #bind(View)}.
 */
public final class ChatBotBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final WebView webView;

    @NonNull
    public final FrameLayout webViewContainer;

    private ChatBotBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull WebView webView, @NonNull FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.webView = webView;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatBotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatBotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_bot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first view id the given root lacks.
     */
    @NonNull
    public static ChatBotBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webViewContainer;
            FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webViewContainer == null) {
                break missingId;
            }

            return new ChatBotBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, webView, webViewContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
