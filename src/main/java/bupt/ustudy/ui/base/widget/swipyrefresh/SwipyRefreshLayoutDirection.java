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
        return BOTH;
    }
    
}
