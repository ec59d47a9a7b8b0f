package swipe;

/**
 * A list row that can be swiped open sideways to show its action buttons (LinearRecyclerAdapter's
 * WidthAware holders: the actionContainer under the row's content). app.media.action.MediaActionCache
 * opens a row by this width.
 */
public interface WidthAware {
    /** How far the row's content slides to uncover its actions, in pixels; 0 while not laid out. */
    float getAnchorWidth();
}
