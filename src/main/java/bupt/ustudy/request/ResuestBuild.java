/*
 * An empty class in the request package with no members.
 */
package bupt.ustudy.request;

public class ResuestBuild {}
