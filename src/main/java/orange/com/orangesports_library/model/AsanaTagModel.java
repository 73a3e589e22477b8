package orange.com.orangesports_library.model;

/**
 * 体式标签列表 (asana/list) 的返回; 目前只作为 RestApiService 的返回类型
 */
public class AsanaTagModel {
}
