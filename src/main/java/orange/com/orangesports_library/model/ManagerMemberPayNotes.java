package orange.com.orangesports_library.model;

/**
 * 会员充值记录 (manager/member/pay) 的返回; 目前只作为 RestApiService 的返回类型
 */
public class ManagerMemberPayNotes {
}
