/*
 * Generic response envelope with a status code, a message and a payload of type T, exposed through
 * plain getters and setters with no checks and no defaults beyond Java's 0 and null.
 */
package orange.com.orangesports_library.http;

/**
 * 服务器返回的统一外层: status 为 0 表示成功, data 为数据
 */
public class HttpResultModel<T> {

    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
