package bupt.ustudy.common.bus.download;

/**
 * Empty class: no fields, no methods, only the default constructor.
 */
public class ProgressMessage {}
