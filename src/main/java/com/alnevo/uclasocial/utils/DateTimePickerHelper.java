/*
 * Opens date and time pickers from the materialdatetimepicker library. The static pickDate and
 * pickTime start from the current moment. Builder gathers an earliest and a shown date-time,
 * button labels and a cancel listener, and applies them only when its own pickDate or pickTime
 * runs. Every dialog uses VERSION_2 styling and is shown through the given FragmentManager under a
 * fixed tag.
 */
package com.alnevo.uclasocial.utils;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.Calendar;

/**
 * Class use for picking a date/time with Wdullaer's DatePickerDialog and TimePickerDialog,
 * directly or through a method chaining builder.
 */
public class DateTimePickerHelper {
    /**
     * Every date picker shares one tag and every time picker the other, so the FragmentManager
     * sees them under the same name each time.
     */
    private static final String DATE_PICKER_TAG = "DialogDatePicker";
    private static final String TIME_PICKER_TAG = "DialogTimePicker";

    private static final DatePickerDialog.Version DATE_VER = DatePickerDialog.Version.VERSION_2;
    private static final TimePickerDialog.Version TIME_VER = TimePickerDialog.Version.VERSION_2;

    public static void pickDate(FragmentManager fragmentManager, DatePickerDialog.OnDateSetListener onDateSet) {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January goes in as 0.
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                onDateSet,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        // The current moment is the earliest date, so earlier days cannot be picked.
        dpd.setMinDate(now);
        dpd.setVersion(DATE_VER);
        dpd.show(fragmentManager, DATE_PICKER_TAG);
    }

    public static void pickTime(FragmentManager fragmentManager, TimePickerDialog.OnTimeSetListener onTimeSet) {
        Calendar now = Calendar.getInstance();

        // false selects 12-hour mode; no minimum time is set here.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                onTimeSet,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );

        tpd.setVersion(TIME_VER);
        tpd.show(fragmentManager, TIME_PICKER_TAG);
    }



    /**
     * Setters only store values and return this for chaining; no dialog appears until pickDate or
     * pickTime is called.
     */
    public static class Builder {

        private FragmentManager fragmentManager;
        private Calendar minDateTime;
        private Calendar showDateTime;

        /**
         * A String label wins over a resource id whatever the call order, and an id of 0 means
         * unset.
         */
        private String okText;
        @StringRes
        private int okTextId;

        private String cancelText;
        @StringRes
        private int cancelTextId;

        private DialogInterface.OnCancelListener cancelListener;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }


        public Builder minDateTime(Calendar minDateTime) {
            this.minDateTime = minDateTime;

            return this;
        }


        public Builder showDateTime(Calendar showDateTime) {
            this.showDateTime = showDateTime;

            return this;
        }


        public Builder okText(String okText) {
            this.okText = okText;

            return this;
        }


        public Builder okText(@StringRes int okTextId) {
            this.okTextId = okTextId;

            return this;
        }


        /**
         * Both cancelText overloads share cancelListener, so the later call replaces the listener.
         */
        public Builder cancelText(String cancelText, DialogInterface.OnCancelListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;

            return this;
        }


        public Builder cancelText(@StringRes int cancelTextId, DialogInterface.OnCancelListener cancelListener) {
            this.cancelTextId = cancelTextId;
            this.cancelListener = cancelListener;

            return this;
        }


        public void pickDate(DatePickerDialog.OnDateSetListener onDateSet) {
            // Defaults are written back into the fields, so a later pickTime on the same builder
            // inherits this minimum.
            if (minDateTime == null) {
                minDateTime = Calendar.getInstance();
            }

            if (showDateTime == null) {
                // showDateTime then refers to the same Calendar object as minDateTime. With
                // nothing set, both are now and the dialog opens on today.
                showDateTime = minDateTime;
            }

            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    onDateSet,
                    showDateTime.get(Calendar.YEAR),
                    showDateTime.get(Calendar.MONTH),
                    showDateTime.get(Calendar.DAY_OF_MONTH)
            );
            dpd.setMinDate(minDateTime);
            dpd.setVersion(DATE_VER);

            if (cancelListener != null) {
                dpd.setOnCancelListener(cancelListener);
            }

            if (cancelText != null) {
                dpd.setCancelText(cancelText);
            } else if (cancelTextId != 0) {
                dpd.setCancelText(cancelTextId);
            }

            if (okText != null) {
                dpd.setOkText(okText);
            } else if (okTextId != 0) {
                dpd.setOkText(okTextId);
            }

            dpd.show(fragmentManager, DATE_PICKER_TAG);
        }


        public void pickTime(TimePickerDialog.OnTimeSetListener onTimeSet) {
            // Unlike pickDate, minDateTime gets no default here, so without it the time picker has
            // no lower bound.
            if (showDateTime == null) {
                showDateTime = Calendar.getInstance();
            }

            TimePickerDialog tpd = TimePickerDialog.newInstance(
                    onTimeSet,
                    showDateTime.get(Calendar.HOUR_OF_DAY),
                    showDateTime.get(Calendar.MINUTE),
                    false
            );

            if (minDateTime != null) {
                // Only hour and minute are taken. With minDateTime at 14:30 on any date, times
                // before 2:30 PM are blocked.
                tpd.setMinTime(new Timepoint(minDateTime.get(Calendar.HOUR_OF_DAY), minDateTime.get(Calendar.MINUTE)));
            }

            tpd.setVersion(TIME_VER);

            if (cancelListener != null) {
                tpd.setOnCancelListener(cancelListener);
            }

            if (cancelText != null) {
                tpd.setCancelText(cancelText);
            } else if (cancelTextId != 0) {
                tpd.setCancelText(cancelTextId);
            }

            if (okText != null) {
                tpd.setOkText(okText);
            } else if (okTextId != 0) {
                tpd.setOkText(okTextId);
            }

            tpd.show(fragmentManager, TIME_PICKER_TAG);
        }

    }
}
