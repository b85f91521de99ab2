// Stand-in for the billing wrapper's connection callback: d() busy or failed, f() other outcome, g() ready.
package com.bumptech.glide;

public abstract class d_2 {
    public void d() {
    }

    public void f() {
    }

    public void g() {
    }
}
