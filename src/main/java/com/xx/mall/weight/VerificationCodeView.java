/*
 * Builds its digit boxes in the constructor and links them through each box's text watcher and key
 * listener. A filled box moves focus right, and delete on an empty box clears and focuses the box
 * to its left. Every text change runs checkFinished, which reports the joined code once all boxes
 * hold a digit.
 */
package com.xx.mall.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A row of single-digit password boxes (android:maxLength boxes, 6 by default). Typing moves to
 * the next box, delete on an empty box goes back; when every box is filled the code is reported.
 */
public class VerificationCodeView extends LinearLayout {

    public interface OnCodeFinishListener {
        void onComplete(String code);
    }

    private final EditText[] boxes;
    private OnCodeFinishListener listener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The box count comes from android:maxLength in XML and is 6 when the attribute is absent.
        // recycle releases the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        int count = a.getInt(0, 6);
        a.recycle();
        boxes = new EditText[count];
        // A 4 dp margin is converted to pixels, so density 3 gives 12 px. Each box has weight 1,
        // so the boxes share the width equally.
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            boxes[i] = newBox(context, i);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(boxes[i], lp);
        }
    }

    private EditText newBox(Context context, final int index) {
        final EditText box = new EditText(context);
        box.setGravity(Gravity.CENTER);
        box.setSingleLine();
        box.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The one-character filter means afterTextChanged only ever sees length 0 or 1.
        box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        box.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box keeps focus when filled, since there is no box after it.
                if (s.length() == 1 && index < boxes.length - 1) {
                    boxes[index + 1].requestFocus();
                }
                checkFinished();
            }
        });
        box.setOnKeyListener((v, keyCode, event) -> {
            // Only key-down counts, so one press steps back once. On a filled box the delete key
            // works normally and is not consumed.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && box.length() == 0 && index > 0) {
                // Clearing the previous box fires its watcher. With length 0 it moves no focus,
                // and checkFinished stops early.
                boxes[index - 1].setText("");
                boxes[index - 1].requestFocus();
                return true;
            }
            return false;
        });
        return box;
    }

    private void checkFinished() {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // The check stops at the first empty box. The listener fires on every change that
            // leaves all boxes filled, so retyping the last digit reports again.
            if (box == null || box.length() == 0) {
                return;
            }
            code.append(box.getText());
        }
        if (listener != null) {
            listener.onComplete(code.toString());
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.listener = listener;
    }
}
