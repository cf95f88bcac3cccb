package bupt.ustudy.common.bus.download;

/**
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
public class FailMessage {}
