package com.meituan.msi.api.calendar;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of addPhoneCalendar: the event's title and times, in Unix seconds.
 */
@MsiSupport
public class AddPhoneCalendarParam {
    @MsiParamChecker(required = true)
    public String title;
    @MsiParamChecker(required = true)
    public Long startTime;
    public Long endTime;
    public boolean allDay;
    public String description;
    public String location;
}
