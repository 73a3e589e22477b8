package orange.com.orangesports_library.model;

/**
 * 瑜伽圈设置头部 (group/info) 的返回; 目前只作为 RestApiService 的返回类型
 */
public class CircleHeaderModel {
}
