package com.pelmetec.widgets.receiver;

/**
 * The 4x2 footprint again, as a separate provider with its own faces (the wide photo face).
 */
public class WidgetProvider4x2Min extends WidgetProvider4x2
{
}
