package bupt.ustudy.common.bus.download;

/**
 * Declares no members; an instance differs from others only by its class.
 */
public class PendingMessage {}
