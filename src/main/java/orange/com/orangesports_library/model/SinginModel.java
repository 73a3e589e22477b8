package orange.com.orangesports_library.model;

/**
 * Reply of RestApiService.signIn. No caller reads its body, so it declares no fields.
 */
public class SinginModel {
}
