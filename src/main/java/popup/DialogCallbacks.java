package popup;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.StringRes;

/**
 * The app's plain question dialog: a title, a message, an optional text input and two buttons.
 * The positive button confirms (with the input's text, or "" without an input), the negative
 * button and dismissing by back or outside touch cancel. Built through {@link Builder}; the answer
 * goes to the {@link ConfirmCallback} set with {@link #setCallback}.
 */
public class DialogCallbacks extends AlertDialog {

    /** The answer of a dialog. Cancelling needs no handling unless the caller asks for it. */
    public interface ConfirmCallback {
        default void onCancel() {
        }

        void onConfirm(String input);
    }

    /** A click carrying the text that was entered, if any. */
    public interface OnClickListener {
        void onClick(String text);
    }

    /** What a content state (empty list, error, loading) shows. */
    public static class Content {
        public Context context;
        public Typeface typeface;
        public String title;
        public CharSequence message;
        public String actionText;
        public String subtitle;
        public String imageUrl;
        public String buttonLabel;
        public boolean showTitle;
        public boolean loading;
    }

    private ConfirmCallback callback;
    private final EditText input;
    private boolean answered;

    private DialogCallbacks(Builder builder) {
        super(builder.context);
        if (!TextUtils.isEmpty(builder.title)) {
            setTitle(builder.title);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            setMessage(builder.message);
        }
        if (builder.editable) {
            input = new EditText(builder.context);
            input.setSingleLine(true);
            input.setHint(builder.hint);
            if (builder.defaultInput != null) {
                input.setText(builder.defaultInput);
                input.setSelection(builder.defaultInput.length());
            }
            setView(input);
        } else {
            input = null;
        }
        setButton(BUTTON_POSITIVE, builder.context.getString(builder.positiveTextRes),
                (dialog, which) -> confirm());
        setButton(BUTTON_NEGATIVE, builder.context.getString(builder.negativeTextRes),
                (dialog, which) -> cancelAnswer());
        // Back and outside touches count as a cancel; a button answer is reported once only.
        setOnCancelListener(dialog -> cancelAnswer());
        if (builder.showKeyboard && input != null && getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    private void confirm() {
        if (answered) return;
        answered = true;
        String text = input == null ? "" : input.getText().toString();
        if (callback != null) {
            callback.onConfirm(text);
        }
    }

    private void cancelAnswer() {
        if (answered) return;
        answered = true;
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private String message;
        private final boolean editable;
        private final String hint;
        private final String defaultInput;
        private final boolean showKeyboard;
        @StringRes
        private int positiveTextRes = android.R.string.ok;
        @StringRes
        private int negativeTextRes = android.R.string.cancel;

        public Builder(Context context, String title, String message) {
            this(context, title, message, false, null, null, false);
        }

        /**
         * editable adds a one-line input holding defaultInput, with hint shown while it is empty;
         * showKeyboard opens the soft keyboard with the dialog.
         */
        public Builder(Context context, String title, String message, boolean editable, String hint,
                       String defaultInput, boolean showKeyboard) {
            this.context = context;
            this.title = title;
            this.message = message;
            this.editable = editable;
            this.hint = hint;
            this.defaultInput = defaultInput;
            this.showKeyboard = showKeyboard;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveTextRes(@StringRes int positiveTextRes) {
            this.positiveTextRes = positiveTextRes;
            return this;
        }

        public Builder setNegativeTextRes(@StringRes int negativeTextRes) {
            this.negativeTextRes = negativeTextRes;
            return this;
        }

        public DialogCallbacks build() {
            return new DialogCallbacks(this);
        }
    }
}
