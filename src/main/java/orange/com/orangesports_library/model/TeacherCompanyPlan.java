package orange.com.orangesports_library.model;

/**
 * Reply of RestApiService.getTeacherCustomList and getTeacherCompanyPlan. No caller reads its body,
 * so it declares no fields.
 */
public class TeacherCompanyPlan {
}
