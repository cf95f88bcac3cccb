package bupt.ustudy.ui.base.fragment;

/**
 * Empty class that declares no members and extends only Object.
 */
public class ATabsSlidingTabLayoutFragment {}
