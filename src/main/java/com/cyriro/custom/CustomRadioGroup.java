/*
 * Keeps at most one RadioButton checked among all RadioButtons found anywhere below this layout,
 * not only its direct children. Each added child is searched recursively: every RadioButton found
 * gets a shared listener, and one that is already checked becomes the current selection. When a
 * button becomes checked, the previous one is unchecked with a guard flag set so the callback that
 * causes is ignored, and the group listener receives the new button's id.
 */
package com.cyriro.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * <p>
 * ClassName:CustomRadioGroup
 * </p>
 *
 * <p>
 *      单选组：RadioButton可以放在组内嵌套的布局里（系统RadioGroup只管直接子View），同一时间只有一个被选中。
 * </p>
 */
public class CustomRadioGroup extends LinearLayout {
    private RadioButton checkedButton;
    /**
     * True while the group itself is unchecking a button, so childListener ignores that change.
     */
    private boolean protectFromCheckedChange = false;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored, so a button only leaves the selection when another one is
            // checked.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedButton((RadioButton) buttonView);
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(CustomRadioGroup.this, buttonView.getId());
            }
        }
    };

    public CustomRadioGroup(Context context) {
        super(context);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * The inflater adds a nested layout with its buttons already in it.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only views that pass through this group's addView are searched, so a button must already
        // be inside a child when that child is added.
        attachButtons(child);
    }

    private void attachButtons(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            if (button.isChecked()) {
                // If several buttons start checked, each later one unchecks the earlier one, so
                // the last one found stays checked; no group callback fires for this initial
                // state.
                setCheckedButton(button);
            }
            // Setting this replaces any listener the button already had.
            button.setOnCheckedChangeListener(childListener);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachButtons(group.getChildAt(i));
            }
        }
    }

    private void setCheckedButton(RadioButton button) {
        // Checking the current button again leaves it as it is.
        if (checkedButton != null && checkedButton != button) {
            protectFromCheckedChange = true;
            checkedButton.setChecked(false);
            protectFromCheckedChange = false;
        }
        checkedButton = button;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }
}
