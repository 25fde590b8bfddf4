package com.calbedor.android.common.sundatepicker.components;

/**
 * Posted on EventBus by a picker's switch button: the form shows the picker of the other calendar.
 */
public class SwitchCalendar {
}
