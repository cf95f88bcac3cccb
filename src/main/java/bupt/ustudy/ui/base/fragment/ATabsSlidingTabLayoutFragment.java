/*
 * An empty class with no fields or methods.
 */
package bupt.ustudy.ui.base.fragment;

public class ATabsSlidingTabLayoutFragment {}
