/*
 * Stand-in for the ChipCloud library (it is not that library): a FlowLayout of chips, one TextView per
 * label, built through ChipCloud.Configure. Only Mode.NONE is used, where no chip is ever selected, so the
 * selection colours and transition times are taken and not shown.
 */
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    /**
     * Only NONE exists here. The library's Mode also offers single and multiple selection.
     */
    public enum Mode { NONE }

    ChipListener chipListener;

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChipListener(ChipListener chipListener) {
        this.chipListener = chipListener;
    }

    public static class Configure {
        private ChipCloud chipCloud;
        private String[] labels = new String[0];
        private int deselectedColor = Color.TRANSPARENT;
        private int deselectedFontColor = Color.BLACK;
        private boolean allCaps;
        private int textSize;
        private int verticalSpacing;
        private int minHorizontalSpacing;

        public Configure chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        /**
         * selectedColor, the transition times, mode and gravity are ignored here, since this stub
         * never selects a chip; the library applies them.
         */
        public Configure selectedColor(int selectedColor) {
            return this;
        }

        public Configure selectedFontColor(int selectedFontColor) {
            return this;
        }

        public Configure deselectedFontColor(int deselectedFontColor) {
            this.deselectedFontColor = deselectedFontColor;
            return this;
        }

        public Configure deselectedColor(int deselectedColor) {
            this.deselectedColor = deselectedColor;
            return this;
        }

        public Configure selectTransitionMS(int selectTransitionMS) {
            return this;
        }

        public Configure deselectTransitionMS(int deselectTransitionMS) {
            return this;
        }

        public Configure labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        public Configure mode(Mode mode) {
            return this;
        }

        public Configure allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public Configure gravity(FlowLayout.Gravity gravity) {
            return this;
        }

        public Configure textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Configure verticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }

        public Configure minHorizontalSpacing(int minHorizontalSpacing) {
            this.minHorizontalSpacing = minHorizontalSpacing;
            return this;
        }

        /** Adds one chip per label to the chip cloud. */
        public void build() {
            chipCloud.verticalSpacing = verticalSpacing;
            chipCloud.minHorizontalSpacing = minHorizontalSpacing;
            for (String label : labels) {
                TextView chip = new TextView(chipCloud.getContext());
                chip.setText(label);
                chip.setAllCaps(allCaps);
                chip.setPadding(textSize / 2, textSize / 4, textSize / 2, textSize / 4);
                if (textSize > 0) chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                chip.setBackgroundColor(deselectedColor);
                chip.setTextColor(deselectedFontColor);
                // Chips are plain TextViews with no click handling, and chipListener is never
                // called, unlike the library, whose chips toggle on tap and report to the
                // listener.
                chipCloud.addView(chip);
            }
        }
    }
}
