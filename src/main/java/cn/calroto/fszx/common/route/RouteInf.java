/*
 * Read-only route contract. Extending Serializable lets any implementation be stored as a
 * serializable extra.
 */
package cn.calroto.fszx.common.route;

import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;

public
interface RouteInf extends Serializable {
    int getLink_type();

    String getLink();

    int getCategory_id();

    String getImage_url();

    int getIn_app();

    LinkedTreeMap getExtras();
}
