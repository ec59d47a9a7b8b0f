/*
 * Exposes a toolbar and a web view as final fields, set once by a subclass that passes them
 * positionally to the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyToolbar;

public abstract class WebViewLayoutBinding extends ViewDataBinding {
    @NonNull
    public final FizyToolbar toolbar;
    @NonNull
    public final WebView webView;

    /**
     * The toolbar comes before the WebView, and a subclass must keep this order.
     */
    protected WebViewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyToolbar Toolbar
        , WebView WebView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = Toolbar;
        this.webView = WebView;
    }
}
