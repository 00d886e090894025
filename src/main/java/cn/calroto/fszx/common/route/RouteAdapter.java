/*
 * Partial RouteInf base that fixes in_app at 0; subclasses supply the rest.
 */
package cn.calroto.fszx.common.route;

public
abstract class RouteAdapter implements RouteInf {
    public int getIn_app() {
        return 0;
    }
}
