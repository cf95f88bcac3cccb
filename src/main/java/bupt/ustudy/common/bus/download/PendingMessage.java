/*
 * An empty class with no fields or methods; any instance carries only its type.
 */
package bupt.ustudy.common.bus.download;

public class PendingMessage {}
