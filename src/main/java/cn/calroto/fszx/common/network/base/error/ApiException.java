/*
 * Unchecked exception pairing a numeric error code with the message, so callers need not declare
 * it.
 */
package cn.calroto.fszx.common.network.base.error;

/**
 * 接口返回的错误码与信息
 */
public class ApiException extends RuntimeException {
    private final int errorCode;

    public ApiException(int errorCode, String msg) {
        super(msg);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
