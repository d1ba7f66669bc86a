/*
 * Fixes a widget's edges straight into a LayoutSolver when the widget is MATCH_PARENT on an axis
 * and the container is not WRAP_CONTENT on that axis. Index 0 of dimensionBehaviors is the
 * horizontal axis (left/right anchors, width), and index 1 is the vertical axis (top/bottom
 * anchors, height). Each axis is handled on its own. The widget's resolution fields record which
 * axes were pinned.
 */
package com.gj.music;

public abstract class ConstraintWidgetSizer {
    public static boolean[] flags = new boolean[3];

    /**
     * True only when every bit of mask is set in flag. Flag 6 with mask 2 gives true. Flag 6 with
     * mask 3 gives false, because 6 & 3 is 2.
     */
    public static final boolean hasFlag(int flag, int mask) {
        return (flag & mask) == mask;
    }

    public static void resolveMatchParentConstraints(LayoutWidgetContainer constraintWidgetContainer, LayoutSolver linearSystem, LayoutWidget constraintWidget) {
        // Both fields start at -1, so an axis skipped below keeps -1 while a pinned axis ends at
        // 2.
        constraintWidget.horizontalResolution = -1;
        constraintWidget.verticalResolution = -1;
        if (constraintWidgetContainer.dimensionBehaviors[0] != LayoutWidget.DimensionBehaviour.WRAP_CONTENT && constraintWidget.dimensionBehaviors[0] == LayoutWidget.DimensionBehaviour.MATCH_PARENT) {
            int left = constraintWidget.leftAnchor.margin;
            // The right edge sits the right margin in from the container's width. Width 300, left
            // margin 10 and right margin 20 pin left at 10 and right at 280.
            int right = constraintWidgetContainer.getWidth() - constraintWidget.rightAnchor.margin;
            LayoutAnchor leftAnchor = constraintWidget.leftAnchor;
            // Each anchor gets a solver variable before the equality that fixes it to a constant.
            leftAnchor.solverVariable = linearSystem.createObjectVariable(leftAnchor);
            LayoutAnchor rightAnchor = constraintWidget.rightAnchor;
            rightAnchor.solverVariable = linearSystem.createObjectVariable(rightAnchor);
            linearSystem.addEquality(constraintWidget.leftAnchor.solverVariable, left);
            linearSystem.addEquality(constraintWidget.rightAnchor.solverVariable, right);
            constraintWidget.horizontalResolution = 2;
            constraintWidget.setHorizontalDimension(left, right);
        }
        if (constraintWidgetContainer.dimensionBehaviors[1] != LayoutWidget.DimensionBehaviour.WRAP_CONTENT && constraintWidget.dimensionBehaviors[1] == LayoutWidget.DimensionBehaviour.MATCH_PARENT) {
            int top = constraintWidget.topAnchor.margin;
            int bottom = constraintWidgetContainer.getHeight() - constraintWidget.bottomAnchor.margin;
            LayoutAnchor topAnchor = constraintWidget.topAnchor;
            topAnchor.solverVariable = linearSystem.createObjectVariable(topAnchor);
            LayoutAnchor bottomAnchor = constraintWidget.bottomAnchor;
            bottomAnchor.solverVariable = linearSystem.createObjectVariable(bottomAnchor);
            linearSystem.addEquality(constraintWidget.topAnchor.solverVariable, top);
            linearSystem.addEquality(constraintWidget.bottomAnchor.solverVariable, bottom);
            // A visibility of 8 means the widget is gone
            if (constraintWidget.baselineDistance > 0 || constraintWidget.getVisibility() == 8) {
                LayoutAnchor baselineAnchor = constraintWidget.baselineAnchor;
                baselineAnchor.solverVariable = linearSystem.createObjectVariable(baselineAnchor);
                // The baseline is fixed relative to the pinned top. For example, top 10 and
                // baselineDistance 12 put it at 22.
                linearSystem.addEquality(constraintWidget.baselineAnchor.solverVariable, top + constraintWidget.baselineDistance);
            }
            constraintWidget.verticalResolution = 2;
            constraintWidget.setVerticalDimension(top, bottom);
        }
    }
}
