package bupt.ustudy.ui.base.widget.swipyrefresh;

/**
 * Swipe direction
 * 
 * 
 */
public enum SwipyRefreshLayoutDirection {

    /** Top: swipe from bottom to top **/
    TOP(0),

    /** Bottom: swipe from top to bottom **/
    BOTTOM(1),

    /** Both: swipe from top to bottom if not refreshing otherwise swipe from bottom top **/
    BOTH(2);
    
    /**
     * Integer code matched by getFromInt; codes must stay distinct.
     */
    private int mValue;

    private SwipyRefreshLayoutDirection(int value) {
        this.mValue = value;
    }

    /**
     * Used to get enum from int value
     * 
     * @param value integer value
     * @return SwipyRefreshLayouDirection enum 
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value) {
                return direction;
            }
        }
        // Any unknown value falls back to BOTH instead of failing, e.g. getFromInt(7) returns
        // BOTH.
        return BOTH;
    }
    
}
