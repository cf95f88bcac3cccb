package bupt.ustudy.common.bus.download;

/**
 * No state at all; any instance is interchangeable with another.
 */
public class SuccessMessage {}
