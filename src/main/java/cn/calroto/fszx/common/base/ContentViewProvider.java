/*
 * Interface for any screen that can hand back the view holding its main content.
 */
package cn.calroto.fszx.common.base;

import android.view.View;

/**
 * 内容View接口
 * <p>
 * 提供内容View
 */

public interface ContentViewProvider {

    View getContentView();
}
