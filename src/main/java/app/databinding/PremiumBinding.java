/*
 * Abstract binding that holds two text views, premiumButton and premiumText, passed in through its
 * constructor; it declares no variables and leaves the binding contract to a subclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sysabex.gncplay.widget.FizyTextView;

public abstract class PremiumBinding extends ViewDataBinding {

    @NonNull
    public final FizyTextView premiumButton;
    @NonNull
    public final FizyTextView premiumText;

    protected PremiumBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FizyTextView premiumButton
        , FizyTextView premiumText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.premiumButton = premiumButton;
        this.premiumText = premiumText;
    }
}
