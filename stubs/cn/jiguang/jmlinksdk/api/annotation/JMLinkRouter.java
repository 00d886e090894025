// Stand-in for JMLink (cn.jiguang.jmlinksdk.api.annotation.JMLinkRouter), not served by any registry:
// marks the activity that opens deep links with one of these keys.
package cn.jiguang.jmlinksdk.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JMLinkRouter {
    String[] keys();
}
