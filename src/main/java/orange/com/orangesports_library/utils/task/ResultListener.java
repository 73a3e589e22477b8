package orange.com.orangesports_library.utils.task;

/**
 * Task执行结果监听器
 *
 */
public interface ResultListener {
	
	/**
	 * 收到结果消息
	 */
	void onResult(boolean success,String key,Object result);
	
}
