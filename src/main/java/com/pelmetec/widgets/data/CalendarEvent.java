/*
 * Immutable calendar entry: a title with start and end times held as longs, read through getters;
 * nothing checks that end follows start.
 */
package com.pelmetec.widgets.data;

public class CalendarEvent {
    public final String title;
    public final long start;
    public final long end;

    public CalendarEvent(String title, long start, long end) {
        this.title = title;
        this.start = start;
        this.end = end;
    }

    public String getTitle() {
        return title;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
