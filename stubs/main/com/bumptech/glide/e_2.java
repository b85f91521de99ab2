// Stand-in for the billing wrapper's state listener: i() connection state changed, j(product) product owned.
package com.bumptech.glide;

public abstract class e_2 {
    public void i() {
    }

    public void j(String product) {
    }
}
