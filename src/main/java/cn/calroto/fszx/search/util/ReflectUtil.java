package cn.calroto.fszx.search.util;

/**
 * 通过无参构造方法反射创建对象
 */
public class ReflectUtil {

    /**
     * Any reflection error is printed and turned into null.
     */
    public static <T> T newInstance(Class<T> cls) {
        // The class needs an accessible no-arg constructor. Callers must handle a null result.
        try {
            return cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
