package com.pelmetec.widgets.receiver;

import provider.BaseWidgetProvider;

/**
 * Fixes this widget's footprint at three columns by two rows.
 */
public class WidgetProvider3x2 extends BaseWidgetProvider
{
    @Override
    public final int getRowSpan()
    {
        return 2;
    }

    @Override
    public final int getColumnSpan()
    {
        return 3;
    }
}
