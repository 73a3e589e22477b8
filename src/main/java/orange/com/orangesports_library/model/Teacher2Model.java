package orange.com.orangesports_library.model;

/**
 * Reply type of ManagerClassSingelActivity's teacherCall, which is only ever cancelled. No caller
 * reads its body, so it declares no fields.
 */
public class Teacher2Model {
}
