/*
 * Static checks for form input and passwords. Each validate* method reads an EditText, runs its
 * test, sets a string-resource message on the given TextInputLayout only when the test fails, and
 * returns whether it passed. A passing check leaves any earlier error on the layout in place.
 * Password checks form a chain: validatePassword calls evaluatePassword, which enforces the length
 * and picks a limit. evaluatePassword then calls passwordIssueCode, which uses hasSequentialRun
 * and hasRepeatedChars and returns 0 for no issue or 2–7 for the first issue found. Identity
 * numbers are checked for shape by regex and then by isValidTcknChecksum.
 */
package com.lantefen.mobil.bexflowsdk.util;

import android.content.Context;
import android.widget.EditText;

import com.lantefen.mobil.bexflowsdk.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    /**
     * Checks run in a fixed order and the first hit wins. For example, "012012" returns 2 for its
     * leading zero before its equal halves are examined. maxIdenticalCharacterCount also serves as
     * the run length given to hasSequentialRun.
     */
    public static int passwordIssueCode(String password, int maxIdenticalCharacterCount) {
        if (password.startsWith("0"))
            return 2; //0 ile basladii
        // Only even lengths can split into halves; "abcabc" splits into "abc" and "abc" and
        // returns 3 before its ascending run is checked.
        if (password.length() % 2 == 0) {
            String firstHalf = password.substring(0, password.length() / 2);
            String lastHalf = password.substring(password.length() / 2);
            if (firstHalf.equals(lastHalf)) {
                return 3; //yari yariya aynilar
            }
        }
        if (hasSequentialRun(password, maxIdenticalCharacterCount)) {
            return 4; //sirali
        }
        if (hasRepeatedChars(password, maxIdenticalCharacterCount)) {
            // A limit of 4, which evaluatePassword uses for passwords containing a non-digit,
            // gives 5; any other limit, including the 3 used for digit-only passwords, gives 6.
            return maxIdenticalCharacterCount != 4 ? 6 : 5; //art arda ya da 3'lu 4lu
        }
        // Reached only when no earlier check matched, so a space is reported only for passwords
        // with no other issue.
        if (password.contains(" ")) {
            return 7;   //bosluk
        }
        return 0; //sorun yoksa
    }

    /**
     * Email validasyonu yapar
     *
     * @param context Context
     * @param edtMail Edittext
     * @param txtMail TextInputLayout
     * @return Valid ise true
     */
    public static boolean validateEmail(Context context, EditText edtMail, TextInputLayout txtMail) {
        boolean isValid = true;

        String mail = InputUtil.nullToEmpty(edtMail.getText().toString());
        // Local part allows letters, digits, underscore and hyphen in dot-separated groups, so a
        // plus sign or two dots in a row fail; the last domain label must be at least two letters.
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9.-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher patternMailMatcher = pattern.matcher(mail);

        String errorMsg = null;
        // Empty input gets its own message ahead of the pattern check.
        if (InputUtil.isEmptyString(mail)) {
            errorMsg = context.getString(R.string.bxflow_warning_empty_mail_address);
            isValid = false;
        } else if (!patternMailMatcher.matches()) {
            errorMsg = context.getString(R.string.bxflow_warning_not_valid_mail_address);
            isValid = false;
        }

        if (!isValid) {
            txtMail.setError(errorMsg);
        }

        return isValid;
    }

    /**
     * Sifre sifirlama adiminda telefona gelen kod validasyonu yapar
     *
     * @param context    Context
     * @param edtCode    Edittext
     * @param txtCode    TextInputLayout
     * @param codeLenght Kod uzunluğu
     * @return Valid ise true
     */

    public static boolean validateResetCode(Context context, EditText edtCode, TextInputLayout txtCode, int codeLenght) {


        boolean isValid = true;

        String optCode = InputUtil.nullToEmpty(edtCode.getText().toString());

        String errorMessage = null;

        // && binds tighter than ||, so the check fails on empty input, or on a length mismatch
        // when codeLenght is not 0; with codeLenght 6, "12345" fails, and codeLenght 0 turns the
        // length check off.
        if (InputUtil.isEmptyString(optCode) || (codeLenght != 0) && (optCode.length() != codeLenght)) {
            errorMessage = context.getString(R.string.bxflow_validator_message_pass_reset_code);
            isValid = false;
        }

        if (!isValid) {
            txtCode.setError(errorMessage);
        }


        return isValid;
    }

    /**
     * Returns false instead of throwing: a null number or a parse failure lands in the ignored
     * catch. Long.toString drops leading zeros, so a number that would begin with 0 has fewer than
     * 11 digits and fails the length test.
     */
    public static boolean isValidTcknChecksum(Long number) {
        try {
            final String tcNumber = number.toString();
            if (tcNumber.length() == 11) {
                int sumOdds = 0, sumEvens = 0;
                // Covers the first nine digits (indices 0–8): sumEvens takes indices 0, 2, 4, 6
                // and 8, and sumOdds takes 1, 3, 5 and 7.
                for (int i = 0; i < 9; i++) {
                    final int digit = Integer.valueOf(tcNumber.substring(i, i + 1));
                    if ((i % 2) == 0) sumEvens += digit;
                    else sumOdds += digit;
                }
                // ilk 10 hanenin toplamından birler basamağı = on birinci hane (kontrol amaçlı)
                final int b10Kontrol = (sumOdds + sumEvens + Integer.valueOf(tcNumber.substring(9, 10))) % 10;
                // 11. hane ile yukarıda hesaplanan on birler basamağı adımındaki değer uyumlu mu?
                if (tcNumber.substring(10).equals(String.valueOf(b10Kontrol))) {
                    // Kontrol: çift indeksli haneler toplamının (sumEvens) 7 katından tek indeksli haneler toplamı (sumOdds) çıkarılır, 10'a bölümünden kalan onuncu haneye eşit olmalı
                    final int b9Kontrol = ((((sumEvens * 7) - sumOdds) % 10) + 10) % 10;
                    // Uygun mu
                    return (tcNumber.substring(9, 10).equals(String.valueOf(b9Kontrol)));
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isValidTckn(String tckn) {
        // matches() needs the whole string to be a nonzero digit followed by ten digits; eleven
        // digits always fit in a Long, so valueOf cannot overflow here.
        Pattern patternTc = Pattern.compile("[1-9]{1}[0-9]{10}");
        Matcher patternTcMatcher = patternTc.matcher(tckn);
        if (patternTcMatcher.matches()) {
            return isValidTcknChecksum(Long.valueOf(tckn));
        }
        return false;
    }

    /**
     * Username validasyonu yapar(Email veya Tckn kabul edilir)
     *
     * @param context Context
     * @param edtText Edittext
     * @param txtText TextInputLayout
     * @return Valid ise true
     */
    public static boolean validateEmailOrTckn(Context context, EditText edtText, TextInputLayout txtText) {
        boolean isValid = true;

        String userName = InputUtil.nullToEmpty(edtText.getText().toString());
        Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9.-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher patternMailMatcher = pattern.matcher(userName);

        Pattern patternTc = Pattern.compile("[1-9]{1}[0-9]{10}");
        Matcher patternTcMatcher = patternTc.matcher(userName);

        String errorMsg = null;
        // An 11-digit number of the right shape passes here without the checksum that validateTckn
        // applies; empty input and failing both patterns share one message.
        if (InputUtil.isEmptyString(userName) || !(patternMailMatcher.matches() || patternTcMatcher.matches())) {
            errorMsg = context.getString(R.string.bxflow_warning_empty_mail_tckn);
            isValid = false;
        }

        if (!isValid) {
            txtText.setError(errorMsg);
        }

        return isValid;
    }

    /**
     * Stops at the first non-digit. An empty string returns true, and Character.isDigit also
     * accepts digits from other Unicode scripts.
     */
    public static boolean isDigitsOnly(String p) {
        boolean isDigitsOnly = true;
        for (char c : p.toCharArray()) {
            isDigitsOnly = Character.isDigit(c);
            if (!isDigitsOnly) {
                break;
            }
        }
        return isDigitsOnly;
    }

    /**
     * Only limits 3 and 4 are checked; any other value returns false. With 3, "a111b" is found by
     * the window at index 1. Strings shorter than the limit skip the loop because len minus the
     * limit is negative.
     */
    public static boolean hasRepeatedChars(String password, int maxIdenticalCharacterCount) {
        int len = password.length();
        if (maxIdenticalCharacterCount == 3) {
            for (int i = 0; i <= len - 3; i++) {
                if (password.charAt(i) == password.charAt(i + 1) && password.charAt(i + 1) == password.charAt(i + 2)) {
                    return true;
                }
            }

        } else if (maxIdenticalCharacterCount == 4) {
            for (int i = 0; i <= len - 4; i++) {
                if (password.charAt(i) == password.charAt(i + 1)
                        && password.charAt(i + 1) == password.charAt(i + 2)
                        && password.charAt(i + 2) == password.charAt(i + 3)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * seq1 counts a descending run (each character one below the previous, as in "321"), and seq2
     * counts an ascending one. Both start at 1, the run length including the first character, and
     * a step in one direction resets the other counter. With limit 3, "x123" gives seq2 = 2 at
     * index 1 and 3 at index 2, so it returns true. Character codes are compared, so letter runs
     * such as "abcd" count too.
     */
    public static boolean hasSequentialRun(String password, int maxSequentialCharacterCount) {
        int allowedCountForSequential = maxSequentialCharacterCount;
        int len = password.length();
        int seq1 = 1, seq2 = 1;
        for (int i = 0; i < len - 1; i++) {
            if ((password.charAt(i) - password.charAt(i + 1)) == 1) {
                seq1++;
                if (seq1 == allowedCountForSequential) {
                    return true;
                }
                seq2 = 1;
            } else if ((password.charAt(i) - password.charAt(i + 1)) == -1) {
                seq2++;
                if (seq2 == allowedCountForSequential) {
                    return true;
                }
                seq1 = 1;
            } else {
                seq1 = 1;
                seq2 = 1;
            }
        }
        return false;
    }

    /**
     * With a non-digit present, 3 identical characters and 3-step runs are allowed and only 4 are
     * flagged. "a123bc" therefore returns 0, while the all-digit "281234" has limit 3 and returns
     * 4 for "123".
     */
    public static int evaluatePassword(String password) {

        int maxIdenticalCharacterCount = 3;
        if (!isDigitsOnly(password)) {
            maxIdenticalCharacterCount = 4;
        }

        // Bounds are inclusive, so lengths 6 through 12 go on to passwordIssueCode.
        if ((password.length() < 6) || (password.length() > 12)) {
            return 1;//"Hatalı Şifre (6-12 hane arasi) HATA ALINDI"
        } else {
            return passwordIssueCode(password, maxIdenticalCharacterCount);
        }
    }

    /**
     * Tckn validasyonu yapar
     *
     * @param context Context
     * @param editText Edittext
     * @param textInput TextInputLayout
     * @return Valid ise true
     */
    public static boolean validateTckn(Context context, EditText editText, TextInputLayout textInput) {
        boolean isValid = true;

        String tckn = InputUtil.nullToEmpty(editText.getText().toString());

        Pattern pattern = Pattern.compile("[1-9]{1}[0-9]{10}");
        Matcher patternTcMatcher = pattern.matcher(tckn);
        int errorMessage = -1;

        // A shape failure and a checksum failure show different messages; the initial -1 is never
        // passed to getString because both failure branches replace it.
        if (InputUtil.isEmptyString(tckn) || !patternTcMatcher.matches()) {
            errorMessage = R.string.bxflow_validator_message_turkish_identity_no_non_valid;
            isValid = false;
        } else if (!isValidTcknChecksum(Long.valueOf(tckn))) {
            errorMessage = R.string.bxflow_validator_message_turkish_identity_no_non_valid2;
            isValid = false;
        }

        if (!isValid) {
            textInput.setError(context.getString(errorMessage));
        }

        return isValid;
    }


    public static boolean validatePhone(Context context, EditText phone, TextInputLayout txtPhone) {
        boolean isValid = true;

        // Strips parentheses and spaces, then requires exactly 10 characters. Digits are not
        // checked, and other characters such as dashes stay and count toward the length.
        String txtNo = phone.getText().toString().replace("(", "").replace(")", "").replaceAll(" ", "");
        String errorMessage = null;
        if (InputUtil.isEmptyString(txtNo) || txtNo.length() != 10) {
            errorMessage = context.getString(R.string.bxflow_validator_message_tel_non_valid);
            isValid = false;
        }

        if (!isValid) {
            txtPhone.setError(errorMessage);
        }

        return isValid;
    }

    /**
     * Musteri No validasyonu yapar
     *
     * @param context Context
     * @param editText Edittext
     * @param txtCustomerNo TextInputLayout
     * @return Valid ise true
     */
    public static boolean validateCustomerNo(Context context, EditText editText, TextInputLayout txtCustomerNo) {
        boolean isValid = true;
        String customerNo = InputUtil.nullToEmpty(editText.getText().toString());
        String errorMessage = null;
        // [0-9]* also matches an empty string, which is why the separate isEmptyString test is
        // needed.
        Pattern patternCustomerNo = Pattern.compile("[0-9]*");
        Matcher patternCustomerNoMatcher = patternCustomerNo.matcher(customerNo);
        if (InputUtil.isEmptyString(customerNo) || !patternCustomerNoMatcher.matches()) {
            errorMessage = context.getString(R.string.bxflow_validator_message_customer_no_non_valid);
            isValid = false;
        }

        if (!isValid) {
            txtCustomerNo.setError(errorMessage);
        }

        return isValid;
    }

    /**
     * Password input boş mu kontrolu yapar
     *
     * @param context     Context
     * @param passwordTxt Edittext
     * @param txtPassword TextInputLayout
     * @return Valid ise true
     */
    public static boolean validatePasswordNotEmpty(Context context, EditText passwordTxt, TextInputLayout txtPassword) {
        boolean isValid = true;

        String errorMsg = null;

        String passString = InputUtil.nullToEmpty(passwordTxt.getText().toString());

        if (InputUtil.isEmptyString(passString)) {
            isValid = false;
            errorMsg = context.getString(R.string.bxflow_warning_empty_password);
        }

        if (!isValid) {
            txtPassword.setError(errorMsg);
        }

        return isValid;
    }

    /**
     * Sifre validasyonu yapar
     *
     * @param context     Context
     * @param passwordTxt Edittext
     * @param txtPassword TextInputLayout
     * @return Valid ise true
     */
    public static boolean validatePassword(Context context, EditText passwordTxt, TextInputLayout txtPassword) {
        boolean isValid = false;
        int passwordStatus;

        String errorMsg = null;
        String passString = InputUtil.nullToEmpty(passwordTxt.getText().toString());
        passwordStatus = evaluatePassword(passString);

        switch (passwordStatus) {
            case 0:
                isValid = true;
                break;
            case 1: // 1 //karakter eksik - fazla
                errorMsg = context.getString(R.string.bxflow_warning_invalid_password);
                break;
            case 2: // 2 //ilk karakter 0
                errorMsg = context.getString(R.string.bxflow_warning_start_zero_password);
                break;
            case 3: // 3 //ayni diziler
                errorMsg = context.getString(R.string.bxflow_warning_has_equal_halves_password);
                break;
            case 4: // 4 //art arda 3'lü ya da 4'lü diziler var
                errorMsg = context.getString(R.string.bxflow_warning_sequental_password);
                break;
            case 5: // 5 //art arda 4 kez tekrar eden karakterler
                errorMsg = context.getString(R.string.bxflow_warning_duplicate_password);
                break;
            case 6: // 6 //art arda 3 kez tekrar eden rakamlar
                errorMsg = context.getString(R.string.bxflow_warning_4_duplicate_password);
                break;
            case 7: // 7 //blankspace
                errorMsg = context.getString(R.string.bxflow_warning_invalid_char_blankspace_password);
                break;
        }

        // Runs after the switch, so for empty input it replaces the length message that code 1
        // set, since evaluatePassword returns 1 for "".
        if (InputUtil.isEmptyString(passString)) {
            isValid = false;
            errorMsg = context.getString(R.string.bxflow_warning_empty_password);
        }

        // isValid starts false and only code 0 sets it true, so every other code returns false.
        if (errorMsg != null) {
            txtPassword.setError(errorMsg);
        }

        return isValid;
    }

}
