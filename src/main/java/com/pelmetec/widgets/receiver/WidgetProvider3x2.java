/*
 * Fixes this widget provider's footprint at three columns by two rows by overriding both span
 * getters.
 */
package com.pelmetec.widgets.receiver;

import app.widget.provider.WidgetProviderBase;

public class WidgetProvider3x2 extends WidgetProviderBase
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
