/*
 * Subclasses JCommonService from the JPush SDK without adding any behaviour.
 */
package cn.calroto.fszx.service;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
