package orange.com.orangesports_library.utils.task;

/**
 * 句柄接口
 *
 */
public interface TaskHandle {
	
}
