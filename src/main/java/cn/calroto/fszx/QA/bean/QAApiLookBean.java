/*
 * Empty serializable type with no fields or methods.
 */
package cn.calroto.fszx.QA.bean;

import java.io.Serializable;

public class QAApiLookBean implements Serializable {
}
