/*
 * A Weex input component with three additions: filtering by a pattern set through the "regex"
 * property, a unit label passed to its QCEditView host, and a "bankcard" type that groups digits
 * into fours separated by spaces. The regex watcher is attached to every host view when it is
 * initialized. The bank-card watcher is attached only while the type is bankcard, and setType
 * removes it first so that repeated calls do not stack copies. The bankcard and number types both
 * switch the keyboard to numeric input with decimals.
 */
package com.zalmevio.weex.component;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zalmevio.weex.view.QCEditView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXInput;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXEditText;
import com.taobao.weex.utils.WXUtils;

import java.util.regex.Pattern;

/**
 * Extend the {@link com.taobao.weex.ui.component.WXInput}, add some function: esp. bank card number formatting.
 *
 */
@Component(lazyload = false)
public class QCInput extends WXInput {

    private final String TYPE_NUMBER = "number";
    private final String TYPE_BANK_CARD = "bankcard";
    private final String REGEX = "regex";
    private final String UNIT = "unit";

    private String regex = null;
    private TextWatcher bankCardTextWatcher;
    private TextWatcher textWatcher;


    public QCInput(WXSDKInstance instance, WXDomObject dom, WXVContainer parent, boolean lazy) {
        super(instance, dom, parent, lazy);

        // The three callbacks share state for each edit: beforeTextChanged records the old length
        // and space count, onTextChanged copies the new text into digitBuffer and decides whether
        // to reformat, and afterTextChanged rewrites the text.
        bankCardTextWatcher = new TextWatcher() {
            int lastLength = 0;
            int newLength = 0;
            boolean formatPending = false;

            int cursorPosition = 0;

            // Holds the text as it stood after the latest change; it is cleared in
            // beforeTextChanged and rebuilt with spaces in afterTextChanged.
            private StringBuffer digitBuffer = new StringBuffer();
            // recode the space's count of text
            int spaceCount = 0;

            //计算光标全局位置
            @Override
            public void afterTextChanged(Editable s) {

                // Spaces are stripped before validation, so up to 21 digits are allowed regardless
                // of grouping. Otherwise the first non-digit character is dropped, or the last
                // character when the text only has too many digits.
                String digit = s.toString().replaceAll(" ", "");
                //校验是否为非法数字
                if (!isNum("\\d{0,21}", digit)) {
                    for (int k = 0; k < s.length(); k++) {
                        char c = s.charAt(k);
                        if (c != ' ' && (c < '0' || c > '9')) {
                            s.delete(k, k + 1);
                            return;
                        }
                    }
                    s.delete(s.length() - 1, s.length());//删除最后一位字符
                    return;
                }
                if (formatPending) {
                    cursorPosition = getHostView().getSelectionEnd();
                    int i = 0;
                    while (i < digitBuffer.length()) {
                        if (digitBuffer.charAt(i) == ' ') {
                            digitBuffer.deleteCharAt(i);
                            continue;
                        }
                        i++;
                    }
                    //recode rinsert count;
                    int tmpDis = 0;
                    for (int j = 0; j < digitBuffer.length(); ++j) {
                        // A space goes at every fifth index, once the previous group of four
                        // digits is complete; the list covers up to eight groups. For example,
                        // "12345" becomes "1234 5" with tmpDis 1, and 21 digits receive spaces at
                        // 4, 9, 14, 19 and 24.
                        if (j == 4 || j == 9 || j == 14 || j == 19 || j == 24 || j == 29 || j == 34) {
                            digitBuffer.insert(j, ' ');
                            tmpDis++;
                        }
                    }
                    // Moves the cursor right by the number of spaces added. For example, typing
                    // "5" after "1234" leaves the cursor at 5 with 0 old spaces; one space is
                    // inserted, so the cursor moves to 6, the end of "1234 5".
                    if (tmpDis > spaceCount) {
                        int spaceNumDiff = tmpDis - spaceCount;
                        int tmp = cursorPosition;
                        cursorPosition = tmp + spaceNumDiff;
                    }
                    buffer = new char[digitBuffer.length()];

                    digitBuffer.getChars(0, digitBuffer.length(), buffer, 0);
                    String str = digitBuffer.toString();

                    if (cursorPosition > str.length()) {
                        cursorPosition = str.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    // setText runs the three callbacks again. Because formatPending is still true,
                    // the nested onTextChanged clears it and returns, so the nested
                    // afterTextChanged skips formatting and the rewrite does not recurse.
                    getHostView().setText(str);
                    Selection.setSelection(getHostView().getText(), cursorPosition);
                    formatPending = false;
                }

            }

            private char[] buffer;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();

                if (digitBuffer.length() > 0) {
                    digitBuffer.delete(0, digitBuffer.length());
                }
                spaceCount = 0;
                for (int i = 0; i < s.length(); ++i) {
                    if (s.charAt(i) == ' ')
                        spaceCount++;
                }
            }

            //输入字符后
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                newLength = s.length();
                digitBuffer.append(s.toString());
                // Skips formatting when the length did not change, when the text is 3 characters
                // or fewer (too short to need a space), or when the change comes from the setText
                // call inside afterTextChanged.
                if (newLength == lastLength || newLength <= 3 || formatPending) {
                    formatPending = false;
                    return;
                }
                formatPending = true;

            }
        };

        textWatcher = new TextWatcher() {
            int changeStart = 0;
            int changeCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records where the latest insertion began and how many characters it added;
                // afterTextChanged uses these to remove just those characters.
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the regex set through the "regex" property. With no regex, every value is
                // accepted. On a mismatch, characters just inserted before the end are removed;
                // otherwise the last character is, until the text matches.
                if (!TextUtils.isEmpty(s.toString()) && !isNum(regex, s.toString())) {
                    // Example with regex "\\d*": pasting "a" into "12" at index 1 gives "1a2" with
                    // start 1 and count 1; since 2 < 3, only "a" is removed. Typing "a" at the end
                    // gives start 2, count 1, and 3 is not less than 3, so the last character is
                    // removed instead.
                    if (changeCount > 0 && changeStart + changeCount < s.length()) {
                        s.delete(changeStart, changeStart + changeCount);
                    } else {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        };
    }

    /**
     * String regex checker; an empty regex accepts everything.
     *
     * @param regex pattern to match
     * @param str   to check
     * @return whether str matches regex
     */
    private boolean isNum(String regex, String str) {
        if (TextUtils.isEmpty(regex)) {
            return true;
        }
        // matches() requires the whole string to fit the pattern, not just a part of it; the
        // pattern is compiled again on every call.
        return Pattern.compile(regex).matcher(str).matches();
    }

    @Override
    protected WXEditText initComponentHostView(Context context) {
        // The host must be a QCEditView, because setProperty casts to it to set the unit text.
        QCEditView qcEditView = new QCEditView(context);
        appleStyleAfterCreated(qcEditView);
        return qcEditView;
    }

    @Override
    protected void onHostViewInitialized(WXEditText host) {
        super.onHostViewInitialized(host);
        host.addTextChangedListener(textWatcher);
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // The "regex" and "unit" keys are consumed here and reported as handled; every other key
        // goes to WXInput.
        if (REGEX.equals(key)) {
            regex = WXUtils.getString(param, null);
            return true;
        } else if (UNIT.equals(key)) {
            ((QCEditView) getHostView()).setUnitText(WXUtils.getString(param, null));
            return true;
        }
        return super.setProperty(key, param);
    }

    @Override
    public void setType(String type) {
        super.setType(type);
        getHostView().removeTextChangedListener(bankCardTextWatcher);
        switch (type) {
            // There is no break, so bankcard falls through and also gets the numeric keyboard set
            // for TYPE_NUMBER.
            case TYPE_BANK_CARD:
                getHostView().addTextChangedListener(bankCardTextWatcher);
            case TYPE_NUMBER:
                getHostView().setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                break;
        }
    }
}
