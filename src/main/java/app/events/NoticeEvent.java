/*
 * Empty class; nothing but the type distinguishes an instance.
 */
package app.events;

public class NoticeEvent {
}
