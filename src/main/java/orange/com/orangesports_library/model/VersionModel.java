package orange.com.orangesports_library.model;

/**
 * Reply of RestApiService.getAppVersion. No caller reads its body, so it declares no fields.
 */
public class VersionModel {
}
