/*
 * Maps the first six digits of a card number to a bank name using a comma-separated asset that
 * alternates numbers and names. The asset is split into a number list and a name list whose
 * indices match. A binary search over the numbers gives the index used to fetch the name, so the
 * numbers must be in ascending order.
 */
package orange.com.orangesports_library.utils.view.bank_edittext;

import android.content.Context;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import orange.com.orangesports_library.R;

/**
 * 根据银行卡前6位决定银行的判断
 */
public class BankBinLookup {

    /**
     * 读取文件里面的银行卡号以及银行卡信息
     */
    private static String readBinFile(Context context) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream is;
        // Stays null if opening or reading the asset fails.
        String str = null;
        try {
            is = context.getResources().getAssets().open("binNum.txt");
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            bos.close();
            // Bytes are decoded with the platform default charset.
            str = bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 读取文件中的银行编号
     */
    private static List<Long> loadBinNumbers(Context context) {
        // Entries run number, name, number, name, so even indices hold numbers.
        String[] binsStr = readBinFile(context).split(",");

        List<Long> binList = new ArrayList<>();

        // 现在需要的银行卡编号都是偶数位的，所以直接对偶数位的添加到List里面
        for (int i = 0; i < binsStr.length; i++) {
            if (i % 2 == 0) {
                binList.add(Long.parseLong(binsStr[i]));
            }
        }
        return binList;
    }

    /**
     * 读取文件中银行名字
     */
    private static List<String> loadBankNames(Context context) {
        String[] binsStr = readBinFile(context).split(",");
        List<String> bankList = new ArrayList<>();
        // 银行名字都在奇数位，所以直接对奇数位的添加到List里面
        for (int i = 0; i < binsStr.length; i++) {
            if (i % 2 != 0) {
                // Odd index 2k+1 gives name k, the same position as number k in loadBinNumbers.
                bankList.add(binsStr[i]);
            }
        }
        return bankList;
    }

    /*
     * 根据用户输入的前6位的卡号进行判断银行
     */
    public static SparseArray<String> lookupBank(Context context, char[] bin) {

        long digitFirstSix = 0l;
        int viewID = R.id.btv_input;

        SparseArray<String> array = new SparseArray<>();

        for (int i = 0; i < 6; i++) {
            // Needs at least six digit chars; "123456" builds 1, 12, 123 and on up to 123456.
            digitFirstSix = digitFirstSix * 10 + (bin[i] - '0');
        }

        // 二分法进行查询银行名字
        int result = binarySearch(loadBinNumbers(context), digitFirstSix);
        if (result == -1) {
            // With no match, null is stored under the ID rather than leaving the key absent.
            array.put(viewID, null);
        } else {
            array.put(viewID, loadBankNames(context).get(result));   // 设置ID对应的字符
        }
        return array;
    }


    //二分法查找
    public static int binarySearch(List<Long> binList, long digitFirstSix) {
        int result = -1;
        int i = 0;
        int j = binList.size() - 1;
        int mid;
        while (i <= j) {
            // Example: list 100, 200, 300 and target 300; mid 1 holds 200, so i becomes 2, then
            // mid 2 matches and 2 is returned. A missing target ends with i past j and returns -1.
            mid = (i + j) / 2;
            if (digitFirstSix == binList.get(mid)) {
                result = mid;
                break;
            } else if (digitFirstSix < binList.get(mid)) {
                j = mid - 1;
            } else {
                i = mid + 1;
            }
        }
        return result;
    }

}
