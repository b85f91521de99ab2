/*
 * Declares a 1x1 widget size, reporting one row and one column to WidgetProviderBase.
 */
package com.pelmetec.widgets.receiver;

import app.widget.provider.WidgetProviderBase;

public class WidgetProvider1x1 extends WidgetProviderBase
{
    @Override
    public final int getRowSpan()
    {
        return 1;
    }

    @Override
    public final int getColumnSpan()
    {
        return 1;
    }
}
