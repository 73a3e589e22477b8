/*
 * Converts a non-negative int to Chinese numerals. toChineseNumber splits it into four-digit
 * sections from the low end and has sectionToChinese spell each section with 十, 百 and 千. It then
 * adds the big unit for the section's position and inserts 零 where a lower section has fewer than
 * four digits.
 */
package orange.com.orangesports_library.utils;

public class ChineseNumeral {
    static String[] digitChars = { "零", "一", "二", "三", "四", "五", "六", "七",
            "八", "九" };

    static String[] smallUnits = { "", "十", "百", "千" };

    static String[] bigUnits = { "", "万", "亿", "万亿" };

    static Unit[] units = {
            new Unit("十", 10, false),
            new Unit("百", 100, false),
            new Unit("千", 1000, false),
            new Unit("万", 10000, true),
            new Unit("亿", 100000000, true),
    };

    public static class Unit {
        String symbol;

        int value;

        Boolean isBig;

        public Unit(String symbol, int value, Boolean isBig) {
            this.symbol = symbol;
            this.value = value;
            this.isBig = isBig;
        }
    }

    /**
     * 阿拉伯数字转中文数字
     *
     * @param i 待转数字
     * @return 转换结果
     */
    public static String toChineseNumber(int i) {
        StringBuffer result = new StringBuffer();

        Boolean isLastSectionAppendZero = false;

        // Zero is handled here because the loop below never runs for it; a negative input skips
        // both and yields an empty string.
        if (i == 0) {
            result.insert(0, digitChars[0]);
        }

        int unitPos = 0;

        while (i > 0) {
            int section = i % 10000;

            //如果上一section不足千 在前面补零
            if (isLastSectionAppendZero) {
                result.insert(0, digitChars[0]);
            }
            String sectionString = sectionToChinese(section);

            result.insert(0,
                    sectionString + (section != 0 ? bigUnits[unitPos] : bigUnits[0]));

            // The flag decides whether a 零 goes in front of what is built so far before the next,
            // higher section. Trace 100000005: section 5 gives 五 and sets the flag; section 0 adds
            // 零 and clears the flag so no second 零 appears; section 1 gives 一亿, for 一亿零五.
            isLastSectionAppendZero = (section == 0) ? (result.length() > 0 && !isLastSectionAppendZero) : (section < 1000); // 上一section不足千

            i = i / 10000;

            unitPos++;
        }

        return result.toString();
    }

    /**
     * 阿拉伯转中文的对于数值为万级
     *
     * @param section 待转数字
     * @return 转换结果
     */
    public static String sectionToChinese(int section) {
        StringBuffer sectionChinese = new StringBuffer();

        int unitPos = 0;

        Boolean isZero = true;

        while (section > 0) {
            int v = section % 10;

            // Trailing zeros are skipped while isZero is still true, and a run of inner zeros
            // yields a single 零. For 305: 五, then 零, then 三百, giving 三百零五.
            if (v == 0) {
                if ((section == 0) || !isZero) {
                    isZero = true;
                    sectionChinese.insert(0, digitChars[v]);
                }
            } else {
                isZero = false;
                String tmp = new StringBuffer(digitChars[v])
                        .append(smallUnits[unitPos]).toString();

                sectionChinese.insert(0, tmp);
            }
            unitPos++;
            section = section / 10;
        }
        return sectionChinese.toString();
    }
}
