package orange.com.orangesports_library.model;

/**
 * Reply of RestApiService.getShareInfo. No caller reads its body, so it declares no fields.
 */
public class ShareModel {
}
