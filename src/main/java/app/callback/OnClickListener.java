package app.callback;

import android.view.View;

/**
 * A view's click listener made by a data binding: it tells its binding which of the layout's click sources
 * was tapped, so one binding can handle all of its views' clicks in one {@link Listener#onClick(int, View)}.
 */
public final class OnClickListener implements View.OnClickListener {

    /** The binding that handles the clicks, by source id. */
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
