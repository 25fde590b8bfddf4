package com.calbedor.android.common.sundatepicker.components;

/**
 * Posted on EventBus when a picker closes (OK, close button or cancel), but not when it switches.
 */
public class ReleaseDialog {
}
