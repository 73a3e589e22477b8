/*
 * Tells whether a non-empty int array holds only zeros; an empty array yields false.
 */
package orange.com.orangesports_library.utils;

public abstract class ZeroArrayCheck {
    public static boolean isAllZero(int[] data) {
        if (data.length < 1) {
            return false;
        }

        for(int b : data) {
            if (b != 0){
                return false;
            }
        }

        return true;
    }
}
