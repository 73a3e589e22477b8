package orange.com.orangesports_library.model;

/**
 * 会籍卡 (member/card) 的返回; 目前只作为 RestApiService 的返回类型
 */
public class CardSelectModel {
}
