package bupt.ustudy.request;

/**
 * Empty class with no fields or methods beyond the default constructor.
 */
public class ResuestBuild {}
