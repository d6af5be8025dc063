// Stands in for MaskedEditText (br.com.sapereaude.maskedEditText.MaskedEditText): working replacement. Typed letters
// and digits fill the '#' places of the mask (layout attribute "mask", or setMask); the field shows them masked,
// getRawText() gives them bare.
package br.com.sapereaude.maskedEditText;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText {

    private String mask = "";
    private char charRepresentation = '#';
    private String rawText = "";
    private boolean formatting;

    public MaskedEditText(Context context) {
        this(context, null);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MaskedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                int resource = attrs.getAttributeResourceValue(i, 0);
                if (resource != 0 && ("mask".equals(name) || "char_representation".equals(name))) {
                    value = context.getString(resource);
                }
                if ("mask".equals(name) && value != null) {
                    mask = value;
                } else if ("char_representation".equals(name) && value != null && !value.isEmpty()) {
                    charRepresentation = value.charAt(0);
                }
            }
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!formatting) reformat(s);
            }
        });
        reformat(getText());
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
        reformat(getText());
    }

    public String getRawText() {
        return rawText;
    }

    private void reformat(Editable text) {
        if (text == null || mask == null || mask.isEmpty()) {
            rawText = text == null ? "" : text.toString();
            return;
        }
        rawText = extractRaw(text.toString());
        String masked = applyMask(rawText);
        if (masked.contentEquals(text)) return;
        formatting = true;
        text.replace(0, text.length(), masked);
        formatting = false;
        setSelection(text.length());
    }

    /** Walks the text along the mask: literal mask characters are skipped, letters and digits fill the places. */
    private String extractRaw(String text) {
        StringBuilder raw = new StringBuilder();
        int places = places();
        int m = 0;
        for (int t = 0; t < text.length() && raw.length() < places; t++) {
            char c = text.charAt(t);
            if (m < mask.length() && mask.charAt(m) != charRepresentation && mask.charAt(m) == c) {
                m++;
            } else if (Character.isLetterOrDigit(c)) {
                raw.append(c);
                while (m < mask.length() && mask.charAt(m) != charRepresentation) m++;
                m++;
            }
        }
        return raw.toString();
    }

    /** The mask filled with the raw characters; literals after the last filled place are left out. */
    private String applyMask(String raw) {
        StringBuilder masked = new StringBuilder();
        int r = 0;
        for (int m = 0; m < mask.length(); m++) {
            char c = mask.charAt(m);
            if (c == charRepresentation) {
                if (r == raw.length()) break;
                masked.append(raw.charAt(r++));
                if (r == raw.length()) break;
            } else {
                masked.append(c);
            }
        }
        return masked.toString();
    }

    private int places() {
        int places = 0;
        for (int m = 0; m < mask.length(); m++) {
            if (mask.charAt(m) == charRepresentation) places++;
        }
        return places;
    }
}
