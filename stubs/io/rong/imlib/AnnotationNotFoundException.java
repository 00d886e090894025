// Stand-in for RongCloud IMLib 2.x (io.rong.imlib.AnnotationNotFoundException), not served by any registry.
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {
    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
