/*
 * Declares a widget provider whose widgets span 2 rows and 2 columns of the grid.
 */
package com.pelmetec.widgets.receiver;

import app.widget.provider.WidgetProviderBase;

public class WidgetProvider2x2 extends WidgetProviderBase
{
    @Override
    public final int getRowSpan()
    {
        return 2;
    }

    @Override
    public final int getColumnSpan()
    {
        return 2;
    }
}
