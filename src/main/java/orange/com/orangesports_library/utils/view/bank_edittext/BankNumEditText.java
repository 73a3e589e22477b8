package orange.com.orangesports_library.utils.view.bank_edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;

import orange.com.orangesports_library.R;

/**
 * Bank card number field: shows the digits in groups of four ("6222 0202 0000 1234") and looks
 * up the bank from the first six digits. With full verify on, a bank is only reported once the
 * whole number also passes the card check digit (Luhn).
 */
public class BankNumEditText extends EditText {

    private boolean fullVerify;
    private BankNameListener bankNameListener;
    private String lookedUpBin;
    private String lookedUpBank;

    public BankNumEditText(Context context) {
        super(context);
        init();
    }

    public BankNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BankNumEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replaceAll("\\D", "");
                String grouped = group(digits);
                if (!grouped.equals(s.toString())) {
                    // Re-enters this watcher once with the grouped text, which then matches.
                    s.replace(0, s.length(), grouped);
                    return;
                }
                report(digits);
            }
        });
    }

    private static String group(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    private void report(String digits) {
        if (bankNameListener == null) {
            return;
        }
        String bank = digits.length() >= 6 ? lookupBank(digits.substring(0, 6)) : null;
        if (bank != null && (!fullVerify || passesLuhn(digits))) {
            bankNameListener.onBankNameFound(bank);
        } else {
            bankNameListener.onBankNameNotFound(digits.length(), bank);
        }
    }

    /**
     * The bank of the six-digit BIN, or null; the last answer is kept, as the lookup reads the
     * whole BIN table.
     */
    private String lookupBank(String bin) {
        if (!bin.equals(lookedUpBin)) {
            lookedUpBin = bin;
            try {
                SparseArray<String> result = BankBinLookup.lookupBank(getContext(), bin.toCharArray());
                lookedUpBank = result.get(R.id.btv_input);
            } catch (RuntimeException e) {
                // No readable BIN table: no bank is known.
                lookedUpBank = null;
            }
        }
        return lookedUpBank;
    }

    private static boolean passesLuhn(String digits) {
        if (digits.length() < 12) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /**
     * Whether a bank is only reported for a whole, check-digit-valid number.
     */
    public BankNumEditText setFullVerify(boolean fullVerify) {
        this.fullVerify = fullVerify;
        return this;
    }

    public void setBankNameListener(BankNameListener listener) {
        this.bankNameListener = listener;
    }

    public interface BankNameListener {
        void onBankNameFound(String bankName);

        /**
         * @param textLength  how many digits are typed
         * @param oneBankName the bank of the first six digits when known (the number itself did
         *                    not pass), else null
         */
        void onBankNameNotFound(int textLength, String oneBankName);
    }
}
