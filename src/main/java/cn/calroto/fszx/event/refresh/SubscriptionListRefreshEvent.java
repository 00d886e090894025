/*
 * Field-less marker class, meaningful only through its type when used.
 */
package cn.calroto.fszx.event.refresh;

public class SubscriptionListRefreshEvent {

}
