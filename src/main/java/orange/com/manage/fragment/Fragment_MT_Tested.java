/*
 * Reuses the whole list of Fragment_MT_Untest and changes only isTested, which switches the
 * request, the empty text and the screen a row opens.
 */
package orange.com.manage.fragment;

/**
 * 已体测学员列表：与 Fragment_MT_Untest 同样的列表，数据来自已体测接口，点开查看学员的体测记录
 */
public class Fragment_MT_Tested extends Fragment_MT_Untest {

    public static Fragment_MT_Tested newInstance(int fromType, String dateTime) {
        Fragment_MT_Tested fragment = new Fragment_MT_Tested();
        fragment.setArguments(buildArguments(fromType, dateTime));
        return fragment;
    }

    @Override
    protected boolean isTested() {
        return true;
    }
}
